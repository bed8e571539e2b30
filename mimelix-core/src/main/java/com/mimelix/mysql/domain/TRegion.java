package com.mimelix.mysql.domain;

import lombok.Data;

/** A province (level 1), city (2) or district (3) of China (t_region). */
@Data
public class TRegion {
	private Integer id;
	private Integer parentId;
	private String regionName;
	private Integer level;
}
