package com.mimelix.form.wechat;

import lombok.Data;

/** A student's review of a teacher (t_stu_feeback), of lesson sessionid if given; star 1-5. */
@Data
public class StudentSummarySaveForm {
	private Integer teacherId;
	private Integer sessionid;
	private String feeback;
	private Integer star;
}
