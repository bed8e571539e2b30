/*
 * Maps a row of t_foreign_service: an agency's contact details, its management cost, remarks and a
 * soft-delete flag, with accessors generated by Lombok.
 */
package com.mimelix.mysql.domain;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** A foreign-teacher agency (t_foreign_service). */
@Data
public class TForeignService {
	private Integer id;
	private String name;
	private String contact;
	private String mobile;
	private String email;
	private BigDecimal managementCost;
	private String remarks;
	private Date createTime;
	private Integer isDelete;
}
