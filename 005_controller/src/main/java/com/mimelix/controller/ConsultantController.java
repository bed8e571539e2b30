package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.UserException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.admin.AdminLoginForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.mapper.TConsultantDao;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.otherbean.ZTreeNode;
import com.mimelix.service.admin.AdminService;
import com.mimelix.service.teacher.ConsultantMessageService;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.PasswordUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.nestframework.commons.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/user")
public class ConsultantController {

    @Autowired
    AdminService adminService;

    /**
     * 处理控制器抛出的其他异常，返回错误页面
     */
    @ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        // This handles every exception thrown in this controller, including the role check in
        // login.
        return ExceptionUtil.printErrorInfo(ex);
    }

    @Autowired
    private ConsultantMessageService consultantMessageService;

    @Autowired
    private TConsultantDao tConsultantDao;

    @RequestMapping(value = "/toLoginPage", method = RequestMethod.GET)
    public String loginIndex() {
        return "login";
    }

    @RequestMapping("/login")
    public String login(HttpServletRequest request, HttpSession session, Model model, AdminLoginForm form) throws UserException {
        //对密码进行加密去查询t_login
        //密码和登陆账号
        //验证登陆登陆失败进入失败的页面
        form.setPassword(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());
        // By this point the form carries the lowercased encrypt2 result, not the raw password
        // typed in.
        TLogin loginUser = adminService.userLogin(form);
        //登陆成功放入session
        if (loginUser != null) {
            // Correct credentials for any other role still fail here. The UserException goes to
            // handleException and renders an error page, not the login form.
            if (loginUser.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_CONSULTANT) {
                throw new UserException("1002", "请使用正确的用户角色登录");
            }
            UserDto d = new UserDto();
            d.setLoginId(loginUser.getLoginId());
            d.setLoginName(loginUser.getLoginName());
            // This usertype is what default later passes to findAllCalendarsByLoginIdAndType.
            d.setUsertype(100001);
            d.setLoginPwd(loginUser.getLoginPwd());
            d.setLoginCount(loginUser.getLoginCount());
            d.setIsConsultant(1);
            // adminIndex, default and menu all read the user back from this session key.
            request.getSession().setAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX, d);
            return "redirect:/user/adminIndex";
        } else {
            model.addAttribute("message", "账号或者密码错误");
        }
        return "login";
    }

    /**
     * topbar index.html
     */
    @RequestMapping(value = "/adminIndex", method = RequestMethod.GET)
    public String adminIndex(HttpSession session, Model model) {
        //获取session
        UserDto user = (UserDto) session.getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        model.addAttribute("sessionUser", user);
        return "index";
    }

    /**
     * 登出
     * logout
     */
    @RequestMapping(value = "/loginOut", method = RequestMethod.GET)
    public String loginOut(HttpServletRequest request, HttpSession session) {
        // This discards every attribute in the session, not only the consultant login.
        request.getSession().invalidate();
        return "login";
    }

    /**
     * default
     */
    @RequestMapping(value = "/default", method = RequestMethod.GET)
    public String defaults(HttpServletRequest request, Model model) {
        UserDto userDto = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        if (userDto == null) {
            return "login";
        }
        String[] paras = adminService.processAdminInfosByLoginId();
        model.addAttribute("paras", paras);
        model.addAttribute("userDto", userDto);
        model.addAttribute("date", DateUtils.formatDateToDay(new Date()));
        List<CalendarDto> cals = adminService.findAllCalendarsByLoginIdAndType(userDto.getLoginId(), userDto.getUsertype());
        model.addAttribute("cals", cals);

        //查询消息
        Integer loginId = userDto.getLoginId();
        TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
        TMessage tMessage = consultantMessageService.getNewestUnReadMessage(tConsultant);
        // messageId is only set for an unread message younger than 30 days.
        if (Objects.nonNull(tMessage)) {
            Date createTime = tMessage.getCreateTime();
            Date date = new Date();
            // The age is measured in milliseconds, and the absolute difference also treats a
            // createTime later than now by its distance. 2592000000 is 30 × 24 × 3600 × 1000, so
            // the quotient is at least 1 exactly when the message is 30 days old or more.
            long messageAge = Math.abs(date.getTime() - createTime.getTime());
            // 只提示30天内的未读消息
            boolean olderThan30Days = messageAge / 2592000000L >= 1L;
            if (!olderThan30Days) {
                model.addAttribute("messageId", tMessage.getId());
            }
        }

        return "default";
    }


    /**
     * 获取menu
     */
    @RequestMapping(value = "/menu", method = RequestMethod.POST)
    @ResponseBody
    public Object menu(HttpServletRequest request) {
        List<ZTreeNode> rs = new ArrayList<>();
        UserDto userDto = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
        if (userDto == null) {
            // A caller with no consultant session gets an empty list rather than an error.
            return rs;
        }
        rs = adminService.getMenuByConsult();
        String ctx = request.getContextPath();
        // Avoids a doubled slash, since "/" + "/x" would give "//x".
        if (ctx.equals("/")) {
            ctx = "";
        }
        if (rs != null && rs.size() > 0) {
            for (ZTreeNode znode : rs) {
                if (StringUtil.isNotEmpty(znode.getUrl())) {
                    znode.setUrl(ctx + znode.getUrl());
                } else {
                    // A node with no URL gets a link that does nothing when clicked.
                    znode.setUrl("javascript:return false;");
                }
                znode.setMore("更多");
            }
        }
        return rs;
    }

    /**
     * 忘记密码
     */
    @RequestMapping(value = "/forget/password", method = RequestMethod.GET)
    public String forgetPassword() {
        return "default";
    }

}
