/*
 * Serves the admin pages for foreign-teacher agencies: paged search by name, reading, editing and
 * adding TForeignService rows, and a fee report per agency over a date range. Each method makes
 * one or two TForeignServiceDao calls. The list methods pair a page of rows with a total count in
 * a PageObj. Edits and adds copy the form into a fresh entity by matching property names.
 */
package com.mimelix.service.admin;

import com.mimelix.form.admin.AdminMechanismAdminForm;
import com.mimelix.form.admin.AdminMechanismEditForm;
import com.mimelix.form.admin.AdminMechanismListForm;
import com.mimelix.form.admin.AdminWagesDetailListForm;
import com.mimelix.form.admin.AdminWagesListForm;
import com.mimelix.mysql.domain.TForeignService;
import com.mimelix.mysql.mapper.TForeignServiceDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminWagesDetailListResult;
import com.mimelix.result.admin.base.PageObj;

import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The foreign-teacher agencies and the management fees their teachers' lessons cost. */
@Service
public class AdminForeignTeachersMechanismService {

	@Autowired
	private TForeignServiceDao tForeignServiceDao;

	public PageObj mechanismList(AdminMechanismListForm form) {
		return new PageObj(tForeignServiceDao.findPageByName(form.getName(), form.getOffset(), form.getPageSize()),
				tForeignServiceDao.countByName(form.getName()), form.getPageNo(), form.getPageSize());
	}

	public TForeignService mechanismDetail(Integer id) {
		return tForeignServiceDao.findOne(id);
	}

	public ReturnMessageResult mechanismEdit(AdminMechanismEditForm form) {
		TForeignService service = new TForeignService();
		// copyProperties copies only properties that have the same name and a compatible type, so
		// a form field with no counterpart in TForeignService is dropped silently.
		BeanUtils.copyProperties(form, service);
		// An update that changes no row means no agency has that id, so it returns code 1. Any
		// other count returns code 0.
		return tForeignServiceDao.updateForeignService(service) == 0 ? new ReturnMessageResult(1, "机构不存在")
				: new ReturnMessageResult(0, "保存成功");
	}

	public ReturnMessageResult mechanismAddSave(AdminMechanismAdminForm form) {
		TForeignService service = new TForeignService();
		BeanUtils.copyProperties(form, service);
		tForeignServiceDao.insertForeignService(service);
		return new ReturnMessageResult(0, "添加成功");
	}

	/** one page of agencies with their fees of date1..date2 (WageDto: foreignServiceId, name, money) */
	public PageObj wagesList(AdminWagesListForm form) {
		// The total comes from countByName with no name, so it counts every agency whatever the
		// dates. The rows come from the dated fee query.
		return new PageObj(tForeignServiceDao.findWagePage(form.getDate1(), form.getDate2(), form.getOffset(), form.getPageSize()),
				tForeignServiceDao.countByName(null), form.getPageNo(), form.getPageSize());
	}

	public List<AdminWagesDetailListResult> wagesDetailList(AdminWagesDetailListForm form) {
		return tForeignServiceDao.findWageDetails(form.getForeignServiceId(), form.getDate1(), form.getDate2());
	}
}
