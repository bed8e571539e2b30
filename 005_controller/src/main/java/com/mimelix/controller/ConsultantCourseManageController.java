/*
 * Handles the consultant's course pages under /course: sale courses can be listed, opened, added
 * and edited, and course packages can be listed, shown, added, edited, deleted and have their time
 * cleared. Each handler passes its bound form or id to AdminCourseService. It then either puts the
 * result on the Model and returns a view name, or, with @ResponseBody, returns the
 * ReturnMessageResult as the body. The package add and edit saves take the loginId from the
 * consultant in the session, set it on the form, and forward to the package list with the
 * service's message. A student search view and a POST lookup of names by student ids round out the
 * set.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.SearchStudentsForm;
import com.mimelix.form.admin.AdminCoursePackageAddSaveForm;
import com.mimelix.form.admin.AdminCoursePackageQueryForm;
import com.mimelix.form.admin.AdminSellCourseEditSaveForm;
import com.mimelix.form.admin.AdminSellCourseListForm;
import com.mimelix.mysql.mapper.TSellCourseDao;
import com.mimelix.mysql.mapper.TSellCourseOrderDao;
import com.mimelix.otherbean.StudentDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminCoursePackageAddResult;
import com.mimelix.result.admin.AdminCoursePackageDetailResult;
import com.mimelix.result.admin.AdminCoursePackageEditResult;
import com.mimelix.result.admin.AdminSellCourseListResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.TCourseService;
import com.mimelix.service.TLoginService;
import com.mimelix.service.TStudentService;
import com.mimelix.service.TTeacherService;
import com.mimelix.service.admin.AdminCourseService;
import com.mimelix.service.admin.AdminExportService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * 课程管理
 */
@Controller
@RequestMapping("/course")
public class ConsultantCourseManageController {
    private SimpleDateFormat s = new SimpleDateFormat("yyyy-MM");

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


    @RequestMapping("/sell/course/list")
    public String sellCourseList(HttpServletRequest request, Model model, AdminSellCourseListForm form) {
        // The form holds the submitted query and paging input and is put back on the model, so the
        // page can redisplay what was sent.
        PageObj pageObj = adminCourseService.sellCourseList(form);
        model.addAttribute("pageObj", pageObj);
        model.addAttribute("form", form);
        return "sellCourseList";
    }

    @RequestMapping("/sell/course/edit")
    public String sellCourseEdit(HttpServletRequest request, Model model, Integer id) {
        // id is bound from the request parameter of the same name and is null when that parameter
        // is absent; it goes to the service as is.
        AdminSellCourseListResult result = adminCourseService.sellCourseEdit(id);
        model.addAttribute("sellCourse", result);
        return "sellCourseDetail";
    }

    @RequestMapping("/sell/course/edit/save")
    @ResponseBody
    public Object sellCourseEditSave(HttpServletRequest request, Model model, AdminSellCourseEditSaveForm form) {
        // With @ResponseBody the service's ReturnMessageResult is written by the configured
        // message converter rather than rendered as a view.
        ReturnMessageResult messageResult = adminCourseService.sellCourseEditSave(form);
        return messageResult;
    }

    @RequestMapping("/sell/course/add")
    public String sellCourseAdd() {
        // Only returns the view name; no model data is prepared for the add page.
        return "sellCourseAdd";
    }

    @RequestMapping("/sell/course/add/save")
    @ResponseBody
    public Object sellCourseAddSave(HttpServletRequest request, Model model, AdminSellCourseEditSaveForm form) {
        ReturnMessageResult messageResult = adminCourseService.sellCourseAddSave(form);
        model.addAttribute("messageResult", messageResult);
        return messageResult;
    }

    /**
     * 课程管理 课程数据填充
     */
    @RequestMapping("/course/package/list")
    public String coursePackageList(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model, AdminCoursePackageQueryForm form) {

        PageObj pageObj = adminCourseService.findCoursePackageQuerys(form);
        model.addAttribute("pageObj", pageObj);
        model.addAttribute("form", form);
        return "coursePackageManageList";
    }

    @RequestMapping("/course/package/delete")
    @ResponseBody
    public Object coursePackageDelete(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model, Integer cid) {
        // cid is bound from the request parameter and passed straight to the service; its outcome
        // comes back as the body.
        ReturnMessageResult messageResult = adminCourseService.coursePackageDelete(cid);
        return messageResult;
    }

    @RequestMapping("/course/package/time/clear")
    @ResponseBody
    public Object coursePackageTimeClear(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model, Integer cid) {
        ReturnMessageResult messageResult = adminCourseService.coursePackageTimeClear(cid);
        return messageResult;
    }

