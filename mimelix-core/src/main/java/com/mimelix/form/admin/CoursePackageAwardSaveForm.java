/*
 * Reuses the confirm form's cid and hours; TCourseDao.addHourAwarded adds these hours to the
 * awarded hours of that package.
 */
package com.mimelix.form.admin;

public class CoursePackageAwardSaveForm extends CoursePackageAwardConfirmForm {
}
