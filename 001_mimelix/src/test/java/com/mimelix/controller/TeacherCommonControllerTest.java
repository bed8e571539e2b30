/*
 * Checks that getAvatar forwards to the photo endpoint: teacherId adds type=1, while stuId passes
 * only the id.
 */
package com.mimelix.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import org.junit.Test;

public class TeacherCommonControllerTest extends TeacherSiteTest {

	@Test
	public void avatarGoesThroughPictureFOS() throws Exception {
		kate("/common/getAvatar", "teacherId", "50").andExpect(forwardedUrl("/photo/PictureFOS?type=1&id=50"));
		kate("/common/getAvatar", "stuId", "1").andExpect(forwardedUrl("/photo/PictureFOS?id=1"));
	}
}
