/*
 * Turns a Spring BindingResult into a ValidationException. It logs the bound target's class name
 * and JSON form, then reads any declared userId field through its getter by reflection. A null
 * userId raises VALID_998; otherwise any field error raises VALID_999. Both use the first field
 * error's default message.
 */
package com.mimelix.base;

import com.mimelix.exception.ValidationException;
import com.mimelix.utils.JSONUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/*
 * Validation 工具类
 */
@Service
public class ValidationUtils {

    private static Logger logger = LoggerFactory.getLogger(ValidationUtils.class);

    public String checkFieldError(BindingResult br) throws ValidationException {
        logger.info(br.getTarget().getClass().getName());
        logger.info(JSONUtil.objToStr(br.getTarget()));
        Field[] fields = br.getTarget().getClass().getDeclaredFields();
        for (Field field : fields) {
            Method method = null;
            Object value = null;
            String name = field.getName();
            // Only the field named userId is examined; every other declared field is skipped.
            if ( ! name.equals("userId")) {
                continue;
            }
            // Builds the getter name by upper-casing the first letter, e.g. userId becomes
            // getUserId.
            String nameUp = name.substring(0, 1).toUpperCase() + name.substring(1);
            try {
                method = br.getTarget().getClass().getMethod("get" + nameUp);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                value = method.invoke(br.getTarget());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (value == null) {
                String error = br.getFieldError().getDefaultMessage();
                throw new ValidationException("VALID_998", error);
            }
        }
        // Reached when userId is non-null or the target declares no such field.
        if (br.hasFieldErrors()) {
            String error = br.getFieldError().getDefaultMessage();
            throw new ValidationException("VALID_999", error);
        }
        // Returns null on success; callers act on the absence of an exception.
        return null;
    }
}
