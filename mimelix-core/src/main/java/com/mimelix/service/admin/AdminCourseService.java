/*
 * Admin operations on sell courses and course packages. The write methods answer with a
 * ReturnMessageResult whose flag is 0 on success and 1 on failure, and the lists answer with a
 * PageObj. A save first runs a static check that returns an error message or null, and only on
 * null reaches the DAOs. An update count other than 1 is reported as a missing record. The page
 * builders share choices, setSellCourse and fill, and student ids travel as comma-separated
 * strings cleaned by ids.
 */
package com.mimelix.service.admin;

import com.mimelix.form.admin.AdminCoursePackageAddSaveForm;
import com.mimelix.form.admin.AdminCoursePackageAddStudentSaveForm;
import com.mimelix.form.admin.AdminCoursePackageDeleteStudentSaveForm;
import com.mimelix.form.admin.AdminCoursePackageQueryForm;
import com.mimelix.form.admin.AdminCoursePackageSettingSaveForm;
import com.mimelix.form.admin.AdminSellCourseEditSaveForm;
import com.mimelix.form.admin.AdminSellCourseListForm;
import com.mimelix.form.admin.CoursePackageAwardConfirmForm;
import com.mimelix.form.admin.CoursePackageAwardSaveForm;
import com.mimelix.mysql.domain.TCourse;
import com.mimelix.mysql.domain.TSellCourse;
import com.mimelix.mysql.domain.TSellCourseOrder;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TSellCourseDao;
import com.mimelix.mysql.mapper.TSellCourseOrderDao;
import com.mimelix.mysql.mapper.TStudentDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.otherbean.StudentDto;
import com.mimelix.result.CoursePackageAwardConfirmResult;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminCoursePackageAddResult;
import com.mimelix.result.admin.AdminCoursePackageDetailResult;
import com.mimelix.result.admin.AdminCoursePackageEditResult;
import com.mimelix.result.admin.AdminCoursePackageRenewResult;
import com.mimelix.result.admin.AdminCoursePackageSettingResult;
import com.mimelix.result.admin.AdminSellCourseListResult;
import com.mimelix.result.admin.CoursePackageAwardResult;
import com.mimelix.result.admin.CoursePackageRecordResult;
import com.mimelix.result.admin.base.PageObj;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/** Sell courses and course packages: their students, settings, awarded hours and lessons. */
@Service
public class AdminCourseService {

	/**
	 * Used only by test.
	 */
	private static final Logger log = LoggerFactory.getLogger(AdminCourseService.class);

	@Autowired
	private TSellCourseDao tSellCourseDao;
	@Autowired
	private TSellCourseOrderDao tSellCourseOrderDao;
	@Autowired
	private TCourseDao tCourseDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TStudentDao tStudentDao;
	@Autowired
	private TTeacherDao tTeacherDao;

	public PageObj sellCourseList(AdminSellCourseListForm form) {
		// The rows and the total come from two queries with the same form, and PageObj turns the
		// total into page numbers.
		return new PageObj(tSellCourseDao.findPage(form), tSellCourseDao.count(form), form.getPageNo(), form.getPageSize());
	}

	public AdminSellCourseListResult sellCourseEdit(Integer id) {
		return tSellCourseDao.findResult(id);
	}

	public ReturnMessageResult sellCourseEditSave(AdminSellCourseEditSaveForm form) {
		String error = checkSellCourse(form);
		// The first failing check wins: a check error, then an update count other than 1, which
		// means no sell course has that id.
		return error != null ? fail(error) : tSellCourseDao.update(form) == 1 ? ok("保存成功") : fail("销售课程不存在");
	}

	public ReturnMessageResult sellCourseAddSave(AdminSellCourseEditSaveForm form) {
		String error = checkSellCourse(form);
		if (error != null) {
			return fail(error);
		}
		// No count is checked here; only the field checks can refuse an add.
		tSellCourseDao.insert(form);
		return ok("添加成功");
	}

