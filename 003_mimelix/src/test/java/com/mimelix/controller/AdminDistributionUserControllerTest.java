/*
 * Creates and edits distribution users and checks how parent and level are derived. It also
 * renders a user's QR code, first plain and then on an uploaded background. The QR image is
 * decoded with ZXing to confirm the encoded link.
 */
package com.mimelix.controller;

import static org.hamcrest.Matchers.*;
import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mimelix.test.BaseTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class AdminDistributionUserControllerTest extends BaseTest {

	@Test
	public void addEditAndList() throws Exception {
		// Without parentId the user becomes a company: level 1, parent 0.
		mvc.perform(post("/distribute/add").param("company", "B")).andExpect(content().string("ok"));
		assertEquals("1 0", one("select concat_ws(' ', level, parent_id) from t_distribution_user where company = 'B'"));
		// With parentId 10 the user is placed under company 10, and the edit page later shows
		// level 2.
		mvc.perform(post("/distribute/add").param("parentId", "10").param("company", "S"));
		mvc.perform(get("/distribute/add/page").param("pid", "10")).andExpect(model().attribute("parent", hasProperty("company", is("Acme"))));
		Object id = one("select id from t_distribution_user where company = 'S'");
		mvc.perform(post("/distribute/edit").param("id", id.toString()).param("company", "S2"));
		mvc.perform(get("/distribute/edit/page").param("id", id.toString())).andExpect(model().attribute("distUser", hasProperty("level", is(2))));
		mvc.perform(get("/distribute/list").param("pid", "10")).andExpect(model().attribute("pageObj", hasProperty("pageElements", hasItem(hasProperty("company", is("S2"))))));
	}

	@Test
	public void qrCodeOnTheBackground() throws Exception {
		// Without a background image the QR picture is 400 pixels wide.
		assertEquals(400, qr().getWidth());
		// A 300×500 all-black PNG is written to a temp file, and its file URI is saved as the
		// background.
		File bg = File.createTempFile("qrbg", ".png");
		ImageIO.write(new BufferedImage(300, 500, BufferedImage.TYPE_INT_RGB), "png", bg);
		mvc.perform(post("/distribute/pic/add").param("imgUrl", bg.toURI().toString()));
		mvc.perform(get("/distribute/pic/add/page")).andExpect(model().attribute("bgImg", bg.toURI().toString()));
		// After the background is set, the whole 300×500 area is read, so the picture has at least
		// the background's size. The QR code is found and decoded inside it.
		int[] px = qr().getRGB(0, 0, 300, 500, null, 0, 300);
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(300, 500, px)))).getText();
		// The link carries the requested id 11 and recommendType 2.
		assertThat(text, endsWith("recommendId=11&recommendType=2"));
	}

	/**
	 * Downloads user 11's QR code, expects status 200 and a .jpg attachment name, and decodes the
	 * bytes into an image.
	 */
	private BufferedImage qr() throws Exception {
		return ImageIO.read(new ByteArrayInputStream(mvc.perform(get("/distribute/download/qRcode").param("id", "11")).andExpect(status().isOk())
				.andExpect(header().string("Content-Disposition", endsWith(".jpg"))).andReturn().getResponse().getContentAsByteArray()));
	}
}
