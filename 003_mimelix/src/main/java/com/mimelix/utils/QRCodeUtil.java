/*
 * Renders a QR code into a JPEG, centred either on a background image loaded from a URL or on a
 * plain white canvas.
 */
package com.mimelix.utils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

/** QR codes drawn on a background picture. */
public class QRCodeUtil {

	/** writes a JPEG of the QR code of content, centred on the picture at bgImgUrl (a plain white square when blank) */
	public static void encode(String content, String bgImgUrl, OutputStream out) throws Exception {
		BufferedImage bg = StringUtils.isBlank(bgImgUrl) ? null : ImageIO.read(new URL(bgImgUrl));
		int w = bg == null ? 400 : bg.getWidth(), h = bg == null ? 400 : bg.getHeight();
		// The code takes half the shorter side: an 800x600 background gives 300, and the default
		// 400x400 square gives 200.
		int size = Math.min(w, h) / 2;
		BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, Map.of(EncodeHintType.MARGIN, 1));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, w, h);
		g.drawImage(bg, 0, 0, null);
		// Centres by the matrix's own size, which the writer may make larger than requested. For
		// 800x600 and a 300-wide matrix, drawing starts at 250,150.
		int x0 = (w - m.getWidth()) / 2, y0 = (h - m.getHeight()) / 2;
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) {
				// White modules are painted too, so the background never shows through the code
				// area.
				g.setColor(m.get(x, y) ? Color.BLACK : Color.WHITE);
				g.fillRect(x0 + x, y0 + y, 1, 1);
			}
		}
		g.dispose();
		ImageIO.write(img, "jpg", out);
	}
}
