package com.mimelix.result.teacher;

import lombok.Data;

/** A node of the teacher site's side menu (a t_menu row); target "_blank" opens it in a new tab. */
@Data
public class ZTreeNode {
	private String id;
	private String parentId;
	private String name;
	private String url;
	private String target;
	private String more;
}
