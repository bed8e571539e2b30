package com.mimelix.form.wechat;

import lombok.Data;

/** a review (t_stu_feeback) of the teacher, of lesson sessionid if given */
@Data
public class StudentSummarySaveForm {
	private Integer teacherId;
	private Integer sessionid;
	private String feeback;
	private Integer star;
}