    @RequestMapping("/course/package/detail")
    public String coursePackageDetail(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model, Integer cid) {
        //处理逻辑
        AdminCoursePackageDetailResult result = adminCourseService.coursePackageDetail(cid);
        //返回页面
        model.addAttribute("courseDto", result);
        return "courseDetail";
    }

    @RequestMapping("/course/package/add")
    public String coursePackageAdd(HttpServletRequest req, HttpServletResponse res, Integer id, HttpSession session, Model model) {
        //处理逻辑
        AdminCoursePackageAddResult result = adminCourseService.coursePackageAdd(id);
        //返回页面
        model.addAttribute("result", result);
        model.addAttribute("sellCourseName", result.getSellCourseName());
        model.addAttribute("stuid", result.getStuid());
        model.addAttribute("stuname", result.getStuname());
        // classid is the current time as ten digits, two each for year, month, day, hour and
        // minute, so two opens in the same minute get the same value.
        model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
        model.addAttribute("sellCourseOrder", result.getSellCourseOrder());
        model.addAttribute("sellCourse", result.getSellCourse());
        model.addAttribute("date", new Date());
        // The add page starts with an empty student list, while the edit page fills the same
        // attribute with the course's students.
        model.addAttribute("showloginList", new ArrayList<>());
        return "coursePackageAdd";
    }

    @RequestMapping("/course/package/add/save")
    public String coursePackageAddSave(AdminCoursePackageAddSaveForm form, HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model) {
        // A consultant login must be in the session under SESSION_CONSULTANT_LOGIN_PREFIX; loginId
        // comes from it, not from the request, and overwrites any bound value.
        UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        form.setLoginId(userDto.getLoginId());
        //处理逻辑
        ReturnMessageResult messageResult = adminCourseService.coursePackageAddSave(form);
        //返回页面
        model.addAttribute("message", messageResult.getMessage());
        // A forward, not a redirect, keeps the same request, so the message attribute reaches the
        // list page, and any query-form fields whose names match this request's parameters are
        // bound from them as well.
        return "forward:/course/course/package/list";
    }

    @RequestMapping("/search/students")
    public String searchStudents(HttpServletRequest req, HttpServletResponse res, SearchStudentsForm form, HttpSession session, Model model) {
        // The form is returned with the list so the search page can show the submitted criteria
        // again.
        List<StudentDto> list = tStudentService.findListsbyRemoveIds(form);
        model.addAttribute("list", list);
        model.addAttribute("form", form);
        return "openStudents";
    }

    @RequestMapping("/course/package/edit")
    public String coursePackageEdit(Model model, Integer cid) {
        //处理业务逻辑
        AdminCoursePackageEditResult result = adminCourseService.coursePackageEdit(cid);
        //返回页面
        model.addAttribute("result", result);

        model.addAttribute("sellCourseName", result.getSellCourseName());
        model.addAttribute("stuid", result.getStuid());
        model.addAttribute("stuname", result.getStuname());
        // Same minute-based classid as on the add page.
        model.addAttribute("classid", new SimpleDateFormat("yyMMddHHmm").format(new Date()));
        model.addAttribute("date", new Date());
        // Unlike the add page, showloginList here holds the students taken from the edit result.
        model.addAttribute("showloginList", result.getStudentDtos());
        model.addAttribute("instance", result.getCourse());

        return "coursePackageEdit";
    }

    @RequestMapping("/course/package/edit/save")
    public String coursePackageEditSave(Model model, HttpSession session, AdminCoursePackageAddSaveForm form) {
        UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        // As in the add save, the session consultant's loginId is set on the form before the
        // service call.
        form.setLoginId(userDto.getLoginId());
        //处理业务逻辑
        ReturnMessageResult messageResult = adminCourseService.coursePackageEditSave(form);
        //返回页面
        model.addAttribute("message", messageResult.getMessage());
        return "forward:/course/course/package/list";
    }

    @RequestMapping(value = "/course/get/names", method = RequestMethod.POST)
    @ResponseBody
    public String courseGetNames(HttpServletRequest req, HttpServletResponse response, String stuIds, HttpSession session, Model model) {
        // stuIds arrives as one string parameter, and the service turns it into the names string
        // returned below.
        String names = adminCourseService.courseGetNames(stuIds);
        // CORS response headers name the allowed methods, allowed request headers such as
        // Authorization and token, credential support, and a preflight cache time of 3600 seconds.
        response.setHeader("Access-Control-Allow-Origin", "origin");
        response.setHeader("Access-Control-Allow-Methods", "POST, GET, OPTIONS, DELETE");
        response.setHeader("Access-Control-Max-Age", "3600");
        response.setHeader("Access-Control-Allow-Headers", "x-requested-with,Authorization,token, content-type");
        response.setHeader("Access-Control-Allow-Credentials", "true");
        // With @ResponseBody and a String return type, names is written as the raw body text
        // instead of being resolved as a view name.
        return names;
    }


}
