<%@ page import="java.awt.*,java.awt.image.BufferedImage,javax.imageio.ImageIO,com.mimelix.service.CommonService" contentType="image/png" trimDirectiveWhitespaces="true" %><%
String code = String.valueOf(1000 + new java.util.Random().nextInt(9000));
session.setAttribute(CommonService.RAND, code);
BufferedImage image = new BufferedImage(60, 22, BufferedImage.TYPE_INT_RGB);
Graphics g = image.getGraphics();
g.setColor(Color.WHITE);
g.fillRect(0, 0, 60, 22);
g.setColor(Color.BLUE);
g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 18));
g.drawString(code, 6, 17);
ImageIO.write(image, "png", response.getOutputStream());
%>
