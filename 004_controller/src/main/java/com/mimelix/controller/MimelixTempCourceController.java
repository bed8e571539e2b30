/*
 * Serves booking of a one-off lesson for an existing course. The flow is: choose a teacher, view
 * that teacher's free half-hour slots over the next seven days, confirm a slot, then submit it.
 * The page handlers fill the Spring model and return view names, while selectTime, teachers and
 * add return data in the response body. A teaId of 0 stands for the course's own teacher, found
 * through the course record. Submission uses a per-course session attribute to refuse repeats
 * within 60 seconds before passing the booking to the work-time service.
 */
package com.mimelix.controller;

import com.google.common.collect.Maps;
import com.mimelix.constant.SubjectType;
import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.student.QueryTeacherByTempCourseForm;
import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.domain.TCoursesession;
import com.mimelix.mysql.domain.TNation;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TSysdict;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TNationDao;
import com.mimelix.mysql.mapper.TSysdictDao;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.teacher.TeacherWorkTimeResult;
import com.mimelix.result.wechat.TeacherDetailResult;
import com.mimelix.service.TCourseService;
import com.mimelix.service.TCoursesessionService;
import com.mimelix.service.TSysdictService;
import com.mimelix.service.TTeacherService;
import com.mimelix.service.teacher.TeaWorkTimeService;
import com.mimelix.utils.DateUtils;

import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 临时课程
 */
@Controller
@RequestMapping(value = "/tempCourse")
public class MimelixTempCourceController {

    @Autowired
    TTeacherService tTeacherService;
    @Autowired
    TCourseService tCourseService;
    @Autowired
    TeaWorkTimeService teaWorkTimeService;
    @Autowired
    TCoursesessionService tCoursesessionService;
    @Autowired
    TNationDao tNationDao;
    @Autowired
    TSysdictService tSysdictService;
    @Autowired
    TSysdictDao tSysdictDao;
    @Autowired
    TCoursesessionDao tCoursesessionDao;

