package com.mimelix.otherbean;

import lombok.Data;

/** A country option (t_nation). */
@Data
public class NationDto {
	private Integer id;
	private String name;
	private String enName;
}
