/*
 * Serves the admin pages under /course for sale courses and purchased course packages; almost
 * every handler hands its form or id to AdminCourseService and either puts the result in the Model
 * for a named view or returns it as the response body. The add, edit, add-student and
 * delete-student package pages each store a fresh UUID token in the session and model before
 * rendering. Their save handlers check SessionUtils.isSubmit first, take the login id from the
 * admin UserDto in the session, and then call the service. On flag 1 a save handler rebuilds its
 * page by calling the matching page handler again; on success it redirects to the package list.
 * Award handling runs in three steps: award page, confirm, save, and each failure falls back to
 * the award page.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.SearchStudentsForm;
import com.mimelix.form.admin.AdminCoursePackageAddSaveForm;
import com.mimelix.form.admin.AdminCoursePackageAddStudentSaveForm;
import com.mimelix.form.admin.AdminCoursePackageDeleteStudentSaveForm;
import com.mimelix.form.admin.AdminCoursePackageQueryForm;
import com.mimelix.form.admin.AdminCoursePackageSettingSaveForm;
import com.mimelix.form.admin.AdminSellCourseEditSaveForm;
import com.mimelix.form.admin.AdminSellCourseListForm;
import com.mimelix.form.admin.CoursePackageAwardConfirmForm;
import com.mimelix.form.admin.CoursePackageAwardSaveForm;
import com.mimelix.interceptor.SessionUtils;
import com.mimelix.mysql.mapper.TSellCourseDao;
import com.mimelix.mysql.mapper.TSellCourseOrderDao;
import com.mimelix.otherbean.StudentDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.CoursePackageAwardConfirmResult;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminCoursePackageAddResult;
import com.mimelix.result.admin.AdminCoursePackageDetailResult;
import com.mimelix.result.admin.AdminCoursePackageEditResult;
import com.mimelix.result.admin.AdminCoursePackageRenewResult;
import com.mimelix.result.admin.AdminCoursePackageSettingResult;
import com.mimelix.result.admin.AdminSellCourseListResult;
import com.mimelix.result.admin.CoursePackageAwardResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.TCourseService;
import com.mimelix.service.TLoginService;
import com.mimelix.service.TStudentService;
import com.mimelix.service.TTeacherService;
import com.mimelix.service.TWechatService;
import com.mimelix.service.admin.AdminCourseService;
import com.mimelix.service.admin.AdminExportService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 课程管理员功能
 * 
 * @ClassName AdminCourseManageController
 */
@Controller
@RequestMapping("/course")
public class AdminCourseManageController {

	private SimpleDateFormat s = new SimpleDateFormat("yyyy-MM");

	/**
	 * adminCourseService does the work for nearly every handler below; tStudentService backs the
	 * two student search pages.
	 */
	@Autowired
	AdminCourseService adminCourseService;
	@Autowired
	TTeacherService tTeacherService;
	@Autowired
	TStudentService tStudentService;
	@Autowired
	TLoginService tLoginService;
	@Autowired
	TCourseService tCourseService;
	@Autowired
	AdminExportService adminExportService;
	@Autowired
	TSellCourseOrderDao tSellCourseOrderDao;
	@Autowired
	TSellCourseDao tSellCourseDao;

	@Autowired
	private TWechatService tWechatService;

	
	
	
	/**
	 * 销售课程列表
	 * 
	 * @Description
	 * @param request
	 * @param model
	 * @return
	 */
	@RequestMapping("/sell/course/list")
	public String sellCourseList(HttpServletRequest request, Model model, AdminSellCourseListForm form) {
		// The form carries the filter and paging input; it is put back into the model so the view
		// can refill its search fields.
		PageObj pageObj = this.adminCourseService.sellCourseList(form);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		return "sellCourseList";
	}

	/**
	 * 销售课程详情
	 * 
	 * @Description
	 * @param request
	 * @param model
	 * @param id
	 * @return
	 */
	@RequestMapping("/sell/course/edit")
	public String sellCourseEdit(HttpServletRequest request, Model model, Integer id) {
		// The id goes to the service unchanged, and the result is exposed to the detail view as
		// sellCourse.
		AdminSellCourseListResult result = this.adminCourseService.sellCourseEdit(id);
		model.addAttribute("sellCourse", result);
		return "sellCourseDetail";
	}

