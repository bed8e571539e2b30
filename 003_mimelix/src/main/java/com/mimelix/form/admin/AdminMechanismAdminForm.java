package com.mimelix.form.admin;

import java.math.BigDecimal;

import lombok.Data;

/** A new agency; managementCost is its fee an hour of its teachers' lessons. */
@Data
public class AdminMechanismAdminForm {
	private String name;
	private String contact;
	private String mobile;
	private String email;
	private BigDecimal managementCost;
	private String remarks;
}
