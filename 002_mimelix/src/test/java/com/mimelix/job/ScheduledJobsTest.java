/*
 * Runs each scheduled job against the seeded rows and checks what it leaves behind. A test usually
 * starts a job through run(), which sets the global category to "debug" for the duration of the
 * job. It then reads the outbox status with status() and counts the captured outgoing messages
 * with sent(). The helpers one and stub are inherited from BaseTest. Messages are matched by text
 * fragments, such as a channel, an openid, a template or a title, rather than by exact content.
 */
package com.mimelix.job;

import static org.junit.Assert.*;

import com.mimelix.constant.SystemConfig;
import com.mimelix.mysql.mapper.TWechatDao;
import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/** Rows of test-data.sql 90-96; status of t_send_box: 0 waits, 1 sent, 2 failed. */
public class ScheduledJobsTest extends BaseTest {

	@Autowired
	SendRenewMessageJob renew;
	@Autowired
	SendStudentLeaveClassNoticeMessageJob leave;
	@Autowired
	SendStudentMessageJob lesson;
	@Autowired
	SendStudentRecordWechatMessageJob record;
	@Autowired
	SendStudentTeacherLeaveClassNoticeMessageJob teacherLeave;
	@Autowired
	SendTeacherMessageJob confirm;
	@Autowired
	SendTeacherReportEmailJob report;
	@Autowired
	UpdateCoursessionJob update;

	/**
	 * Sets SystemConfig.CATEGORY to "debug" only for the job's work, because some jobs act only in
	 * that mode (see endedLessonsBecomeUnconfirmedOnlyInDebugOrRelease). The finally block puts
	 * the previous value back even when work throws, so the shared static does not leak into later
	 * tests.
	 */
	private void run(AbstractJob job) {
		String category = SystemConfig.CATEGORY;
		SystemConfig.CATEGORY = "debug";
		try {
			job.work();
		} finally {
			SystemConfig.CATEGORY = category;
		}
	}

	/**
	 * Looks up the status of the one send-box row for this type, reference, student and teacher. A
	 * student notice uses teacher 0 and a teacher mail uses student 0.
	 */
	private Object status(String type, int refId, int stuId, int teacherId) {
		return one("select status from t_send_box where type = ? and ref_id = ? and stu_id = ? and teacher_id = ?", type, refId, stuId, teacherId);
	}

	/**
	 * Counts the captured messages that contain every given fragment. With no fragments, allMatch
	 * is true for each message, so all of them count.
	 */
	private long sent(String... parts) {
		return stub.messages().stream().filter(m -> java.util.Arrays.stream(parts).allMatch(m::contains)).count();
	}

	@Test
	public void renewNoticeForPackagesNearlyUsedUp() {
		run(renew);
		assertEquals(1, status("renew", 90, 90, 0));
		assertEquals(1, sent("WECHAT", "oJim90", "tpl_renew", "Jim English"));
		// Package 91 gets no renew row at all, not just an unsent one.
		assertEquals(0L, one("select count(*) from t_send_box where type = 'renew' and ref_id = 91"));
	}

	@Test
	public void lessonNoticeOnceAndWhenTheStudentBindsWechat() {
		// On the first run student 91 has no WeChat binding, so row 95 stays at 0 (waiting) and
		// only student 90's notice goes out.
		run(lesson);
		assertEquals(1, status("class", 90, 90, 0));
		assertEquals(0, status("class", 95, 91, 0));
		// Binding a WeChat account and reopening the student's waiting rows lets the second run
		// deliver row 95. The counts of 1 show that the second run does not send student 90's
		// notice again.
		jdbc.update("insert into t_wechat (id, user_id, role_id, login_id, openid) values (91, 91, 1, 91, 'oKim91')");
		wac.getBean(TWechatDao.class).updateSendBoxById(91);
		run(lesson);
		assertEquals(1, status("class", 95, 91, 0));
		assertEquals(1, sent("oJim90", "上课提醒: Jim English"));
		assertEquals(1, sent("oKim91", "上课提醒: Group J"));
	}

	@Test
	public void studentLeaveNotice() {
		run(leave);
		assertEquals(1, status("leave", 91, 90, 0));
		assertEquals(1, sent("oJim90", "tpl_student_leave", "学生请假"));
	}

	@Test
	public void teacherLeaveNotice() {
		run(teacherLeave);
		assertEquals(1, status("tleave", 92, 90, 0));
		assertEquals(1, sent("oJim90", "tpl_teacher_leave", "老师请假"));
	}

	@Test
	public void lessonRecordOfYesterday() {
		run(record);
		assertEquals(1, status("record", 93, 90, 0));
		assertEquals(1, sent("oJim90", "上课记录: Jim English", "已完成"));
	}

	@Test
	public void teacherMailOfUnconfirmedLessons() {
		// Putting session 42 into status 200007 makes it a second unconfirmed lesson, for teacher
		// 40.
		jdbc.update("update t_coursesession set status = 200007 where sessionid = 42");
		run(confirm);
		assertEquals(1, status("confirm", 96, 0, 90));
		assertEquals(2, status("confirm", 42, 0, 40)); // teacher 40 has no login to mail
		assertEquals(1, sent("MAIL ann@mimelix.example Mimelix: lessons to confirm", "To confirm: Jim English"));
	}

	@Test
	public void teacherMailsOfBookedLessonsByCourseType() {
		run(report);
		assertEquals(1, status("report1", 90, 0, 90));
		assertEquals(1, status("report2", 95, 0, 90));
		assertEquals(1, sent("MAIL ann@mimelix.example Mimelix: new group class lessons booked", "Booked: Group J"));
		// The second run must not add a second one-to-one mail: exactly one exists after both
		// runs.
		run(report);
		assertEquals(1, sent("Mimelix: new one-to-one lessons booked", "Booked: Jim English"));
	}

	@Test
	public void endedLessonsBecomeUnconfirmedOnlyInDebugOrRelease() {
		// Calling work() directly, outside the debug category, leaves the ended session 94 at
		// 200001. Through run() it becomes 200007, while session 90 is not changed.
		update.work();
		assertEquals(200001, one("select status from t_coursesession where sessionid = 94"));
		run(update);
		assertEquals(200007, one("select status from t_coursesession where sessionid = 94"));
		assertEquals(200001, one("select status from t_coursesession where sessionid = 90"));
	}
}
