package com.mimelix.form.admin;

/** Extra students (comma-separated ids) to remove from package cid. */
public class AdminCoursePackageDeleteStudentSaveForm extends AdminCoursePackageAddStudentSaveForm {
}
