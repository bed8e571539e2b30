/*
 * Checks the photo endpoint. With type 1 and id 50 it returns the bytes of the file named by
 * teacher 50's avatar; with only id 1 it returns the default image.
 */
package com.mimelix.controller;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.mimelix.constant.ConstantBean;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class PictureFOSTest extends TeacherSiteTest {

	@Test
	public void photoOrDefault() throws Exception {
		File photos = new File(wac.getBean(ConstantBean.class).get("photopath"));
		// mkdirs makes the configured photo directory first, so the write below also works when
		// the directory does not exist yet.
		photos.mkdirs();
		Files.write(new File(photos, "kate50.jpg").toPath(), new byte[] { 5, 6 });
		jdbc.update("update t_teacher set avatar = 'kate50.jpg' where teacher_id = 50");
		kate("/photo/PictureFOS", "id", "50", "type", "1").andExpect(content().bytes(new byte[] { 5, 6 }));
		kate("/photo/PictureFOS", "id", "1").andExpect(content().bytes(Files.readAllBytes(new File("src/main/webapp/images/default.jpg").toPath())));
	}
}