	public PageObj findCoursePackageQuerys(AdminCoursePackageQueryForm form) {
		return new PageObj(tCourseDao.findPackagePage(form), tCourseDao.countPackages(form), form.getPageNo(), form.getPageSize());
	}

	/** the packages with more lessons booked (not started, done, absent or unconfirmed) than hours bought and awarded */
	public PageObj findErrorCoursePackageQuerys(AdminCoursePackageQueryForm form) {
		// Same paging as findCoursePackageQuerys, but over the error packages and their own count.
		return new PageObj(tCourseDao.findErrorPackagePage(form), tCourseDao.countErrorPackages(form), form.getPageNo(),
				form.getPageSize());
	}

	/** every lesson of the package, in one page */
	public PageObj findErrorCoursePackageQueryDetail(Integer cid) {
		List<CoursePackageRecordResult> rows = tCoursesessionDao.findRecordsByCid(cid);
		// The row count is the total and the page size is null, so PageObj makes one page. For
		// example, 7 lessons give page 1 of 1, whose previous and next page are both 1.
		return new PageObj(rows, rows.size(), 1, null);
	}

	/** deletes the package and its lessons not started */
	@Transactional
	public ReturnMessageResult coursePackageDelete(Integer cid) {
		// The package row goes first; when no row is deleted, its lessons are left alone. Both
		// deletes run in one transaction.
		if (tCourseDao.deletePackage(cid) == 0) {
			return fail("课包不存在");
		}
		tCoursesessionDao.deleteNotStartedByCid(cid);
		return ok("删除成功");
	}

	/** deletes the lessons of the package not started */
	public ReturnMessageResult coursePackageTimeClear(Integer cid) {
		// The delete count goes into the message, so 3 removed lessons read as 已清除3节未开始的课.
		return ok("已清除" + tCoursesessionDao.deleteNotStartedByCid(cid) + "节未开始的课");
	}

	public AdminCoursePackageDetailResult coursePackageDetail(Integer cid) {
		return tCourseDao.findPackageDetail(cid);
	}

	/** the create-package page for order id (or, without one, for students the admin picks) */
	public AdminCoursePackageAddResult coursePackageAdd(Integer id) {
		// The choices are filled first, so the page has its selects even with no id or an unknown
		// order.
		AdminCoursePackageAddResult result = choices(new AdminCoursePackageAddResult());
		TSellCourseOrder order = id == null ? null : tSellCourseOrderDao.findOne(id);
		if (order != null) {
			result.setSellCourseOrder(order);
			setSellCourse(result, order.getSellCourseId());
			// An order has one student, so stuid is a single id; its name comes from the same
			// names query used for lists.
			result.setStuid(String.valueOf(order.getStuId()));
			result.setStuname(tStudentDao.findNamesByIds(result.getStuid()));
		}
		return result;
	}

	/** the names of the students stuIds, comma-separated */
	public String courseGetNames(String stuIds) {
		// The ids are cleaned first; a null gives an empty string.
		return tStudentDao.findNamesByIds(ids(stuIds));
	}

	/** creates the package with its students stuIds and links it to its order */
	@Transactional
	public ReturnMessageResult coursePackageAddSave(AdminCoursePackageAddSaveForm form) {
		// The ids are cleaned before the check and before every query that uses them, so " 3, 5"
		// becomes "3,5".
		form.setStuIds(ids(form.getStuIds()));
		String error = checkPackage(form);
		// This runs only when checkPackage passed. Ids that match no student count as no students
		// chosen.
		if (error == null && tStudentDao.findDtosByIds(form.getStuIds()).isEmpty()) {
			error = "请选择学生";
		}
		if (error != null) {
			return fail(error);
		}
		// The two calls below use form.getCid(), so they must follow insertPackage.
		tCourseDao.insertPackage(form);
		// The last argument is 0 for the package's own students and 1 in
		// coursePackageAddStudentSave, matching the later rule that only students added afterwards
		// can be removed.
		tCourseDao.insertCourseStudents(form.getCid(), form.getStuIds(), 0);
		// Linking to an order is optional; a package made from picked students has no order id.
		if (form.getOrderId() != null) {
			tSellCourseOrderDao.updateCid(form.getOrderId(), form.getCid());
		}
		return ok("添加成功");
	}