    /**
     * Takes the teacher's work-time table, keeps only the next seven calendar days, and drops the
     * earliest slots on the first kept day. It then returns the table with teacher details, the
     * pending session's length in slots, and a readable date range.
     */
    @RequestMapping(value = "/selcetTime", method = RequestMethod.GET)
    @ResponseBody
    public Map selectTime(HttpSession session, Model model, int teaId, int cid) throws ParseException {

        Instant now = Instant.now();

        TCourse tCourse = tCourseService.findOne(cid);

        TTeacher tTeacher;
        if (teaId == 0) {
            tTeacher = tTeacherService.findOne(tCourse.getTeacherId());
        } else {
            tTeacher = tTeacherService.findOne(teaId);
        }
        //指定老师
        TeacherWorkTimeResult workTimeTale = teaWorkTimeService.getWorkTimeTale(tTeacher.getTeacherId(), 8);
        ZoneId zoneId = ZoneId.systemDefault();

        //从第二天开始7天的日期
        List<String> dates = new ArrayList<>();

        //删除第一天的数据，以及非1到7天的数据
        workTimeTale.getDateTitles().removeIf(dateTitle -> {
            Date date = DateUtils.parseDate(dateTitle.getDate(), "yyyyMMdd");
            Instant instant = date.toInstant();
            // Calendar dates in the system zone are compared, so today gives 0 and is dropped
            // while tomorrow gives 1 and is kept. removeIf walks the titles in order, so dates
            // keeps the table's order and dates.get(0) is the first kept day.
            Period between = Period.between(now.atZone(zoneId).toLocalDate(), instant.atZone(zoneId).toLocalDate());
            int days = between.getDays();
            if (days >= 1 && days <= 7) {
                dates.add(dateTitle.getDate());
                return false;
            }
            return true;
        });

        // Keys have the form "yyyyMMdd-rangeId". Only the part before the hyphen is matched
        // against the kept dates.
        Map<String, List<TeacherWorkTimeResult.TimeItem>> timeList = workTimeTale.getTimeList();

        //删除无效日期的数据
        timeList.entrySet().removeIf(entry -> !dates.contains(entry.getKey().split("-")[0]));


        // The current local time becomes a half-hour slot number in rangeId. For example, 14:40
        // gives 14*2+1+1 = 30, which is the 14:30-15:00 slot.
        LocalDateTime localDateTime = now.atZone(zoneId).toLocalDateTime();
        int hour = localDateTime.getHour();
        int minute = localDateTime.getMinute();

        //当前时间所在的半小时区间编号，=1代表0:00-0:30
        int rangeId = hour * 2 + 1 + (minute >= 30 ? 1 : 0);


        //删除第一天小于现在的数据
        timeList.entrySet().removeIf(entry -> {
            //key的格式是：日期-RangeId
            String day = entry.getKey().split("-")[0];
            Integer rid = Integer.valueOf(entry.getKey().split("-")[1]);


            // Only the first kept day, tomorrow, is filtered. At 14:40 its slot 29 is removed and
            // slot 30 stays, since the test is strictly less than. Later days keep all their
            // slots.
            return day.equals(dates.get(0)) && rid < rangeId;

        });


        // The first not-completed session of the course supplies both the duration and the
        // courseSessionId. With no such session, the duration is 0 and the id is null.
        List<TCoursesession> listByCid = tCoursesessionDao.findNoCompleteListByCid(cid);

        TCoursesession tCoursesession = listByCid.isEmpty() ? null : listByCid.get(0);
        Integer duration = tCoursesession == null ? 0 : tCoursesession.getDuration();

        Map map = Maps.newHashMap();
        workTimeTale.setTimeList(timeList);
        map.put("workTimeTale", workTimeTale);
        map.put("teacher", tTeacher);
        // The duration is converted to half-hour slots and rounded. For example, 45 gives 1.5 and
        // rounds to 2, and 0 stays 0. Math.round on a double yields a long.
        map.put("duration", Math.round(duration / 30.0));
        // Defaults ensure that nation, type, courseSessionId and age are always present in the
        // response. The blocks below overwrite them only when the teacher has the matching data.
        map.put("nation", "");
        map.put("type", "");
        map.put("courseSessionId", tCoursesession == null ? null : tCoursesession.getSessionid());
        map.put("age", 0);

        if (tTeacher.getBirthday() != null) {
            LocalDate birthdayDate = tTeacher.getBirthday().toInstant().atZone(zoneId).toLocalDate();
            // The age is the count of whole years between the birthday and today, both taken in
            // the system zone.
            Period between = Period.between(birthdayDate, now.atZone(zoneId).toLocalDate());
            map.put("age", between.getYears());
        }

        // A null or non-positive country id means no nation lookup, so nation stays an empty
        // string. The teacher type below follows the same rule.
        if (tTeacher.getCountry() != null && tTeacher.getCountry() > 0) {
            TNation tNation = tNationDao.findOne(tTeacher.getCountry());
            map.put("nation", tNation);
        }

        if (tTeacher.getTeacherType() != null && tTeacher.getTeacherType() > 0) {
            TSysdict type = tSysdictDao.findOne(tTeacher.getTeacherType());
            map.put("type", type);
        }

        //日期范围：年月日-月日
        TeacherWorkTimeResult.DateTitle firstDay = workTimeTale.getDateTitles().get(0);
        // After trimming, the first and last titles bound the kept days. With no kept days, these
        // get calls would throw.
        TeacherWorkTimeResult.DateTitle endDay = workTimeTale.getDateTitles().get(workTimeTale.getDateTitles().size() - 1);

        // The year comes only from the first day's yyyyMMdd date. Both dayNames have their hyphens
        // replaced by 月, and the two ends are joined with "日-".
        String dateRange = firstDay.getDate().substring(0, 4) + "年" + firstDay.getDayName().replace("-", "月") + "日-" + endDay.getDayName().replace("-", "月") + "日";
        map.put("dateRange", dateRange);

        return map;
    }

    /**
     * Resolves a teaId of 0 to the course teacher and passes cid and the resolved teacher id to
     * the tempCourseTeacherPage view.
     */
    @RequestMapping(value = "/teacherPage", method = RequestMethod.GET)
    public String teaDetailPage(int cid,int teaId,Model model){
        model.addAttribute("cid",cid);
        if (teaId == 0){
            TCourse tCourse = tCourseService.findOne(cid);
            model.addAttribute("teaId",tCourse.getTeacherId());
        }else {
            model.addAttribute("teaId",teaId);
        }
        return "tempCourseTeacherPage";
    }

