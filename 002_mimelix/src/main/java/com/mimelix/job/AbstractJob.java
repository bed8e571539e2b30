package com.mimelix.job;

/** A scheduled job: its work() runs on the cron of its @Scheduled. */
public abstract class AbstractJob {
	public abstract void work();
}
