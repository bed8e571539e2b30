/*
 * Holds the shared session keys, role ids and dictionary ids, plus code-to-label lookups for
 * course types and lesson statuses in Chinese and English. The status labels live in two maps that
 * the static block fills once, when the class loads.
 */
package com.mimelix.constant;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Session keys, role ids and the dictionary ids of course types and lesson statuses (t_sysdict).
 */
public final class MimelixConstant {

	/**
	 * Session attribute names, one for each kind of logged-in user.
	 */
	public static final String SESSION_TEACHER_LOGIN_PREFIX = "session_teacher_login";
	public static final String SESSION_STUDENT_LOGIN_PREFIX = "session_student_login";
	public static final String SESSION_WECHAT_LOGIN_PREFIX = "session_wechat_login";
	public static final String SESSION_WECHAT_OPENID_PREFIX = "session_wechat_openid";
	public static final String SESSION_ADMIN_LOGIN_PREFIX = "session_admin_login";
	public static final String SESSION_CONSULTANT_LOGIN_PREFIX = "session_consultant_login";

	/** t_login.role_id */
	public static final int KEY_LOGIN_TYPE_ADMIN = 1;
	public static final int KEY_LOGIN_TYPE_STUDENT = 3;
	public static final int KEY_LOGIN_TYPE_CONSULTANT = 4;

	public static class Role {
		public static final Integer TEACHER_TYPE = 2;
	}

	/** course types (t_course.type) */
	public static final int COURSE_TYPE_ONE_TO_ONE = 100001;
	public static final int COURSE_TYPE_GROUP = 100002;

	/** lesson statuses (t_coursesession.status) */
	public static final int COURSE_STATUS_NOT_START = 200001;
	public static final int COURSE_STATUS_COMPLETE = 200002;
	public static final int COURSE_STATUS_LEAVE_STUDENT = 200003;
	public static final int COURSE_STATUS_LEAVE_TEACHER = 200004;
	public static final int COURSE_STATUS_ABSENT_STUDENT = 200005;
	public static final int COURSE_STATUS_ABSENT_TEACHER = 200006;
	public static final int COURSE_STATUS_UMCONFIRMED = 200007;

	/**
	 * Both maps must be declared above the static block, because static initializers run in
	 * textual order and status() writes into them.
	 */
	public static Map<Integer, String> statusMap = new LinkedHashMap<>();
	private static final Map<Integer, String> STATUS_ENGLISH = new LinkedHashMap<>();

	static {
		status(COURSE_STATUS_NOT_START, "未开始", "Not started");
		status(COURSE_STATUS_COMPLETE, "已完成", "Completed");
		status(COURSE_STATUS_LEAVE_STUDENT, "学生请假", "Student leave");
		status(COURSE_STATUS_LEAVE_TEACHER, "老师请假", "Teacher leave");
		status(COURSE_STATUS_ABSENT_STUDENT, "学生缺席", "Student absent");
		status(COURSE_STATUS_ABSENT_TEACHER, "老师缺席", "Teacher absent");
		status(COURSE_STATUS_UMCONFIRMED, "待确认", "Unconfirmed");
	}

	/**
	 * Adds one status to both maps at once, which keeps their keys and their order the same.
	 */
	private static void status(int id, String chinese, String english) {
		statusMap.put(id, chinese);
		STATUS_ENGLISH.put(id, english);
	}

	private MimelixConstant() {
	}

	public static String transferCourseType(Integer type) {
		// Null gives an empty string, and COURSE_TYPE_GROUP gives the group label. Any other
		// number, whether 100001 or 999, gives the one-to-one label.
		return type == null ? "" : type == COURSE_TYPE_GROUP ? "小班课" : "一对一";
	}

	public static String transferCourseTypeEnglish(Integer type) {
		return type == null ? "" : type == COURSE_TYPE_GROUP ? "Group class" : "One to one";
	}

	public static String transferCourseStatus(Integer status) {
		// An unknown or null status gives an empty string; 200003, for example, gives the
		// student-leave label.
		return statusMap.getOrDefault(status, "");
	}

	public static String transferCourseStatusEnglish(Integer status) {
		return STATUS_ENGLISH.getOrDefault(status, "");
	}
}
