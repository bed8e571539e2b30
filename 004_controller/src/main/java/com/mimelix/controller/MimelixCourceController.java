/*
 * Serves the course pages of the WeChat student site, each one backed by CourseService.
 * courseCenter finds the logged-in student in the session. If none is there, it exchanges the
 * WeChat code for an openid, looks up the WeChat record bound to that openid and the student bound
 * to that record, and caches the student in the session. The other handlers read that same session
 * attribute and call methods on it or pass it on without a null check, so they expect a login to
 * have stored it first. Any exception thrown by a handler here is turned into an error view by
 * handleException.
 */
package com.mimelix.controller;

import com.mimelix.base.Result;
import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TWechat;
import com.mimelix.result.wechat.CourceSessionInfoResult;
import com.mimelix.result.wechat.CourseCenterResult;
import com.mimelix.result.wechat.CourseDetailResult;
import com.mimelix.result.wechat.CoursesessionCalender;
import com.mimelix.result.wechat.StudentSummaryListResult;
import com.mimelix.service.TStudentService;
import com.mimelix.service.TWechatService;
import com.mimelix.service.wechat.CourseService;
import com.mimelix.wechat.result.WechatUserLoginResult;
import com.mimelix.wechat.service.WechatService;
import com.mimelix.wechat.utils.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/course")
public class MimelixCourceController {
    private static final Logger logger = LoggerFactory.getLogger(MimelixCourceController.class);

    @Autowired
    private CourseService courseService;

    @Autowired
    private WechatService wechatService;

    @Autowired
    private TWechatService tWechatService;

    @Autowired
    private TStudentService tStudentService;

    @Autowired
    private TStudentService studentService;

