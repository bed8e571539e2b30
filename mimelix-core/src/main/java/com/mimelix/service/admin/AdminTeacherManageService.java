/*
 * Backs the back-office teacher pages by mapping forms onto the teacher, course, lesson,
 * lesson-change and monthly-income mappers. The wage queries come in two shapes: the plain one
 * takes date1 and derives date2 as the end of that month, and the Old one parses both dates from
 * text and passes date2 through NoServiceUtil.correctDate. A teaching-record edit calls
 * insertFromSession before updating the lesson, in one transaction, and teachingRecordEditRecover
 * later works from the last id that mapper holds for the lesson.
 */
package com.mimelix.service.admin;

import com.mimelix.form.admin.AdminTeacherMonthIncomeRecordAddOrUpdateForm;
import com.mimelix.form.admin.AdminTeacherWagesForm;
import com.mimelix.form.admin.AdminTeacherWagesFormOld;
import com.mimelix.form.admin.AdminTeachingRecordEditRecoverForm;
import com.mimelix.form.admin.AdminTeachingRecordEditSaveForm;
import com.mimelix.form.admin.AdminTeachingRecordsForm;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TCourseDao;
import com.mimelix.mysql.mapper.TCoursesessionDao;
import com.mimelix.mysql.mapper.TCoursesessionModifyDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.mysql.mapper.TTeacherMonthIncomeRecordDao;
import com.mimelix.otherbean.BankBillDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult;
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult2;
import com.mimelix.result.admin.AdminTeachingRecordEditResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.form.AdminTeacherFenleiSaveForm;
import com.mimelix.service.form.AdminTeacherListForm;
import com.mimelix.service.form.AdminTeacherManageEditSaveForm;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.NoServiceUtil;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

/** Teachers of the admin and consultant sites: list, grade, profile, wages, statements, teaching records. */
@Service
public class AdminTeacherManageService {

	@Autowired
	private TTeacherDao tTeacherDao;
	@Autowired
	private TCourseDao tCourseDao;
	@Autowired
	private TCoursesessionDao tCoursesessionDao;
	@Autowired
	private TCoursesessionModifyDao tCoursesessionModifyDao;
	@Autowired
	private TTeacherMonthIncomeRecordDao tTeacherMonthIncomeRecordDao;
	/**
	 * Directory editSave writes teacher avatars into.
	 */
	@Value("${photopath}")
	private String photopath;

	public List<BankBillDto> findBillsByTime(Date start, Date end) {
		return tCourseDao.findBillsByTime(start, end);
	}

	/** sets form.date2 to the end of the month of form.date1 */
	private static AdminTeacherWagesForm month(AdminTeacherWagesForm form) {
		// A null date1 clears date2. The same form is returned, so callers can chain on it.
		form.setDate2(form.getDate1() == null ? null : DateUtils.getMonthEndDay(form.getDate1()));
		return form;
	}

	public PageObj wages(AdminTeacherWagesForm form) {
		// month changes and returns the same object, so the page default of 1 is set on the form
		// the mappers read.
		month(form).setPageNo(form.getPageNo() == null ? 1 : form.getPageNo());
		return new PageObj(tTeacherDao.teacherWageList2(form), tTeacherDao.teacherWageCount2(form), form.getPageNo(), form.getPageSize());
	}

	public PageObj wagesOld(AdminTeacherWagesFormOld form) {
		// Old forms carry dates as text; date2 is parsed to a day and then passed through
		// correctDate before the query.
		AdminTeacherWagesForm f = newForm(form, NoServiceUtil.correctDate(DateUtils.parseDateToDay(form.getDate2())));
		f.setPageNo(form.getPageNo());
		f.setPageSize(form.getPageSize());
		return new PageObj(tTeacherDao.teacherWageListOld(f), tTeacherDao.teacherWageCount2(f), f.getPageNo(), f.getPageSize());
	}

	/**
	 * Copies the teacher id and date1, parsed to a day, into a new wages form; paging is left to
	 * the caller.
	 */
	private static AdminTeacherWagesForm newForm(AdminTeacherWagesFormOld form, Date date2) {
		AdminTeacherWagesForm f = new AdminTeacherWagesForm();
		f.setTeacherid(form.getTeacherid());
		f.setDate1(DateUtils.parseDateToDay(form.getDate1()));
		f.setDate2(date2);
		return f;
	}