	public AdminCoursePackageEditResult coursePackageEdit(Integer cid) {
		AdminCoursePackageEditResult result = fill(new AdminCoursePackageEditResult(), cid);
		TSellCourse own = result.getSellCourse();
		// Sell courses are matched by id, and the package's own course is appended only when the
		// on-sale list lacks it.
		if (own != null && result.getSellCourses().stream().noneMatch(s -> s.getId().equals(own.getId()))) {
			result.getSellCourses().add(own); // the package's own course, even when it is no longer on sale
		}
		if (result.getCourse() != null) {
			// String.valueOf turns a null class name into "null", which does not match. A name
			// containing english in any case, or 英语, gives 1: "Kids English A" gives 1 and "Math"
			// gives 0.
			result.setEnglishName(String.valueOf(result.getCourse().getClassname()).toLowerCase().matches(".*(english|英语).*") ? 1 : 0);
		}
		return result;
	}

	/** changes the package (its students change on their own pages) */
	public ReturnMessageResult coursePackageEditSave(AdminCoursePackageAddSaveForm form) {
		String error = checkPackage(form);
		// Uses the same checks as an add, but never touches the package's students or order.
		return error != null ? fail(error) : tCourseDao.updatePackage(form) == 1 ? ok("保存成功") : fail("课包不存在");
	}

	public AdminCoursePackageRenewResult coursePackageRenew(Integer cid) {
		// The renew page gets the same data as the base of the edit page, without the own-course
		// and English-name extras.
		return fill(new AdminCoursePackageRenewResult(), cid);
	}

	public AdminCoursePackageSettingResult coursePackageSetting(Integer cid) {
		return tCourseDao.findPackageSetting(cid);
	}

	/** saves the renewal reminder, the report status and the notes of the package */
	public ReturnMessageResult coursePackageSettingSave(AdminCoursePackageSettingSaveForm form) {
		// Any count other than 1 means no package has that cid.
		return tCourseDao.updatePackageSetting(form) == 1 ? ok("保存成功") : fail("课包不存在");
	}

	public ReturnMessageResult coursePackageAddStudentSave(AdminCoursePackageAddStudentSaveForm form) {
		// The ids are cleaned and inserted as extra students (1). A count of 0, for example from
		// an empty id list, answers with flag 1.
		int added = tCourseDao.insertCourseStudents(form.getCid(), ids(form.getStuIds()), 1);
		return added > 0 ? ok("已添加" + added + "名学生") : fail("没有可添加的学生");
	}

	/** removes the chosen students that were added after the purchase */
	public ReturnMessageResult coursePackageDeleteStudentSave(AdminCoursePackageDeleteStudentSaveForm form) {
		// Only students marked as extra are deleted, so picking only original students removes
		// none and fails.
		int removed = tCourseDao.deleteExtraCourseStudents(form.getCid(), ids(form.getStuIds()));
		return removed > 0 ? ok("已删除" + removed + "名学生") : fail("只能删除额外添加的学生");
	}

	/** the test hook: logs how many packages have more lessons booked than hours */
	public void test() {
		// An empty form is passed, so the count runs with no filter values set.
		log.info("course packages with errors: {}", tCourseDao.countErrorPackages(new AdminCoursePackageQueryForm()));
	}

	public CoursePackageAwardResult coursePackageAward(Integer cid) {
		return tCourseDao.findPackageAward(cid);
	}

	/** the package and the hours to award, flag 1 when it does not exist or the hours are not above 0 */
	public CoursePackageAwardConfirmResult coursePackageAwardConfirm(CoursePackageAwardConfirmForm form) {
		// A missing package is reported before the hours are checked.
		CoursePackageAwardConfirmResult result = tCourseDao.findPackageAwardConfirm(form.getCid());
		String error = result == null ? "课包不存在" : checkHours(form);
		if (result == null) {
			// An empty result is made so the caller still gets a flag, a message and the hours.
			// For example, hours of 0 give flag 1 and the hours message.
			result = new CoursePackageAwardConfirmResult();
		}
		result.setFlag(error == null ? 0 : 1);
		result.setMessage(error);
		result.setHours(form.getHours());
		return result;
	}

