/*
 * Handles student accounts found by mobile. Password login is passed to StuUserService, code login
 * and password reset first check the code through CommonService.checkCode, and profile reads and
 * writes go to the student DAO. result, passwordsMatch and hash come from the static import of
 * StuUserService.
 */
package com.mimelix.service.wechat;

import static com.mimelix.service.student.StuUserService.*;

import com.mimelix.form.UserLoginForm;
import com.mimelix.form.student.FindPwdSaveForm;
import com.mimelix.form.student.UserInfoModifySaveForm;
import com.mimelix.form.student.UserLoginByCodeForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.service.CommonService;
import com.mimelix.service.student.StuUserService;
import com.mimelix.utils.DateUtils;

import java.util.Collections;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Student accounts by mobile and the student profile. Answers: flag "1" = error. */
@Service
public class UserService {

	@Autowired
	private StuUserService stuUserService;
	@Autowired
	private CommonService commonService;
	@Autowired
	private TLoginDao tLoginDao;
	@Autowired
	private TStudentDao tStudentDao;

	public TLogin userLogin(UserLoginForm form) {
		return stuUserService.userLogin(form);
	}

	/** the login of the mobile when the code is the one just sent to it, else null; it counts one more login */
	public TLogin userLoginByCode(UserLoginByCodeForm form) {
		// The login is looked up only after the code matches; a matching code for an unregistered
		// mobile still gives null.
		TLogin login = commonService.checkCode(form.getMobile(), form.getCode()) ? tLoginDao.findLoginByMobile(form.getMobile()) : null;
		if (login != null) {
			tLoginDao.addLoginCount(login.getLoginId());
		}
		return login;
	}

	public Map<String, String> savePwdByMobile(FindPwdSaveForm form) {
		TLogin login = tLoginDao.findLoginByMobile(form.getMobile());
		// Checks run code, then registration, then passwords, so an unregistered mobile with a
		// wrong code reports the code error.
		if (!commonService.checkCode(form.getMobile(), form.getCode())) {
			return result("1", "验证码错误");
		}
		if (login == null) {
			return result("1", "该手机号未注册");
		}
		if (!passwordsMatch(form.getPassword(), form.getRePassword())) {
			return result("1", "两次密码不一致");
		}
		tLoginDao.updateLoginPwd(login.getLoginId(), hash(form.getPassword()));
		return result("0", "密码修改成功");
	}

	public TStudent findStudentById(Integer stuId) {
		return tStudentDao.findOne(stuId);
	}

	/** saves the fields given (birthday yyyy-MM-dd); answers how many students changed */
	public Map<String, Object> saveStuUserInfo(UserInfoModifySaveForm form) {
		TStudent student = new TStudent();
		// Copies same-named properties except birthday, which parseDateToDay turns into a Date, or
		// into null when it is missing or not yyyy-MM-dd.
		BeanUtils.copyProperties(form, student, "birthday");
		student.setBirthday(DateUtils.parseDateToDay(form.getBirthday()));
		// A value of 0 under "updated" tells the caller that no row changed.
		return Collections.singletonMap("updated", tStudentDao.updateProfileSelective(student));
	}
}
