/*
 * Serves an admin page of course packages, selected by the NEED_PAY_HOURS threshold and a name
 * filter, and the edits made from it: renew-notice flag, report status and notes, each reported
 * through result.
 */
package com.mimelix.service.admin;

import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.form.QueryForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Course packages nearly used up. */
@Service
public class AdminNeedPayStudentService {

	/** a package with at most this many hours left needs paying */
	static final double NEED_PAY_HOURS = 4;

	@Autowired
	private TCourseDao tCourseDao;

	/**
	 * Rows and total come from two queries with the same name and threshold, so they agree.
	 */
	public PageObj findNeedPayStudentList(QueryForm form) {
		return new PageObj(tCourseDao.findNeedPayPage(form.getName(), NEED_PAY_HOURS, form.getOffset(), form.getPageSize()),
				tCourseDao.countNeedPay(form.getName(), NEED_PAY_HOURS), form.getPageNo(), form.getPageSize());
	}

	/**
	 * Sets the renew-notice flag of package cid to 1; the method ending in 2 sets it back to 0.
	 */
	public ReturnMessageResult needPayStudentNoRenewNotice(Integer cid) {
		return result(tCourseDao.updateRenewNotice(cid, 1));
	}

	public ReturnMessageResult needPayStudentNoRenewNotice2(Integer cid) {
		return result(tCourseDao.updateRenewNotice(cid, 0));
	}

	public ReturnMessageResult needPayReportStatusModify(Integer cid, Integer status) {
		return result(tCourseDao.updateReportStatus(cid, status));
	}

	public TCourse needPayListViewClassNote(Integer cid) {
		return tCourseDao.findOneByCid(cid);
	}

	public ReturnMessageResult needPayListViewClassNoteUpdate(Integer cid, String notes) {
		return result(tCourseDao.updateNotes(cid, notes));
	}

	/**
	 * Any positive count gives code 0; 0 rows, e.g. an unknown cid, gives code 1.
	 */
	private static ReturnMessageResult result(int rows) {
		return rows > 0 ? new ReturnMessageResult(0, "修改成功") : new ReturnMessageResult(1, "课包不存在");
	}
}
