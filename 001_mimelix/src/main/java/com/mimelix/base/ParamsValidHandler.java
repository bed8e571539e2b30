/*
 * Wraps a ValidationUtils instance so callers can chain binding checks: create stores the helper,
 * and handle passes only the BindingResult to checkFieldError, returning this same handler or
 * letting its ValidationException propagate.
 */
package com.mimelix.base;

import com.mimelix.exception.ValidationException;

import org.springframework.validation.BindingResult;

public class ParamsValidHandler {

    private ValidationUtils validationUtils;

    private ParamsValidHandler() {

    }

    private ParamsValidHandler(ValidationUtils validationUtils) {
        this.validationUtils = validationUtils;
    }

    public static ParamsValidHandler create(ValidationUtils validationUtils) {
        return new ParamsValidHandler(validationUtils);
    }

    public ParamsValidHandler handle(Object form, String sessionId, BindingResult br, Boolean dynamic) throws ValidationException {
        validationUtils.checkFieldError(br);
        return this;
    }

}
