/*
 * Checks that ParamsValidHandler.handle throws ValidationException when its binding result already
 * holds a field error, here a login form rejected on username with code required.
 */
package com.mimelix.base;

import com.mimelix.exception.ValidationException;
import com.mimelix.form.UserLoginForm;
import com.mimelix.test.BaseTest;

import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;

public class ParamsValidHandlerTest extends BaseTest {

	@Test(expected = ValidationException.class)
	public void aBindingErrorIsRaised() throws Exception {
		BeanPropertyBindingResult br = new BeanPropertyBindingResult(new UserLoginForm(), "form");
		br.rejectValue("username", "required", "Enter your e-mail");
		ParamsValidHandler.create(wac.getBean(ValidationUtils.class)).handle(null, null, br, false);
	}
}
