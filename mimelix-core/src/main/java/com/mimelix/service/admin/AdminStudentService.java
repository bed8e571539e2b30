/*
 * Serves the back-office student pages by turning forms and ids into calls on the student, course,
 * lesson, award, login, nation, time-zone and consultant mappers. List pages build a PageObj from
 * one page of rows plus a count under the same filter, taking paging either from the form itself
 * or from the private page helper. Several look-ups return an empty result object instead of null
 * when nothing is found, so a view gets something to render. Saves answer with a
 * ReturnMessageResult or a message text, and what flag 0 means differs per method as each comment
 * states. The award save runs in one transaction, so the hour pool and the award log change
 * together or not at all.
 */
package com.mimelix.service.admin;

import com.mimelix.form.PageForm;
import com.mimelix.form.admin.AdminStudentCoursesessionAddSaveForm;
import com.mimelix.form.admin.AdminStudentCoursesessionInfoEditForm;
import com.mimelix.form.admin.AdminStudentSummaryEditForm;
import com.mimelix.form.admin.AdminStudentSummaryListForm;
import com.mimelix.form.admin.StudentAwardForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TStudentSummary;
import com.mimelix.mysql.mapper.TAwardCourseDao;
import com.mimelix.mysql.mapper.TConsultantDao;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TNationDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TTimezoneDao;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminFindCourseResult;
import com.mimelix.result.admin.AdminStudentCoursesessionInfoResult;
import com.mimelix.result.admin.StudentEditInfoResult;
import com.mimelix.result.admin.StudentRecommendDetailResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.service.form.AdminStudentEditSaveForm;
import com.mimelix.service.form.QueryStudentListForm;
import com.mimelix.service.form.StudentCourseListQueryForm;
import com.mimelix.utils.DateUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/** Students as the admin and consultant back offices manage them. */
@Service
public class AdminStudentService {

	@Autowired
	private TStudentDao tStudentDao;

	/** the student's profile; an empty one for an unknown id */
	public StudentDetailResult getStudentDetailById(Integer id) {
		StudentDetailResult result = tStudentDao.findDetail(id);
		return result == null ? new StudentDetailResult() : result;
	}

	@Autowired
	private TAwardCourseDao tAwardCourseDao;
	@Autowired
	private TCourseDao tCourseDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TLoginDao tLoginDao;
	@Autowired
	private TNationDao tNationDao;
	@Autowired
	private TTimezoneDao tTimezoneDao;
	@Autowired
	private TConsultantDao tConsultantDao;
	/**
	 * Directory that saveStudent writes uploaded avatars into; it is created on demand before each
	 * write.
	 */
	@Value("${photopath}")
	private String photopath;

	/**
	 * Offset and size come from the form, and the count uses the same name filter, so the page
	 * total matches the rows listed.
	 */
	public PageObj findQueryStudentList(QueryStudentListForm form) {
		return new PageObj(tStudentDao.findDtoPage(form.getName(), form.getOffset(), form.getPageSize()),
				tStudentDao.countDtos(form.getName()), form.getPageNo(), form.getPageSize());
	}

	/**
	 * The startDate and endDate entries of querymap bound both the rows and the count; a missing
	 * key reaches the mapper as null. pageNo goes to PageObj unchanged while the size is the
	 * defaulted one.
	 */
	public PageObj findnewQuerys(Map<String, String> querymap, Integer pageSize, Integer pageNo) {
		PageForm p = page(pageNo, pageSize);
		String start = querymap.get("startDate"), end = querymap.get("endDate");
		return new PageObj(tStudentDao.findNewPayDtoPage(start, end, p.getOffset(), p.getPageSize()), tStudentDao.countNewPay(start, end),
				pageNo, p.getPageSize());
	}

	/**
	 * Builds a PageForm so that its getOffset gives the mappers a row offset; a null pageSize
	 * becomes 10, while pageNo is kept as given.
	 */
	private static PageForm page(Integer pageNo, Integer pageSize) {
		PageForm p = new PageForm();
		p.setPageNo(pageNo);
		p.setPageSize(pageSize == null ? 10 : pageSize);
		return p;
	}

	public void deleteStudent(Integer stuId) {
		tStudentDao.deleteWithLogin(stuId);
	}