    /**
     * Catches every Exception thrown by this controller's handlers, such as a ParseException from
     * a malformed showDate, and renders the ModelAndView that ExceptionUtil builds in place of the
     * normal view.
     */
    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);
    }

    @RequestMapping(value = "/courseCenter", method = RequestMethod.GET)
    public String courceCenter(HttpSession session, Model model,  Integer type, String code, String state) {
        // A missing type defaults to 1; the value is passed to the service and echoed back to the
        // view.
        if (type == null) {
            type = 1;
        }
        // This session attribute is the login cache shared by every handler in this controller.
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);

        if (student == null) {
            // code is only used when no student is cached, so later requests in the same session
            // skip the WeChat exchange.
            WechatUserLoginResult wechatUserLoginResult = wechatService.getOpenIdOrUnionId(code);
            logger.info("获取到的用户openId信息为: {}",wechatUserLoginResult);
            TWechat tWechat = null;
            if (wechatUserLoginResult != null) {
                // The openid is stored in the session even when no WeChat record is bound to it
                // yet.
                session.setAttribute(MimelixConstant.SESSION_WECHAT_OPENID_PREFIX, wechatUserLoginResult.getOpenid());
                tWechat = tWechatService.getTWechatInfoByOpenid(wechatUserLoginResult.getOpenid());
            }
            // tWechat stays null when the code exchange failed or no record matches the openid;
            // student then stays null and the newLogin view is returned.
            if (tWechat != null) {
                student = tStudentService.findStudentByLoginId(tWechat.getLoginId());
                session.setAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX, student);
            }
        }

        if (student != null) {
            CourseCenterResult courseCenterResult = courseService.courceCenter(student.getStuId(), type);
            courseCenterResult.setEnglishname(student.getEnglishName());
            model.addAttribute(courseCenterResult);
            model.addAttribute("type",type);
            model.addAttribute("stuId",student.getStuId());

            // Reloads the student by id so the avatar comes from the stored record rather than the
            // session copy; an empty string is used when the record is not found.
            TStudent savedStudent = studentService.findOne(student.getStuId());
            model.addAttribute("avatar",savedStudent == null ? "" : savedStudent.getAvatar());
            logger.info("=====>state:{}", state);
            //跳转页面参数
            if (StringUtils.isNotBlank(state)) {
                // state carries a page parameter as name-value: "tab-2" adds model attribute tab
                // with value "2", parts after the second are ignored, and a value without a hyphen
                // adds nothing.
                String[] split = state.split("-");
                int length = split.length;
                if (length > 1) {
                    model.addAttribute(split[0], split[1]);
                }
            }
        }

        // Reached with a null student both when the WeChat exchange fails and when the openid has
        // no bound student.
        if (student == null) {
            return "newLogin";
        }
        return "courseCenter";
    }

    /**
     * 前一周课程
     * @param session
     * @param model
     * @param showDate
     * @return
     * @throws ParseException
     */
    @RequestMapping(value = "/beforeWeek" ,method = RequestMethod.POST)
    public String beforeWeek(HttpSession session, Model model,String showDate) throws ParseException {
        // showDate holds a range split on hyphens; only the part before the first hyphen is
        // parsed, and it must match the yyyy年MM月dd pattern or parse throws ParseException.
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(showDate.split("-")[0]));
        // Calendar.add carries across month and year, so day 3 minus 7 days lands on the previous
        // month's last week.
        calendar.add(Calendar.DATE,-7);
        CoursesessionCalender coursesessionCalender = courseService.beforeWeek(student.getStuId(),calendar);
        model.addAttribute(coursesessionCalender);
        return "changeWeek";
    }

    /**
     * 后一周课程
     * @param session
     * @param model
     * @param showDate
     * @return
     * @throws ParseException
     */
    @RequestMapping(value = "/afterWeek", method = RequestMethod.GET)
    public String afterWeek(HttpSession session, Model model,String showDate) throws ParseException {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(sdf.parse(showDate.split("-")[0]));
        // Same parsing as beforeWeek but moves forward 7 days; day 28 plus 7 rolls into the next
        // month.
        calendar.add(Calendar.DATE,7);
        CoursesessionCalender coursesessionCalender = courseService.afterWeek(student.getStuId(),calendar);
        model.addAttribute(coursesessionCalender);
        return "changeWeek";
    }


    /**
     * 更改课程状态
     * @param session
     * @param model
     * @param sessionid
     * @return
     * @throws ParseException
     */
    @RequestMapping(value = "/updateCourseStatus",method = RequestMethod.POST)
    @ResponseBody
    public String updateCourseStatus(HttpSession session, Model model,Integer sessionid) throws ParseException {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // The whole session student goes to the service; the returned string is wrapped by
        // Result.success.
        String result = courseService.updateCourseStatus(sessionid,student);
        return Result.success(result);
    }

    /**
     * 课程详情
     * @param session
     * @param model
     * @param cid:课程表id
     * @return
     * @throws ParseException
     */
    @RequestMapping(value = "/courseDetail",method = RequestMethod.GET)
    public String courseDetail(HttpSession session, Model model,Integer cid) throws ParseException {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // cid is the course schedule id; the student is passed along with it to the service.
        CourseDetailResult courseDetailResult = courseService.courseDetail(cid,student);
        model.addAttribute(courseDetailResult);
        return "courseDetail";
   }
   /**
     * 小结列表
     * @param session
     * @param model
     * @return
     * @throws ParseException
     */
   @RequestMapping(value = "/studentSummaryList",method = RequestMethod.GET)
   @Deprecated
   public String studentSummaryList(HttpSession session, Model model) throws ParseException {
       TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
       // Lists summaries for the session student's id.
       List<StudentSummaryListResult> studentSummaryList = courseService.studentSummaryList(student.getStuId());
       model.addAttribute("studentSummaryList",studentSummaryList);
       return "studentSummaryList";
   }

    /**
     * 获取课节信息
     * @param session
     * @param model
     * @param sessionid
     * @return
     */
   @ResponseBody
   @RequestMapping(value = "/session/info", method = RequestMethod.POST, produces = "application/json;charset=UTF-8")
   public String courceSessionInfo(HttpSession session, Model model, Integer sessionid) {
       TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
       CourceSessionInfoResult sessionInfo = courseService.courceSessionInfo(sessionid, student);
       // Builds the JSON envelope by hand with code 0 and the session info under data, serialised
       // by JsonUtil rather than Result.
       Map resultMap = new HashMap();
       resultMap.put("code",0);
       resultMap.put("data",sessionInfo);
       return JsonUtil.objToStr(resultMap);
   }
}
