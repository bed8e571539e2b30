/*
 * Teacher message access: the newest unread message, a page of messages, and reading one message.
 * Reads are recorded per message under role TEACHER_TYPE and the teacher's id, and
 * fetchAndFreshMessageStatus writes that mark before it loads the message.
 */
package com.mimelix.service.teacher;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.teacher.message.TeaQueryMessageForm;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TMessageDao;
import com.mimelix.mysql.mapper.TMessageReadDao;
import com.mimelix.result.admin.base.PageObj;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TeaMessageService {

	@Autowired
	private TMessageDao tMessageDao;
	@Autowired
	private TMessageReadDao tMessageReadDao;

	public TMessage getNewestUnReadMessage(TTeacher teacher) {
		return tMessageDao.findNewestUnread(MimelixConstant.Role.TEACHER_TYPE, teacher.getTeacherId());
	}

	/**
	 * Both the page query and the count get null as their first filter, so the total matches the
	 * criteria used for the rows.
	 */
	public PageObj findPageMessage(TeaQueryMessageForm form) {
		return new PageObj(tMessageDao.findPage(null, form.getOffset(), form.getPageSize()), tMessageDao.count(null),
				form.getPageNo(), form.getPageSize());
	}

	public TMessage fetchAndFreshMessageStatus(TTeacher teacher, Integer messageId) {
		// The read mark is written first, so it is stored before the message itself is loaded and
		// returned.
		readedStatusUpdate(messageId, teacher);
		return tMessageDao.findOne(messageId);
	}

	public void readedStatusUpdate(Integer messageId, TTeacher teacher) {
		tMessageReadDao.markRead(messageId, MimelixConstant.Role.TEACHER_TYPE, teacher.getTeacherId());
	}
}
