package com.mimelix.mysql.domain;


import lombok.Data;

/** A dictionary entry (t_sysdict) of a dicttype. */
@Data
public class TSysdict {
	private Integer dictid;
	private String dictname;
	private String dicttype;
	private Integer sort;
}
