/*
 * Serves the student side: login with login counting, registration by e-mail or by mobile, the
 * first and changed passwords, password recovery by mail, and the home-page figures, calendar and
 * menu. Passwords this class writes go through hash first. Registration inserts a login row, then
 * a student row pointing to its id, both in one transaction. Most answers are flag and message
 * maps built by result, with flag 0 for success.
 */
package com.mimelix.service.student;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.UserLoginForm;
import com.mimelix.form.student.FindpwdForm;
import com.mimelix.form.student.MobileRegisterForm;
import com.mimelix.form.student.MobileRegisterSavePWDForm;
import com.mimelix.form.student.PasswordUpdateForm;
import com.mimelix.form.student.RegisterForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TMenuDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.otherbean.ZTreeNode;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.service.CommonService;
import com.mimelix.service.MailService;
import com.mimelix.utils.PasswordUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.mail.MessagingException;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** Student accounts: login, registration, passwords, the home page and the menu. Answers: flag "1" = error. */
@Service
public class StuUserService {

	@Autowired
	private TLoginDao tLoginDao;
	@Autowired
	private TStudentDao tStudentDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TMenuDao tMenuDao;
	@Autowired
	private CommonService commonService;
	@Autowired
	private MailService mailService;

	/** the login of this name and password hash, or null; counts the login */
	public TLogin userLogin(UserLoginForm form) {
		TLogin login = tLoginDao.findByNameAndPwd(form.getUsername(), form.getPassword());
		if (login != null) {
			tLoginDao.addLoginCount(login.getLoginId());
		}
		return login;
	}

	/** a student whose login name is his e-mail */
	@Transactional
	public HashMap<String, String> register(HttpSession session, RegisterForm form) {
		// The checks run in order and the first failure gives the message: captcha, matching
		// passwords, e-mail login name present and free, and then, only when a mobile is given, a
		// mobile not held by another login.
		String error = !commonService.checkRand(session, form.getRand()) ? "验证码错误"
				: !passwordsMatch(form.getPassword(), form.getRePassword()) ? "两次密码不一致"
				: StringUtils.isBlank(form.getUsername()) || tLoginDao.findByLoginName(form.getUsername()) != null ? "邮箱为空或已被注册"
				: StringUtils.isNotBlank(form.getMobile()) && tLoginDao.findByMobileExSelf(form.getMobile(), null) != null ? "手机号已被使用" : null;
		if (error != null) {
			return result("1", error);
		}
		TStudent student = new TStudent();
		// The login is inserted first so that its generated id can be set on the student.
		student.setLoginId(newLogin(form.getUsername(), hash(form.getPassword()), form.getMobile()));
		student.setRealName(form.getRealName());
		student.setEnglishName(form.getEnglishName());
		student.setSkypeId(form.getSkypeid());
		student.setZone(form.getTimezone());
		tStudentDao.insertRegistered(student);
		// The captcha is removed only after a successful registration, so it cannot pass checkRand
		// again; failed attempts keep it.
		session.removeAttribute(CommonService.RAND);
		return result("0", "注册成功");
	}

	/** a student whose login name is his mobile, without a password until savePassword */
	@Transactional
	public HashMap<String, String> registerByMobile(MobileRegisterForm form) {
		// The number must be free both as a login's mobile and as a login name, since it becomes
		// the login name.
		String error = !commonService.checkCode(form.getMobile(), form.getCode()) ? "验证码错误"
				: tLoginDao.findByMobileExSelf(form.getMobile(), null) != null || tLoginDao.findByLoginName(form.getMobile()) != null
						? form.getMobile() + "已经被使用了" : null;
		if (error != null) {
			return result("1", error);
		}
		TStudent student = new TStudent();
		// The number serves as both login name and mobile.
		student.setLoginId(newLogin(form.getMobile(), "", form.getMobile()));
		student.setEnglishName(form.getEnglishName());
		student.setRecommendId(form.getRecommendId());
		student.setRecommendType(form.getRecommendType());
		tStudentDao.insertRegistered(student);
		HashMap<String, String> result = result("0", "注册成功");
		// The new stuId is handed back so that the client can call savePassword for it; it relies
		// on insertRegistered having set the id on the student.
		result.put("stuId", String.valueOf(student.getStuId()));
		return result;
	}

