/*
 * Serves an admin view of one teacher's working hours. A JSON endpoint returns the teacher's
 * work-time table, built by TeaWorkTimeService. A page endpoint loads the teacher record through
 * TTeacherService for the "teacherWorkTime" view. Both key on the teaId path segment and can be
 * called in any order.
 */
package com.mimelix.controller;

import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.result.teacher.TeacherWorkTimeResult;
import com.mimelix.service.TTeacherService;
import com.mimelix.service.teacher.TeaWorkTimeService;

import java.text.ParseException;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Paths below are relative to this prefix, so teacher 5's table is at
 * /teacher/manage/work/time/info/5.
 */
@Controller
@RequestMapping("/teacher/manage/work/time")
public class AdminTeacherManagerWorkTimeController {


    @Autowired
    TeaWorkTimeService teaWorkTimeService;

    @Autowired
    TTeacherService tTeacherService;


    /**
     * Only GET is mapped, and the returned object is written as the response body rather than
     * resolved as a view name.
     */
    @RequestMapping(value = "/info/{teaId}", method = RequestMethod.GET)
    @ResponseBody
    public Object getTimeTable(HttpSession session, @PathVariable int teaId) {
            TeacherWorkTimeResult workTimeTale = teaWorkTimeService.getWorkTimeTale(teaId, 30); //等分为30分钟

        return workTimeTale;
    }

    /**
     * 老师工作时间页面
     */
    @RequestMapping("/index/{teaId}")
    public String workTimeIndex(Model model, @PathVariable int teaId) throws ParseException {
        // The record goes into the model unchecked, so the view gets whatever findOne returns for
        // this id.
        TTeacher teacher = tTeacherService.findOne(teaId);
        model.addAttribute("teacher", teacher);
        return "teacherWorkTime";
    }


}