	/** flag 1 when the hours were added to the student's pool and logged, 0 (with the reason) when not */
	@Transactional
	public ReturnMessageResult awardSave(StudentAwardForm form) {
		// Both checks return before any write, so a missing student or a count of zero or less
		// leaves the pool and the log untouched.
		if (form.getStuId() == null || tStudentDao.findOne(form.getStuId()) == null) {
			return new ReturnMessageResult(0, "学生不存在");
		}
		if (form.getCourseNum() == null || form.getCourseNum() <= 0) {
			return new ReturnMessageResult(0, "请填写大于0的奖励课时");
		}
		// addToPool returns the number of rows it changed; 0 means the student has no pool row
		// yet, so one is inserted with this count. A first award of 5 thus inserts a row, and a
		// later award goes through addToPool.
		if (tAwardCourseDao.addToPool(form.getStuId(), form.getCourseNum()) == 0) {
			tAwardCourseDao.insertPool(form.getStuId(), form.getCourseNum());
		}
		// The log row is written after the pool inside the same transaction, so a runtime failure
		// here also rolls back the pool change.
		tAwardCourseDao.insertRecord(form);
		return new ReturnMessageResult(1, "保存成功");
	}

	/**
	 * One student's award log, 10 rows per page when no size is given.
	 */
	public PageObj awardList(Integer stuId, Integer pageNo, Integer pageSize) {
		PageForm p = page(pageNo, pageSize);
		return new PageObj(tAwardCourseDao.findRecordPage(stuId, p.getOffset(), p.getPageSize()), tAwardCourseDao.countRecords(stuId),
				pageNo, p.getPageSize());
	}

	public StudentRecommendDetailResult getStudentRecommendDetailByIdAndType(Integer recommendId, Integer recommendType) {
		// A null recommendType is read as type 1 for both queries.
		int type = recommendType == null ? 1 : recommendType;
		// The recommender row may be missing; the empty result still gets the list of recommended
		// students below.
		StudentRecommendDetailResult result = tStudentDao.findRecommender(recommendId, type);
		if (result == null) {
			result = new StudentRecommendDetailResult();
		}
		result.setStudents(tStudentDao.findDtosByRecommender(recommendId, type));
		return result;
	}

	/** an empty student for an unknown id */
	public StudentEditInfoResult getStudentEditInfo(Integer stuId) {
		StudentEditInfoResult r = new StudentEditInfoResult();
		// A null id skips the query; after the next line s is never null, which the getters
		// further down rely on.
		TStudent s = stuId == null ? null : tStudentDao.findOne(stuId);
		r.setStudent(s == null ? s = new TStudent() : s);
		// A student without a login id, such as the empty one built above, gets a null login name
		// without a query.
		TLogin login = s.getLoginId() == null ? null : tLoginDao.findOne(s.getLoginId());
		r.setLoginName(login == null ? null : login.getLoginName());
		// The option lists for the edit form are filled on every call, also for an unknown
		// student.
		r.setNations(tNationDao.findAll());
		r.setZones(tTimezoneDao.findAllNames());
		r.setConsultantList(tConsultantDao.findAllNotDeleted());
		r.setBirthday(DateUtils.formatDateToDay(s.getBirthday()));
		r.setCreate_time(DateUtils.formatDateToSecond(s.getCreateTime()));
		Integer consultantId = s.getConsultantId();
		// The consultant is picked from the list just loaded instead of by a separate query; when
		// no entry matches, name and e-mail stay unset.
		r.getConsultantList().stream().filter(c -> c.getConsultantId().equals(consultantId)).findFirst().ifPresent(c -> {
			r.setConsultantName(c.geteName());
			r.setConsultantEmail(c.getEmail());
		});
		return r;
	}

	/** updates the posted fields; a non-empty file becomes the avatar, stored under photopath */
	public void saveStudent(AdminStudentEditSaveForm form, MultipartFile fileItem) {
		String avatar = null;
		if (fileItem != null && !fileItem.isEmpty()) {
			// The stored name is a random UUID plus the upload's extension, or jpg when the
			// original name has no dot; for example me.png becomes the UUID followed by .png.
			avatar = UUID.randomUUID() + "." + StringUtils.defaultIfEmpty(
					StringUtils.substringAfterLast(fileItem.getOriginalFilename(), "."), "jpg");
			try {
				File dir = new File(photopath);
				// The result of mkdirs is not checked; a directory that cannot be used shows up as
				// the IOException of the transfer.
				dir.mkdirs();
				fileItem.transferTo(new File(dir, avatar).toPath());
			} catch (IOException e) {
				// Rethrown unchecked, so the method signature stays free of IOException; the
				// student row is then not updated.
				throw new UncheckedIOException(e);
			}
		}
		// avatar is still null here when no file was sent.
		tStudentDao.updateEditInfo(form, avatar);
	}

