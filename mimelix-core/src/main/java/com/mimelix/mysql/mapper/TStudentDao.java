package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TStudentSummary;
import com.mimelix.otherbean.StudentDto;
import com.mimelix.result.admin.AdminStudentSummaryListResult;
import com.mimelix.result.admin.StudentRecommendDetailResult;
import com.mimelix.result.teacher.StudentDetailResult;
import com.mimelix.service.form.AdminStudentEditSaveForm;

import java.util.List;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Options;

public interface TStudentDao {

	/** the columns of a StudentDto, from t_student s, its login l and its consultant c */
	String DTO = "select s.stu_id, s.real_name realname, s.english_name, l.login_name loginname, l.mobile, s.skype_id stuskypeid,"
			+ " s.gender stugender, s.birthday, timestampdiff(year, s.birthday, curdate()) age, s.parent_name parentname,"
			+ " c.e_name consultant_name, s.create_time from t_student s left join t_login l on l.login_id = s.login_id"
			+ " left join t_consultant c on c.consultant_id = s.consultant_id where s.is_delete = 0 ";
	/**
	 * This is a MyBatis <if> and only works inside <script>. A null or empty name matches
	 * everyone. concat_ws skips nulls, so a student with no English name can still match on the
	 * other names.
	 */
	String NAME_LIKE = "<if test='name != null and name != \"\"'> and concat_ws(' ', s.real_name, s.english_name, l.login_name)"
			+ " like concat('%', #{name}, '%')</if>";

	/**
	 * ids is a comma-separated list of students to leave out, e.g. "20,21". It must have no spaces
	 * for find_in_set. At most 100 rows come back.
	 */
	@Select("<script>" + DTO + NAME_LIKE + "<if test='ids != null and ids != \"\"'> and find_in_set(s.stu_id, #{ids}) = 0</if>"
			+ " order by s.stu_id limit 100</script>")
	List<StudentDto> findDtosExcept(String name, String ids);

	@Select("select * from t_student where stu_id = #{id}")
	TStudent findOne(Integer id);

	@Select("select * from t_student where login_id = #{loginId} and is_delete = 0")
	TStudent findByLoginId(Integer loginId);

	@Select("select s.stu_id, s.real_name realname, s.english_name, s.gender, s.birthday, s.parent_name parentname,"
			+ " s.skype_id skypeid, s.avatar, s.zone, s.create_time, l.login_name loginname, l.mobile, c.e_name consultant_name"
			+ " from t_student s left join t_login l on l.login_id = s.login_id"
			+ " left join t_consultant c on c.consultant_id = s.consultant_id where s.stu_id = #{id}")
	StudentDetailResult findDetail(Integer id);

	@Select("select count(*) from t_student where is_delete = 0")
	int countAll();

	/**
	 * This query has no <script>, so ids is always applied. A null ids matches no student.
	 */
	@Select(DTO + "and find_in_set(s.stu_id, #{ids}) order by s.stu_id")
	List<StudentDto> findDtosByIds(String ids);

	/** the students of package cid, with is_extra */
	@Select("select d.*, cs.is_extra from t_course_student cs join (" + DTO + ") d on d.stu_id = cs.stu_id where cs.cid = #{cid} order by cs.id")
	List<StudentDto> findDtosByCid(Integer cid);

	/**
	 * Never null: "" when nothing matches, otherwise names joined by commas in stu_id order, e.g.
	 * ids "20" gives one name. Deleted students are included.
	 */
	@Select("select ifnull(group_concat(real_name order by stu_id), '') from t_student where find_in_set(stu_id, #{ids})")
	String findNamesByIds(String ids);
	@Select("<script>" + DTO + NAME_LIKE + " order by s.stu_id desc limit #{offset}, #{size}</script>")
	List<StudentDto> findDtoPage(String name, int offset, int size);

	/**
	 * This count must keep the same filter as findDtoPage. Only t_login is joined, since NAME_LIKE
	 * reads l.login_name.
	 */
	@Select("<script>select count(*) from t_student s left join t_login l on l.login_id = s.login_id where s.is_delete = 0" + NAME_LIKE
			+ "</script>")
	long countDtos(String name);

	/** students whose first course package was made in the months start to end (yyyy-MM-01) */
	String FIRST_COURSE = " and (select min(k.create_time) from t_course_student cs join t_course k on k.cid = cs.cid"
			+ " where cs.stu_id = s.stu_id and k.is_delete = 0) between #{start} and date_add(#{end}, interval 1 month) - interval 1 second";

	/**
	 * The window runs from start to one second before the month after end. For example, start and
	 * end 2026-03-01 cover 2026-03-01 00:00:00 to 2026-03-31 23:59:59. Only undeleted packages
	 * count toward a student's first one.
	 */
	@Select(DTO + FIRST_COURSE + " order by s.stu_id limit #{offset}, #{size}")
	List<StudentDto> findNewPayDtoPage(String start, String end, int offset, int size);

	/**
	 * No joins are needed here, since FIRST_COURSE reads only s.stu_id.
	 */
	@Select("select count(*) from t_student s where s.is_delete = 0" + FIRST_COURSE)
	long countNewPay(String start, String end);

	/**
	 * Marks the student and its login deleted in one statement. The left join lets a student
	 * without a login still be marked.
	 */
	@Update("update t_student s left join t_login l on l.login_id = s.login_id set s.is_delete = 1, l.is_delete = 1,"
			+ " s.update_time = now() where s.stu_id = #{stuId}")
	int deleteWithLogin(Integer stuId);

