/*
 * Every fifteen minutes, when SystemConfig.CATEGORY is release or debug, calls
 * JobService.sendTeacherLeaveClassNoticeMessage between a start log line and an end log line. It
 * shares its fifteen-minute cron with the student message job, but each bean is scheduled
 * separately.
 */
package com.mimelix.job;

import com.mimelix.constant.SystemConfig;
import com.mimelix.service.job.JobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("sendStudentTeacherLeaveClassNoticeMessageJob")
public class SendStudentTeacherLeaveClassNoticeMessageJob extends AbstractJob{
	final Logger logger =  LoggerFactory.getLogger(SendStudentTeacherLeaveClassNoticeMessageJob.class);
	@Autowired
	JobService jobService;

	/**
	 * Fires at second 0 of minutes 0, 15, 30 and 45 of every hour, for example 14:15:00.
	 */
	@Override
	@Scheduled(cron = "0 0/15 * * * ?")
	public void work() {
		// only runs in the release and debug environments
		if (!SystemConfig.CATEGORY.equals("release")
				&& !SystemConfig.CATEGORY.equals("debug")) {
			return;
		}
		logger.info("》》》》》》》》》》》》学生定时任务 send  student teacher leave class notice message start ... ");
		jobService.sendTeacherLeaveClassNoticeMessage();
		logger.info("》》》》》》》》》》》》》send  student teacher leave class notice message end ...");
	}
}
