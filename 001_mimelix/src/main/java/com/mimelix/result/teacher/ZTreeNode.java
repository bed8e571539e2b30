package com.mimelix.result.teacher;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A menu node of the teacher site; target "_blank" opens it in a new tab. */
@Data
@EqualsAndHashCode(callSuper = true)
public class ZTreeNode extends com.mimelix.otherbean.ZTreeNode {
	private String target;
}