    /**
     * The slot arrives as "yyyyMMdd-HH:mm" and is shown as a full timestamp, a day and a time. The
     * teacher is looked up directly by teaId, so a 0 is not resolved to the course teacher here.
     */
    @RequestMapping(value = "/confirmPage", method = RequestMethod.GET)
    public String confirmPage(@DateTimeFormat(pattern = "yyyyMMdd-HH:mm") Date date, int cid, int teaId, int courseSessionId, Model model) {

        TCourse tCourse = tCourseService.findOne(cid);
        TTeacher tTeacher = tTeacherService.findOne(teaId);

        model.addAttribute("tCourse", tCourse);
        model.addAttribute("tTeacher", tTeacher);
        model.addAttribute("cid", cid);
        model.addAttribute("teaId", teaId);
        model.addAttribute("date", DateUtils.formatDateToSecond(date));
        model.addAttribute("day", DateUtils.formatDate(date, "yyyy-MM-dd"));
        model.addAttribute("time", DateUtils.formatDate(date, "HH:mm"));
        model.addAttribute("courseSessionId", courseSessionId);
        return "confirmPage";
    }

    /**
     * 提交临时课程，同一课程60秒内重复提交返回same
     */
    @RequestMapping(value = "/add", method = RequestMethod.POST)
    @ResponseBody
    public String addTempCource(HttpSession session, @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss") Date date, int cid, int teaId, int courseSessionId, String remark) {

        // The logged-in student is read from the session and passed to the service unchanged, even
        // when absent.
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // The per-course throttle key is "addTemp" plus cid. A repeat within 60 seconds returns
        // "same" without refreshing the stamp, so the window runs from the last accepted attempt.
        // The stamp is stored before the service call, so a failed booking also blocks a retry for
        // 60 seconds.
        if (session.getAttribute("addTemp" + cid) == null) {
            session.setAttribute("addTemp" + cid, DateUtils.getNowSeconds());
        } else {
            Integer times = (Integer) session.getAttribute("addTemp" + cid);
            if (DateUtils.getNowSeconds() - times < 60) {
                return "same";
            }
            session.setAttribute("addTemp" + cid, DateUtils.getNowSeconds());
        }

        // The service's boolean result is mapped to the plain-text replies "OK" or "failed".
        boolean result = teaWorkTimeService.addTempCource(date, cid, teaId, courseSessionId, remark, student);


        if (result) {
            return "OK";
        }
        return "failed";
    }

    /**
     * Fetches a page of teachers for the form. Each raw TTeacher is wrapped in a
     * TeacherDetailResult built with the full nation and teacher-category lists, and the wrapped
     * list replaces the page elements.
     */
    @RequestMapping(value = "/teachers", method = RequestMethod.GET)
    @ResponseBody
    public PageObj otherTeachers(QueryTeacherByTempCourseForm form) throws ParseException {

        PageObj teacherList = tTeacherService.getTeacherList(form);

        List<TNation> nations = tNationDao.findAll();
        List<TSysdict> teacherFenlei = tSysdictService.findTeacherFenlei();


        List collect = (List) teacherList.getPageElements().stream()
                .map(tTeacher -> new TeacherDetailResult((TTeacher) tTeacher, nations, teacherFenlei))
                .collect(Collectors.toList());

        teacherList.setPageElements(collect);

        return teacherList;
    }

    /**
     * Builds the teacher search page for a course, offering the nations, the subject types and the
     * teacher categories.
     */
    @RequestMapping(value = "/teachersPage", method = RequestMethod.GET)
    public String otherTeachersPage(int cid,Model model) throws ParseException {
        List<TNation> nations = tNationDao.findAll();
        model.addAttribute("nations", nations);
        model.addAttribute("subjects", SubjectType.values());
        List<TSysdict> teacherFenlei = tSysdictService.findTeacherFenlei();
        // The category named 拒绝 is removed before it is offered as a filter. It is also removed
        // before the course teacher's category is looked up below.
        teacherFenlei.removeIf(tSysdict -> tSysdict.getDictname().equals("拒绝"));
        model.addAttribute("types", teacherFenlei);
        model.addAttribute("cid", cid);


        TCourse course = tCourseService.findOne(cid);

        TTeacher courseTeacher = tTeacherService.findOne(course.getTeacherId());

        //原老师类型
        Optional<TSysdict> courseTeacherType = teacherFenlei.stream().filter(t -> t.getDictid().equals(courseTeacher.getTeacherType())).findAny();

        model.addAttribute("courseTeacherType", "");

        if (courseTeacherType.isPresent()) {
            model.addAttribute("courseTeacherType", courseTeacherType.get().getDictname());
        }

        return "teacherList";
    }


}
