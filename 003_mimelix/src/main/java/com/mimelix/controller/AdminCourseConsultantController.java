/*
 * Handles admin web requests under /consultant for course consultants by handing each request to
 * AdminCourseConsultantService. The list, edit and add handlers fill the Spring Model and return a
 * view name. The save and delete handlers carry @ResponseBody, so the service's
 * ReturnMessageResult is written to the response instead of selecting a view. The controller keeps
 * no state beyond the injected service.
 */
package com.mimelix.controller;

import com.mimelix.form.admin.AdminCourseConsultantAddSaveForm;
import com.mimelix.form.admin.AdminCourseConsultantEditSaveForm;
import com.mimelix.form.admin.AdminCourseConsultantListForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.admin.AdminCourseConsultantService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/consultant")
public class AdminCourseConsultantController {
	
	@Autowired
	private AdminCourseConsultantService adminCourseConsultantService;
	
	/**
	 * 课程顾问列表页面
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/list")
	public String courseConsultantList(HttpServletRequest request, Model model,
			AdminCourseConsultantListForm form) {
		PageObj pageObj = adminCourseConsultantService.courseConsultantList(form);
		model.addAttribute("pageObj", pageObj);
		// The bound form goes back into the model so the list view can show the values the user
		// submitted alongside the page.
		model.addAttribute("form", form);
		return "courseConsultantList";
	}
	
	/**
	 * 课程顾问编辑页面
	 * @param request
	 * @param model
	 * @param id
	 * @return
	 */
	@RequestMapping(value = "/edit")
	public String courseConsultantEdit(HttpServletRequest request, Model model,
			Integer id) {
		// Spring leaves the Integer id null when the parameter is absent, so what happens then
		// depends on the service.
		TConsultant tConsultant = adminCourseConsultantService.courseConsultantEdit(id);
		model.addAttribute("courseConsultant", tConsultant);
		// The edit page uses the courseConsultantDetail view, which reads the record under the key
		// courseConsultant.
		return "courseConsultantDetail";
	}
	
	/**
	 * 课程顾问编辑页面提交保存
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/edit/save")
	@ResponseBody
	public Object courseConsultantEditSave(HttpServletRequest request, Model model,
			AdminCourseConsultantEditSaveForm form) {
		// Because of @ResponseBody, the result is serialized by the configured message converters
		// rather than rendered as a view.
		ReturnMessageResult messageResult = adminCourseConsultantService.courseConsultantEditSave(form);
		return messageResult;
	}
	
	/**
	 * 课程顾问删除
	 * @param request
	 * @param model
	 * @param id
	 * @return
	 */
	@RequestMapping(value = "/delete")
	@ResponseBody
	public Object courseConsultantDelete(HttpServletRequest request, Model model,
			Integer id) {
		// A missing id parameter arrives here as null.
		ReturnMessageResult messageResult = adminCourseConsultantService.courseConsultantDelete(id);
		return messageResult;
	}
	
	/**
	 * 添加课程顾问
	 * @return
	 */
	@RequestMapping(value = "/add")
	public Object courseConsultantAdd() {
		// With no @ResponseBody, the returned String is still resolved as a view name, even though
		// the return type is Object.
		return "courseConsultantAdd";
	}
	
	/**
	 * 添加顾问提交保存
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/add/save")
	@ResponseBody
	public Object courseConsultantAddSave(HttpServletRequest request, Model model,
			AdminCourseConsultantAddSaveForm form){
		ReturnMessageResult messageResult = adminCourseConsultantService.courseConsultantAddSave(form);
		return messageResult;
	}
}
