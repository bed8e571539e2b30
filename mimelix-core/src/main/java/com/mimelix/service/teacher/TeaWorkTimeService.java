/*
 * Keeps a teacher's half-hour slots, keyed by a yyyyMMdd day and a slot number from 1 (00:00) to
 * 48 (23:30). getWorkTimeTale reads days of them back into a "day-slot" map, and addTempCource
 * moves a lesson onto consecutive open slots, then marks them taken.
 */
package com.mimelix.service.teacher;

import com.mimelix.mysql.domain.TCoursesession;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import org.springframework.transaction.annotation.Transactional;

import com.mimelix.mysql.domain.TTeacherWorkTime;
import com.mimelix.mysql.mapper.TTeacherWorkTimeDao;
import com.mimelix.result.teacher.TeacherWorkTimeResult;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The half-hour slots a teacher opens on a day (status 1; 0 closed again) for students to book. */
@Service
public class TeaWorkTimeService {

	@Autowired
	private TTeacherWorkTimeDao tTeacherWorkTimeDao;

	public void addWorkTime(TTeacherWorkTime workTime) {
		if (tTeacherWorkTimeDao.updateSlot(workTime) == 0) {
			tTeacherWorkTimeDao.insertSlot(workTime);
		}
	}

	/** days days from today and the teacher's slots of them that are not closed */
	public TeacherWorkTimeResult getWorkTimeTale(Integer teacherId, int days) {
		TeacherWorkTimeResult result = new TeacherWorkTimeResult();
		// Counts titles, not dates: exactly days columns from today; days below 1 makes get(0)
		// below throw.
		for (LocalDate date = LocalDate.now(); result.getDateTitles().size() < days; date = date.plusDays(1)) {
			result.getDateTitles().add(new TeacherWorkTimeResult.DateTitle(date.format(DateTimeFormatter.BASIC_ISO_DATE),
					date.format(DateTimeFormatter.ofPattern("MM-dd")), date.getDayOfWeek().getValue()));
		}
		String from = result.getDateTitles().get(0).getDate();
		for (TTeacherWorkTime slot : tTeacherWorkTimeDao.findSlotsBetween(teacherId, from, result.getDateTitles().get(days - 1).getDate())) {
			int range = slot.getTimeRangeId();
			// Slot to start time: slot 20 gives 19/2 = 9 and 19%2*30 = 30, so 09:30.
			String time = String.format("%02d:%02d", (range - 1) / 2, (range - 1) % 2 * 30);
			result.getTimeList().put(slot.getDay() + "-" + range, List.of(new TeacherWorkTimeResult.TimeItem(range, time, slot.getStatus())));
		}
		return result;
	}

	@Autowired
	private TCoursesessionDao tCoursesessionDao;

	/** moves the lesson to the teacher's open slots at date, now taken (2) */
	@Transactional
	public boolean addTempCource(Date date, int cid, int teaId, int courseSessionId, String remark, TStudent student) {
		// Without a not-completed session of package cid with this id, lesson is null and nothing
		// is written.
		TCoursesession lesson = tCoursesessionDao.findNoCompleteListByCid(cid).stream().filter(s -> s.getSessionid() == courseSessionId).findAny().orElse(null);
		LocalDateTime t = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
		// Start slot in the server zone, minutes rounded down: 14:45 gives 14*2+1+45/30 = 30, the
		// 14:30 slot.
		int day = Integer.parseInt(t.format(DateTimeFormatter.BASIC_ISO_DATE)), from = t.getHour() * 2 + 1 + t.getMinute() / 30;
		// Rounds duration/30 to slots, at least one: 50 from slot 30 gives 2 slots, so to = 31.
		int to = lesson == null ? 0 : from + Math.max(1, Math.round(lesson.getDuration() / 30f)) - 1;
		// Stops at the first false: at least to-from+1 open slots, exactly one session row moved,
		// then the slots marked taken.
		return lesson != null && tTeacherWorkTimeDao.countOpenSlots(teaId, day, from, to) > to - from
				&& tCoursesessionDao.updateTempLesson(courseSessionId, cid, student.getStuId(), teaId, date, remark) == 1
				&& tTeacherWorkTimeDao.updateSlotsTaken(teaId, day, from, to) > 0;
	}
}
