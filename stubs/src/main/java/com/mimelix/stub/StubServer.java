/*
 * Serves local HTTP answers on WeChat's OAuth, token and template-send paths and on an SMS path,
 * next to a GreenMail SMTP server, and records the messages it receives.
 */
package com.mimelix.stub;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.mail.internet.MimeMessage;

/**
 * Stand-in for the WeChat API and the SMS gateway, which cannot be reached here, with GreenMail's
 * SMTP server beside it. It answers the calls the project makes, computing its answers from the
 * request, and prints and keeps every message it receives (GET /stub/messages lists them).
 * Usage: java com.mimelix.stub.StubServer [httpPort [smtpPort]]
 */
public class StubServer {

	private final List<String> messages = new CopyOnWriteArrayList<>();
	private final AtomicInteger msgId = new AtomicInteger(1000);
	private final HttpServer http;
	private final GreenMail mail;

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
		int smtp = args.length > 1 ? Integer.parseInt(args[1]) : 2525;
		StubServer s = start(port, smtp);
		System.out.println("WeChat/SMS stand-in on http://127.0.0.1:" + s.port() + ", SMTP on 127.0.0.1:" + smtp);
	}

	public static StubServer start(int httpPort, int smtpPort) throws IOException {
		return new StubServer(httpPort, smtpPort);
	}

	private StubServer(int httpPort, int smtpPort) throws IOException {
		mail = new GreenMail(new ServerSetup(smtpPort, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
		// WeChat OAuth: code -> openid (the same code always gives the same openid)
		http.createContext("/sns/oauth2/access_token", ex -> {
			String code = params(ex).get("code");
			if (code == null || code.isEmpty()) {
				reply(ex, "{\"errcode\":40029,\"errmsg\":\"invalid code\"}");
				return;
			}
			// Any non-empty code succeeds and the same code gives the same openid again, unlike
			// WeChat, where a code serves one exchange.
			String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
			reply(ex, "{\"access_token\":\"at" + code.hashCode() + "\",\"expires_in\":7200,\"openid\":\"" + openid
					+ "\",\"unionid\":\"u" + openid + "\",\"scope\":\"snsapi_base\"}");
		});
		// Returns a token for any appid without checking the secret, which WeChat rejects when
		// wrong.
		http.createContext("/cgi-bin/token", ex -> reply(ex,
				"{\"access_token\":\"token" + params(ex).get("appid") + "\",\"expires_in\":7200}"));
		http.createContext("/cgi-bin/message/template/send", ex -> {
			keep("WECHAT " + body(ex));
			// Always answers errcode 0, whatever the token or template, which WeChat both checks.
			reply(ex, "{\"errcode\":0,\"errmsg\":\"ok\",\"msgid\":" + msgId.incrementAndGet() + "}");
		});
		// SMS gateway: mobile + content
		http.createContext("/sms/send", ex -> {
			Map<String, String> p = params(ex);
			if (p.get("mobile") == null || p.get("content") == null) {
				reply(ex, "{\"code\":1,\"message\":\"mobile and content are required\"}");
				return;
			}
			keep("SMS " + p.get("mobile") + " " + p.get("content"));
			reply(ex, "{\"code\":0,\"msgid\":" + msgId.incrementAndGet() + "}");
		});
		http.createContext("/stub/messages", ex -> {
			collectMails();
			reply(ex, String.join("\n", messages));
		});
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public GreenMail mail() {
		return mail;
	}

	/** Every message received so far: WeChat template messages, SMS and mails, oldest first. */
	public List<String> messages() {
		collectMails();
		return messages;
	}

	public void stop() {
		http.stop(0);
		mail.stop();
	}

	private int mailsSeen;

	private synchronized void collectMails() {
		MimeMessage[] all = mail.getReceivedMessages();
		for (; mailsSeen < all.length; mailsSeen++) {
			try {
				MimeMessage m = all[mailsSeen];
				keep("MAIL " + GreenMailUtil.getAddressList(m.getAllRecipients()) + " " + m.getSubject() + "\n"
						+ GreenMailUtil.getBody(m));
			} catch (Exception e) {
				keep("MAIL unreadable: " + e);
			}
		}
	}

	private void keep(String message) {
		System.out.println(message);
		messages.add(message);
	}

	private static String body(HttpExchange ex) throws IOException {
		return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		String q = ex.getRequestURI().getRawQuery();
		String b = body(ex);
		String all = (q == null ? "" : q) + "&" + b;
		Map<String, String> map = new HashMap<>();
		for (String kv : all.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				map.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static void reply(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
