/*
 * One sheet row of a teacher's wages detail export. Each field becomes a column whose header is
 * the text of its Column annotation.
 */
package com.mimelix.result.admin.export;

import com.mimelix.utils.ExcelUtils.Column;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class AdminTeacherWagesDetailExportTemplate {
	@Column("班级编号")
	private String classid;
	@Column("班级")
	private String classname;
	@Column("类型")
	private String type;
	@Column("学生")
	private String stuName;
	@Column("上课时间")
	private String starttime;
	@Column("课时")
	private Double duration;
	@Column("状态")
	private String status;
	@Column("课时费")
	private BigDecimal rate;
	@Column("金额")
	private BigDecimal money;
	@Column("已付")
	private String ispay;
	@Column("课程收入")
	private BigDecimal price;
}
