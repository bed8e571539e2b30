/*
 * Administers consultants as pairs of rows: a TConsultant and the TLogin it points to by loginId.
 * Adding inserts the login first so its id can be stored on the consultant; editing and deleting
 * look the consultant up first, then change or remove its login too, each inside one transaction.
 * Passwords are stored as lower-cased PasswordUtil.encrypt2 output, and the e-mail, which is also
 * the login name, is checked against other logins before any write.
 */
package com.mimelix.service.admin;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.admin.AdminCourseConsultantAddSaveForm;
import com.mimelix.form.admin.AdminCourseConsultantEditSaveForm;
import com.mimelix.form.admin.AdminCourseConsultantListForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.mapper.TConsultantDao;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.utils.PasswordUtil;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** The course consultants; each signs in to the consultant site with a login of role 4 named by its e-mail. */
@Service
public class AdminCourseConsultantService {

	@Autowired
	private TConsultantDao tConsultantDao;
	@Autowired
	private TLoginDao tLoginDao;

	public PageObj courseConsultantList(AdminCourseConsultantListForm form) {
		// List and count share the same name filter, so the total matches the filtered rows.
		return new PageObj(tConsultantDao.findPageByName(form.getName(), form.getOffset(), form.getPageSize()),
				tConsultantDao.countByName(form.getName()), form.getPageNo(), form.getPageSize());
	}

	public TConsultant courseConsultantEdit(Integer id) {
		return tConsultantDao.findByConsultantId(id);
	}

	@Transactional
	public ReturnMessageResult courseConsultantEditSave(AdminCourseConsultantEditSaveForm form) {
		TConsultant consultant = tConsultantDao.findByConsultantId(form.getConsultantId());
		if (consultant == null) {
			return new ReturnMessageResult(1, "课程顾问不存在");
		}
		if (tLoginDao.countOtherByLoginName(form.getEmail(), consultant.getLoginId()) > 0) {
			return new ReturnMessageResult(1, "该邮箱已被使用");
		}
		// fill overwrites only names, mobile and e-mail on the loaded consultant, so its other
		// fields are kept for the update.
		tConsultantDao.updateConsultant(fill(consultant, form));
		// A blank password is passed as null to updateAccount; a non-blank one is encrypted and
		// lower-cased as on add.
		String pwd = StringUtils.isBlank(form.getPassword()) ? null : PasswordUtil.encrypt2(form.getPassword()).toLowerCase();
		// The login name is set to the new e-mail, keeping the sign-in name in step with the
		// consultant row.
		tLoginDao.updateAccount(consultant.getLoginId(), form.getEmail(), form.getMobile(), pwd);
		return new ReturnMessageResult(0, "保存成功");
	}

	@Transactional
	public ReturnMessageResult courseConsultantDelete(Integer id) {
		TConsultant consultant = tConsultantDao.findByConsultantId(id);
		if (consultant == null) {
			return new ReturnMessageResult(1, "课程顾问不存在");
		}
		// Consultant row first, then its login; under @Transactional a runtime failure in the
		// second undoes the first.
		tConsultantDao.deleteConsultant(id);
		tLoginDao.deleteByLoginId(consultant.getLoginId());
		return new ReturnMessageResult(0, "删除成功");
	}

	@Transactional
	public ReturnMessageResult courseConsultantAddSave(AdminCourseConsultantAddSaveForm form) {
		if (StringUtils.isBlank(form.getEmail()) || StringUtils.isBlank(form.getPassword())) {
			return new ReturnMessageResult(1, "请填写邮箱和密码");
		}
		// Add passes 0 as the login id to exclude, whereas edit passes the consultant's own login
		// id.
		if (tLoginDao.countOtherByLoginName(form.getEmail(), 0) > 0) {
			return new ReturnMessageResult(1, "该邮箱已被使用");
		}
		TLogin login = new TLogin();
		login.setLoginName(form.getEmail());
		login.setLoginPwd(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());
		login.setRoleId(MimelixConstant.KEY_LOGIN_TYPE_CONSULTANT);
		login.setMobile(form.getMobile());
		// The consultant row below reads login.getLoginId() after this insert.
		tLoginDao.insert(login);
		TConsultant consultant = fill(new TConsultant(), form);
		consultant.setLoginId(login.getLoginId());
		tConsultantDao.insertConsultant(consultant);
		return new ReturnMessageResult(0, "添加成功");
	}

	/**
	 * Shared by add and edit, since the edit form extends the add form; only these four fields are
	 * written.
	 */
	private static TConsultant fill(TConsultant c, AdminCourseConsultantAddSaveForm form) {
		c.seteName(form.getEname());
		c.setcName(form.getCname());
		c.setMobile(form.getMobile());
		c.setEmail(form.getEmail());
		return c;
	}
}
