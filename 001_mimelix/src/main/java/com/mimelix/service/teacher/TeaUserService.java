/*
 * Account work for teachers: login lookup, menu, password change and reset, profile and photo
 * update, and self-registration. Stored passwords are the output of StuUserService.hash, so the
 * change, reset and register paths all pass passwords through it before comparing or writing.
 * Photos are written by saveAvatar under the configured photopath, and only the generated file
 * name is kept on the teacher row. Registration inserts the login first and then reads its id for
 * both the teacher row and the photo name.
 */
package com.mimelix.service.teacher;

import static com.mimelix.service.student.StuUserService.hash;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.UserLoginForm;
import com.mimelix.form.student.FindpwdForm;
import com.mimelix.form.student.RegisterForm;
import com.mimelix.form.teacher.PersonalInfoUpdateForm;
import com.mimelix.form.teacher.ToChangePasswordPageForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TMenuDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.teacher.PersonalInfoResult;
import com.mimelix.result.teacher.ZTreeNode;
import com.mimelix.service.CommonService;
import com.mimelix.service.MailService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.mail.MessagingException;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class TeaUserService {

	@Value("${photopath}")
	private String photopath;
	@Autowired
	private TLoginDao tLoginDao;
	@Autowired
	private TTeacherDao tTeacherDao;
	@Autowired
	private TMenuDao tMenuDao;
	@Autowired
	private CommonService commonService;
	@Autowired
	private MailService mailService;

	public TLogin userLogin(UserLoginForm form) {
		return tLoginDao.findByNameAndPwd(form.getUsername(), form.getPassword());
	}

	public TTeacher findTeacherByLoginId(Integer loginId) {
		return tTeacherDao.findTeacherByLoginId(loginId);
	}

	public TLogin findTLoginByLoginId(Integer loginId) {
		return tLoginDao.findOne(loginId);
	}

	public List<ZTreeNode> findTeacherMenuList() {
		// Each menu row is copied by matching property names into the teacher ZTreeNode subtype;
		// target stays null unless the row has a readable target property.
		return tMenuDao.findByRoleId(MimelixConstant.Role.TEACHER_TYPE).stream().map(n -> {
			ZTreeNode node = new ZTreeNode();
			BeanUtils.copyProperties(n, node);
			return node;
		}).collect(Collectors.toList());
	}

	/** "0" changed, "1" wrong old password, "2" new password empty or not confirmed */
	public String passwordUpdate(ToChangePasswordPageForm form, Integer loginId) {
		// The old password is checked first by hashing the input and comparing it with the stored
		// value, so a wrong old password returns "1" even when the new entries also mismatch. If
		// findOne returns null, this line throws NullPointerException.
		if (!hash(form.getOldPassword()).equals(tLoginDao.findOne(loginId).getLoginPwd())) {
			return "1";
		}
		// isEmpty rejects only null or "", so a password of spaces passes; e.g. new "abc" with
		// confirm "abd" gives "2".
		if (StringUtils.isEmpty(form.getNewPassword()) || !form.getNewPassword().equals(form.getConfirmPassword())) {
			return "2";
		}
		tLoginDao.updateLoginPwd(loginId, hash(form.getNewPassword()));
		return "0";
	}

	public PersonalInfoResult personalInfo(TTeacher teacher) {
		return new PersonalInfoResult(tTeacherDao.findOne(teacher.getTeacherId()), commonService.getZones(), commonService.getNations());
	}

	/** saves the profile and the photo (one is needed), and refreshes the session's teacher */
	public ReturnMessageResult personalInfoUpdate(TTeacher teacher, MultipartFile fileItem, PersonalInfoUpdateForm form) {
		// Starting from an empty TTeacher means only the form fields, the id and the avatar are
		// set; every other property stays null when passed to updateTeacherProfile.
		TTeacher t = new TTeacher();
		BeanUtils.copyProperties(form, t);
		t.setTeacherId(teacher.getTeacherId());
		// An empty upload keeps the current photo name; a non-empty one is saved to disk before
		// the database update runs.
		t.setAvatar(fileItem.isEmpty() ? teacher.getAvatar() : saveAvatar(fileItem, teacher.getLoginId()));
		// Null means no new upload and no earlier photo, as after a registration without one.
		if (t.getAvatar() == null) {
			return new ReturnMessageResult(1, "Please upload your photo");
		}
		tTeacherDao.updateTeacherProfile(t);
		// Copies the reloaded row onto the passed instance in place rather than replacing it, so
		// any holder of that reference sees the saved values.
		BeanUtils.copyProperties(tTeacherDao.findOne(t.getTeacherId()), teacher);
		return new ReturnMessageResult(0, "Saved");
	}

	/** mails a new password to the teacher whose login name (an e-mail) is form.username */
	public HashMap<String, String> findpwd(FindpwdForm form) {
		HashMap<String, String> result = new HashMap<>();
		TLogin login = tLoginDao.findByLoginName(form.getUsername());
		// randomAlphanumeric(8) yields eight characters drawn from A-Z, a-z and 0-9.
		String password = RandomStringUtils.randomAlphanumeric(8);
		try {
			// Logins of other roles get the same reply as unknown names.
			if (login == null || !MimelixConstant.Role.TEACHER_TYPE.equals(login.getRoleId())) {
				result.put("message", "No teacher has this e-mail");
			} else {
				// The mail goes out before the password changes: if send throws
				// MessagingException, the stored password is left as it was and the reply reports
				// the failure.
				mailService.send(login.getLoginName(), "Mimelix password", "Your new password: " + password);
				tLoginDao.updateLoginPwd(login.getLoginId(), hash(password));
				result.put("message", "Your new password has been sent to " + login.getLoginName());
			}
		} catch (MessagingException e) {
			result.put("message", "Mail failed: " + e.getMessage());
		}
		return result;
	}

	/** a teacher (login of role 2, type 300001 waiting for review, the photo) when the captcha and the form are right */
	@Transactional
	public HashMap<String, String> register(HttpSession session, RegisterForm form, MultipartFile fileItem) {
		// Checks run in order and the first failure wins: captcha, then password given and
		// repeated, then e-mail non-blank and unused; e.g. a wrong captcha reports "Wrong code"
		// even when the e-mail is also taken.
		String error = !commonService.checkRand(session, form.getRand()) ? "Wrong code"
				: StringUtils.isEmpty(form.getPassword()) || !form.getPassword().equals(form.getRePassword()) ? "Enter the password twice"
				: StringUtils.isBlank(form.getUsername()) || tLoginDao.findByLoginName(form.getUsername()) != null ? "E-mail empty or taken" : null;
		HashMap<String, String> result = new HashMap<>();
		result.put("flag", error == null ? "0" : "1");
		result.put("message", error == null ? "Registered" : error);
		if (error == null) {
			TLogin login = new TLogin();
			login.setLoginName(form.getUsername());
			// Stored in the same hashed form that passwordUpdate later compares against.
			login.setLoginPwd(hash(form.getPassword()));
			login.setRoleId(MimelixConstant.Role.TEACHER_TYPE);
			login.setMobile(form.getMobile());
			// This insert must come first: the teacher row and the photo name both read
			// login.getLoginId() after it.
			tLoginDao.insert(login);
			TTeacher teacher = new TTeacher();
			BeanUtils.copyProperties(form, teacher);
			teacher.setLoginId(login.getLoginId());
			teacher.setTeacherType(300001);
			// Registration allows no photo; the avatar then stays null, and personalInfoUpdate
			// later demands one.
			teacher.setAvatar(fileItem.isEmpty() ? null : saveAvatar(fileItem, login.getLoginId()));
			tTeacherDao.insertTeacher(teacher);
			// The captcha is removed only on success; after a failed attempt it stays in the
			// session.
			session.removeAttribute(CommonService.RAND);
		}
		return result;
	}

	/** stores the photo in photopath as t{loginId}_{time}.{extension} and gives that name */
	private String saveAvatar(MultipartFile file, Integer loginId) {
		// Builds t + login id + "_" + current milliseconds + "." + the text after the last dot
		// with every non-word character removed; e.g. login 12, "me.p-ng" at 1234 ms gives
		// t12_1234.png. A name without a dot leaves the extension empty, so the file name ends in
		// a dot.
		String name = "t" + loginId + "_" + System.currentTimeMillis() + "."
				+ StringUtils.substringAfterLast(file.getOriginalFilename(), ".").replaceAll("\\W", "");
		try {
			// mkdirs creates photopath and any missing parents; an existing directory is fine, and
			// its boolean result is not checked.
			new File(photopath).mkdirs();
			FileCopyUtils.copy(file.getBytes(), new File(photopath, name));
		} catch (IOException e) {
			// Rethrown unchecked; inside register this RuntimeException makes @Transactional roll
			// back both inserts.
			throw new UncheckedIOException(e);
		}
		return name;
	}
}
