/*
 * Endpoint that sends an SMS code to a mobile number posted as a JSON body bound to MobileForm. It
 * calls CommonService.sendcode and returns a Result JSON string. IOException, BusinessException
 * and ParseException are logged and turned into the same failure message. Any other exception
 * reaches handleException.
 */
package com.mimelix.controller;

import com.mimelix.base.Result;
import com.mimelix.exception.BusinessException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.service.CommonService;
import com.mimelix.service.form.MobileForm;

import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/sms")
public class SmsController {
    private static final Logger logger = LoggerFactory.getLogger(SmsController.class);
    @Autowired
    CommonService commonService;


    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);

    }

    /**
     * 发送短信 ajax 返回 json
     * @param request
     * @param mobile
     * @return
     */
    @RequestMapping(value = "/send/code",method = RequestMethod.POST)
    @ResponseBody
    public String sendCode(HttpServletRequest request,@RequestBody MobileForm mobile){
        // Starts as an empty map but is always replaced by the service's map when the call returns
        // normally.
        HashMap returnMessage = new HashMap();
        try {
            returnMessage = commonService.sendcode(mobile.getMobile());
        }catch (IOException e){
            logger.error("发送短信错误",e);
            return Result.failure("发送短信错误");
        } catch (BusinessException e) {
            logger.error("发送短信错误",e);
            return Result.failure("发送短信错误");
        } catch (ParseException e) {
            logger.error("发送短信错误",e);
            return Result.failure("发送短信错误");
        }
        // Only the "message" entry of the service's map is sent back; if that key is absent, get
        // yields null inside the success result.
        return Result.success(returnMessage.get("message"));
    }
}
