package com.mimelix.otherbean;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/** The management fee of a foreign-teacher agency: its total (name, money) or one lesson's line. */
@Data
public class WageDto {
	private Integer foreignServiceId;
	private String name;
	private BigDecimal money;
	private BigDecimal managementCost;
	private String classid;
	private String classname;
	private Date sessiontime;
	private Integer duration;
	private Integer status;
	private String stuNames;
	private String teachername;
}
