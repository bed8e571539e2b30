package com.mimelix.service.admin;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.admin.AdminLoginForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TMenuDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.mysql.mapper.TTimezoneDao;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.otherbean.ZTreeNode;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** Login, home page and menus of the admin and consultant back offices. */
@Service
public class AdminService {

	@Autowired
	private TLoginDao tLoginDao;
	@Autowired
	private TMenuDao tMenuDao;
	@Autowired
	private TStudentDao tStudentDao;
	@Autowired
	private TTeacherDao tTeacherDao;
	@Autowired
	private TCourseDao tCourseDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;

	/** the login with this name and password hash, or null; a found login counts one more login */
	public TLogin userLogin(AdminLoginForm form) {
		TLogin login = tLoginDao.findByNameAndPwd(form.getUsername(), form.getPassword());
		if (login != null) {
			tLoginDao.addLoginCount(login.getLoginId());
		}
		return login;
	}

	/** home-page figures: students, teachers, course packages, lessons today */
	public String[] processAdminInfosByLoginId() {
		Date today = DateUtils.truncate(new Date(), Calendar.DATE);
		return new String[] { String.valueOf(tStudentDao.countAll()), String.valueOf(tTeacherDao.countAll()),
				String.valueOf(tCourseDao.countAll()),
				String.valueOf(tCoursesessionDao.countBetween(today, DateUtils.addDays(today, 1))) };
	}

	/** the lessons of the current month (admins and consultants see every lesson) */
	public List<CalendarDto> findAllCalendarsByLoginIdAndType(Integer loginId, Integer usertype) {
		Date first = DateUtils.truncate(new Date(), Calendar.MONTH);
		return tCoursesessionDao.findCalendars(first, DateUtils.addMonths(first, 1));
	}

	public List<ZTreeNode> getMenuByLoginId(Integer loginId) {
		return tMenuDao.findByLoginId(loginId);
	}

	public List<ZTreeNode> getMenuByConsult() {
		return tMenuDao.findByRoleId(MimelixConstant.KEY_LOGIN_TYPE_CONSULTANT);
	}

	@Autowired
	private TTimezoneDao tTimezoneDao;

	/** the time zones whose name contains queryName, as select options {id, text} */
	public List<Map<String, String>> findAllBZone(String queryName) {
		return tTimezoneDao.findNamesLike(queryName).stream().map(n -> Map.of("id", n, "text", n)).collect(Collectors.toList());
	}
}
