/*
 * Loads a role's menu as flat tree nodes, either by role id or through a login's role.
 */
package com.mimelix.mysql.mapper;

import com.mimelix.otherbean.ZTreeNode;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface TMenuDao {

	String COLUMNS = "select m.id, m.parent_id, m.name, m.url from t_menu m ";
	/**
	 * Groups each top entry (parent_id 0) with its children, with the entry first and then its
	 * children by sort.
	 */
	String ORDER = " order by if(m.parent_id = 0, m.id, m.parent_id), m.parent_id, m.sort";

	@Select(COLUMNS + "join t_login l on l.role_id = m.role_id where l.login_id = #{loginId}" + ORDER)
	List<ZTreeNode> findByLoginId(Integer loginId);

	@Select(COLUMNS + "where m.role_id = #{roleId}" + ORDER)
	List<ZTreeNode> findByRoleId(int roleId);
}
