/*
 * Uses Spring's application event bus as a hop between publishing a time-reward form and sending
 * its WeChat notice: publishTimeRewardNoticeEvent hands the form to the publisher, and
 * onTimeReward receives it because its parameter type matches. With default Spring settings, the
 * listener runs synchronously on the publishing thread.
 */
package com.mimelix.event.common;

import com.mimelix.wechat.form.WeChatTimeRewardNoticeForm;
import com.mimelix.wechat.service.WechatService;

import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/** Publishes the site's application events and sends them as WeChat template messages. */
@Component
public class CommonEvent {

	@Autowired
	private ApplicationEventPublisher publisher;
	@Autowired
	private WechatService wechatService;
	@Value("${wechat.template.timereward}")
	private String templateId;

	public void publishTimeRewardNoticeEvent(WeChatTimeRewardNoticeForm form) {
		publisher.publishEvent(form);
	}

	/** the "hours awarded" notice to the student */
	@EventListener
	public void onTimeReward(WeChatTimeRewardNoticeForm form) {
		// Map.of rejects null values, so defaultString turns a missing comment into an empty
		// string; the other values are string concatenations and therefore never null.
		wechatService.sendTemplateMessage(form.getOpenId(), templateId, Map.of("first", form.getStudentRealName() + "，您获得了奖励课时",
				"keyword1", form.getHourAwarded() + "课时", "keyword2", form.getHourAwardedPool() + "课时", "remark",
				StringUtils.defaultString(form.getComment())));
	}
}
