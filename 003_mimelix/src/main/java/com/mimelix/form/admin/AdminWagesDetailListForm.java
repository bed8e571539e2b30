package com.mimelix.form.admin;

import lombok.Data;

/** One agency's fee lines of a period; doExportDetail not empty = export. */
@Data
public class AdminWagesDetailListForm {
	private Integer foreignServiceId;
	private String date1;
	private String date2;
	private String doExportDetail;
}