	public PageObj getStudentCourseList(StudentCourseListQueryForm form, HttpServletRequest request) {
		return new PageObj(tCoursesessionDao.findStudentCoursePage(form), tCoursesessionDao.countStudentCourse(form), form.getPageNo(),
				form.getPageSize());
	}

	public PageObj studentSummaryList(AdminStudentSummaryListForm form) {
		return new PageObj(tStudentDao.findSummaryPage(form.getName(), form.getOffset(), form.getPageSize()),
				tStudentDao.countSummaries(form.getName()), form.getPageNo(), form.getPageSize());
	}

	public TStudentSummary studentSummaryDetail(Integer id) {
		return tStudentDao.findSummary(id);
	}

	/**
	 * Flag 0 when the update changed at least one row, flag 1 when no summary has this id.
	 */
	public ReturnMessageResult studentSummaryEdit(AdminStudentSummaryEditForm form) {
		return tStudentDao.updateSummaryContent(form.getId(), form.getContent()) > 0 ? new ReturnMessageResult(0, "保存成功")
				: new ReturnMessageResult(1, "总结不存在");
	}

	public AdminStudentCoursesessionInfoResult studentCoursesessionInfo(String cidSessionid) {
		// A null key becomes empty text, which parses to the fallback 0.
		String id = StringUtils.defaultString(cidSessionid);
		// The lesson id is the part after the last underscore, so 12_345 gives 345; without an
		// underscore lastIndexOf is -1 and the whole text is parsed, and text that is not a number
		// gives 0.
		return studentCoursesessionAdd(NumberUtils.toInt(id.substring(id.lastIndexOf('_') + 1), 0));
	}

	public String studentCoursesessionInfoEdit(AdminStudentCoursesessionInfoEditForm form) {
		Date start = startOf(form.getDay(), form.getHour(), form.getMinute());
		// A null start is handled like a missing duration or status: a prompt is returned and
		// nothing is written.
		if (start == null || form.getDuration() == null || form.getStatus() == null) {
			return "请填写上课时间、时长和状态";
		}
		// A positive row count means the lesson existed and was changed.
		return tCoursesessionDao.updateSessionInfo(form, start) > 0 ? "修改成功" : "课时不存在";
	}

	private static Date startOf(String day, String hour, String minute) {
		// The three parts are joined as day, a space, then hour:minute, to match the pattern; a
		// null part enters the text as the word null.
		return DateUtils.parseDate(day + " " + hour + ":" + minute, "yyyy-MM-dd HH:mm");
	}

	public AdminStudentCoursesessionInfoResult studentCoursesessionAdd(Integer sessionid) {
		// A null id skips the query, and an unknown id also yields the empty result.
		AdminStudentCoursesessionInfoResult r = sessionid == null ? null : tCoursesessionDao.findSessionInfo(sessionid);
		return r == null ? new AdminStudentCoursesessionInfoResult() : r;
	}

	public AdminFindCourseResult findCourse(Integer cid) {
		return tCourseDao.findCourseHours(cid);
	}

	/** a lesson with the package's teacher, if its hours left minus those planned cover it; flag 0 = added */
	public ReturnMessageResult studentCoursesessionAddSave(AdminStudentCoursesessionAddSaveForm form) {
		AdminFindCourseResult course = form.getCid() == null ? null : tCourseDao.findCourseHours(form.getCid());
		Date start = startOf(form.getDay(), form.getHour(), form.getMinute());
		if (course == null || start == null || form.getDuration() == null) {
			return new ReturnMessageResult(1, "请选择课包并填写上课时间和时长");
		}
		// Hours left minus hours already planned must cover the new lesson, whose duration is in
		// minutes. With 2 hours left and 1.5 planned, 0.5 remains, so a 45-minute lesson (0.75) is
		// refused and a 30-minute one (0.5) fits.
		if (course.getHourLeft() - course.getHourPlanned() < form.getDuration() / 60.0) {
			return new ReturnMessageResult(1, "课包剩余可排课时不足");
		}
		// The lesson takes the package's teacher, not one chosen on the form.
		tCoursesessionDao.insertNotStarted(form, course.getTeacherId(), start);
		return new ReturnMessageResult(0, "添加成功");
	}

	/** flag 0 = deleted; only a lesson not started yet can be */
	public ReturnMessageResult studentCoursesessionDelete(UserDto user, Integer sessionid) {
		// A row count of 0 gives flag 1 and the message that only lessons not yet started can be
		// deleted.
		return tCoursesessionDao.softDeleteNotStarted(sessionid) > 0 ? new ReturnMessageResult(0, "删除成功")
				: new ReturnMessageResult(1, "只能删除未开始的课时");
	}
}
