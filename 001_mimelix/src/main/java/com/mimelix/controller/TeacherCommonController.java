/*
 * Serves a GET endpoint at /common/getAvatar that passes the raw request, response and bound
 * GetAvatarForm to TeaCommonService. The handler returns void and takes the response, so Spring
 * leaves the reply to the service.
 */
package com.mimelix.controller;

import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.teacher.GetAvatarForm;
import com.mimelix.service.teacher.TeaCommonService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@RequestMapping("/common")
@Controller
public class TeacherCommonController {

    @Autowired
    private TeaCommonService teaCommonService;

    /**
     * Applies only to exceptions from this controller's handlers; ExceptionUtil builds the error
     * ModelAndView that is rendered instead.
     */
    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);
    }

    @RequestMapping(value = "/getAvatar", method = RequestMethod.GET)
    public void getAvatar(HttpServletRequest request, HttpServletResponse response, GetAvatarForm form) {
        teaCommonService.getAvatar(request, response, form);
    }


}
