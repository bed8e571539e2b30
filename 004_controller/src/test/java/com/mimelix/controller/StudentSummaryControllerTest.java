/*
 * As the logged-in WeChat student, saves a four-star review of teacher 1 through tom, then finds
 * that feedback in the teacher's summary list under student id 1.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class StudentSummaryControllerTest extends WechatSiteTest {

	@Test
	public void reviewATeacher() throws Exception {
		// The parameter names, such as feeback, are sent as they stand; code 0 in the JSON marks a
		// successful save.
		tom("/student/summary/save", "teacherId", "1", "sessionid", "1", "feeback", "Nice", "star", "4").andExpect(jsonPath("$.code").value(0));
		tom("/student/summary/list", "teacherId", "1").andExpect(model().attribute("summarys",
				hasProperty("feebacks", hasItem(allOf(hasProperty("feeback", is("Nice")), hasProperty("stuId", is(1)))))));
	}
}
