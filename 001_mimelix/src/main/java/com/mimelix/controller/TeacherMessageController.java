/*
 * Serves a logged-in teacher's message pages. Each handler reads the TTeacher stored in the
 * session under SESSION_TEACHER_LOGIN_PREFIX and passes it, or its id, to TeaMessageService.
 * Results are put in the model for the message/detail or message/list views, while the mark-read
 * endpoint returns nothing.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.teacher.message.TeaQueryMessageForm;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.teacher.TeaMessageService;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/teacher/message")
public class TeacherMessageController {

    @Autowired
    private TeaMessageService teaMessageService;

    @RequestMapping("/newest")
    public String newest(Model model, HttpSession session) {
        // Both newest and detail render the same message/detail view with a "message" attribute.
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        TMessage tMessage = teaMessageService.getNewestUnReadMessage(teacher);
        model.addAttribute("message", tMessage);
        return "message/detail";
    }

    @RequestMapping("/list")
    public String list(TeaQueryMessageForm form, Model model, HttpSession session) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // The id is taken from the session and overwrites any value bound from request parameters,
        // so the page query is scoped to the logged-in teacher.
        form.setTeacherId(teacher.getTeacherId());
        PageObj pageObj = teaMessageService.findPageMessage(form);
        model.addAttribute("pageObj", pageObj);
        // The form is handed back to the view alongside the page result.
        model.addAttribute("form", form);
        return "message/list";
    }

    @RequestMapping("/detail")
    public String info(Model model, HttpSession session, Integer messageId) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // The message id comes from the request parameter, and the session teacher is passed with
        // it.
        TMessage tMessage = teaMessageService.fetchAndFreshMessageStatus(teacher ,messageId);
        model.addAttribute("message", tMessage);
        return "message/detail";
    }

    /**
     * With a void return and no response argument, Spring derives the view name from the request
     * path.
     */
    @RequestMapping("/mark/read")
    public void readedStatusUpdate(Integer messageId, HttpSession session) {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        teaMessageService.readedStatusUpdate(messageId, teacher);
    }


}
