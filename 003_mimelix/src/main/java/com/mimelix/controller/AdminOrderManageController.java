/*
 * Handles the admin order screens under "/order". The list and detail requests fetch data from
 * AdminOrderManageService and render a view with that data in the model. The save and delete
 * requests return the service's ReturnMessageResult directly as the response body. Every method
 * only passes its bound form or id on to the service, so paging, validation and persistence rules
 * live there.
 */
package com.mimelix.controller;

import com.mimelix.form.admin.AdminOrderEditSaveForm;
import com.mimelix.form.admin.AdminOrderListForm;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminOrderEditResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.admin.AdminOrderManageService;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/order")
public class AdminOrderManageController {

	@Autowired
	private AdminOrderManageService adminOrderManageService;
	
	// 订单列表
	@RequestMapping("/list")
    public String orderList(HttpServletRequest request,Model model,AdminOrderListForm form){
    	PageObj pageObj = adminOrderManageService.orderList(form);
    	model.addAttribute("pageObj",pageObj);
    	// The bound form goes back into the model so the list page can show the current filter and
    	// paging values.
    	model.addAttribute("form",form);
        return "sellCourseOrderList";
    }
	
	// 订单明细
	@RequestMapping("/edit")
    public String orderEdit(HttpServletRequest request,Model model,Integer id){
		AdminOrderEditResult tSellCourseOrder= adminOrderManageService.orderEdit(id);
    	model.addAttribute("sellCourseOrder",tSellCourseOrder);
        return "sellCourseOrderDetail";
    }
	
	// 订单修改 保存
	@RequestMapping("/edit/save")
	@ResponseBody
    public Object orderEditSave(HttpServletRequest request,Model model,AdminOrderEditSaveForm form){
		ReturnMessageResult messageResult =adminOrderManageService.orderEditSave(form);
        return messageResult;
    }

	// 订单删除
	@RequestMapping("/delete")
	@ResponseBody
    public Object orderDelete(HttpServletRequest request,Model model,Integer id){
		// The id comes from a request parameter; if the parameter is missing it binds as null and
		// is passed on unchanged.
		ReturnMessageResult messageResult =adminOrderManageService.orderDelete(id);
        return messageResult;
    }
}
