/*
 * Stores one bonus; TTeacherDao.WAGES adds these rows to a teacher's pay by bonus_date.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.form.admin.AdminTeacherAddBonusForm;

import org.apache.ibatis.annotations.Insert;

public interface TTeacherBonusDao {

	@Insert("insert into t_teacher_bonus (teacher_id, money, bonus_date, remarks) values (#{teacherId}, #{money}, #{bonusDate}, #{remarks})")
	int insert(AdminTeacherAddBonusForm form);
}