	/** null values leave their columns unchanged */
	@Update("update t_student set update_time = now(), real_name = ifnull(#{form.realName}, real_name),"
			+ " english_name = ifnull(#{form.englishName}, english_name), gender = ifnull(#{form.gender}, gender),"
			+ " birthday = if(#{form.birthday} is null, birthday, nullif(#{form.birthday}, '')),"
			+ " parent_name = ifnull(#{form.parentName}, parent_name), skype_id = ifnull(#{form.skypeId}, skype_id),"
			+ " city = ifnull(#{form.city}, city), zone = ifnull(#{form.zone}, zone), consultant_id = ifnull(#{form.consultantId}, consultant_id),"
			+ " avatar = ifnull(#{avatar}, avatar) where stu_id = #{form.stuId}")
	int updateEditInfo(AdminStudentEditSaveForm form, String avatar);

	/**
	 * Points each listed student at stuId as recommender with type 1. A student in the list equal
	 * to stuId is left out, so no one recommends themselves.
	 */
	@Update("update t_student set recommend_id = #{stuId}, recommend_type = 1 where find_in_set(stu_id, #{ids}) and stu_id <> #{stuId}")
	int updateRecommender(Integer stuId, String ids);

	/**
	 * (select 1) x always gives one row. Type 2 reads t_distribution_user and any other type reads
	 * the student and its login. Fields that are not found come back null.
	 */
	@Select("select ifnull(d.name, s.real_name) name, d.company,"
			+ " ifnull(d.mobile, l.mobile) mobile from (select 1) x"
			+ " left join t_distribution_user d on #{recommendType} = 2 and d.id = #{recommendId}"
			+ " left join t_student s on #{recommendType} <> 2 and s.stu_id = #{recommendId} left join t_login l on l.login_id = s.login_id")
	StudentRecommendDetailResult findRecommender(Integer recommendId, Integer recommendType);

	/**
	 * A null recommend_type counts as type 1.
	 */
	@Select(DTO + " and s.recommend_id = #{recommendId} and ifnull(s.recommend_type, 1) = #{recommendType} order by s.stu_id")
	List<StudentDto> findDtosByRecommender(Integer recommendId, Integer recommendType);

	/**
	 * A null name becomes '%%', and concat_ws never yields null here, so a null name lists every
	 * summary.
	 */
	String SUMMARY = " from t_student_summary m left join t_student s on s.stu_id = m.stu_id left join t_teacher t on t.teacher_id = m.teacher_id"
			+ " left join t_course c on c.cid = m.cid where concat_ws(' ', s.real_name, s.english_name, t.first_name, t.last_name, c.classname)"
			+ " like concat('%', ifnull(#{name}, ''), '%')";

	@Select("select m.id, s.real_name stu_name, concat(t.first_name, ' ', t.last_name) teacher_name, c.classname, m.content,"
			+ " m.create_time" + SUMMARY + " order by m.id desc limit #{offset}, #{size}")
	List<AdminStudentSummaryListResult> findSummaryPage(String name, int offset, int size);

	@Select("select count(*)" + SUMMARY)
	long countSummaries(String name);

	@Select("select * from t_student_summary where id = #{id}")
	TStudentSummary findSummary(Integer id);

	/**
	 * Returns the number of rows changed: 0 for an unknown id.
	 */
	@Update("update t_student_summary set content = #{content}, update_time = now() where id = #{id}")
	int updateSummaryContent(Integer id, String content);
	/** students of the packages the teacher gives or gave a lesson of */
	String OF_TEACHER = " and s.stu_id in (select stu_id from t_course_student where cid in (select cid from t_course"
			+ " where teacher_id = #{teacherId} and is_delete = 0 union select cid from t_coursesession where teacher_id = #{teacherId}))";

	/**
	 * A teacher's students are those in packages the teacher is set on, plus any package in which
	 * the teacher has a lesson row. The lesson rows are taken whatever their state.
	 */
	@Select("<script>" + DTO + OF_TEACHER + NAME_LIKE + " order by s.stu_id desc limit #{offset}, #{size}</script>")
	List<StudentDto> findTeacherStudents(Integer teacherId, String name, int offset, int size);

	@Select("<script>select count(*) from t_student s left join t_login l on l.login_id = s.login_id where s.is_delete = 0"
			+ OF_TEACHER + NAME_LIKE + "</script>")
	long countTeacherStudents(Integer teacherId, String name);

	@Select("select count(*) > 0 from t_student s where s.stu_id = #{stuId}" + OF_TEACHER)
	boolean isTeacherStudent(Integer teacherId, Integer stuId);

	/**
	 * The generated stu_id is written back into student.stuId.
	 */
	@Insert("insert into t_student (login_id, real_name, english_name, skype_id, zone, recommend_id, recommend_type)"
			+ " values (#{loginId}, #{realName}, #{englishName}, #{skypeId}, #{zone}, #{recommendId}, #{recommendType})")
	@Options(useGeneratedKeys = true, keyProperty = "stuId")
	int insertRegistered(TStudent student);

	/** null fields leave their columns unchanged */
	@Update("update t_student set real_name = ifnull(#{realName}, real_name), english_name = ifnull(#{englishName}, english_name),"
			+ " gender = ifnull(#{gender}, gender), birthday = ifnull(#{birthday}, birthday), parent_name = ifnull(#{parentName}, parent_name),"
			+ " avatar = ifnull(#{avatar}, avatar), province_id = ifnull(#{provinceId}, province_id), city_id = ifnull(#{cityId}, city_id),"
			+ " district_id = ifnull(#{districtId}, district_id), update_time = ifnull(#{updateTime}, now()) where stu_id = #{stuId}")
	int updateProfileSelective(TStudent student);
}