	/** the first password of a student registered by mobile */
	public HashMap<String, String> savePassword(MobileRegisterSavePWDForm form) {
		if (!passwordsMatch(form.getPassword(), form.getRePassword())) {
			return result("1", "两次密码不一致");
		}
		// Exactly one changed row counts as success; any other count is answered as a password
		// already set.
		return tLoginDao.updateFirstPwdByStuId(form.getStuId(), hash(form.getPassword())) == 1 ? result("0", "密码设置成功")
				: result("1", "该账号已设置密码");
	}

	/** mails a new password to the student of the e-mail form.username */
	public HashMap<String, String> findpwd(FindpwdForm form) {
		TLogin login = tLoginDao.findByLoginName(form.getUsername());
		String password = RandomStringUtils.randomAlphanumeric(8);
		String message, flag = "1";
		// Logins of other roles get the same answer as an unknown e-mail.
		if (login == null || login.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_STUDENT) {
			message = "该邮箱未注册";
		} else {
			try {
				// The mail goes out before the stored hash changes, so a failed send keeps the old
				// password.
				mailService.send(login.getLoginName(), "Mimelix 找回密码", "New password: " + password);
				tLoginDao.updateLoginPwd(login.getLoginId(), hash(password));
				message = "新密码已发送到 " + login.getLoginName();
				flag = "0";
			} catch (MessagingException e) {
				message = "邮件发送失败: " + e.getMessage();
			}
		}
		return result(flag, message);
	}

	public ReturnMessageResult passwordUpdate(UserDto user, PasswordUpdateForm form) {
		// The old password is hashed the same way and compared with the stored hash before the new
		// ones are checked.
		if (!hash(form.getOldPassword()).equals(tLoginDao.findOne(user.getLoginId()).getLoginPwd())) {
			return new ReturnMessageResult(1, "原密码错误");
		}
		if (!passwordsMatch(form.getNewPassword(), form.getConfirmPassword())) {
			return new ReturnMessageResult(1, "两次密码不一致");
		}
		tLoginDao.updateLoginPwd(user.getLoginId(), hash(form.getNewPassword()));
		return new ReturnMessageResult(0, "密码修改成功");
	}

	/** packages, lessons completed, lessons to come */
	public String[] processStudentInfosByLoginId(Integer loginId) {
		// The mapper returns one comma-separated text, so a value of 3,12,4 splits into three
		// items in that order.
		return tCoursesessionDao.findStudentFigures(loginId).split(",");
	}

	/** lessons of this month */
	public List<CalendarDto> findAllCalendarsByLoginId(Integer loginId) {
		// The bounds are the first instant of this month and of the next month.
		Date first = DateUtils.truncate(new Date(), Calendar.MONTH);
		return tCoursesessionDao.findStudentCalendars(loginId, first, DateUtils.addMonths(first, 1));
	}

	public List<ZTreeNode> findStudentMenuList(Integer loginId) {
		return tMenuDao.findByRoleId(MimelixConstant.KEY_LOGIN_TYPE_STUDENT);
	}

	/**
	 * Returns the id that the insert set on the login object; a blank or whitespace-only mobile is
	 * stored as null.
	 */
	private Integer newLogin(String name, String pwd, String mobile) {
		TLogin login = new TLogin();
		login.setLoginName(name);
		login.setLoginPwd(pwd);
		login.setRoleId(MimelixConstant.KEY_LOGIN_TYPE_STUDENT);
		login.setMobile(StringUtils.trimToNull(mobile));
		tLoginDao.insert(login);
		return login.getLoginId();
	}

	public static boolean passwordsMatch(String password, String again) {
		// An empty first password fails even when both match, and a null second one never equals.
		return StringUtils.isNotEmpty(password) && password.equals(again);
	}

	public static String hash(String password) {
		// A null password is hashed as the text null rather than throwing.
		return PasswordUtil.encrypt2(String.valueOf(password)).toLowerCase();
	}

	/**
	 * A mutable map with the keys flag and message, so callers such as registerByMobile can add
	 * entries.
	 */
	public static HashMap<String, String> result(String flag, String message) {
		HashMap<String, String> result = new HashMap<>();
		result.put("flag", flag);
		result.put("message", message);
		return result;
	}
}
