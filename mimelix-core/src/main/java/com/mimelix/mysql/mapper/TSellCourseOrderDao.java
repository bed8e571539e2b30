package com.mimelix.mysql.mapper;

import com.mimelix.mysql.domain.TSellCourseOrder;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface TSellCourseOrderDao {

	@Select("select * from t_sell_course_order where id = #{id}")
	TSellCourseOrder findOne(Integer id);

	@Update("update t_sell_course_order set cid = #{cid} where id = #{id}")
	int updateCid(Integer id, Integer cid);
}
