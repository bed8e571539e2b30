package com.mimelix.form.admin;

import com.mimelix.form.PageForm;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** Search (student name, status 0 unpaid / 1 paid) and paging of the orders. */
@Data
@EqualsAndHashCode(callSuper = true)
public class AdminOrderListForm extends PageForm {
	private String stuName;
	private Integer status;
}