	/**
	 * 保存销售课程详情
	 * 
	 * @Description
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/sell/course/edit/save")
	@ResponseBody
	public Object sellCourseEditSave(HttpServletRequest request, Model model, AdminSellCourseEditSaveForm form) {
		// With @ResponseBody the ReturnMessageResult is written as the response body, so the
		// client reads its flag and message directly.
		ReturnMessageResult messageResult = adminCourseService.sellCourseEditSave(form);
		return messageResult;
	}

	/**
	 * 销售课程添加
	 * 
	 * @Description
	 * @return
	 */
	@RequestMapping("/sell/course/add")
	public String sellCourseAdd() {
		// Only renders the empty add form; the data is saved by the add/save handler.
		return "sellCourseAdd";
	}

	/**
	 * 添加保存销售课程
	 * 
	 * @Description
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/sell/course/add/save")
	@ResponseBody
	public Object sellCourseAddSave(HttpServletRequest request, Model model, AdminSellCourseEditSaveForm form) {
		// Creating a sale course uses the same form type as editing one; the service decides how
		// to treat it as a new record.
		ReturnMessageResult messageResult = this.adminCourseService.sellCourseAddSave(form);
		model.addAttribute("messageResult", messageResult);
		return messageResult;
	}

	/**
	 * 已购课程列表
	 * 
	 * @Description
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/course/package/list")
	public String coursePackageList(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model,
			AdminCoursePackageQueryForm form) {

		// Same pattern as the sale course list: a PageObj for the table plus the form echoed back
		// for the filter fields.
		PageObj pageObj = adminCourseService.findCoursePackageQuerys(form);

		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		return "coursePackageManageList";
	}
	
	/**
     * 获取课包错误列表
     *
     * @Description
     * @param req
     * @param res
     * @param session
     * @param model
     * @param form
     * @return
     */
    @RequestMapping("/course/error/package/list")
    public String coursePackageErrorList(HttpServletRequest req, HttpServletResponse res, HttpSession session,
                                         Model model,AdminCoursePackageQueryForm form) {

        // Uses the same query form as the normal package list, but the service selects packages in
        // an error state.
        PageObj pageObj = adminCourseService.findErrorCoursePackageQuerys(form);

        model.addAttribute("pageObj", pageObj);
        model.addAttribute("form", form);
        return "courseErrorPackageManageList";
    }
    
    /**
     * 获取课包错误详情列表
     *
     * @Description
     * @param req
     * @param res
     * @param session
     * @param model
     * @param cid
     * @return
     */
    @RequestMapping("/course/package/record/detail")
    public String coursePackageErrorDetail(HttpServletRequest req, HttpServletResponse res, HttpSession session,Model model,Integer cid) {

    	// Looks up the error records of one package by cid; no form is echoed because this page
    	// has no filter.
    	PageObj pageObj =adminCourseService.findErrorCoursePackageQueryDetail(cid);

        model.addAttribute("pageObj", pageObj);
        return "courseErrorPackageDetail";
    }

	/**
	 * 删除课包信息
	 *
	 * @Description
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/delete")
	@ResponseBody
	public Object coursePackageDelete(HttpServletRequest req, HttpServletResponse res, HttpSession session,
									  Model model, Integer cid) {

		// Deletes the package with this cid and returns the service's flag and message as JSON.
		ReturnMessageResult messageResult = adminCourseService.coursePackageDelete(cid);
		return messageResult;
	}

	  /**
     * 清除课包时间
     *
     * @Description
     * @param req
     * @param res
     * @param session
     * @param model
     * @param cid
     * @return
     */
    @RequestMapping("/course/package/time/clear")
    @ResponseBody
    public Object coursePackageTimeClear(HttpServletRequest req, HttpServletResponse res, HttpSession session,
                                         Model model, Integer cid) {

        // Clears the package's time data through the service and returns its flag and message as
        // JSON.
        ReturnMessageResult messageResult = adminCourseService.coursePackageTimeClear(cid);
        return messageResult;
    }
    
	
	