	/** adds the hours to the hours awarded of the package */
	public ReturnMessageResult coursePackageAwardSave(CoursePackageAwardSaveForm form) {
		// The save form is accepted by checkHours, so it is a kind of the confirm form and gets
		// the same hours rule.
		String error = checkHours(form);
		return error != null ? fail(error) : tCourseDao.addHourAwarded(form) == 1 ? ok("奖励成功") : fail("课包不存在");
	}

	/**
	 * Generic so that callers keep their own result subtype while sharing the on-sale courses and
	 * teacher lists.
	 */
	private <T extends AdminCoursePackageAddResult> T choices(T result) {
		result.setSellCourses(tSellCourseDao.findOnSale());
		result.setTeachers(tTeacherDao.findAllForSelect());
		return result;
	}

	private void setSellCourse(AdminCoursePackageAddResult result, Integer sellCourseId) {
		// A null id skips the look-up, leaving both the sell course and its name null.
		TSellCourse sellCourse = sellCourseId == null ? null : tSellCourseDao.findOne(sellCourseId);
		result.setSellCourse(sellCourse);
		result.setSellCourseName(sellCourse == null ? null : sellCourse.getName());
	}

	/** the package cid with its students, sell course and the choices of the page */
	private <T extends AdminCoursePackageRenewResult> T fill(T result, Integer cid) {
		// The students are read by cid even when the package is missing, and setSellCourse then
		// gets a null id.
		TCourse course = tCourseDao.findPackageDetail(cid);
		List<StudentDto> students = tStudentDao.findDtosByCid(cid);
		result.setCourse(course);
		result.setStudentDtos(students);
		// Ids and names are joined from the same list, so they stay in the same order, for example
		// "3,5" and "Ann,Bob".
		result.setStuid(students.stream().map(s -> String.valueOf(s.getStuId())).collect(Collectors.joining(",")));
		result.setStuname(students.stream().map(StudentDto::getRealname).collect(Collectors.joining(",")));
		setSellCourse(result, course == null ? null : course.getSellCourseId());
		return choices(result);
	}

	private static String ids(String stuIds) {
		// Every whitespace character is removed, including ones between digits, so "1 2" becomes
		// "12". Nothing checks that the rest are ids.
		return stuIds == null ? "" : stuIds.replaceAll("\\s", "");
	}

	private static String checkSellCourse(AdminSellCourseEditSaveForm form) {
		if (StringUtils.isBlank(form.getName())) {
			return "请填写课程名称";
		}
		// Hours must be above 0.
		if (form.getHours() == null || form.getHours() <= 0) {
			return "请填写课时";
		}
		// A price of zero passes; only a missing or negative price is refused.
		return form.getPrice() == null || form.getPrice().signum() < 0 ? "请填写价格" : null;
	}

	private static String checkPackage(AdminCoursePackageAddSaveForm form) {
		if (StringUtils.isBlank(form.getClassname())) {
			return "请填写班级名称";
		}
		// The class name must be non-blank and the purchased hours above 0. Nothing else in the
		// form is checked.
		return form.getHourPurchase() == null || form.getHourPurchase() <= 0 ? "请填写购买课时" : null;
	}

	private static String checkHours(CoursePackageAwardConfirmForm form) {
		// Hours must be above 0, so 0.5 passes and 0 fails.
		return form.getHours() == null || form.getHours() <= 0 ? "请填写大于0的奖励课时" : null;
	}

	/**
	 * Flag 0 is success.
	 */
	private static ReturnMessageResult ok(String message) {
		return new ReturnMessageResult(0, message);
	}

	/**
	 * Flag 1 is failure.
	 */
	private static ReturnMessageResult fail(String message) {
		return new ReturnMessageResult(1, message);
	}
}
