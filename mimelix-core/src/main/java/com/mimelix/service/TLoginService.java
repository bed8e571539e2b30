/*
 * Changes a student's login mobile or login name. Both changes first load the login through
 * studentLogin, which fails when the student has none, and both write all account fields together
 * through updateAccount.
 */
package com.mimelix.service;

import com.mimelix.exception.BusinessException;
import com.mimelix.form.student.MobileForm;
import com.mimelix.form.student.ModifyEmailForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.mapper.TLoginDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TLoginService {

	@Autowired
	private TLoginDao tLoginDao;

	/** the student's login mobile becomes form.mobile */
	public void saveMobile(MobileForm form) throws BusinessException {
		// studentLogin never returns null; a missing login stops the call with a
		// BusinessException.
		TLogin login = studentLogin(form.getStuId());
		// The login name is passed back unchanged, so only the mobile changes.
		tLoginDao.updateAccount(login.getLoginId(), login.getLoginName(), form.getMobile(), null);
	}

	/** the student's login name becomes form.email, unless another login has it */
	public void saveEmail(ModifyEmailForm form) throws BusinessException {
		TLogin login = studentLogin(form.getStuId());
		// The count leaves out this login itself, so saving the email the student already has is
		// not refused.
		if (tLoginDao.countOtherByLoginName(form.getEmail(), login.getLoginId()) > 0) {
			throw new BusinessException(form.getEmail() + "已经被使用了");
		}
		// The current mobile is passed back so that only the login name changes.
		tLoginDao.updateAccount(login.getLoginId(), form.getEmail(), login.getMobile(), null);
	}

	private TLogin studentLogin(Integer stuId) throws BusinessException {
		TLogin login = tLoginDao.findByStuId(stuId);
		if (login == null) {
			throw new BusinessException("学生不存在");
		}
		return login;
	}
}
