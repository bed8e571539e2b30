/*
 * Runs JobService.sendRenewMessage on a Spring schedule, but only when SystemConfig.CATEGORY is
 * release or debug, and logs a start line and an end line around the call.
 */
package com.mimelix.job;

import com.mimelix.constant.SystemConfig;
import com.mimelix.service.job.JobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("sendRenewMessageJob")
public class SendRenewMessageJob extends AbstractJob{
	final Logger logger =  LoggerFactory.getLogger(SendRenewMessageJob.class);
	@Autowired
	JobService jobService;

	/**
	 * Spring cron fields are second, minute, hour, day, month and weekday, so this fires at second
	 * 0 of minutes 0 and 30 of every hour, for example 09:00:00 and 09:30:00.
	 */
	@Override
	@Scheduled(cron = "0 0/30 * * * ?")
	public void work() {
		// only runs in the release and debug environments
		if (!SystemConfig.CATEGORY.equals("release")
				&& !SystemConfig.CATEGORY.equals("debug")) {
			return;
		}
		logger.info("》》》》》》》》》》》》发送学生待续费通知 start ... ");
		jobService.sendRenewMessage();
		logger.info("》》》》》》》》》》》》》发送学生待续费通知 end ...");
	}
}