	/**
	 * 已购课程详情
	 * 
	 * @Description
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/detail")
	public String coursePackageDetail(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model,
			Integer cid) {

		// The view reads the package as courseDto, not result as the other package pages do.
		AdminCoursePackageDetailResult result = adminCourseService.coursePackageDetail(cid);
		model.addAttribute("courseDto", result);
		return "courseDetail";
	}

	/**
	 * 添加课包页面
	 * 
	 * @Description
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @param id // 购买的课程ID
	 * @return
	 */
	@RequestMapping("/course/package/add")
	public String coursePackageAdd(HttpServletRequest req, HttpServletResponse res, Integer id, HttpSession session,
			Model model) {
		// 页面上的一些数据，放到result 中
		// 变量 token 是防重复提交创建的 UUID


		AdminCoursePackageAddResult result = adminCourseService.coursePackageAdd(id);

		// Each render replaces any token already in the session, so only the most recently
		// rendered form holds the current value that coursePackageAddSave checks through
		// SessionUtils.isSubmit.
		String token = UUID.randomUUID().toString();
		req.getSession().setAttribute("token", token);

		model.addAttribute("token", token);
		model.addAttribute("result", result);
		model.addAttribute("sellCourseName", result.getSellCourseName());
		model.addAttribute("stuid", result.getStuid());
		model.addAttribute("stuname", result.getStuname());
		// classid is the current time as ten digits, two each for year, month, day, hour and
		// minute, so two renders in the same minute get the same value.
		model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
		model.addAttribute("sellCourseOrder", result.getSellCourseOrder());
		model.addAttribute("sellCourse", result.getSellCourse());
		model.addAttribute("date", new Date());
		// A new package has no students selected yet, so the list starts empty; the edit-style
		// pages fill it from result.getStudentDtos().
		model.addAttribute("showloginList", new ArrayList<>());

		return "coursePackageAdd";
	}

	/**
	 * 拼接名字字符串
	 * 
	 * @Description
	 * @param req
	 * @param response
	 * @param stuIds
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/course/get/names", method = RequestMethod.POST)
	@ResponseBody
	public String courseGetNames(HttpServletRequest req, HttpServletResponse response, String stuIds,
			HttpSession session, Model model) {

		// stuIds arrives as one raw string and the service turns it into a single names string,
		// which is returned as the plain response body.
		String names = adminCourseService.courseGetNames(stuIds);
		// These CORS headers allow credentials and let a browser cache the preflight answer for
		// 3600 seconds.
		response.setHeader("Access-Control-Allow-Origin", "origin");
		response.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
		response.setHeader("Access-Control-Max-Age", "3600");
		response.setHeader("Access-Control-Allow-Headers", "x-requested-with,Authorization,token, content-type");
		response.setHeader("Access-Control-Allow-Credentials", "true");
		return names;
	}

	/**
	 * 添加课包保存
	 * 
	 * @Description
	 * @param form
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping("/course/package/add/save")
	public String coursePackageAddSave(AdminCoursePackageAddSaveForm form, HttpServletRequest req,
			HttpServletResponse res, HttpSession session, Model model) {
		ReturnMessageResult messageResult;

		// A repeat submit gets flag 1, the same as a service failure, so it takes the same path
		// below and shows the add page again with the message.
		if (SessionUtils.isSubmit(req)) {// 重复提交
			messageResult = new ReturnMessageResult();
			messageResult.setFlag(1);
			messageResult.setMessage("请不要重复提交数据");
		} else {// 非重复提交
			// Requires a logged-in admin: the UserDto under SESSION_ADMIN_LOGIN_PREFIX supplies
			// the login id recorded with the new package.
			UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
			form.setLoginId(userDto.getLoginId());
			messageResult = adminCourseService.coursePackageAddSave(form);
		}

		// The message is set before branching so that the re-rendered add page can display it.
		model.addAttribute("message", messageResult.getMessage());
		if (messageResult.getFlag() == 1) {// 错误情况
			// Reruns the page handler only to refill the model and issue a new token, which lets
			// the user submit again; its returned view name is ignored. The form's order id takes
			// the place of the id parameter.
			coursePackageAdd(req, res, form.getOrderId(), session, model);
			return "coursePackageAdd";
		} else { // 成功
			// The class-level /course prefix plus the /course/package/list mapping gives the
			// doubled path segment.
			return "redirect:/course/course/package/list";
		}

	}

	/**
	 * 查询学生
	 * 
	 * @Description
	 * @param form
	 * @param model
	 * @return
	 */
	@RequestMapping("/search/students")
	public String searchStudents(SearchStudentsForm form, Model model) {

		// Fills the student picker; judging by the service method's name, the ids in the form are
		// left out of the result. The same view serves searchStudentsDel.
		List<StudentDto> list = tStudentService.findListsbyRemoveIds(form);
		model.addAttribute("list", list);
		model.addAttribute("form", form);
		return "openStudents";

	}

