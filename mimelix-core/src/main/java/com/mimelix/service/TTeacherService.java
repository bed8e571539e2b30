/*
 * Teacher look-ups, bonus records and the paged list of teachers for temporary courses. The list
 * builds a PageObj from a page query and a count query that take the same form.
 */
package com.mimelix.service;

import com.mimelix.form.student.QueryTeacherByTempCourseForm;
import com.mimelix.result.admin.base.PageObj;

import com.mimelix.form.admin.AdminTeacherAddBonusForm;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TTeacherBonusDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.TeacherListResult;

import java.math.BigDecimal;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TTeacherService {

	@Autowired
	private TTeacherDao tTeacherDao;

	public TTeacher findOne(Integer id) {
		return tTeacherDao.findOne(id);
	}

	public List<TeacherListResult> getAllTeachers() {
		return tTeacherDao.findAllForSelect();
	}

	@Autowired
	private TTeacherBonusDao tTeacherBonusDao;

	/** records an extra fee or bonus (a positive money on a day) for the teacher; flag 0 = saved */
	public ReturnMessageResult addTeacherBonus(AdminTeacherAddBonusForm form) {
		// A null, zero or negative money, or a missing date, answers with flag 1 and nothing is
		// saved. For example, a money of 0 is refused.
		if (form.getMoney() == null || form.getMoney().compareTo(BigDecimal.ZERO) <= 0 || form.getBonusDate() == null) {
			return new ReturnMessageResult(1, "请填写金额和日期");
		}
		tTeacherBonusDao.insert(form);
		return new ReturnMessageResult(0, "保存成功");
	}

	public PageObj getTeacherList(QueryTeacherByTempCourseForm form) {
		// The page rows and the total come from two queries given the same form. PageObj then
		// derives the page numbers from the total, the page number and the page size.
		return new PageObj(tTeacherDao.findTempCourseTeachers(form), tTeacherDao.countTempCourseTeachers(form), form.getPageNo(), form.getPageSize());
	}
}
