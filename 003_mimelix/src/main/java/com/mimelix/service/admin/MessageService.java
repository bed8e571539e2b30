/*
 * Backs the admin message board: a page of messages filtered by title with its total, one message
 * by id, and save and delete calls that go straight to TMessageDao.
 */
package com.mimelix.service.admin;

import com.mimelix.form.admin.message.MessageAddForm;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.mapper.TMessageDao;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.form.QueryMessageForm;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** The admin's message board, read by teachers and consultants. */
@Service
public class MessageService {

	@Autowired
	private TMessageDao tMessageDao;

	public PageObj findPageMessage(QueryMessageForm form) {
		return new PageObj(tMessageDao.findPage(form.getTitle(), form.getOffset(), form.getPageSize()),
				tMessageDao.count(form.getTitle()), form.getPageNo(), form.getPageSize());
	}

	public TMessage getByMessageId(Integer id) {
		return tMessageDao.findOne(id);
	}

	/** inserts a message without id, written by form.loginId; else updates that message, changed by form.loginId */
	public void saveOrUpdate(MessageAddForm form) {
		TMessage message = new TMessage();
		// Copies the form's same-named properties, including the id, so the id alone decides below
		// whether the copy is inserted or updated.
		BeanUtils.copyProperties(form, message);
		if (form.getId() == null) {
			tMessageDao.insert(message);
		} else {
			tMessageDao.update(message);
		}
	}

	public void deleteByMessageId(Integer id, Integer loginId) {
		// The admin's login id is passed to the delete along with the message id.
		tMessageDao.delete(id, loginId);
	}
}
