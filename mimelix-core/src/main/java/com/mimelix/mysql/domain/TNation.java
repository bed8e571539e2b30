/*
 * Holds one country's id with its name and its English name.
 */
package com.mimelix.mysql.domain;


import lombok.Data;

/** A country (t_nation). */
@Data
public class TNation {
	private Integer id;
	private String name;
	private String enName;
}
