/*
 * Serves the teacher's student pages, scoping each query by the logged-in teacher's id where the
 * DAO takes one. Each paged list builds a PageObj from two DAO calls: one fetches the rows of the
 * page, using the form's offset and page size, and a count query with the same filter gives the
 * total, so both must keep the same filter for the page count to be right. Single lookups go
 * straight to one DAO call. isTeacherStudent lets a caller check a student before showing his
 * details. Adding a summary checks its input before the insert.
 */
package com.mimelix.service.teacher;

import com.mimelix.form.teacher.StudentClassDetailForm;
import com.mimelix.form.teacher.StudentListForm;
import com.mimelix.form.teacher.StudentSummaryAddForm;
import com.mimelix.form.teacher.StudentSummaryListForm;
import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TStudentSummaryDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.result.teacher.StudentInfoDetailResult;
import com.mimelix.service.admin.AdminStudentService;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeaStudentService {

	@Autowired
	private TStudentDao tStudentDao;
	@Autowired
	private TCourseDao tCourseDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TStudentSummaryDao tStudentSummaryDao;
	@Autowired
	private AdminStudentService adminStudentService;

	/**
	 * The name filter goes to both the row query and the count, so the total counts only the
	 * filtered students.
	 */
	public PageObj studentList(StudentListForm form, TTeacher teacher) {
		Integer id = teacher.getTeacherId();
		return new PageObj(tStudentDao.findTeacherStudents(id, form.getName(), form.getOffset(), form.getPageSize()),
				tStudentDao.countTeacherStudents(id, form.getName()), form.getPageNo(), form.getPageSize());
	}

	public List<StudentDetailResult> studentDetailList(TTeacher teacher, Integer stuId) {
		return tCoursesessionDao.findStudentLessons(teacher.getTeacherId(), stuId);
	}

	public TCourse studentClassDetail(StudentClassDetailForm form) {
		return tCourseDao.findCourseByCid(form.getCid());
	}

	/** whether stuId is a student of the teacher's courses or lessons */
	public boolean isTeacherStudent(TTeacher teacher, Integer stuId) {
		return tStudentDao.isTeacherStudent(teacher.getTeacherId(), stuId);
	}

	/**
	 * Joins the admin service's detail of the student with the student's courses into one result.
	 */
	public StudentInfoDetailResult studentInfoDetail(Integer stuId) {
		return new StudentInfoDetailResult(adminStudentService.getStudentDetailById(stuId), tCourseDao.findCoursesOfStudent(stuId));
	}

	public PageObj studentSummaryList(TTeacher teacher, StudentSummaryListForm form) {
		Integer id = teacher.getTeacherId();
		return new PageObj(tStudentSummaryDao.findTeacherSummaries(id, form.getStuId(), form.getOffset(), form.getPageSize()),
				tStudentSummaryDao.countTeacherSummaries(id, form.getStuId()), form.getPageNo(), form.getPageSize());
	}

	/**
	 * Returns flag 1 and writes nothing when the student id is missing or the content is null,
	 * empty or only whitespace (StringUtils.isBlank). Otherwise it inserts the summary under this
	 * teacher and returns flag 0.
	 */
	public ReturnMessageResult studentSummaryAdd(TTeacher teacher, StudentSummaryAddForm form) {
		if (form.getStuId() == null || StringUtils.isBlank(form.getContent())) {
			return new ReturnMessageResult(1, "Please write the summary");
		}
		tStudentSummaryDao.insertTeacherSummary(form.getStuId(), teacher.getTeacherId(), form.getContent());
		return new ReturnMessageResult(0, "Saved");
	}
}
