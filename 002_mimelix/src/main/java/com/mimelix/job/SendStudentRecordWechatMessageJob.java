/*
 * Once a day, in the release or debug category only, calls
 * JobService.sendStudentRecordWechatMessage between start and end log lines; with any other
 * category, work() returns without logging.
 */
package com.mimelix.job;

import com.mimelix.constant.SystemConfig;
import com.mimelix.service.job.JobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("sendStudentRecordWechatMessageJob")
public class SendStudentRecordWechatMessageJob extends AbstractJob{
	final Logger logger =  LoggerFactory.getLogger(SendStudentRecordWechatMessageJob.class);
	@Autowired
	JobService jobService;

	/**
	 * Fires daily at 08:00:00 in the server's default time zone, because the annotation gives no
	 * zone attribute.
	 */
	@Override
	@Scheduled(cron = "0 0 8 * * ?")
	public void work() {
		// only runs in the release and debug environments
		if (!SystemConfig.CATEGORY.equals("release")
				&& !SystemConfig.CATEGORY.equals("debug")) {
			return;
		}
		logger.info("》》》》》》》》》》》》学生定时任务 发送录课提醒... ");
		jobService.sendStudentRecordWechatMessage();
		logger.info("》》》》》》》》》》》》》学生定时任务 发送录课提醒 end ...");
	}
}
