/*
 * Sends one plain-text mail per call to the SMTP host and port from the settings. The sender is
 * the mail.from address.
 */
package com.mimelix.service;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** Sends plain-text mails over SMTP at the mail.smtp.host and mail.smtp.port settings. */
@Service
public class MailService {

	@Value("${mail.smtp.host}")
	private String host;
	@Value("${mail.smtp.port}")
	private String port;
	@Value("${mail.from}")
	private String from;

	/**
	 * Builds a new mail Session from the two settings on every call, so nothing is shared between
	 * sends. The recipients come from InternetAddress.parse, so `to` may hold several
	 * comma-separated addresses. The subject and body are encoded as UTF-8, and Transport.send
	 * blocks until the server accepts the mail or throws MessagingException.
	 */
	public void send(String to, String subject, String text) throws MessagingException {
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		MimeMessage message = new MimeMessage(Session.getInstance(props));
		message.setFrom(new InternetAddress(from));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to));
		message.setSubject(subject, "UTF-8");
		message.setText(text, "UTF-8");
		Transport.send(message);
	}
}
