/*
 * Shows and acknowledges report notices for the logged-in teacher, read from the session. Both
 * endpoints call TeaCourseService with the teacher id. The detail page lists ReportMessageResult
 * entries in message/noticeDetail, and mark-read renders message/close.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.teacher.ReportMessageResult;
import com.mimelix.service.teacher.TeaCourseService;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/teacher/notice")
public class TeacherNoticeController {


    @Autowired
    private TeaCourseService teaCourseService;

    @RequestMapping("/detail")
    public String teacherNoticeDetail(HttpSession session, Model model) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // The query is keyed by the session teacher's id, never by a request parameter.
        List<ReportMessageResult> list =  teaCourseService.findReportMessageByTeacherId(teacher.getTeacherId());
        model.addAttribute("list", list);
        return "message/noticeDetail";
    }

    @RequestMapping("/mark/read")
    public String readedStatusUpdate(Integer messageId, HttpSession session) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // The service receives only the teacher id; the bound messageId is not part of this call.
        teaCourseService.noticeTeacherReportMessageComform(teacher.getTeacherId());
        // Returns a view name, since this method has no @ResponseBody.
        return "message/close";
    }

}
