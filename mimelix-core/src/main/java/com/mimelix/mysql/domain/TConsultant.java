/*
 * Maps a t_consultant row with Lombok accessors. The accessors of eName and cName are written out
 * so that their names keep the lower-case first letter, matching the properties that
 * TConsultantDao reads as #{eName} and #{cName}.
 */
package com.mimelix.mysql.domain;

import java.util.Date;

import lombok.Data;

/** A course consultant (t_consultant) with a login of role 4. */
@Data
public class TConsultant {
	private Integer consultantId;
	private Integer loginId;
	private String eName;
	private String cName;
	private String mobile;
	private String email;
	private Date createTime;
	private Integer isDelete;

	public String geteName() {
		return eName;
	}

	public void seteName(String eName) {
		this.eName = eName;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}
}
