package com.mimelix.result.teacher;

import lombok.Data;

/** A t_menu row of the teacher site; target "_blank" opens it in a new tab. */
@Data
public class ZTreeNode {
	private String id;
	private String parentId;
	private String name;
	private String url;
	private String target;
	private String more;
}
