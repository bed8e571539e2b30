/*
 * Nightly, in the release or debug category only, sends two kinds of teacher report emails through
 * JobService, calling sendTeacherReportOneTypeEmail first and then sendTeacherReportTwoTypeEmail,
 * with log lines before and after.
 */
package com.mimelix.job;

import com.mimelix.constant.SystemConfig;
import com.mimelix.service.job.JobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("sendTeacherReportEmailJob")
public class SendTeacherReportEmailJob extends AbstractJob{
	final Logger logger =  LoggerFactory.getLogger(SendTeacherReportEmailJob.class);
	@Autowired
	JobService jobService;

	/**
	 * Fires daily at 00:00:00. If the first service call throws, the second call does not run and
	 * the end line is not logged.
	 */
	@Override
	@Scheduled(cron = " 0 0 0 * * ?")
	public void work() {
		// only runs in the release and debug environments
		if (!SystemConfig.CATEGORY.equals("release")
				&& !SystemConfig.CATEGORY.equals("debug")) {
			return;
		}
		logger.info("》》》》》》》》》》》》发送老师报告提醒邮件 start ... ");
		jobService.sendTeacherReportOneTypeEmail();
		jobService.sendTeacherReportTwoTypeEmail();
		logger.info("》》》》》》》》》》》》》发送老师报告提醒邮件  end ...");
	}
}
