/*
 * Lombok @Data bean carrying a single search text, queryName.
 */
package com.mimelix.service.form;

import lombok.Data;

@Data
public class QueryAreaNameForm {
	private String queryName;
}
