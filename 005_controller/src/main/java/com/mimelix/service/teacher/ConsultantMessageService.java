/*
 * Lets a logged-in consultant read the admin's messages: the newest unread one, a page of messages
 * with a total, and opening a single message. Opening a message also records it as read for that
 * consultant.
 */
package com.mimelix.service.teacher;

import com.mimelix.form.consultant.ConsultantQueryMessageForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.mapper.TMessageDao;
import com.mimelix.result.admin.base.PageObj;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The admin's messages as a consultant reads them; read state per consultant in t_message_read. */
@Service
public class ConsultantMessageService {

	@Autowired
	private TMessageDao tMessageDao;

	public TMessage getNewestUnReadMessage(TConsultant consultant) {
		// With no consultant there is no lookup, and the result is null.
		return consultant == null ? null : tMessageDao.findNewestUnreadByConsultant(consultant.getConsultantId());
	}

	public PageObj findPageMessage(ConsultantQueryMessageForm form) {
		// The total comes from count with no title filter, so it counts all messages, not only
		// those in this consultant's page query.
		return new PageObj(tMessageDao.findPageForConsultant(form.getConsultantId(), form.getOffset(), form.getPageSize()),
				tMessageDao.count(null), form.getPageNo(), form.getPageSize());
	}

	public TMessage fetchAndFreshMessageStatus(TConsultant consultant, Integer messageId) {
		TMessage message = tMessageDao.findOne(messageId);
		// Read state is written only for a message that exists.
		if (message != null) {
			readedStatusUpdate(messageId, consultant);
		}
		return message;
	}

	public void readedStatusUpdate(Integer messageId, TConsultant consultant) {
		if (consultant != null && messageId != null) {
			tMessageDao.insertConsultantRead(messageId, consultant.getConsultantId());
		}
	}
}
