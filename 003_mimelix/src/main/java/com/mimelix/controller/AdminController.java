/*
 * Serves the admin back office under /user: a form login that stores a UserDto in the session, a
 * JSON login check that reports role and display name, and pages and a side menu that read that
 * session entry. The password is hashed with PasswordUtil.encrypt2 and lowercased before
 * AdminService looks up the account. adminIndex, default and menu find a user only after login has
 * stored it, and loginOut clears it again. Exceptions thrown by these handlers become an error
 * view through ExceptionUtil.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.UserException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.admin.AdminLoginForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TConsultantDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.otherbean.ZTreeNode;
import com.mimelix.service.admin.AdminService;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.PasswordUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.nestframework.commons.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/user") 
public class AdminController {

	@Autowired
	AdminService adminService;
	
	@Autowired
	private TTeacherDao tTeacherDao;
	
	@Autowired
	private TConsultantDao tConsultantDao;
	
	// all uncatched exceptions handler here
	@ExceptionHandler(Exception.class)
    public ModelAndView handleException(Exception ex) {
        // Catches any exception from this controller's handlers, including the UserException
        // thrown by login for a wrong role, and renders the error view that ExceptionUtil builds.
        return ExceptionUtil.printErrorInfo(ex);
    }
	
	@RequestMapping(value = "/toLoginPage", method = RequestMethod.GET)
	public String loginIndex(){
		return "login";
	}
	
	@RequestMapping("/login")
	public String login(HttpServletRequest request,HttpSession session,Model model,@RequestParam("username") String username,@RequestParam("password") String password) throws UserException {
		AdminLoginForm form =new AdminLoginForm();
		form.setUsername(username);
		form.setPassword(password);
		// The service receives only the lowercased hash, never the raw password, so any change to
		// this hashing or casing must match how stored passwords were written.
		form.setPassword(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());
		
		TLogin loginUser = adminService.userLogin(form);
		if(loginUser != null) {
			
			// A valid account whose role is not the admin constant raises error 1002 through the
			// exception handler instead of returning to the login page with a message.
			if(loginUser.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_ADMIN) {
				throw new UserException("1002", "请使用正确的用户角色登录");
			}
			
			UserDto d = new UserDto();
			d.setLoginId(loginUser.getLoginId());
			d.setLoginName(loginUser.getLoginName());
			// The user type 100001 is later passed to findAllCalendarsByLoginIdAndType in
			// defaults, and isConsultant 0 means defaults never sends this session to the
			// change-password page.
			d.setUsertype(100001);// 管理员
			d.setLoginPwd(loginUser.getLoginPwd());
			d.setLoginCount(loginUser.getLoginCount());
			d.setIsConsultant(0);
			
			// 加入session
			request.getSession().setAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX, d);
			
			return "redirect:/user/adminIndex";
		} else {
			model.addAttribute("message","账号或者密码错误");
			return "login";
		}
		 
	}

	// 管理后台登陆，然后返回用户身份和姓名
	@RequestMapping("/login-and-get-user-info")
	@ResponseBody
	public Object loginAndGetUserInfo(@RequestParam("username") String username,@RequestParam("password") String password){

		AdminLoginForm form =new AdminLoginForm();
		form.setUsername(username);
		form.setPassword(password);
		form.setPassword(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());

		TLogin loginUser = adminService.userLogin(form);
		// Code becomes 0 only for an account whose role differs from the admin constant; a missing
		// account or an admin account leaves code 1 and gets a map holding just the code.
		int code = 1;	// code为0，表示登陆通过; code为1, 表示登陆不通过
		String email = "";

		if(loginUser != null) {
			Integer roleId = loginUser.getRoleId();
			if (roleId != MimelixConstant.KEY_LOGIN_TYPE_ADMIN) {
				code = 0;
				email =  loginUser.getLoginName();
			}
		}

		if (code == 1) {
			HashMap<String,Object> resultMap= new HashMap<String,Object>();
			resultMap.put("code",code);
			return resultMap;
		}



		// login通过，返回displayName
		Integer roleId = loginUser.getRoleId();
		HashMap<String,Object> resultMap = new HashMap<String,Object>();
		resultMap.put("code",code);
		resultMap.put("roleId",roleId);
		resultMap.put("email",email);
		// The display name falls back to the login name; a teacher with first name A and last name
		// B gets "A B", and a consultant gets its eName, when the matching record exists.
		String displayName = email;
		Integer loginId = loginUser.getLoginId();

		if (MimelixConstant.Role.TEACHER_TYPE.equals(roleId)) {
			TTeacher tTeacher = tTeacherDao.findTeacherByLoginId(loginId);
			if(tTeacher != null){
				displayName = tTeacher.getFirstName() + " "  + tTeacher.getLastName();
			}
		}

		if (roleId == MimelixConstant.KEY_LOGIN_TYPE_CONSULTANT) {
			TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
			if(tConsultant != null){
				displayName = tConsultant.geteName();
			}
		}

		resultMap.put("displayName",displayName);
		return resultMap;
	}

	@RequestMapping(value="/adminIndex",method = RequestMethod.GET)
	public String adminIndex(HttpSession session,Model model){
		// Without a prior login the attribute is null and the view receives a null sessionUser.
		UserDto user = (UserDto) session.getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
		model.addAttribute("sessionUser", user);	
		return "index";
	}
	
	@RequestMapping(value="/loginOut",method = RequestMethod.GET)
	public String loginOut(HttpServletRequest request,HttpSession session){
		// Invalidating drops the whole session, including the admin entry, so later requests find
		// no user.
		request.getSession().invalidate();
		return "login";
	}
	
	@RequestMapping(value = "/default", method = RequestMethod.GET)
    public String defaults(HttpServletRequest request, Model model) {
        UserDto userDto = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
        if (userDto == null) {
            return "login";
        }
        // The change-password page is shown only when loginCount is 0 and isConsultant is 1;
        // sessions made by login set isConsultant to 0.
        if (userDto.getLoginCount() == 0 && userDto.getIsConsultant() == 1) {//修改密码页面
        	return "changepassword.jsp";
        }
        String[] paras = adminService.processAdminInfosByLoginId();
        model.addAttribute("paras", paras);
        model.addAttribute("userDto", userDto);
        model.addAttribute("date", DateUtils.formatDateToDay(new Date()));
        List<CalendarDto> cals =  adminService.findAllCalendarsByLoginIdAndType(userDto.getLoginId(), userDto.getUsertype());
        model.addAttribute("cals",cals);
        return "default";
    }
	
	/**
     * 获取侧边栏菜单
     */
    @RequestMapping(value = "/menu", method = RequestMethod.POST)
    @ResponseBody
    public Object menu(HttpServletRequest request) {
    	// With no session user the empty list is returned, so the client gets an empty menu rather
    	// than an error.
    	List<ZTreeNode> rs = new ArrayList<ZTreeNode>();
    	 UserDto userDto = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
         if (userDto == null) {
        	 return rs;
         }
        rs = adminService.getMenuByLoginId(userDto.getLoginId());
        String ctx = request.getContextPath();
        // A root context path of "/" becomes empty so prefixing gives "/list" rather than
        // "//list".
        if (ctx.equals("/")) {
			ctx = "";
		}
        if (rs!=null&&rs.size()>0) {
			for (ZTreeNode znode : rs) {
				if (StringUtil.isNotEmpty(znode.getUrl())) {
					// With context "/app", node 12 with url "/list" becomes
					// "/app/list?firstSearchFlagBool=true"; other nodes just get the context
					// prefix.
					if ("12".equals(znode.getId()) || "13".equals(znode.getId())) {//对于id为12和13的菜单url，需要增加参数firstSearchFlagBool=true
						znode.setUrl(ctx+znode.getUrl()+"?firstSearchFlagBool=true");
					}else{
						znode.setUrl(ctx+znode.getUrl());
					}
				}else {
					// Nodes without a URL get a script URL that does nothing when clicked.
					znode.setUrl("javascript:return false;");
				}
				znode.setMore("更多");
			}
		}
        return rs;
    }
    
    
    
    
    /**
     * Forget Password
     */
    @RequestMapping(value = "/forget/password", method = RequestMethod.GET)
    public String forgetPassword() {
        // Returns the "default" view name directly, without the paras, date and calendar data that
        // defaults adds.
        return "default";
    }
}
