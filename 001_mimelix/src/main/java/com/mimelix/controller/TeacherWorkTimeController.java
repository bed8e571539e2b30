/*
 * Spring MVC controller under "/work/time" that manages a teacher's weekly working slots. addTime
 * turns the requested weekday into the next date on or after today that falls on that weekday,
 * stores a TTeacherWorkTime for the session's teacher and returns the refreshed timetable as JSON.
 * getTimeTable returns that same timetable without changes, using the same argument of 30, and
 * workTimeIndex only names the page view.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.domain.TTeacherWorkTime;
import com.mimelix.result.teacher.TeacherWorkTimeResult;
import com.mimelix.service.teacher.TeaWorkTimeService;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/work/time")
public class TeacherWorkTimeController {
	
	
	@Autowired
	TeaWorkTimeService teaWorkTimeService;
	
	/**
	 * 老师添加课表时间
	 * 
	 * @param session
	 *            session作用域
	 * @param weekDay
	 *            添加的星期数
	 * @param rangeId
	 *            时间段主键
	 * @param status
	 *            状态
	 * @return
	 */
	@RequestMapping(value = "/add", method = RequestMethod.POST)
	@ResponseBody
	public TeacherWorkTimeResult addTime(HttpSession session, int weekDay, int rangeId, int status) {
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		Date now = new Date();
		
		//当前时间的星期数
		int currentWeekDay = LocalDate.from(now.toInstant().atZone(ZoneId.systemDefault())).getDayOfWeek().getValue();
		int addDays = 0;//增加的天数
    	// Example: today is Friday (5) and weekDay is 2, so addDays = 7 - 5 + 2 = 4, which lands
    	// on Tuesday. If weekDay equals today's number, addDays is 0 and today's date is used.
    	if(currentWeekDay > weekDay) {
    		addDays = 7 - currentWeekDay + weekDay;
    	}else {
    		addDays = weekDay - currentWeekDay;
    	}
    	
    	//获得要添加的date
		Date addDate = DateUtils.addDays(now, addDays);
		
		
		TTeacherWorkTime workTime = new TTeacherWorkTime();
		workTime.setTeacherId(teacher.getTeacherId());
		// The day is stored as the date formatted as yyyyMMdd and parsed into an eight-digit
		// Integer.
		workTime.setDay(Integer.valueOf(com.mimelix.utils.DateUtils.formatDate(addDate, "yyyyMMdd")));
		workTime.setWeekDay(weekDay);
		workTime.setTimeRangeId(rangeId);
		workTime.setStatus(status);
		workTime.setIsDelete(0);
		teaWorkTimeService.addWorkTime(workTime);
		
		// The table is reloaded after the insert so the caller gets the state that includes the
		// new slot.
		TeacherWorkTimeResult workTimeTale = teaWorkTimeService.getWorkTimeTale(teacher.getTeacherId(), 30);
		
		return workTimeTale;
	}

	/**
	 * 得到老师停课表信息
	 * 
	 * @param session
	 * @return
	 */
	@RequestMapping(value = "/info", method = RequestMethod.GET)
	@ResponseBody
	public Object getTimeTable(HttpSession session) {
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		TeacherWorkTimeResult workTimeTale = teaWorkTimeService.getWorkTimeTale(teacher.getTeacherId(), 30);
		return workTimeTale;
	}
	
	/**
	 * 我负责的课表页面
	 * @param session session作用域
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value="/index")
	public String workTimeIndex(HttpSession session ) throws ParseException{
		// Only names the view; the session parameter is not used and no model data is added here.
		return "teacherWorkTime";
	}

}
