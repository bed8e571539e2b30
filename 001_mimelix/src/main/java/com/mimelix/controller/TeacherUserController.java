/*
 * Spring MVC controller under "/user" that handles a teacher's login, logout, home page, left
 * navigation menu, password change and recovery, and personal information. Login checks
 * credentials through TeaUserService and, for the teacher role only, stores the TTeacher in the
 * session; later handlers read it back from there. index forwards to the personal-info page when
 * the teacher has no avatar and leaves "login" = "1" and a "message" in the session. personalInfo
 * and personalInfoUpdate read that flag, and a successful update clears it and renders the index
 * view directly. menuList turns the service's menu nodes into JSON, rewriting each node's URL.
 */
package com.mimelix.controller;

import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.ValidationException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.UserLoginForm;
import com.mimelix.form.student.FindpwdForm;
import com.mimelix.form.teacher.PersonalInfoUpdateForm;
import com.mimelix.form.teacher.ToChangePasswordPageForm;
import com.mimelix.mysql.domain.TConsultant;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TMessage;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TConsultantDao;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.otherbean.NationDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.teacher.PersonalInfoResult;
import com.mimelix.result.teacher.ReportMessageResult;
import com.mimelix.result.teacher.ZTreeNode;
import com.mimelix.service.teacher.TeaCourseService;
import com.mimelix.service.teacher.TeaMessageService;
import com.mimelix.service.teacher.TeaUserService;
import com.mimelix.utils.JSONUtil;
import com.mimelix.utils.PasswordUtil;

import java.lang.reflect.InvocationTargetException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.nestframework.commons.utils.StringUtil;
import org.omg.CORBA.portable.ApplicationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping(value = "/user")
public class TeacherUserController {

	private static final Logger log = LoggerFactory.getLogger(TeacherUserController.class);

	@Autowired
	private TeaUserService teaUserService;

	@Autowired
	private TeaMessageService teaMessageService;
	
	/**
	 * The three DAOs are used directly only by menuList, to work out the display name for one menu
	 * link.
	 */
	@Autowired
	private TTeacherDao tTeacherDao;
	
	@Autowired
	private TLoginDao tLoginDao;
	
	@Autowired
	private TConsultantDao tConsultantDao;

	@Autowired
	private TeaCourseService teaCourseService;

	/**
	 * Any Exception from this controller's handlers is rendered through
	 * ExceptionUtil.printErrorInfo instead of reaching the container.
	 */
	@ExceptionHandler(value=Exception.class)
	public ModelAndView handleException(Exception ex) {
		return ExceptionUtil.printErrorInfo(ex);
	}

	/**
	 * 老师登陆页面
	 * @return
	 */
	@RequestMapping(value = "/login/index", method = RequestMethod.GET)
	public String loginIndex() {

		return "telogin";
	}

