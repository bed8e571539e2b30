/*
 * A teacher and the students' reviews of that teacher, returned together for the review list.
 */
package com.mimelix.result.wechat;

import com.mimelix.mysql.domain.TStuFeeback;
import com.mimelix.mysql.domain.TTeacher;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class StudentSummarysResult {
	private TTeacher teacher;
	private List<TStuFeeback> feebacks;
}
