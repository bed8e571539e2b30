package com.mimelix.otherbean;

import lombok.Data;

/** One node of the side menu (a t_menu row). */
@Data
public class ZTreeNode {
	private String id;
	private String parentId;
	private String name;
	private String url;
	private String more;
}
