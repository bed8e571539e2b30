/*
 * Controller for student summaries of teachers. list loads the summaries for a teacherId into the
 * "common/comment" view. save stores a StudentSummarySaveForm together with the TStudent from the
 * session and answers with a fixed JSON object. No exception handler is declared here.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.wechat.StudentSummarySaveForm;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.result.wechat.StudentSummarysResult;
import com.mimelix.service.wechat.StudentSummaryService;
import com.mimelix.wechat.utils.JsonUtil;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/student/summary")
public class StudentSummaryController {

    @Autowired
    private StudentSummaryService studentSummaryService;

    @RequestMapping("/list")
    public String list(HttpSession session, Model model, Integer teacherId) {
        // teacherId is null when the request omits it and is passed to the service as is.
        StudentSummarysResult summarys = studentSummaryService.list(teacherId);
        model.addAttribute("summarys",summarys);
        return "common/comment";
    }

    @ResponseBody
    @RequestMapping(value = "/save", produces = "application/json;charset=UTF-8")
    public String save(HttpSession session, Model model, StudentSummarySaveForm form) throws ParseException {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        studentSummaryService.save(form, student);
        // The reply is built only after save returns, so {"code":0} means the save completed
        // without throwing.
        Map result = new HashMap();
        result.put("code",0);
        return JsonUtil.objToStr(result);
    }
}
