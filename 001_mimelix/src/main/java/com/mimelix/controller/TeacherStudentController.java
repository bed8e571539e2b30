/*
 * Spring MVC controller under "/student" that serves a logged-in teacher's pages about their
 * students, summaries and course details. Most handlers read the TTeacher stored in the session
 * under the teacher login key, pass it with the bound form or id to TeaStudentService, put the
 * result into the Model and return a view name. The two student-detail handlers load data only
 * when isTeacherStudent confirms the link between teacher and student, and otherwise put null into
 * the model. One of them loads the detail through AdminStudentService instead of the teacher
 * service. Any exception from these handlers is turned into an error view by handleException.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.teacher.StudentClassDetailForm;
import com.mimelix.form.teacher.StudentListForm;
import com.mimelix.form.teacher.StudentSummaryAddForm;
import com.mimelix.form.teacher.StudentSummaryListForm;
import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.result.teacher.StudentInfoDetailResult;
import com.mimelix.service.admin.AdminStudentService;
import com.mimelix.service.form.QueryStudentDetailForm;
import com.mimelix.service.teacher.TeaStudentService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/student")
public class TeacherStudentController {

	@Autowired
	private TeaStudentService teaStudentService;
	
	@Autowired
	private AdminStudentService adminStudentService;

	/**
	 * Catches every Exception thrown by this controller's handlers and returns the ModelAndView
	 * built by ExceptionUtil.printErrorInfo, so failures render a page instead of propagating to
	 * the container.
	 */
	@ExceptionHandler(value=Exception.class)
	public ModelAndView handleException(Exception ex) {
		return ExceptionUtil.printErrorInfo(ex);
	}
	
	/**
	 * 学生详情点击进入详情显示页面
	 * @param request
	 * @param model
	 * @param queryForm 学生详情查询条件
	 * @return 跳转
	 */
	@RequestMapping(value="/detail/infos")
	public String studentDetail(HttpServletRequest request,Model model,QueryStudentDetailForm queryForm){
		// Reads the session through the request, unlike the other handlers that take HttpSession
		// directly; the attribute is null when no teacher has logged in, and that value is passed
		// unchanged to isTeacherStudent.
		TTeacher teacher = (TTeacher) request.getSession().getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		// The detail is fetched only when the ownership check passes; otherwise "result" is null,
		// so the studentInfo view must handle a missing result.
		StudentDetailResult result = teaStudentService.isTeacherStudent(teacher, queryForm.getId()) ? adminStudentService.getStudentDetailById(queryForm.getId()) : null;
		model.addAttribute("result", result);
		return "studentInfo";
		
	}
	
	/**
	 * 老师查看自己的学生页面
	 * @param session
	 * @param model
	 * @param form 列表查看条件
	 * @return 跳转页面
	 * @throws ParseException
	 */
	@RequestMapping(value="/list")
	public String studentList(HttpSession session ,Model model,StudentListForm form) throws ParseException{
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		PageObj result = teaStudentService.studentList(form,teacher);
		model.addAttribute("pageObj", result);
		// The bound form is echoed back so the list page can redisplay the current filter and
		// paging values, with an empty message.
		model.addAttribute("form", form);
		model.addAttribute("message","");
		return "studentsList";
	}
	
	
	/**
	 * 老师学生的上课记录跳转页面
	 * @param session
	 * @param model
	 * @param stuId 学生id
	 * @return 跳转的页面
	 * @throws ParseException
	 */
	@RequestMapping(value="/detail")
	public String studentDetail(HttpSession session ,Model model,Integer stuId) throws ParseException{
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		// Overloads the other studentDetail method; Spring separates the two by mapping path
		// ("/detail" versus "/detail/infos"), not by signature. stuId is an Integer, so it is null
		// when the request omits it.
		List<StudentDetailResult> resultList = teaStudentService.studentDetailList(teacher,stuId);
		model.addAttribute("list", resultList);
		// stuId is returned to the view alongside the list so the page can keep referring to the
		// same student.
		model.addAttribute("stuId",stuId);
		return "studentsDetailList";
	}
	
	/**
	 * 老师查看课表
	 * @param session
	 * @param model
	 * @param form 课表条件
	 * @return 课表详情
	 */
	@RequestMapping(value="/class/detail")
	public String studentClassDetail(HttpSession session ,Model model,StudentClassDetailForm form) {
		// No teacher is read from the session here; the course is looked up from the form alone.
		TCourse tCourse = teaStudentService.studentClassDetail(form);
		List<Object> list = new ArrayList<Object>();
		list.add(tCourse);
		// Wraps the single course in a one-page PageObj so the paged studentClassDetail template
		// can render it: page 1 of 1, page size 10, total count 1.
		PageObj pageObj = new PageObj();
		pageObj.setCurrPageNumber(1);
		pageObj.setFirstPageNumber(1);
		pageObj.setLastPageNumber(1);
		pageObj.setPreviousPageNumber(1);
		// The next page number comes from PageObj's own processNextPage, called after the current,
		// first, last and previous page numbers are set.
		pageObj.setNextPageNumber(pageObj.processNextPage());
		pageObj.setPageElements(list);
		pageObj.setPageSize(10);
		pageObj.setTotalCount(1L);
		model.addAttribute("pageObj",pageObj);
		return "studentClassDetail";
	}
	
	/**
	 * 学生信息详情
	 * @param session
	 * @param model
	 * @param stuId 学生id
	 * @return 跳转页面
	 */
	@RequestMapping(value="/info/detail",method=RequestMethod.GET)
	public String studentInfoDetail(HttpSession session ,Model model,Integer stuId){
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		// Same ownership check as the "/detail/infos" handler: a student not linked to this
		// teacher yields a null result.
		StudentInfoDetailResult result = teaStudentService.isTeacherStudent(teacher, stuId) ? teaStudentService.studentInfoDetail(stuId) : null;
		model.addAttribute("result", result);
		return "studentForTea";
	}
	
	/**
	 * 处理课程总结
	 * @param session
	 * @param model
	 * @param form 课程总结查询条件
	 * @return 跳转
	 */
	@RequestMapping(value="/summaryList",method=RequestMethod.GET)
	public String studentSummaryList(HttpSession session ,Model model,StudentSummaryListForm form){
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		// The service builds the paged summary list from the teacher and the query form; the form
		// goes back to the view to keep its filter values.
		PageObj pageObj = teaStudentService.studentSummaryList(teacher,form);
		model.addAttribute("pageObj",pageObj);
		model.addAttribute("form",form);
		return "teacherSummaryList";
	}

	/**
	 * Saves a new summary through the service and renders teacherSummaryList with only the result
	 * message; unlike studentSummaryList, it adds no pageObj or form to the model.
	 */
	@RequestMapping(value="/summaryAdd")
	public String studentSummaryAdd(HttpSession session ,Model model,StudentSummaryAddForm form){
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		ReturnMessageResult messageResult = teaStudentService.studentSummaryAdd(teacher,form);
		model.addAttribute("messageResult",messageResult);
		return "teacherSummaryList";
	}
	
	


}
