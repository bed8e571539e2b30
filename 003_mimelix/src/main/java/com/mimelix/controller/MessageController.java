/*
 * Serves the admin message board under "/message". The list, edit and detail pages load data from
 * MessageService into the model, and the add page only shows a form. Saving and deleting read the
 * logged-in admin from the session, call the service with that login id, and then redirect back to
 * the list.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.form.admin.message.MessageAddForm;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.admin.MessageService;
import com.mimelix.service.form.QueryMessageForm;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/message")
public class MessageController {

	@Autowired
	private MessageService messageService;

	
	/**
	 * 留言板列表
	 */
	@RequestMapping(value="/list")
	public String list(QueryMessageForm form,Model model){
		PageObj pageObj = messageService.findPageMessage(form);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form",form);
		return "message/list";
	}
	
	/**
	 * 添加留言显示页面
	 */
	@RequestMapping(value="/add")
	public String add(){
		return "message/add";
	}
	
	/**
	 * 留言修改显示页面
	 */
	@RequestMapping(value="/edit")
	public String edit(Integer id,Model model){
		TMessage tMessage = messageService.getByMessageId(id);
		model.addAttribute("message", tMessage);
		return "message/edit";
	}
	
	/**
	 * 留言详情显示页面
	 */
	@RequestMapping(value="/detail")
	public String detail(Integer id,Model model){
		TMessage tMessage = messageService.getByMessageId(id);
		model.addAttribute("message", tMessage);
		return "message/detail";
	}
	
	/**
	 * 保存或修改留言
	 */
	@RequestMapping(value="/saveOrUpdate")
	public String saveOrUpdate(MessageAddForm form,Model model,HttpSession session){
		// Requires an admin to be stored in the session under SESSION_ADMIN_LOGIN_PREFIX; if that
		// attribute is absent, getLoginId throws a NullPointerException.
		UserDto userDto= (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
		form.setLoginId(userDto.getLoginId());
		messageService.saveOrUpdate(form);
		QueryMessageForm queryMessageForm = new QueryMessageForm();
		// Calling list runs the page query with an empty form and returns its view name
		// "message/list", so the result is "redirect:/message/list".
		return "redirect:/"+list(queryMessageForm, model);
	}
	
	/**
	 * 留言版删除功能
	 */
	@RequestMapping(value="/delete")
	public String deleteByMessageId(Integer id,Model model,HttpSession session){
		UserDto userDto= (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
		// Unlike saveOrUpdate, the login id is passed as a separate argument rather than set on a
		// form.
		messageService.deleteByMessageId(id,userDto.getLoginId());
		QueryMessageForm queryMessageForm = new QueryMessageForm();
		return "redirect:/"+list(queryMessageForm, model);
	}
	
}