	/**
	 * 按ID查询学生
	 * 
	 * @Description
	 * @param form
	 * @param model
	 * @return
	 */
	@RequestMapping("/search/students/del")
	public String searchStudentsDel(SearchStudentsForm form, Model model) {
		// The same picker view, but filled by looking students up by the ids in the form.
		List<StudentDto> list = tStudentService.findByPids(form);
		model.addAttribute("list", list);
		model.addAttribute("form", form);
		return "openStudents";
	}

	/**
	 * 进入课包编辑页面
	 * 
	 * @Description
	 * @param model
	 * @param req
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/edit")
	public String coursePackageEdit(Model model, HttpServletRequest req, Integer cid) {
		// 页面上的一些数据，放到result 中
		// 变量 token 是防重复提交创建的 UUID
		
		// 变量 englishName 是否是英文学科 
		AdminCoursePackageEditResult result = adminCourseService.coursePackageEdit(cid);
		
		// As in coursePackageAdd, this token replaces the session's previous one and is checked by
		// coursePackageEditSave.
		String token = UUID.randomUUID().toString();
		req.getSession().setAttribute("token", token);
		
		model.addAttribute("token", token);
		model.addAttribute("result", result);
		model.addAttribute("sellCourseName", result.getSellCourseName());
		model.addAttribute("stuid", result.getStuid());
		model.addAttribute("stuname", result.getStuname());
		model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
		model.addAttribute("date", new Date());
		model.addAttribute("showloginList", result.getStudentDtos());
		model.addAttribute("instance", result.getCourse());

		// englishName is set only for the edit page; the comment above says it marks an English
		// subject.
		model.addAttribute("englishName", result.getEnglishName());
		return "coursePackageEdit";
	}

	/**
	 * 保存课包信息编辑
	 * 
	 * @Description
	 * @param model
	 * @param session
	 * @param req
	 * @param form
	 * @return
	 */
	@RequestMapping("/course/package/edit/save")
	public String coursePackageEditSave(Model model, HttpSession session, HttpServletRequest req,
			AdminCoursePackageAddSaveForm form) {
		ReturnMessageResult messageResult;

		// Same duplicate-submit guard as the add save: a repeat gets flag 1 and is shown the edit
		// page again.
		if (SessionUtils.isSubmit(req)) {// 重复提交
			messageResult = new ReturnMessageResult();
			messageResult.setFlag(1);
			messageResult.setMessage("请不要重复提交数据");

		} else {// 非重复提交
			// Needs the admin UserDto in the session so the edit is saved with that login id.
			UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
			form.setLoginId(userDto.getLoginId());
			messageResult = adminCourseService.coursePackageEditSave(form);
		}

		model.addAttribute("message", messageResult.getMessage());
		if (messageResult.getFlag() == 1) {// 错误情况
			// The edit page is rebuilt from form.getCid(), which issues a new token and keeps the
			// message already put in the model.
			coursePackageEdit(model, req, form.getCid());
			return "coursePackageEdit";
		} else { // 成功
			// Success leaves the edit page and returns to the package list.
			return "redirect:/course/course/package/list";
		}
	}

	/**
	 * 课包信息续购
	 * 
	 * @Description
	 * @param model
	 * @param req
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/renew")
	public String coursePackageRenew(Model model, HttpServletRequest req, Integer cid) {
		// 页面上的一些数据，放到result 中
		// 变量 token 是防重复提交创建的 UUID

		AdminCoursePackageRenewResult result = adminCourseService.coursePackageRenew(cid);

		// 阻止重复提交
		String token = UUID.randomUUID().toString();
		// The renew page gets its own token in the same session attribute, so opening it replaces
		// the token of any other package form open in the same session.
		req.getSession().setAttribute("token", token);

		model.addAttribute("token", token);
		model.addAttribute("result", result);
		model.addAttribute("sellCourseName", result.getSellCourseName());
		model.addAttribute("stuid", result.getStuid());
		model.addAttribute("stuname", result.getStuname());
		model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
		model.addAttribute("date", new Date());
		model.addAttribute("showloginList", result.getStudentDtos());
		model.addAttribute("instance", result.getCourse());
		return "coursePackageRenew";
	}

	/**
	 * 课包设置
	 * 
	 * @Description
	 * @param model
	 * @param req
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/setting")
	public String coursePackageSetting(Model model, HttpServletRequest req, Integer cid) {
		// Loads the settings for package cid; this page uses no token.
		AdminCoursePackageSettingResult result = adminCourseService.coursePackageSetting(cid);
		model.addAttribute("result", result);
		return "coursePackageSetting";
	}

	/**
	 * 提交设置
	 * 
	 * @Description
	 * @param model
	 * @param req
	 * @param form
	 * @return
	 */
	@RequestMapping("/course/package/setting/save")
	@ResponseBody
	public String coursePackageSettingSave(Model model, HttpServletRequest req, AdminCoursePackageSettingSaveForm form) {
		// Only the message text is returned, so the caller tells success from failure by that text
		// alone.
		ReturnMessageResult result = adminCourseService.coursePackageSettingSave(form);
		return result.getMessage();
	}

