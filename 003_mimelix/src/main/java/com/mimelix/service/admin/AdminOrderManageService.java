/*
 * Serves the admin order pages: a filtered page of sell-course orders, one order's detail, and
 * edit and delete. Edit and delete report through ReturnMessageResult, with code 0 for success and
 * 1 for failure.
 */
package com.mimelix.service.admin;

import com.mimelix.form.admin.AdminOrderEditSaveForm;
import com.mimelix.form.admin.AdminOrderListForm;
import com.mimelix.mysql.mapper.TSellCourseOrderDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminOrderEditResult;
import com.mimelix.result.admin.base.PageObj;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The shop's sell-course orders (t_sell_course_order). */
@Service
public class AdminOrderManageService {

	@Autowired
	private TSellCourseOrderDao tSellCourseOrderDao;

	public PageObj orderList(AdminOrderListForm form) {
		return new PageObj(tSellCourseOrderDao.findAdminPage(form.getStuName(), form.getStatus(), form.getOffset(), form.getPageSize()),
				tSellCourseOrderDao.countAdminPage(form.getStuName(), form.getStatus()), form.getPageNo(), form.getPageSize());
	}

	public AdminOrderEditResult orderEdit(Integer id) {
		return tSellCourseOrderDao.findAdminDetail(id);
	}

	public ReturnMessageResult orderEditSave(AdminOrderEditSaveForm form) {
		// Money and status must be present before any database call is made. payType may stay null
		// and is passed on as it is.
		if (form.getMoney() == null || form.getStatus() == null) {
			return new ReturnMessageResult(1, "请填写金额和状态");
		}
		// If no row changed, the order id is taken as unknown.
		return tSellCourseOrderDao.updateByAdmin(form.getId(), form.getMoney(), form.getStatus(), form.getPayType()) == 0 ? new ReturnMessageResult(1, "订单不存在") : new ReturnMessageResult(0, "保存成功");
	}

	public ReturnMessageResult orderDelete(Integer id) {
		// Same rule as the edit: if no row was deleted, the order did not exist.
		return tSellCourseOrderDao.deleteByAdmin(id) == 0 ? new ReturnMessageResult(1, "订单不存在") : new ReturnMessageResult(0, "删除成功");
	}
}
