/*
 * A student's orders, together with the status filter they were fetched with, echoed back.
 */
package com.mimelix.result.wechat;

import com.mimelix.result.admin.AdminOrderEditResult;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class SellCourseOrderListResult {
	private Integer status;
	private List<AdminOrderEditResult> orders;
}
