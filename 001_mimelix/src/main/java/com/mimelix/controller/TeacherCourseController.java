/*
 * Serves the logged-in teacher's course pages: the dashboard, class status editing, a paged list
 * of teaching records, comments and feedback for a class session, and the schedule. Each handler
 * reads the teacher from the session under the teacher login key and passes it to the course
 * service, which does the data work. The controller only reshapes the results into view models and
 * picks the view name. The save-status handler calls the status-page handler again so the page
 * redisplays together with the service's result message.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.UserException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.teacher.CourseTeachingListForm;
import com.mimelix.form.teacher.SaveModifyStatusForm;
import com.mimelix.mysql.domain.TStuFeeback;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.domain.TTeacherComments;
import com.mimelix.result.ClassStatusBean;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.teacher.CourseTeachingListResult;
import com.mimelix.result.teacher.StuCommentListResult;
import com.mimelix.result.teacher.StuFeedbackListResult;
import com.mimelix.result.teacher.TeacherIndexResult;
import com.mimelix.result.teacher.TeacherSchedualResult;
import com.mimelix.result.teacher.ToModifystustatusResult;
import com.mimelix.service.TStudentService;
import com.mimelix.service.teacher.TeaCourseService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@RequestMapping("course")
@Controller
public class TeacherCourseController {

    @Autowired
    private TeaCourseService teaCourseService;

	@Autowired
    private TStudentService tStudentService;

    @ExceptionHandler(Exception.class)
	public ModelAndView handleException(Exception ex) {
    	return ExceptionUtil.printErrorInfo(ex);
	}
    
    
    @RequestMapping(value = "/teacherIndex", method = RequestMethod.GET)
    public String teacherIndex(HttpSession session, HttpServletRequest request, Model model) throws ParseException {
        // The teacher object is passed on without a null check.
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);

        TeacherIndexResult result = teaCourseService.teacherIndex(teacher);
        // The result goes into the model only when a request object is present.
        if (Objects.nonNull(request)) {
        	model.addAttribute("result", result);
        }
        return "teacherIndex";
    }

    /**
     * 	教师修改课程状态
     */
    @RequestMapping(value = "/toModifystustatus", method = RequestMethod.GET)
    public String toModifystustatus(HttpSession session, Model model, Integer sessionid) {
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
    	ToModifystustatusResult result=teaCourseService.toModifystustatus(sessionid,teacher);
    	// The status choices come from the shared status map, leaving out the student-leave and
    	// unconfirmed statuses so they are not offered in this form; the list follows the key
    	// set's iteration order.
    	ArrayList<ClassStatusBean> classStatusList = new ArrayList<>();
    	Set<Integer> keys = MimelixConstant.statusMap.keySet();
    	for (Integer key:keys){
    	    if (!(key.equals(MimelixConstant.COURSE_STATUS_LEAVE_STUDENT)) && !(key.equals(MimelixConstant.COURSE_STATUS_UMCONFIRMED))){
                ClassStatusBean classStatusBean = new ClassStatusBean();
                classStatusBean.setStatus(key);
                classStatusBean.setStatusStr(MimelixConstant.statusMap.get(key));
                classStatusList.add(classStatusBean);
            }
        }
    	model.addAttribute("result", result);
		model.addAttribute("classStatusList", classStatusList);
		// When reached from saveModifyStatus, this sets message to empty again but leaves
		// messageResult in the model.
		model.addAttribute("message", "");
        return "modifyTeacherStatus";
    }
    
    @RequestMapping(value = "/saveModifyStatus", method = RequestMethod.POST)
    public String saveModifyStatus(SaveModifyStatusForm form, HttpSession session, HttpServletRequest request, Model model) throws ParseException, UserException {
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);

        // The service applies the new status, and its result is stored as messageResult so the
        // redisplayed page can report the outcome.
        ReturnMessageResult returnMessageResult =teaCourseService.saveModifyStatus(teacher, form);
        model.addAttribute("messageResult", returnMessageResult);
        model.addAttribute("message", "");
		// Calls the GET handler with the same model, so the page shows the reloaded session data
		// along with messageResult.
		return toModifystustatus(session,model,form.getSessionid());
        
    }

    /**
     * 	授课记录
     */
    @RequestMapping(value = "/teaching/list", method = RequestMethod.GET)
    public String courseTeachingList(CourseTeachingListForm form,HttpSession session, Model model) throws ParseException {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        CourseTeachingListResult result = teaCourseService.courseTeachingList(form, teacher);
        // The paging fields are derived here from the service's page number, page size and total
        // count, and the first page is fixed at 1.
        PageObj pageObj = new PageObj();
        pageObj.setCurrPageNumber(result.getPageNo());
        pageObj.setFirstPageNumber(1);
        pageObj.setLastPageNumber(pageObj.processTotalPage(result.getTotalCount(),result.getPageSize()));
        pageObj.setPreviousPageNumber(pageObj.processPreviousPage(result.getPageNo()));
        // Keep this order: processNextPage takes no arguments, so it can rely only on values set
        // on pageObj above, such as the current and last page numbers.
        pageObj.setNextPageNumber(pageObj.processNextPage());
        pageObj.setPageElements(result.getResultList());
        pageObj.setPageSize(result.getPageSize());
        pageObj.setTotalCount(result.getTotalCount());
        model.addAttribute("pageObj",pageObj);
        model.addAttribute("totalMoney", result.getTotalMoney());
        // The form is sent back so the filter inputs keep their values when the list is shown
        // again.
        model.addAttribute("form",form);
        model.addAttribute("message", "");
        return "teachingRecordList";
    }


    /**
     * 	课程评语列表
     */

    @RequestMapping(value = "/stuComment/list", method = RequestMethod.GET)
    public String stuCommentList(HttpSession session, Model model,Integer sessionid) throws ParseException {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        // The service gives back at most one comment record for the session; if there is one, it
        // becomes a one-item list with the student's English name, and otherwise the list stays
        // empty.
        TTeacherComments comments = teaCourseService.stuCommentList(teacher,sessionid);
        List<StuCommentListResult> commentList = new ArrayList<>();
        if (comments !=null) {
            StuCommentListResult stuComment = new StuCommentListResult();
            stuComment.setFeeback(comments.getComments());
            // The student name is looked up separately by the comment's student id.
            TStudent one = tStudentService.findOne((comments.getStuId()));
            stuComment.setEnglishName(one.getEnglishName());
            commentList.add(stuComment);

        }
        model.addAttribute("comments", commentList);
        return "stuCommentsList";
    }

    /**
     * 	学生反馈列表
     */

    @RequestMapping(value = "/stuFeedback/list", method = RequestMethod.GET)
    public String stuFeedbackList(HttpSession session, Model model,Integer sessionid) throws ParseException {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
        List<TStuFeeback> feedbacks = teaCourseService.stuFeedbackList(teacher,sessionid);
        List<StuFeedbackListResult> feedbackList = new ArrayList<>();
        // Each feedback row needs its own student lookup to fill in the name, so a session with n
        // feedback rows makes n student queries.
        if (!CollectionUtils.isEmpty(feedbacks)) {
            for (TStuFeeback feedback:
                 feedbacks) {
                StuFeedbackListResult stuFeedback = new StuFeedbackListResult();
                stuFeedback.setStuId(feedback.getStuId());
                stuFeedback.setFeeback(feedback.getFeeback());
                stuFeedback.setStar(feedback.getStar());
                TStudent student = tStudentService.findOne(feedback.getStuId());
                stuFeedback.setStuName(student.getEnglishName());
                feedbackList.add(stuFeedback);
            }
        }

        model.addAttribute("feedbacks", feedbackList);
        return "stuFeedbacksList";
    }


    /**
     * 教师时间表
     */
    @RequestMapping(value = "/teaching/schedual", method = RequestMethod.GET)
    public String schedual(HttpSession session, HttpServletRequest request, Model model, Integer timezone) throws UserException, ParseException {
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
    	// The schedule is loaded through the service from the session teacher alone.
    	TeacherSchedualResult result =teaCourseService.teacherSchedual(teacher);
    	model.addAttribute("result",result);
        request.setAttribute("result",request);
		return "teacherSchedual";
    }

    /**
     * 教师时间表
     */
    @RequestMapping(value = "/teaching/schedual/update", method = RequestMethod.POST)
    public String updateSchedual(HttpSession session, HttpServletRequest request, Model model, Integer teacherId, String beginTime, String endTime, Integer timezone) throws UserException, ParseException {
        TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		// The same schedule is reloaded from the service and the same view is rendered as the GET
		// handler.
		TeacherSchedualResult result = teaCourseService.teacherSchedual(teacher);
    	model.addAttribute("result",result);
    	request.setAttribute("result", request);
		return "teacherSchedual";
    }

}
