/*
 * Handles student sign-up for PC and mobile browsers. The form pages choose a mobile or PC view
 * from the User-Agent via LiteDeviceResolver. StuUserService returns a map with flag and message
 * (and stuId for mobile sign-up), where flag "1" means failure and any other value is treated as
 * success. The full-page flow re-renders the form with an error or moves to a finish or logout
 * step. The mobile flow answers with Result JSON, and a stuId from mobile sign-up can be carried
 * into the password page by registerPwd.
 */
package com.mimelix.controller;

import com.mimelix.base.Result;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.student.MobileRegisterForm;
import com.mimelix.form.student.MobileRegisterSavePWDForm;
import com.mimelix.form.student.RegisterForm;
import com.mimelix.service.CommonService;
import com.mimelix.service.student.StuUserService;
import com.mimelix.utils.mobile.Device;
import com.mimelix.utils.mobile.LiteDeviceResolver;

import java.text.ParseException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/register")
public class RegisterController {
    @Autowired
    StuUserService stuUserService;
    @Autowired
    CommonService commonService;

    /**
     * Routes every exception from these handlers to the error view built by ExceptionUtil.
     */
    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);
    }


    /**
     * 注册页面
     *
     * @param request
     * @param session
     * @param model
     * @param form
     * @return
     */
    @RequestMapping("/page")
    public String page(HttpServletRequest request, HttpSession session, Model model, RegisterForm form) {
        // A new resolver is created for each request; it only inspects the request passed to
        // resolveDevice.
        LiteDeviceResolver liteDeviceResolver = new LiteDeviceResolver();
        // Nation and zone lists are the reference data the registration view needs; doSave reloads
        // them when it re-shows the form after an error.
        model.addAttribute("list", commonService.getNations());
        model.addAttribute("zones", commonService.getZones());
        model.addAttribute("form", form);
        Device device = liteDeviceResolver.resolveDevice(request);
        if (device.isMobile()) {
            return "stuRegisterMobile"; //移动端注册
        }
        return "stuRegister";//PC端注册
    }


    /**
     * 验证码
     *
     * @param request
     * @param session
     * @param model
     * @return
     */
    @RequestMapping("/rand")
    public String rand(HttpServletRequest request, HttpSession session, Model model) {
        // Only returns the view that produces the verification image; no state is set here.
        return "rand";  //获取验证码页面
    }

    @RequestMapping("/save")
    public String doSave(HttpServletRequest request, HttpSession session, Model model, RegisterForm form) throws ParseException {
        LiteDeviceResolver liteDeviceResolver = new LiteDeviceResolver();
        Device device = liteDeviceResolver.resolveDevice(request);
        // The session goes to the service along with the form.
        HashMap<String, String> resultMap = stuUserService.register(session, form);
        String flag = resultMap.get("flag");
        String message = resultMap.get("message");
        // flag.equals is called directly, so the service must always put a flag; "1" re-renders
        // the same form, with the error text and the user's input, for the same device type.
        if (flag.equals("1")) {
            model.addAttribute("error", message);
            model.addAttribute("form", form);
            model.addAttribute("list", commonService.getNations());
            model.addAttribute("zones", commonService.getZones());
            if (device.isMobile()) {
                return "stuRegisterMobile";
            }
            return "stuRegister";

        }
        // On success a mobile browser sees the finish page with the message, while PC is
        // redirected to /user/logout.
        model.addAttribute("message", message);
        model.addAttribute("form", form);
        if (device.isMobile()) {
            return "mbRegistFinish";
        }
        return "redirect:/user/logout";
    }

    /**
     * 移动端注册页面
     *
     * @param request
     * @param session
     * @param model
     * @param form
     * @return
     */
    @RequestMapping("/mobile/page")
    public String mobilePage(HttpServletRequest request, HttpSession session, Model model, MobileRegisterForm form) {
        model.addAttribute("form", form);
        return "stuMobileRegister";
    }

    /**
     * 注册协议页面
     *
     * @param request
     * @param session
     * @param model
     * @param form
     * @return
     */
    @RequestMapping("/service_protol/page")
    public String service_protol(HttpServletRequest request, HttpSession session, Model model, MobileRegisterForm form) {
        model.addAttribute("form", form);
        return "service_protol";
    }

    /**
     * 手机号注册
     *
     * @param request
     * @param session
     * @param model
     * @param form
     * @return
     * @throws ParseException
     */
    @RequestMapping("/mobile/save")
    @ResponseBody
    public String mobileSave(HttpServletRequest request, HttpSession session, Model model, @RequestBody MobileRegisterForm form) throws ParseException {
        // The result map also carries stuId on success, which is returned as the Result payload
        // for the next step.
        HashMap<String, String> result = stuUserService.registerByMobile(form);
        model.addAttribute("form", form);
        model.addAttribute("result", result);
        model.addAttribute("stuId", result.get("stuId"));
        // "1".equals tolerates a missing flag, so a map with no flag is answered as success with
        // its stuId.
        if ("1".equals(result.get("flag"))) {
            return Result.failure(result.get("message"));
        } else {
            return Result.success(result.get("stuId"));
        }
    }

    @RequestMapping("/mobile/registerPwd")
    public String registerPwd(HttpServletRequest request, HttpSession session, Model model, String stuId) throws ParseException {
        // Passes the stuId from the request straight to the password page without looking it up.
        model.addAttribute("stuId", stuId);
        return "stuMobileSavePassword";
    }

    /**
     * 保存密码
     *
     * @param request
     * @param session
     * @param model
     * @param form
     * @return
     */
    @RequestMapping(value = "/mobile/save/password", method = RequestMethod.POST)
    @ResponseBody
    public String mobileSavePassword(HttpServletRequest request, HttpSession session, Model model, @RequestBody MobileRegisterSavePWDForm form) {
        // Uses the same flag convention as mobile sign-up, but the success payload is the service
        // message, not a stuId.
        HashMap<String, String> result = stuUserService.savePassword(form);
        if ("1".equals(result.get("flag"))) {
            return Result.failure(result.get("message"));
        } else {
            return Result.success(result.get("message"));
        }
    }

    @RequestMapping("/mobile/mbRegistFinish")
    public String mobileSavePassword(HttpServletRequest request, HttpSession session, Model model) {
        return "mbRegistFinish";
    }
}
