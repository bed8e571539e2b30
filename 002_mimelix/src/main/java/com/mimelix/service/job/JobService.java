package com.mimelix.service.job;

import static com.mimelix.constant.MimelixConstant.*;

import com.mimelix.constant.SystemConfig;
import com.mimelix.mysql.domain.TSendBox;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TSendBoxDao;
import com.mimelix.service.MailService;
import com.mimelix.wechat.service.WechatService;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The scheduled jobs' work. Each notice is first written to t_send_box (once: its unique key), then every waiting
 * notice of the type goes out: WeChat template messages to students with an openid (template wechat.template.TYPE),
 * one mail per teacher to the teacher's login name.
 */
@Service
public class JobService {

	private static final Logger logger = LoggerFactory.getLogger(JobService.class);
	/** hours left of a package that needs renewing, as AdminNeedPayStudentService counts them */
	static final double RENEW_HOURS = 4;

	@Autowired
	private TSendBoxDao tSendBoxDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private WechatService wechatService;
	@Autowired
	private MailService mailService;

	public void sendRenewMessage() {
		tSendBoxDao.insertRenewNotices("续费提醒, 剩余课时", RENEW_HOURS);
		sendToStudents("renew");
	}

	public void sendStudentLeaveClassNoticeMessage() {
		studentNotices("leave", "学生请假通知", "" + COURSE_STATUS_LEAVE_STUDENT, day(0), null);
	}

	/** lessons starting in the next two hours */
	public void sendStudentClassNoticeMessage() {
		long now = System.currentTimeMillis();
		studentNotices("class", "上课提醒", "" + COURSE_STATUS_NOT_START, new Date(now), new Date(now + 2 * 3600_000));
	}

	/** the record of the lessons of the past week that the teacher has closed */
	public void sendStudentRecordWechatMessage() {
		studentNotices("record", "上课记录", COURSE_STATUS_COMPLETE + "," + COURSE_STATUS_ABSENT_STUDENT, day(-7), day(0));
	}

	public void sendTeacherLeaveClassNoticeMessage() {
		studentNotices("tleave", "老师请假通知", "" + COURSE_STATUS_LEAVE_TEACHER, day(0), null);
	}

	public void sendTeacherUncomfiredEmail() {
		tSendBoxDao.insertTeacherLessonNotices("confirm", "To confirm", "" + COURSE_STATUS_UMCONFIRMED, null, null, null);
		sendToTeachers("confirm", "Mimelix: lessons to confirm");
	}

	public void sendTeacherReportOneTypeEmail() {
		teacherReports("report1", COURSE_TYPE_ONE_TO_ONE, "one-to-one");
	}

	public void sendTeacherReportTwoTypeEmail() {
		teacherReports("report2", COURSE_TYPE_GROUP, "group class");
	}

	public void updateCoursesessionToUncomfired() {
		logger.info("lessons now unconfirmed: {}", tCoursesessionDao.updateEndedToUnconfirmed());
	}

	/** coming lessons of a course type booked for the teacher that the teacher has not confirmed */
	private void teacherReports(String type, int courseType, String name) {
		tSendBoxDao.insertTeacherLessonNotices(type, "Booked", "" + COURSE_STATUS_NOT_START, new Date(), null, courseType);
		sendToTeachers(type, "Mimelix: new " + name + " lessons booked");
	}

	private void studentNotices(String type, String title, String statuses, Date from, Date to) {
		tSendBoxDao.insertStudentLessonNotices(type, title, statuses, from, to);
		sendToStudents(type);
	}

	private void sendToStudents(String type) {
		String template = SystemConfig.get("wechat.template." + type);
		for (TSendBox b : tSendBoxDao.findWaitingSendBoxes(type)) {
			boolean ok = wechatService.sendTemplateMessage(b.getOpenid(), template, Collections.singletonMap("first", b.getContent()));
			tSendBoxDao.updateSendBoxStatus(b.getId(), ok ? 1 : 2);
		}
	}

	private void sendToTeachers(String type, String subject) {
		Map<Integer, List<TSendBox>> byTeacher = new LinkedHashMap<>();
		for (TSendBox b : tSendBoxDao.findWaitingSendBoxes(type)) {
			byTeacher.computeIfAbsent(b.getTeacherId(), k -> new ArrayList<>()).add(b);
		}
		for (List<TSendBox> boxes : byTeacher.values()) {
			StringBuilder text = new StringBuilder();
			boxes.forEach(b -> text.append(b.getContent()).append('\n'));
			int status = 2;
			try {
				if (boxes.get(0).getEmail() != null) {
					mailService.send(boxes.get(0).getEmail(), subject, text.toString());
					status = 1;
				}
			} catch (Exception e) {
				logger.error("mail to teacher " + boxes.get(0).getTeacherId() + " failed", e);
			}
			for (TSendBox b : boxes) {
				tSendBoxDao.updateSendBoxStatus(b.getId(), status);
			}
		}
	}

	/** the start of today plus days */
	private static Date day(int days) {
		return Date.from(LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}
}