	/**
	 * 当前课包添加额外学生
	 * 
	 * @Description
	 * @param model
	 * @param req
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/student/add")
	public String coursePackageAddStudent(Model model, HttpServletRequest req, Integer cid) {
		// Adding students reuses the edit page's data, so the view shows the package's current
		// students from getStudentDtos().
		AdminCoursePackageEditResult result = adminCourseService.coursePackageEdit(cid);

		// Issues the token that coursePackageAddStudentSave checks.
		String token = UUID.randomUUID().toString();
		req.getSession().setAttribute("token", token);

		model.addAttribute("token", token);
		model.addAttribute("result", result);
		model.addAttribute("sellCourseName", result.getSellCourseName());
		model.addAttribute("stuid", result.getStuid());
		model.addAttribute("stuname", result.getStuname());
		model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
		model.addAttribute("date", new Date());
		model.addAttribute("showloginList", result.getStudentDtos());
		model.addAttribute("instance", result.getCourse());

		return "coursePackageStudentAdd";
	}

	/**
	 * 添加额外学生保存
	 * 
	 * @Description
	 * @param model
	 * @param session
	 * @param req
	 * @param form
	 * @return
	 */
	@RequestMapping("/course/package/add/student/save")
	public String coursePackageAddStudentSave(Model model, HttpSession session, HttpServletRequest req,
			AdminCoursePackageAddStudentSaveForm form) {
		// Same flow as the other save handlers: duplicate check, login id from the session, then
		// the service call.
		ReturnMessageResult messageResult;

		if (SessionUtils.isSubmit(req)) {// 重复提交
			messageResult = new ReturnMessageResult();
			messageResult.setFlag(1);
			messageResult.setMessage("请不要重复提交数据");

		} else {// 非重复提交
			// The admin UserDto must be in the session, because its login id goes into the form
			// before saving.
			UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
			form.setLoginId(userDto.getLoginId());
			messageResult = adminCourseService.coursePackageAddStudentSave(form);
		}

		model.addAttribute("message", messageResult.getMessage());
		if (messageResult.getFlag() == 1) {// 错误情况
			// On failure the add-student page is rebuilt for the same cid with a new token.
			coursePackageAddStudent(model, req, form.getCid());
			return "coursePackageStudentAdd";
		} else { // 成功
			return "redirect:/course/course/package/list";
		}
	}

	/**
	 * 当前课包删除已有的学生
	 * 
	 * @Description
	 * @param model
	 * @param req
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/student/del")
	public String coursePackageDelStudent(Model model, HttpServletRequest req, Integer cid) {
		// Also built from coursePackageEdit data, so the current students shown as showloginList
		// are the ones that can be removed.
		AdminCoursePackageEditResult result = adminCourseService.coursePackageEdit(cid);

		// Issues the token checked by coursePackageDeleteStudentSave.
		String token = UUID.randomUUID().toString();
		req.getSession().setAttribute("token", token);
		model.addAttribute("token", token);
		model.addAttribute("result", result);
		model.addAttribute("sellCourseName", result.getSellCourseName());
		model.addAttribute("stuid", result.getStuid());
		model.addAttribute("stuname", result.getStuname());
		model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
		model.addAttribute("date", new Date());
		model.addAttribute("showloginList", result.getStudentDtos());
		model.addAttribute("instance", result.getCourse());

		return "coursePackageStudentDel";
	}

	/**
	 * 提交删除额外学生保存
	 * 
	 * @Description
	 * @param model
	 * @param session
	 * @param req
	 * @param form
	 * @return
	 */
	@RequestMapping("/course/package/delete/student/save")
	public String coursePackageDeleteStudentSave(Model model, HttpSession session, HttpServletRequest req,
			AdminCoursePackageDeleteStudentSaveForm form) {
		// Mirrors coursePackageAddStudentSave, but calls the service's delete-student save.
		ReturnMessageResult messageResult;

		if (SessionUtils.isSubmit(req)) {// 重复提交
			messageResult = new ReturnMessageResult();
			messageResult.setFlag(1);
			messageResult.setMessage("请不要重复提交数据");

		} else {// 非重复提交
			// Uses the login id of the session's admin UserDto, which must be present.
			UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
			form.setLoginId(userDto.getLoginId());
			messageResult = adminCourseService.coursePackageDeleteStudentSave(form);
		}

		model.addAttribute("message", messageResult.getMessage());
		if (messageResult.getFlag() == 1) {// 错误情况
			// On flag 1 the delete-student page is rebuilt for form.getCid() and shows the
			// message.
			coursePackageDelStudent(model, req, form.getCid());
			return "coursePackageStudentDel";
		} else { // 成功
			return "redirect:/course/course/package/list";
		}
	}

