/*
 * Every ten minutes, in the release or debug category only, calls
 * JobService.updateCoursesessionToUncomfired between start and end log lines; the update itself
 * happens inside the service.
 */
package com.mimelix.job;

import com.mimelix.constant.SystemConfig;
import com.mimelix.service.job.JobService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component("updateCoursessionJob")
public class UpdateCoursessionJob extends AbstractJob{
	final Logger logger =  LoggerFactory.getLogger(UpdateCoursessionJob.class);
	@Autowired
	JobService jobService;

	/**
	 * The minute field 0/10 gives runs at :00, :10, :20, :30, :40 and :50, six per hour.
	 */
	@Override
	@Scheduled(cron = "0 0/10 * * * ?")
	public void work() {
		// only runs in the release and debug environments
		if (!SystemConfig.CATEGORY.equals("release")
				&& !SystemConfig.CATEGORY.equals("debug")) {
			return;
		}
		logger.info("》》》》》》》》》》》》课程定时更新为待确认 start ... ");
		jobService.updateCoursesessionToUncomfired();
		logger.info("》》》》》》》》》》》》》课程定时更新为待确认 end ...");
	}
}