	/**
	 * 登陆验证
	 * @param session session
	 * @param form 登陆的form表单
	 * @param model 页面model
	 * @return
	 */
	@RequestMapping(value = "/login", method = RequestMethod.POST)
	public String login(HttpServletRequest request, HttpSession session,HttpServletResponse response, UserLoginForm form, Model model) {
		// In this method flag 0 means the login succeeded and flag 1 means it failed, either
		// through bad credentials or the wrong role.
		ReturnMessageResult messageResult = new ReturnMessageResult();
		
		// The form's password is replaced with its encrypted, lower-cased form for the lookup.
		// Only the success branch restores the original, so on both failure branches the form
		// added to the model carries the encrypted value.
		String originPassword = form.getPassword(); // 记录原始密码
		form.setPassword(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());
		
		TLogin loginUser = teaUserService.userLogin(form);// 验证登录

		if (loginUser != null) {

			// Objects.equals avoids an exception on a null roleId; any role other than the teacher
			// type is rejected even when the credentials match.
			if (!Objects.equals(loginUser.getRoleId(), MimelixConstant.Role.TEACHER_TYPE)) {
				messageResult.setFlag(1);
				messageResult.setMessage("请使用正确的用户角色登陆！");

			} else {
				log.info("进入登录成功步骤---------");
				form.setPassword(originPassword);// 还原原始密码

				TTeacher teacher = teaUserService.findTeacherByLoginId(loginUser.getLoginId());

				// Every other handler in these controllers reads the logged-in teacher back from
				// this session attribute.
				session.setAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX, teacher);

				messageResult.setFlag(0);
				messageResult.setMessage("登录成功！");
				log.info("登录成功---------");
				
				// 是否勾选记住密码
				if(form.isRemember() == true) {
					writeCookie(request, response, form);
				}
			}
		} else {
			messageResult.setFlag(1);
			messageResult.setMessage("用户名或密码错误，请重新登录。");
		}
		model.addAttribute("messageResult", messageResult);
		model.addAttribute("form", form);
		// Success and failure both render the login view; the page tells them apart by
		// messageResult's flag.
		return "telogin";
	}
	
	/**
	 * 登陆成功之后跳转
	 * @param session session作用域
	 * @param model 页面model
	 * @return
	 */
	@RequestMapping(value = "/index",method=RequestMethod.GET)
	public String index(HttpSession session,Model model) {
		
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		//判断老师是否存在
		if(teacher == null){
			log.info("老师不存在---------");
			return "telogin";
		}
		
		TLogin tLogin=teaUserService.findTLoginByLoginId(teacher.getLoginId());
		model.addAttribute("tLogin",tLogin);
		
		
		// Only the newest unread system message is considered, and only its id reaches the model.
		TMessage tMessage = teaMessageService.getNewestUnReadMessage(teacher);
		
		// 系统消息
		if (Objects.nonNull(tMessage)) {
			model.addAttribute("messageId", tMessage.getId());
		}

		// 报课消息
		List<ReportMessageResult> noticeList = teaCourseService.findReportMessageByTeacherId(teacher.getTeacherId());
		// "noticeId" is just a marker string; it is set only when at least one report message
		// exists for the teacher.
		if (noticeList != null && noticeList.size() > 0) {
			model.addAttribute("noticeId", "有消息");
		}
		
		//判断老师信息是否为空
		if(StringUtils.isBlank(teacher.getAvatar())){
			session.setAttribute("message", "Please complete your personal information");
			session.setAttribute("login", "1");
			return "forward:/user/personal/info";
		}
		
		log.info("跳转index页面 ---------");
		
		return "index";
	}
	
	/**
	 * 获取主页面的左边导航的数据
	 * @param session
	 * @param request
	 * @return
	 */
	@RequestMapping(value="/menuList",method=RequestMethod.GET)
	@ResponseBody
	public String menuList(HttpSession session, HttpServletRequest request){
		
		
		List<ZTreeNode> newRs = new ArrayList<>();
		List<ZTreeNode> rs = teaUserService.findTeacherMenuList();
		String ctx = request.getContextPath();
		
		// A context path of "/" becomes "" so that prefixing node URLs below does not add a second
		// slash.
		if(ctx.equals("/")){
			ctx = "";
		}
		
		if(rs!=null && rs.size() >0){
			for(ZTreeNode znode : rs){
				
				// Nodes without a URL get a script URL that does nothing, so clicking them does
				// not navigate.
				if(StringUtil.isNotEmpty(znode.getUrl())){
					// The node with id "49" keeps its URL unprefixed and opens in a new window.
					// When a teacher is in the session, username, roleId and displayName are
					// appended as query parameters, with both strings URL-encoded as UTF-8 (for
					// example, a space becomes "+").
					if("49".equals(znode.getId())){
						String znodeUrl = znode.getUrl();
						TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
						if(teacher!=null){
							Integer loginId = teacher.getLoginId();
							TLogin tLogin = tLoginDao.findOne(loginId);
							// The display name falls back to the login name and is replaced only
							// when a matching teacher record (giving "first last") or consultant
							// record (giving eName) is found for the login id.
							String displayName = tLogin.getLoginName(); //默认值
							Integer roleId = tLogin.getRoleId();
							if(MimelixConstant.Role.TEACHER_TYPE.equals(roleId)){
								//获取显示的名称
								TTeacher tTeacher = tTeacherDao.findTeacherByLoginId(loginId);
								if(tTeacher!=null){
									displayName = tTeacher.getFirstName()+" "+tTeacher.getLastName();
								}
							}
							if(roleId==MimelixConstant.KEY_LOGIN_TYPE_CONSULTANT){
								//获取显示的名称
								TConsultant tConsultant = tConsultantDao.findByLoginId(loginId);
								if(tConsultant!=null){
									displayName = tConsultant.geteName();
								}
							}
							znodeUrl = znodeUrl+"?username="+URLEncoder.encode(tLogin.getLoginName(), StandardCharsets.UTF_8)+"&roleId="+roleId+"&displayName="+URLEncoder.encode(displayName, StandardCharsets.UTF_8);
						}
						znode.setUrl(znodeUrl);
						znode.setTarget("_blank");
					}else{
						// Every other node is prefixed with the context path, e.g. ctx "/app" and
						// "/user/index" become "/app/user/index".
						znode.setUrl(ctx+znode.getUrl());
					}
				}else{
					znode.setUrl("javascript:return false;");
				}
				// Every node is rewritten, but nodes with ids "24" and "25" are then left out of
				// the returned list.
				znode.setMore("more");
				if(!"24".equals(znode.getId()) && !"25".equals(znode.getId())){
					newRs.add(znode);
				}
			}
		}
		// When the service returns null or an empty list, the JSON of an empty list is returned.
		return JSONUtil.objToStr(newRs);
	}

	
	@RequestMapping(value = "/loginOut",method=RequestMethod.GET)
	public String loginOut(HttpSession session) {
		// Only the teacher attribute is removed; the session itself and any "login" or "message"
		// attributes stay in place.
		session.removeAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		return "telogin";
	}
	/**
	 * 去修改密码页面
	 * @return
	 */
	@RequestMapping(value="/toChangePasswordPage",method=RequestMethod.GET)
	public String toChangePasswordPage(){
		return "changePasswordPage";
	}
	/**
	 * 修改密码
	 * @param form 表单
	 * @param session 
	 * @param model model
	 * @return 修改密码页面
	 * @throws ValidationException 
	 */
	@RequestMapping(value="/passwordUpdate",method=RequestMethod.POST)
	public String passwordUpdate(ToChangePasswordPageForm form,HttpSession session ,Model model) throws ValidationException{
		
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		// The service's flag string is passed to the page as is, together with the submitted form
		// so its fields can be redisplayed.
		String flag = teaUserService.passwordUpdate(form,teacher.getLoginId());
		model.addAttribute("flag",flag);
		model.addAttribute("form", form);
		return "changePasswordPage";
	}
	
	/**
	 * 完善老师个人信息页面
	 * @param session 
	 * @param model 页面model
	 * @return
	 */
	@RequestMapping("/personal/info")
	public String personalInfo(HttpSession session, Model model){
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		
		// One service call bundles the teacher record with the timezone and country lists needed
		// by the form's dropdowns.
		PersonalInfoResult infoResult = teaUserService.personalInfo(teacher);
		TTeacher tTeacher = infoResult.gettTeacher();
		List<String> timezones = infoResult.getTimezoneList();
		List<NationDto> countryList = infoResult.getCountryList();
		
		model.addAttribute("teacher", tTeacher);
		model.addAttribute("list", countryList);
		model.addAttribute("zones", timezones);
		
		// The session message is shown only when the request came through index's first-login
		// forward, which sets "login" to "1"; otherwise the message is empty.
		if(session.getAttribute("login") != null && session.getAttribute("login").equals("1")){
			model.addAttribute("message",session.getAttribute("message"));
		}else {
			model.addAttribute("message","");
		}
		return "teacherInfoPage";
	}
	
	
	/**
	 * 老师完善信息
	 * @param session
	 * @param model
	 * @param fileItem
	 * @param form
	 * @return
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws ApplicationException
	 */
	@RequestMapping("/personal/info/update")
	public String personalInfoUpdate(HttpSession session, Model model,@RequestParam("fileItem")MultipartFile fileItem ,PersonalInfoUpdateForm form) throws IllegalAccessException, InvocationTargetException, ApplicationException{
		TTeacher teacher = (TTeacher) session.getAttribute(MimelixConstant.SESSION_TEACHER_LOGIN_PREFIX);
		
		ReturnMessageResult messageResult = teaUserService.personalInfoUpdate(teacher,fileItem,form);
		model.addAttribute("message",messageResult.getMessage());
		
		// Reloads the personal info after the update so the page shows the values as saved, not as
		// submitted.
		PersonalInfoResult infoResult = teaUserService.personalInfo(teacher);
		TTeacher tTeacher = infoResult.gettTeacher();
		List<String> timezones = infoResult.getTimezoneList();
		List<NationDto> countryList = infoResult.getCountryList();
		
		model.addAttribute("teacher", tTeacher);
		model.addAttribute("list", countryList);
		model.addAttribute("zones", timezones);
		// A successful update (flag 0) during the first-login flow removes the "login" flag and
		// renders the index view directly with tLogin. This skips index(), so messageId and
		// noticeId are not added to the model here.
		if(messageResult.getFlag() == 0 && session.getAttribute("login") != null && session.getAttribute("login").equals("1")){
			TLogin tLogin=teaUserService.findTLoginByLoginId(teacher.getLoginId());
			model.addAttribute("tLogin",tLogin);
			model.addAttribute("message","");
			session.removeAttribute("login");
			return "index";
		}
		return "teacherInfoPage";
	}
	
	/**
	 * 去往找回密码页面
	 * 
	 * @param model
	 */
	@RequestMapping(value = "/to/find/password/page", method = RequestMethod.GET)
	public String toFindpwdPage(Model model) {
		// The shared findpwdNext view receives type 2 from this entry point.
		model.addAttribute("type", 2);
		return "findpwdNext";
	}


	@RequestMapping(value = "/findpwd", method = RequestMethod.POST)
	public String findpwd(HttpSession session, Model model, FindpwdForm form) {
		// Only the "message" entry of the service's result map is shown, and it is shown on the
		// login page.
		HashMap<String, String> result = teaUserService.findpwd(form);
		
		model.addAttribute("message", result.get("message"));
		return "telogin";

	}
	
	/**
	 * 写cookie
	 */
	private void writeCookie(HttpServletRequest request, HttpServletResponse response, UserLoginForm form) {

		// Neither cookie sets a max age, so under Servlet defaults both last only for the browser
		// session. Only the password cookie is HttpOnly, and it is marked Secure only when the
		// current request arrived over a secure channel.
		Cookie username = new Cookie("talkillau", form.getUsername());
		response.addCookie(username);

		Cookie password = new Cookie("talkillap", form.getPassword());
		password.setHttpOnly(true);
		password.setSecure(request.isSecure());
		response.addCookie(password);

	}


}
