package com.mimelix.otherbean;

import lombok.Data;

/** A lesson on the home-page calendar. */
@Data
public class CalendarDto {
	private Integer sessionid;
	private String title;
	private String start;
	private Integer status;
}