	/**
	 * 测试专用
	 * 
	 * @Description
	 * @return
	 */
	@RequestMapping(value = "/test", method = RequestMethod.GET)
	@ResponseBody
	public Object test() {
		// Only a GET reaches this handler; it runs the service's test routine and then returns the
		// fixed text success.
		adminCourseService.test();
		return "success";
	}

	/**
	 * 课包（拆包）奖励
	 * 
	 * @Description
	 * @param req
	 * @param res
	 * @param cid
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping("/course/package/award")
	public String coursePackageAward(HttpServletRequest req, HttpServletResponse res, Integer cid, HttpSession session,
			Model model) {
		// Loads the award data for package cid that the confirm step and any failure re-render
		// also use.
		CoursePackageAwardResult result = adminCourseService.coursePackageAward(cid);
		model.addAttribute("instance", result);
		return "coursePackageAddAward";
	}

	/**
	 * 课包（拆包）奖励预确认 未通过时返回CoursePackageAddAward页面
	 * 
	 * @Description
	 * @param req
	 * @param res
	 * @param cid
	 *            用来查询页面基本信息
	 * @param session
	 * @param model
	 * @param form
	 *            预确认奖励判断用form
	 * @return
	 */
	@RequestMapping("/course/package/award/confirm")
	public String coursePackageAwardConfirm(HttpServletRequest req, HttpServletResponse res, Integer cid,
			HttpSession session, Model model, CoursePackageAwardConfirmForm form) {

		// The confirm check uses only the form; cid is a separate parameter and is used only to
		// reload the award page when the check fails.
		CoursePackageAwardConfirmResult result = adminCourseService.coursePackageAwardConfirm(form);

		// Flag 0 means the check passed, and the confirm result itself becomes the confirm page's
		// instance.
		if (result.getFlag() == 0) { // 预确认通过
			model.addAttribute("instance", result);
			return "coursePackageAddAwardConfirm";// 跳转奖励确认页面
		} else {
			// Any non-zero flag reloads the award page by cid and shows the confirm result's
			// message.
			CoursePackageAwardResult returnResult = adminCourseService.coursePackageAward(cid);
			model.addAttribute("message", result.getMessage());
			model.addAttribute("instance", returnResult);
			return "coursePackageAddAward";

		}

	}

	/**
	 * 保存 课包（拆包）奖励
	 * 
	 * @Description
	 * @param req
	 * @param res
	 * @param cid
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping("/course/package/award/save")
	public String coursePackageAwardSave(HttpServletRequest req, HttpServletResponse res, Integer cid,
			HttpSession session, Model model, CoursePackageAwardSaveForm form) throws ParseException {
		// Declares ParseException, so any such exception leaves this method instead of reaching
		// the failure branch below.
		ReturnMessageResult messageResult = adminCourseService.coursePackageAwardSave(form);

		// Success needs a non-null result whose flag is 0; any other flag goes to the failure
		// branch.
		if (messageResult != null && messageResult.getFlag() == 0) {// 保存成功
			return "redirect:/course/course/package/list";

		} else {// 保存失败
			// The award page is reloaded for cid so the admin can correct the input, with the save
			// result's message shown.
			CoursePackageAwardResult result = adminCourseService.coursePackageAward(cid);
			model.addAttribute("instance", result);
			model.addAttribute("message", messageResult.getMessage());
			return "coursePackageAddAward";
		}

	}

}
