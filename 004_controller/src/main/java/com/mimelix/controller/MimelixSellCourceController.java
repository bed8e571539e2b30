/*
 * Spring MVC controller under /sell/cource for selling courses to a logged-in student: browsing
 * courses, viewing one, creating an order, recording a payment, listing orders and renewing. The
 * GET handlers put a service result into the Model and return a view name, while the POST handlers
 * are @ResponseBody and return the service result wrapped by Result.success. Handlers that need
 * the buyer read a TStudent from the session under MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX and
 * hand it to SellCourseService with the request values.
 */
package com.mimelix.controller;

import com.mimelix.base.Result;
import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.result.wechat.SellCourseDetailResult;
import com.mimelix.result.wechat.SellCourseListResult;
import com.mimelix.result.wechat.SellCourseOrderListResult;
import com.mimelix.service.wechat.SellCourseService;

import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/sell/cource")
public class MimelixSellCourceController {
    @Autowired
    private SellCourseService sellCourseService;

    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);
    }

    /**
     *售卖课程列表
     * @param session
     * @param model
     * @return
     */

    @RequestMapping(value = "/sellCourseList",method = RequestMethod.GET)
    public String sellCourseList(HttpSession session, Model model) {
        SellCourseListResult sellCourseListResult = sellCourseService.sellCourseList();
        // Added without a name, so Spring derives it from the class: the view sees it as
        // "sellCourseListResult".
        model.addAttribute(sellCourseListResult);
        return "sellCourseList";
    }

    /**
     * 课程详情
     * @param session
     * @param model
     * @param id
     * @return
     */
    @RequestMapping(value = "/sellCourseDetail",method = RequestMethod.GET)
    public String sellCourseDetail(HttpSession session,Model model,Integer id){
        // id is an Integer bound from the request, so it is null when the parameter is absent; it
        // is passed on unchanged.
        SellCourseDetailResult sellCourseDetailResult = sellCourseService.sellCourseDetail(id);
        model.addAttribute("sellCourse",sellCourseDetailResult);
        return "sellCourseDetail";
    }

    /**
     * 创建订单
     * @param session
     * @param model
     * @param id
     * @return
     */
    @RequestMapping(value = "/createSellCourseOrder",method=RequestMethod.POST)
    @ResponseBody
    public String createSellCourseOrder(HttpSession session,Model model,Integer id) {
        // The student is whatever the login flow stored under this session key, passed to the
        // service as is.
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // The service returns the new order's id, which the client gets back inside the
        // Result.success JSON.
        Integer orderId = sellCourseService.createSellCourseOrder(id,student);
        return Result.success(orderId);
    }

    /**
     * 购买成功
     * @param session
     * @param model
     * @param id
     * @param payType
     * @return
     */
    @RequestMapping(value = "/paySuccess", method = RequestMethod.POST)
    @ResponseBody
    public String paySuccess(HttpSession session, Model model, Integer id, Integer payType) {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // payType is forwarded unchanged; its meaning is decided inside the service.
        String result = sellCourseService.paySuccess(id, payType, student);
        return Result.success(result);
    }

    /**
     * 订单列表
     * @param session
     * @param model
     * @param status
     * @return
     */
    @RequestMapping(value = "/orderList",method = RequestMethod.GET)
    public String orderList(HttpSession session,Model model,Integer status) {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // status filters the orders for this student; null is passed through when the parameter is
        // missing.
        SellCourseOrderListResult sellCourseOrderList = sellCourseService.orderList(status,student);
        model.addAttribute("sellCourseOrderList",sellCourseOrderList);
        return "orderList";
    }

    /**
     * 课程续费
     * @param session
     * @param model
     * @param id
     * @return
     */
    @RequestMapping(value = "/renewCourse", method = RequestMethod.POST)
    @ResponseBody
    public String renewCourse(HttpSession session, Model model, Integer id) {
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        // The service's string reply is returned inside the success wrapper, the same shape as
        // paySuccess.
        String result = sellCourseService.renewCourse(id, student);
        return Result.success(result);
    }
}
