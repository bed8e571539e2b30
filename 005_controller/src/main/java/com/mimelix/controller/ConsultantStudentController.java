/*
 * Spring MVC controller mapped under /student that serves the consultant pages for students:
 * lists, detail and edit, the need-pay and new-pay lists, course packages, course sessions and
 * summaries. Page handlers call an admin service, put the results on the Model and return a view
 * name, while @ResponseBody handlers return the service result or a message. Each list handler
 * with an export flag forwards to a sibling export handler. That handler reruns the same query,
 * turns each DTO into one row of AssignedCell values and passes them with an .xls template to
 * AdminExportService. The course-session add pages share the HTTP session attribute
 * "coursesessionid": saving a session stores it, and the add page reads it back when no id is
 * sent.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.BusinessException;
import com.mimelix.form.admin.AdminCoursePackageSettingSaveForm;
import com.mimelix.form.admin.AdminStudentCoursesessionAddSaveForm;
import com.mimelix.form.admin.AdminStudentCoursesessionInfoEditForm;
import com.mimelix.form.admin.AdminStudentSummaryEditForm;
import com.mimelix.form.admin.AdminStudentSummaryListForm;
import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.domain.TStudentSummary;
import com.mimelix.otherbean.AssignedCell;
import com.mimelix.otherbean.ExportExcelParameter;
import com.mimelix.otherbean.StudentCourseDto;
import com.mimelix.otherbean.StudentDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminCoursePackageSettingResult;
import com.mimelix.result.admin.AdminFindAllCoursesResult;
import com.mimelix.result.admin.AdminFindCourseResult;
import com.mimelix.result.admin.AdminStudentCoursesessionInfoResult;
import com.mimelix.result.admin.StudentEditInfoResult;
import com.mimelix.result.admin.TeacherListResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.service.TCourseService;
import com.mimelix.service.TTeacherService;
import com.mimelix.service.admin.AdminCourseService;
import com.mimelix.service.admin.AdminExportService;
import com.mimelix.service.admin.AdminNeedPayStudentService;
import com.mimelix.service.admin.AdminService;
import com.mimelix.service.admin.AdminStudentService;
import com.mimelix.service.form.AdminStudentEditSaveForm;
import com.mimelix.service.form.QueryAreaNameForm;
import com.mimelix.service.form.QueryForm;
import com.mimelix.service.form.QueryStudentDetailForm;
import com.mimelix.service.form.QueryStudentEditForm;
import com.mimelix.service.form.QueryStudentListForm;
import com.mimelix.service.form.StudentCourseListQueryForm;
import com.mimelix.service.form.StudentPayListForm;
import com.mimelix.service.impl.InitDictionUtil;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.JSONUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.nestframework.commons.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/student")
public class ConsultantStudentController {
	@Autowired
	AdminService adminService;
	@Autowired
	AdminStudentService adminStudentService;
	@Autowired
	AdminNeedPayStudentService adminNeedPayStudentService;
	@Autowired
	AdminExportService adminExportService;
	@Autowired
	InitDictionUtil initDictionUtil;
	@Autowired
	TTeacherService tTeacherService;
	@Autowired
	TCourseService tCourseService;
	@Autowired
	private AdminCourseService adminCourseService;
	/**
	 * One FastDateFormat instance can be shared by concurrent requests. It renders months as
	 * yyyy-MM, the form newPayStudent and newPayListExport use for date1 and date2 before they add
	 * "-01".
	 */
	private FastDateFormat monthFormat = FastDateFormat.getInstance("yyyy-MM");// 实例化，指定格式
	/**
	 * 查询学生列表
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value="/list")
	public String studentList(HttpServletRequest request,Model model, QueryStudentListForm form){
		// A non-blank doExport sends the request to the export handler instead of the page. A
		// forward keeps the request and its parameters, so the export sees the same filter values
		// as the list would.
		if(StringUtils.isNotBlank(form.getDoExport())){
			return "forward:/student/list/export";
		}
		PageObj pageObj=adminStudentService.findQueryStudentList(form);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		return "studentsList";
	}
	
	/**
	 * Builds the same student query as studentList and streams it as an .xls from the 学生 template;
	 * its result is whatever exportExcelByTemplate returns.
	 */
	@RequestMapping("/list/export")
	public Object studentListExport(HttpServletRequest request,HttpServletResponse response, HttpSession session, Model model,
			QueryStudentListForm form) throws BusinessException {

		PageObj pageObj=adminStudentService.findQueryStudentList(form);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		
		// The page elements are read as a raw List and cast one by one to StudentDto below; a null
		// list yields a file with no data rows.
		List bs = pageObj.getPageElements();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ExportExcelParameter para = new ExportExcelParameter();
		List<AssignedCell[]> data = new ArrayList();
		try {

			para.setTemplateName("WEB-INF/template/学生.xls");
			// The template row and the row span of 1 mean each StudentDto produces exactly one
			// AssignedCell array, and every cell in it uses row index 0.
			para.setDataRow(new AssignedCell(1, 0, ""));
			para.setNeedCopyTemplateRow(true);
			para.setDataRowSpan(1);
			para.setTotalCol(10);
			if (null != bs) {
				int i = 1;
				int cs = 0;

				for (Object tObj : bs) {

					StudentDto dto = (StudentDto) tObj;

					// Fills columns 0 to 6. Gender code 1 prints 男 and any other value prints 女. A
					// null birthday becomes an empty cell instead of a formatted yyyy-MM-dd date.
					AssignedCell[] row1 = {
							
							new AssignedCell(0, 0, dto.getRealname(), cs),
							new AssignedCell(0, 1, dto.getLoginname(), cs),
							new AssignedCell(0, 2, dto.getStuskypeid(), cs),
							new AssignedCell(0, 3, dto.getStugender() == 1 ? "男" : "女", cs),
							new AssignedCell(0, 4, dto.getBirthday() != null ? sdf.format(dto.getBirthday()) : "", cs),
							new AssignedCell(0, 5, dto.getAge(), cs),
							new AssignedCell(0, 6, dto.getParentname(), cs),

					};
					data.add(row1);
					i++;
				}
			}
			
		

		} catch (Exception e) {
			// Any exception while building rows, including a failed cast to StudentDto, is
			// rethrown as a BusinessException whose message starts with 导出失败.
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		// The download name adds the current time, formatted by DateUtils.formatDateToSecond2, to
		// 学生列表 and ends it with .xls.
		return adminExportService.exportExcelByTemplate(para, "学生列表" + DateUtils.formatDateToSecond2(new Date()) + ".xls", response,
				session, data);
	}
	
	/**
	 * 删除
	 * @param request
	 * @param model
	 * @param stuId
	 * @return
	 */
	@RequestMapping(value="/delete")
	public String delete(HttpServletRequest request,Model model,@RequestParam("stuId") Integer stuId){
		// The student is deleted before the redirect. Because the browser then lands on
		// /student/list with a fresh GET, refreshing the list does not repeat the delete.
		adminStudentService.deleteStudent(stuId);
		model.addAttribute("message", "删除成功");
		return "redirect:/student/list";
	}
	
	/**
	 * 进入查看学生信息界面
	 * @param request
	 * @param model
	 * @param queryForm
	 * @return
	 */
	@RequestMapping(value="/detail")
	public String studentDetail(HttpServletRequest request,Model model,QueryStudentDetailForm queryForm){
		// Loads the read-only detail for the id in the query form and renders studentInfo.
		StudentDetailResult result = adminStudentService.getStudentDetailById(queryForm.getId());
		model.addAttribute("result",result);
		return "studentInfo";
	}
	
	/**
	 * 进入修改学生信息界面
	 * @param request
	 * @param model
	 * @param queryForm
	 * @return
	 */
	@RequestMapping(value="/edit")
	public String doEdit(HttpServletRequest request,Model model,QueryStudentEditForm queryForm){
		// A single service call returns everything the edit page needs; the nations, zones,
		// student, dates and consultant data are then copied one by one onto the model.
		StudentEditInfoResult result = adminStudentService.getStudentEditInfo(queryForm.getStuid());
		model.addAttribute("list",result.getNations());
		model.addAttribute("zones",result.getZones());
		model.addAttribute("student",result.getStudent());
		model.addAttribute("birthday",result.getBirthday());
		model.addAttribute("create_time", result.getCreate_time());
		model.addAttribute("consultantList",result.getConsultantList());
		// rawName is filled here, not by the service: the student's city id is turned into a city
		// name, and a null city is passed as an empty string. getStudent() must not be null or
		// this line throws.
		result.setRawName(initDictionUtil.getCityNameById(result.getStudent().getCity()==null?"":result.getStudent().getCity().toString()));
		model.addAttribute("rawName",result.getRawName());
		model.addAttribute("consultant_email",result.getConsultantEmail());
		model.addAttribute("consultant_name",result.getConsultantName());
		return "studentEdit";
	}
	
	/**
	 * 保存修改
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value="/edit/save")
	public String doSave(HttpServletRequest request,Model model,AdminStudentEditSaveForm form,
			@RequestParam("fileItem") MultipartFile fileItem){
		// fileItem is a required @RequestParam, so a submit with no multipart part of that name
		// fails before the save runs; the form and the file go to saveStudent together.
		adminStudentService.saveStudent(form,fileItem);
		model.addAttribute("message", "保存成功");
		return "redirect:/student/list";
	}
	
	/**
	 * 待缴费学生列表
	 * @param request
	 * @param model
	 * @param queryForm
	 * @return
	 */
	@RequestMapping(value="/need/pay/list")
	public String needPayStudent(HttpServletRequest request,Model model, QueryForm queryForm){
		// Lists students who still have to pay; the query form is put back on the model so the
		// page can show the current filters and paging.
		PageObj pageObj = adminNeedPayStudentService.findNeedPayStudentList(queryForm);	
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", queryForm);
		return "needPayList";
	}
	
	/**
	 * 课包设置
	 * @param model
	 * @param req
	 * @param cid
	 * @return
	 */
	@RequestMapping("/course/package/setting")
	public String coursePackageSetting(Model model, HttpServletRequest req, Integer cid) {
		
		// cid is an optional Integer, so a request without it passes null through to
		// coursePackageSetting.
		AdminCoursePackageSettingResult result = adminCourseService.coursePackageSetting(cid);
		model.addAttribute("result", result);

		return "coursePackageSetting";
	}
	
	/**
	 * 课包设置保存
	 * @param model
	 * @param req
	 * @param form
	 * @return
	 */
	@RequestMapping("/course/package/setting/save")
	@ResponseBody
	public String coursePackageSettingSave(Model model, HttpServletRequest req, AdminCoursePackageSettingSaveForm form) {
		
		// Only the message text of the save result goes back as the response body; the result's
		// flag is not sent.
		ReturnMessageResult result = adminCourseService.coursePackageSettingSave(form);
		return result.getMessage();
	}
	
	/**
	 * 设置提醒
	 * @param request
	 * @param model
	 * @param cid
	 * @return
	 */
	@RequestMapping(value="need/pay/no/renew/notice")
	@ResponseBody
	public Object needPayStudentNoRenewNotice(HttpServletRequest request,Model model,Integer cid){
		// Whatever the service returns, message and flag are overwritten with 修改成功 and 1. A call
		// that returns normally therefore always reports success to the client.
		ReturnMessageResult messageResult = adminNeedPayStudentService.needPayStudentNoRenewNotice(cid);
		messageResult.setMessage("修改成功");
		messageResult.setFlag(1);
		return messageResult;
	}
	
	/**
	 * 取消提醒
	 * @param request
	 * @param model
	 * @param cid
	 * @return
	 */
	@RequestMapping(value="need/pay/no/renew/notice2")
	@ResponseBody
	public Object needPayStudentNoRenewNotice2(HttpServletRequest request,Model model,Integer cid){
		// Same reply shape as needPayStudentNoRenewNotice: if needPayStudentNoRenewNotice2 does
		// not throw, the reply is 修改成功 with flag 1.
		ReturnMessageResult messageResult = adminNeedPayStudentService.needPayStudentNoRenewNotice2(cid);
		messageResult.setMessage("修改成功");
		messageResult.setFlag(1);
		return messageResult;
	}
	
	/**
	 * 修改report状态
	 * @param request
	 * @param model
	 * @param cid
	 * @return
	 */
	@RequestMapping(value="need/pay/report/status/modify")
	@ResponseBody
	public Object needPayReportStatusModify(HttpServletRequest request,Model model,Integer cid,Integer status){
		// The status value is passed through unchanged, and the reply again becomes 修改成功 with flag
		// 1 whatever the service put in it.
		ReturnMessageResult messageResult = adminNeedPayStudentService.needPayReportStatusModify(cid,status);
		messageResult.setMessage("修改成功");
		messageResult.setFlag(1);
		return messageResult;
	}
	
	/**
	 * 获取课程记录
	 * @param request
	 * @param model
	 * @param cid
	 * @return
	 */
	@RequestMapping(value="/need/pay/list/view/class/note")
	public Object needPayListViewClassNote(HttpServletRequest request, Model model, Integer cid) {
		// There is no @ResponseBody here, so the returned String is taken as the view name
		// viewCourseNotes, which renders the TCourse placed on the model.
		TCourse tCourse = adminNeedPayStudentService.needPayListViewClassNote(cid);
		model.addAttribute("tCourse",tCourse);
		return "viewCourseNotes";
	}
	
	/**
	 * 修改，保存备注
	 * @param request
	 * @param model
	 * @param cid
	 * @param notes
	 * @return
	 */
	@RequestMapping(value="/need/pay/list/view/class/note/update")
	@ResponseBody
	public Object needPayListViewClassNoteUpdate(HttpServletRequest request, Model model, Integer cid,String notes) {
		// The notes text for course cid goes to the service as given, and the usual 修改成功 / flag 1
		// reply replaces its message.
		ReturnMessageResult messageResult = adminNeedPayStudentService.needPayListViewClassNoteUpdate(cid,notes);
		messageResult.setMessage("修改成功");
		messageResult.setFlag(1);
		return messageResult;
	}
	
	/**
	 * 新缴费学生列表
	 * @param request
	 * @param model
	 * @param queryForm
	 * @return
	 */
	@RequestMapping(value="/new/pay/list")
	public String newPayStudent(HttpServletRequest request,Model model, StudentPayListForm queryForm){
		// Like studentList, a non-blank newDoExport forwards to the export handler with the
		// request parameters unchanged.
		if(StringUtils.isNotBlank(queryForm.getNewDoExport())){
			return "forward:/student/new/pay/list/export";
		}
		// 拿到前台的日期
		String date1 = queryForm.getDate1();
		String date2 = queryForm.getDate2();

		// -----未传日期时，date1默认为上个月，date2默认为当前月
		if (StringUtil.isEmpty(date1)) {
			// With no date1, the range starts at last month: Calendar moves back one month from
			// now, and from January it moves to December of the year before.
			Calendar c = Calendar.getInstance();
			c.add(Calendar.MONTH, -1);
			date1 = monthFormat.format(c.getTime());
		}
		if (StringUtil.isEmpty(date2)) {
			// With no date2, the range ends at the current month, so a request with no dates
			// covers last month and this month.
			Calendar c = Calendar.getInstance();
			date2 = monthFormat.format(c.getTime());
		}
		Map<String,String> querymap = new HashMap<String,String>();
		// Both bounds become the first day of their month: a date1 of yyyy-MM turns into
		// yyyy-MM-01, and date2 gets the same treatment.
		querymap.put("startDate", date1+"-01");
		querymap.put("endDate", date2+"-01");
		
		
		// The date map goes to the service together with the paging values from the form, so the
		// list is paged by pageSize and pageNo.
		PageObj pageObj = adminStudentService.findnewQuerys(querymap,queryForm.getPageSize(),queryForm.getPageNo());	
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("queryForm", queryForm);
		return "newStudentsList";
	}
	
	@RequestMapping("/new/pay/list/export")
	public Object newPayListExport(HttpServletRequest request,HttpServletResponse response, HttpSession session, Model model,
			StudentPayListForm queryForm) throws BusinessException {
		
		// The default-month logic is repeated here because a forwarded request that had no dates
		// must still produce the same range as newPayStudent.
		String date1 = queryForm.getDate1();
		String date2 = queryForm.getDate2();

		// -----未传日期时，date1默认为上个月，date2默认为当前月
		if (StringUtil.isEmpty(date1)) {
		    Calendar c = Calendar.getInstance();
		    c.add(Calendar.MONTH, -1);
		    date1 = monthFormat.format(c.getTime());
		}
		if (StringUtil.isEmpty(date2)) {
		    Calendar c = Calendar.getInstance();
		    date2 = monthFormat.format(c.getTime());
		}
		Map<String, String> querymap = new HashMap<String, String>();
		querymap.put("startDate", date1 + "-01");
		querymap.put("endDate", date2 + "-01");
		
		// Same query and paging arguments as the list page. The rows below are built with the 学生
		// template and the same seven columns as studentListExport.
		PageObj pageObj = adminStudentService.findnewQuerys(querymap,queryForm.getPageSize(),queryForm.getPageNo());
		List bs = pageObj.getPageElements();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		ExportExcelParameter para = new ExportExcelParameter();
		List<AssignedCell[]> data = new ArrayList();
		try {

			para.setTemplateName("WEB-INF/template/学生.xls");
			para.setDataRow(new AssignedCell(1, 0, ""));
			para.setNeedCopyTemplateRow(true);
			para.setDataRowSpan(1);
			para.setTotalCol(10);
			if (null != bs) {
				int i = 1;
				int cs = 0;

				for (Object tObj : bs) {

					// Each element is cast to StudentDto; an element of another type fails here
					// and becomes the BusinessException below.
					StudentDto dto = (StudentDto) tObj;

					AssignedCell[] row1 = {
							
							new AssignedCell(0, 0, dto.getRealname(), cs),
							new AssignedCell(0, 1, dto.getLoginname(), cs),
							new AssignedCell(0, 2, dto.getStuskypeid(), cs),
							new AssignedCell(0, 3, dto.getStugender() == 1 ? "男" : "女", cs),
							new AssignedCell(0, 4, dto.getBirthday() != null ? sdf.format(dto.getBirthday()) : "", cs),
							new AssignedCell(0, 5, dto.getAge(), cs),
							new AssignedCell(0, 6, dto.getParentname(), cs),

					};
					data.add(row1);
					i++;
				}
			}
			
		

		} catch (Exception e) {
			// Any failure while building rows turns into a BusinessException that starts with 导出失败
			// and ends with the cause's message.
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		// The file is named 新缴费学生 plus the current time from formatDateToSecond2, which tells it
		// apart from the plain student export.
		return adminExportService.exportExcelByTemplate(para, "新缴费学生" + DateUtils.formatDateToSecond2(new Date()) + ".xls", response,
				session, data);
	
	}
	
	/**
	 * 查询所属zone
	 * @param request
	 * @param model
	 * @param queryForm
	 * @return
	 */
	@RequestMapping(value="/query/area/name")
	@ResponseBody
	public Object queryAreaName(HttpServletRequest request,Model model,QueryAreaNameForm queryForm){
		// The zones are searched by the typed name. The results are copied into a new ArrayList,
		// so the removal below changes only the copy and not the list the service returned.
		List<Map<String, String>> zones = adminService.findAllBZone(queryForm.getQueryName());
		List<Map<String, String>> zoneList = new ArrayList(zones);
		// 去掉第一个"无"选项
		int idx = -1;
		// Looks for the first entry whose "text" is 无 and stops there. Later entries with the same
		// text stay, and if none matches, the list is returned unchanged.
		for(int i=0;i<zoneList.size();i++){
			Map<String, String> zone = zoneList.get(i);
			if("无".equals(zone.get("text"))){
				idx = i;
				break;
			}
		}
		if(idx != -1){
			zoneList.remove(idx);
		}
		return zoneList;
	}
	
	
	
	
	@RequestMapping(value="/course/list")
	public String courseList(HttpServletRequest request,Model model, StudentCourseListQueryForm form) throws ParseException{
		// A non-blank doExport forwards to the course-list export with the same form parameters.
		if(StringUtils.isNotBlank(form.getDoExport())){
			return "forward:/student/course/list/export";
		}
		// The service gets both the form and the request, so it can read request data beyond the
		// form fields for the query.
		PageObj pageObj = adminStudentService.getStudentCourseList(form,request);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		return "studentCoursesessionList";
	}
	
	@RequestMapping("/course/list/export")
	public Object courseListExport(HttpServletRequest request,HttpServletResponse response, HttpSession session, Model model,
			StudentCourseListQueryForm form) throws BusinessException, ParseException {

		// Same query as courseList. Rows use the 课程表 template, and session times are formatted to
		// the second.
		PageObj pageObj = adminStudentService.getStudentCourseList(form,request);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ExportExcelParameter para = new ExportExcelParameter();
		List<AssignedCell[]> data = new ArrayList();
		try {

			para.setTemplateName("WEB-INF/template/课程表.xls");
			para.setDataRow(new AssignedCell(1, 0, ""));
			para.setNeedCopyTemplateRow(true);
			para.setDataRowSpan(1);
			para.setTotalCol(10);
			if (null != pageObj) {
				int i = 1;
				int cs = 0;

				for (Object tObj : pageObj.getPageElements()) {

					StudentCourseDto dto = (StudentCourseDto) tObj;

					AssignedCell[] row1 = {
							new AssignedCell(0, 0, dto.getClassname(), cs),
							new AssignedCell(0, 1, dto.getSessiontime() != null ? sdf.format(dto.getSessiontime()) : "", cs),
							new AssignedCell(0, 2, dto.getDuration(), cs),
							new AssignedCell(0, 3, dto.getTeachername(), cs),
							new AssignedCell(0, 4, dto.getStunames(), cs),
							new AssignedCell(0, 5, initDictionUtil.getDictNameByDictId(dto.getStatus()==null?"":dto.getStatus().toString()), cs),
							new AssignedCell(0, 6, dto.getFeedback(), cs),
					};
					data.add(row1);
					i++;
				}
			}
			
		

		} catch (Exception e) {
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		// The file name carries the form's date, or today when the form has none, formatted by
		// formatDateToDay inside 课程表(...).
		Date date= form.getDate()==null?new Date():form.getDate();
		return adminExportService.exportExcelByTemplate(para, "课程表("+DateUtils.formatDateToDay(date)+").xls", response, session, data);
	}
	
	@RequestMapping(value="/summary/list")
	public String studentSummaryList(HttpServletRequest request,Model model, AdminStudentSummaryListForm form){
		// Pages the student summaries by the form's filters and hands the form back to the view.
		PageObj pageObj = adminStudentService.studentSummaryList(form);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		return "studentSummaryList";
	}
	
	@RequestMapping(value="/summary/detail")
	public String studentSummaryDetail(HttpServletRequest request,Model model,Integer id){
		// The summary with this id is shown as "summary"; a null id goes to the service unchanged.
		TStudentSummary tStudentSummary = adminStudentService.studentSummaryDetail(id);
		model.addAttribute("summary",tStudentSummary);
		return "studentSummaryDetail";
	}
	
	@RequestMapping(value="/summary/edit")
	@ResponseBody
	public Object studentSummaryEdit(HttpServletRequest request,Model model, AdminStudentSummaryEditForm form) throws BusinessException{
		// The result is turned into a JSON string with JSONUtil and written as the response body.
		ReturnMessageResult messageResult = adminStudentService.studentSummaryEdit(form);
		model.addAttribute("messageResult", messageResult);
		return JSONUtil.objToStr(messageResult);
	}
	
	/**
	 * 课程课时编辑，数据回显
	 * @param request
	 * @param model
	 * @param cid_sessionid
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/coursesession/edit")
	public Object studentCoursesessionInfo(HttpServletRequest request,Model model, String cid_sessionid)
			throws BusinessException{
		// The edit page needs every teacher for the selection list and DateUtils.hours and
		// DateUtils.minuts for the time pickers. cid_sessionid is passed to the service as one
		// unparsed string.
		List<TeacherListResult> teacherList = tTeacherService.getAllTeachers();
		AdminStudentCoursesessionInfoResult studentCoursesessionInfo = adminStudentService.studentCoursesessionInfo(cid_sessionid);

		model.addAttribute("hours",DateUtils.hours);
		model.addAttribute("minuts",DateUtils.minuts);
		model.addAttribute("teachers",teacherList);
		model.addAttribute("dto",studentCoursesessionInfo);
		return "studentCoursesessionEdit";
	}
	
	
	@RequestMapping("/coursesession/edit/save")
	public Object studentCoursesessionInfoEdit(HttpServletRequest request,Model model,AdminStudentCoursesessionInfoEditForm form)
			throws BusinessException{
		
		// After the save, the request is forwarded to the course list, so the service's message is
		// shown on that page and the edit form's parameters also reach its query.
		String message = adminStudentService.studentCoursesessionInfoEdit(form);
		model.addAttribute("message",message);
		return "forward:/student/course/list";
	}
	
	/**
	 * 课程课时添加，数据回显
	 * @param request
	 * @param model
	 * @param sessionid
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/coursesession/add")
	public Object studentCoursesessionAdd(HttpServletRequest request,Model model, Integer sessionid)
			throws BusinessException{
		// Every course is loaded for the course selection on the add page.
		List<AdminFindAllCoursesResult> coursesResultList = tCourseService.findAllCourses();
		// A missing or zero sessionid falls back to the "coursesessionid" session attribute that
		// studentCoursesessionAddSave stores. If neither exists, null goes to the service.
		if(sessionid==null||sessionid==0){
			System.out.println(request.getSession().getAttribute("coursesessionid"));
			sessionid=(Integer) request.getSession().getAttribute("coursesessionid");
		}
		
		AdminStudentCoursesessionInfoResult studentCoursesessionInfo = adminStudentService.studentCoursesessionAdd(sessionid);

		model.addAttribute("courses",coursesResultList);
		model.addAttribute("dtos",studentCoursesessionInfo);
		model.addAttribute("hours",DateUtils.hours);
		model.addAttribute("minuts",DateUtils.minuts);
		return "studentCoursesessionAdd";
	}
	
	
	/**
	 * 查询某一课程的信息
	 * @param request
	 * @param model
	 * @param cid
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/find/course")
	@ResponseBody
	public Object  findCourse(HttpServletRequest request,Model model, Integer cid)
			throws BusinessException{
		AdminFindCourseResult courseResult=adminStudentService.findCourse(cid);
		return courseResult;
		
	}
	/**
	 * 课程课时添加保存
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/coursesession/add/save")
	public Object studentCoursesessionAddSave(HttpServletRequest request,Model model,AdminStudentCoursesessionAddSaveForm form)
			throws BusinessException{
		// Requires a consultant login in the session; with none, user is null and getLoginId
		// throws before anything is saved.
		UserDto user = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
		form.setLoginId(user.getLoginId());
		ReturnMessageResult result = adminStudentService.studentCoursesessionAddSave(form);
		model.addAttribute("message",result.getMessage());
		// The saved session id is kept in the HTTP session so that studentCoursesessionAdd can use
		// it when the forward below carries no sessionid.
		request.getSession().setAttribute("coursesessionid", form.getSessionid());
		System.out.println(request.getSession().getAttribute("coursesessionid"));
		// Flag 0 goes back to the course list. Any other flag reopens the add page, where the
		// message attribute and the stored session id let the form be shown again.
		if(result.getFlag()==0){
			 return "forward:/student/course/list";
		}
		else{
			return "forward:/student/coursesession/add";
		}
		
	}
	
	
	/**
	 * 删除某一课时
	 * @param request
	 * @param model
	 * @param sessionid
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/coursesession/delete")
	public Object studentCoursesessionDelete(HttpServletRequest request,Model model,Integer sessionid)
			throws BusinessException{
		// The logged-in consultant from the session is passed to the delete along with the session
		// id. The course list is then rendered by forward, with the result message on the model.
		UserDto user = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
		ReturnMessageResult message = adminStudentService.studentCoursesessionDelete(user,sessionid);
		model.addAttribute("message",message.getMessage());
		return "forward:/student/course/list";
	}
	
}
