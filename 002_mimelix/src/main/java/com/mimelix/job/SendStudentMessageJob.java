/*
 * Every fifteen minutes, in the release or debug category only, calls
 * JobService.sendStudentClassNoticeMessage between two log lines; the job holds no state of its
 * own and does no work beyond that call.
 */
package com.mimelix.job;

import com.mimelix.constant.SystemConfig;
import com.mimelix.service.job.JobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("sendStudentMessageJob")
public class SendStudentMessageJob extends AbstractJob{
	final Logger logger =  LoggerFactory.getLogger(SendStudentMessageJob.class);
	@Autowired
	JobService jobService;

	/**
	 * The minute field 0/15 starts at 0 and steps by 15, so runs fall at :00, :15, :30 and :45
	 * past each hour.
	 */
	@Override
	@Scheduled(cron = "0 0/15 * * * ?")
	public void work() {
		// only runs in the release and debug environments
		if (!SystemConfig.CATEGORY.equals("release")
				&& !SystemConfig.CATEGORY.equals("debug")) {
			return;
		}
		logger.info("》》》》》》》》》》》》学生定时任务 send  student message start ... ");
		jobService.sendStudentClassNoticeMessage();
		logger.info("》》》》》》》》》》》》》send  student message end ...");
	}
}
