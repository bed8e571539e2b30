/*
 * Saves what a teacher was actually paid for a month; when the unique key already exists the
 * amount, remarks and updater are updated instead and create_by keeps its first value.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.form.admin.AdminTeacherMonthIncomeRecordAddOrUpdateForm;

import org.apache.ibatis.annotations.Insert;

public interface TTeacherMonthIncomeRecordDao {

	@Insert("insert into t_teacher_month_income_record (teacher_id, month, actual_pay_money, remarks, create_by)"
			+ " values (#{teacherId}, #{month}, #{actualPayMoney}, #{remarks}, #{loginId}) on duplicate key update"
			+ " actual_pay_money = values(actual_pay_money), remarks = values(remarks), update_by = #{loginId}, update_time = now()")
	int insertOrUpdate(AdminTeacherMonthIncomeRecordAddOrUpdateForm form);
}