	public ReturnMessageResult teacherMonthIncomeRecordAddOrUpdate(UserDto user, AdminTeacherMonthIncomeRecordAddOrUpdateForm form) {
		// The acting user's login id is set on the form so that insertOrUpdate receives it along
		// with the figures.
		form.setLoginId(user.getLoginId());
		tTeacherMonthIncomeRecordDao.insertOrUpdate(form);
		return new ReturnMessageResult(0, "保存成功");
	}

	public List<AdminTeacherWagesDetailListResult2> findWageDetailsByTeacherId(AdminTeacherWagesForm form) {
		// Goes through month, so form.date2 is overwritten from date1 here too.
		return tCoursesessionDao.findWageDetails(month(form));
	}

	public List<AdminTeacherWagesDetailListResult> findWageDetailsByTeacherIdOld(AdminTeacherWagesFormOld form) {
		return tCoursesessionDao.findWageDetailsOld(newForm(form, NoServiceUtil.correctDate(DateUtils.parseDateToDay(form.getDate2()))));
	}

	public PageObj getTeacherList(AdminTeacherListForm form) {
		return new PageObj(tTeacherDao.findManageList(form), tTeacherDao.countManageList(form), form.getPageNo(), form.getPageSize());
	}

	public void dingjiSave(AdminTeacherFenleiSaveForm form) {
		tTeacherDao.updateGrade(form);
	}

	public Object dingjiDelete(Integer teacherId) {
		tTeacherDao.removeGrade(teacherId);
		// The answer is always flag 0 once removeGrade returns.
		return new ReturnMessageResult(0, "删除成功");
	}

	public void editSave(AdminTeacherManageEditSaveForm form, MultipartFile fileItem) {
		TTeacher teacher = new TTeacher();
		// Copies the properties whose names match; teacher fields the form lacks stay null.
		BeanUtils.copyProperties(form, teacher);
		// fileItem must not be null; an empty upload leaves the avatar null on the teacher object.
		if (!fileItem.isEmpty()) {
			// The name joins the teacher id and the current milliseconds, as teacher7_ followed by
			// the milliseconds and .jpg, always with jpg whatever the upload's type.
			String name = "teacher" + form.getTeacherId() + "_" + System.currentTimeMillis() + ".jpg";
			try {
				new File(photopath).mkdirs();
				FileCopyUtils.copy(fileItem.getBytes(), new File(photopath, name));
			} catch (IOException e) {
				// Rethrown unchecked; when the copy fails the profile update below does not run.
				throw new UncheckedIOException(e);
			}
			teacher.setAvatar(name);
		}
		tTeacherDao.updateProfile(teacher);
	}

	public TTeacher teacherEditInfo(Integer id) {
		return tTeacherDao.findOne(id);
	}

	public PageObj teachingRecordList(AdminTeachingRecordsForm form) {
		return new PageObj(tCoursesessionDao.findTeachingRecords(form), tCoursesessionDao.countTeachingRecords(form), form.getPageNo(), form.getPageSize());
	}

	public AdminTeachingRecordEditResult teachingRecordEdit(Integer sessionid) {
		return tCoursesessionDao.findTeachingRecordEdit(sessionid);
	}

	@Transactional
	public ReturnMessageResult teachingRecordEditSave(AdminTeachingRecordEditSaveForm form) {
		// Runs before the update in the same transaction, so whatever insertFromSession reads from
		// the lesson is its state before this edit, and a failing update also rolls it back.
		tCoursesessionModifyDao.insertFromSession(form.getSessionid(), form.getLoginId());
		tCoursesessionDao.updateTeachingRecord(form);
		return new ReturnMessageResult(0, "修改成功");
	}

	public ReturnMessageResult teachingRecordEditRecover(AdminTeachingRecordEditRecoverForm form) {
		// Only the latest change of the lesson is used; with none there is nothing to restore and
		// flag 1 is returned.
		Integer id = tCoursesessionModifyDao.findLastId(form.getSessionid());
		if (id == null) {
			return new ReturnMessageResult(1, "没有可恢复的修改");
		}
		tCoursesessionModifyDao.recover(id, form.getLoginId());
		return new ReturnMessageResult(0, "恢复成功");
	}
}
