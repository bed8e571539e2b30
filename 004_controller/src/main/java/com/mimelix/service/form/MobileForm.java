package com.mimelix.service.form;

import lombok.Data;

/** The mobile an SMS code goes to. */
@Data
public class MobileForm {
	private String mobile;
}
