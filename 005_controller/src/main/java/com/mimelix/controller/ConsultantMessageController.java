/*
 * Serves the logged-in consultant's messages under /consultant/message. Each handler reads the
 * UserDto from the session, finds the TConsultant by its loginId, and passes that consultant or
 * its id to ConsultantMessageService, so every lookup is scoped to the caller. The newest and
 * detail handlers both render message/detail, the list handler renders a page of messages, and
 * mark/read only updates a status.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.consultant.ConsultantQueryMessageForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.mapper.TConsultantDao;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.teacher.ConsultantMessageService;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/consultant/message")
public class ConsultantMessageController {

    @Autowired
    private ConsultantMessageService consultantMessageService;

    @Autowired
    private TConsultantDao tConsultantDao;


    /**
     * 获取最新未读消息
     */
    @RequestMapping("/newest")
    public String newest(Model model, HttpSession session) {
        // A consultant login must be in the session under SESSION_CONSULTANT_LOGIN_PREFIX; the
        // consultant is found through its loginId.
        UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        Integer loginId = userDto.getLoginId();
        TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
        TMessage tMessage = consultantMessageService.getNewestUnReadMessage(tConsultant);
        // This view and model name are shared with the detail handler, so one template shows both
        // the newest message and any chosen one.
        model.addAttribute("message", tMessage);
        return "message/detail";
    }

    /**
     * 消息列表
     */
    @RequestMapping("/list")
    public String list(ConsultantQueryMessageForm form, Model model, HttpSession session) {
        UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        Integer loginId = userDto.getLoginId();
        // 是咨询师
        TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
        // consultantId is set from the session consultant, so the listing uses the caller's id
        // whatever the request sent for it.
        form.setConsultantId(tConsultant.getConsultantId());
        PageObj pageObj = consultantMessageService.findPageMessage(form);
        model.addAttribute("pageObj", pageObj);
        model.addAttribute("form", form);
        return "message/list";
    }

    /**
     * 消息详情
     */
    @RequestMapping("/detail")
    public String info(Model model, HttpSession session, Integer messageId) {
        UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        Integer loginId = userDto.getLoginId();
        TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
        // Unlike newest, this handler works on a messageId chosen by the request and passes it
        // together with the session consultant.
        TMessage tMessage = consultantMessageService.fetchAndFreshMessageStatus(tConsultant, messageId);
        model.addAttribute("message", tMessage);
        return "message/detail";
    }

    @RequestMapping("/mark/read")
    public void readedStatusUpdate(Integer messageId, HttpSession session) {
        UserDto userDto = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        Integer loginId = userDto.getLoginId();
        TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
        consultantMessageService.readedStatusUpdate(messageId, tConsultant);
    }
}
