/*
 * Lets a logged-in teacher search and confirm multiple leaves through TeacherMultipleLeaveService,
 * taking the teacher from the session attribute SESSION_TEACHER_LOGIN_PREFIX. The search endpoint
 * puts a page result into the model for the multipleLeavesList view. The confirm endpoint writes
 * plain text as the response body.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.teacher.MultipleLeavesComfirmForm;
import com.mimelix.form.teacher.MultipleLeavesPageSearchForm;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.teacher.MultipleLeavesPageSearchResult;
import com.mimelix.service.teacher.TeacherMultipleLeaveService;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/teacher/multiple-leaves")
public class TeacherMultipleLeaveController {

    @Autowired
    private TeacherMultipleLeaveService teacherMultipleLeaveService;

    @RequestMapping("/page-search")
    public String multipleLeavesPageSearch(MultipleLeavesPageSearchForm form, Model model, HttpSession session) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // The id comes from the session and overrides any bound value, limiting the search to that
        // teacher.
        form.setTeacherId(teacher.getTeacherId());
        MultipleLeavesPageSearchResult multipleLeavesPageSearchResult = teacherMultipleLeaveService.multipleLeavesPageSearch(form);
        model.addAttribute("multipleLeavesPageSearchResult", multipleLeavesPageSearchResult);
        return "multipleLeavesList";
    }

    @RequestMapping("/comfirm")
    @ResponseBody
    public String multipleLeavesComfirm(MultipleLeavesComfirmForm form, Model model, HttpSession session, HttpServletResponse response) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // Unlike the search, confirm passes the whole TTeacher object on the form, not just its
        // id.
        form.setTeacher(teacher);
        teacherMultipleLeaveService.multipleLeavesComfirm(form);
        // Asks the client to close the connection after this response.
        response.setHeader("Connection", "Close");
        // Because of @ResponseBody, this string is written as the body, not resolved as a view
        // name.
        return "ok";
    }

}
