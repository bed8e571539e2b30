/*
 * Serves the student web flows under /user: password and WeChat-code login, logout, registration,
 * the password-recovery pages, profile, avatar, mobile and email edits, and the side menu. Both
 * login handlers store a UserDto under the student session key. Most later handlers read that same
 * attribute to get the stuId or loginId, so they rely on an earlier login. A handler either fills
 * the Spring Model and returns a view name, or, when marked @ResponseBody, returns the string
 * built by Result.success or Result.failure. The injected services and DAOs do the actual work,
 * and handleException turns escaping exceptions into an error view.
 */
package com.mimelix.controller;

import com.mimelix.base.Result;
import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.BusinessException;
import com.mimelix.exception.UserException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.UserLoginForm;
import com.mimelix.form.student.AvatarForm;
import com.mimelix.form.student.FindPwdSaveForm;
import com.mimelix.form.student.FindpwdForm;
import com.mimelix.form.student.MobileForm;
import com.mimelix.form.student.ModifyEmailForm;
import com.mimelix.form.student.PasswordUpdateForm;
import com.mimelix.form.student.RegisterForm;
import com.mimelix.form.student.UserInfoModifySaveForm;
import com.mimelix.form.student.UserLoginByCodeForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TWechat;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TWechatDao;
import com.mimelix.otherbean.CalendarDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.otherbean.ZTreeNode;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.StudentEditInfoResult;
import com.mimelix.result.student.LoginIndexResult;
import com.mimelix.service.CommonService;
import com.mimelix.service.TLoginService;
import com.mimelix.service.TStudentService;
import com.mimelix.service.TWechatService;
import com.mimelix.service.admin.AdminService;
import com.mimelix.service.admin.AdminStudentService;
import com.mimelix.service.form.AdminStudentEditSaveForm;
import com.mimelix.service.form.QueryAreaNameForm;
import com.mimelix.service.impl.InitDictionUtil;
import com.mimelix.service.student.StuCourseService;
import com.mimelix.service.student.StuUserService;
import com.mimelix.service.wechat.UserService;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.PasswordUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.nestframework.commons.utils.StringUtil;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * 学生会话控制器(登录，注册，找回密码)
 */
@Controller
@RequestMapping("/user")
public class StudentUserController {

	/**
	 * Written to only once, in loginByCode, to record the WeChat openid taken from the session.
	 */
	Logger logger = LoggerFactory.getLogger(getClass());
	@Autowired
	private StuUserService stuUserService;

	@Autowired
	private TStudentService studentService;

	@Autowired
	private StuCourseService stuCourseService;
	@Autowired
	private AdminService adminService;

	@Autowired
	private AdminStudentService adminStudentService;
	@Autowired
	private TLoginService tLoginService;
	@Autowired
	private UserService userService;
	@Autowired
	private CommonService commonService;
	@Autowired
	private TWechatService tWechatService;
	
	@Autowired
	InitDictionUtil initDictionUtil;
	
	/**
	 * Used directly by loginByCode to insert or update the row that binds a student login to an
	 * openid.
	 */
	@Autowired
	TWechatDao tWechatDao;
	/**
	 * Used directly to read a student's login row (mobile, loginName) and to check whether a new
	 * mobile is already taken.
	 */
	@Autowired
	TLoginDao tLoginDao;
	/**
	 * 异常
	 *
	 * @param ex
	 * @return
	 */
	@ExceptionHandler(Exception.class)
	public ModelAndView handleException(Exception ex) {
		// Any exception that escapes a handler of this controller ends here, including the
		// UserException thrown by login for a wrong role; ExceptionUtil builds the resulting view.
		return ExceptionUtil.printErrorInfo(ex);
	}

	/**
	 * 登录首页
	 *
	 * @return
	 */
	@RequestMapping(value = "/login/index", method = RequestMethod.GET)
	public String loginIndex() {
		// Renders the login view for GET requests.
		return "login";
	}

	/**
	 * 登出
	 *
	 * @param session
	 * @return
	 */
	@RequestMapping("/loginOut")
	public String loginOut(HttpSession session) {
		// Only the student login attribute is set to null; the session itself stays, and so do
		// other attributes such as the WeChat openid.
		session.setAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX, null);
		return "login";
	}

	/**
	 * 登录
	 *
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/login", method = RequestMethod.POST)
	@ResponseBody
	public String login(HttpSession session, Model model,@RequestBody UserLoginForm form) throws UserException {
		// 密码加密
		form.setPassword(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());
		// userLogin receives the encrypted, lower-cased password that replaced the raw input on
		// the line above, not the typed text; a null result falls through to the failure message
		// at the end.
		TLogin loginUser = stuUserService.userLogin(form);
		if (loginUser != null) {
			// A matching account with any role other than student is rejected by throwing
			// UserException code 1002, which goes to handleException instead of returning a JSON
			// failure as loginByCode does.
			if (loginUser.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_STUDENT) {
				throw new UserException("1002", "请使用正确的用户角色登录");
			}
			TStudent student = studentService.findStudentByLoginId(loginUser.getLoginId());
			// The session DTO copies the login's id, name, password and login count and adds the
			// student id; usertype is set to 10003 in both login paths.
			UserDto d = new UserDto();
			d.setLoginId(loginUser.getLoginId());
			d.setLoginName(loginUser.getLoginName());
			d.setUsertype(10003);
			d.setLoginPwd(loginUser.getLoginPwd());
			d.setLoginCount(loginUser.getLoginCount());
			d.setStuId(student.getStuId());
			// This attribute is what index, the edit pages, the menu and the modify handlers read
			// later to find stuId and loginId.
			session.setAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX, d);
			return Result.success("登录成功");
		}
		return Result.failure(" 用户名或密码错误，请重新登录。");
	}

	/**
	 * 默认索引
	 *
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/index", method = RequestMethod.GET)
	public String index(HttpSession session, Model model) {
		// There is no null check here: with no login, sessionUser is simply null in the model.
		UserDto student = (UserDto)session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX);
		model.addAttribute("sessionUser",student);
		return "index";
	}

	/**
	 * 登录成功后的首页
	 *
	 * @param session
	 * @return
	 */
	@RequestMapping(value = "/index/detail", method = RequestMethod.GET)
	public String loginIndex(HttpSession session, Model model) {
		// Unlike index, this page falls back to the login view when no student is in the session.
		UserDto student = (UserDto)session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX);
		if (student == null) {
			return "login";
		}

		// The course summary is keyed by stuId, while the info array and the calendars below are
		// keyed by loginId; both ids come from the same session DTO.
		LoginIndexResult result = stuCourseService.loginIndex(student.getStuId());
		model.addAttribute("indexResult", result);
		model.addAttribute("student", student);
		// Today's server date in year-month-day form with dashes, formatted fresh on each request.
		model.addAttribute("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));

		String [] paras = stuUserService.processStudentInfosByLoginId(student.getLoginId());
		model.addAttribute("paras", paras);

		List<CalendarDto> cals = stuUserService.findAllCalendarsByLoginId(student.getLoginId());
		model.addAttribute("cals", cals);
		return "studentIndex";
	}

	/* ---------------------------- 注册 -------------------------- */

	/**
	 * 到注册页面
	 *
	 * @return
	 */
	@RequestMapping(value = "/toRegisterPage", method = RequestMethod.GET)
	public String toRegisterPage() throws UserException {
		// Renders the registration form.
		return "stuRegister";
	}

	/**
	 * 注册
	 *
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/register", method = RequestMethod.POST)
	public String register(HttpSession session, Model model, RegisterForm form) throws UserException, ParseException {
	    // The service gets the session as well as the form and returns a map with flag and message
	    // keys.
	    HashMap<String,String> resultMap = stuUserService.register(session, form);
	    String flag = resultMap.get("flag");
	    String message = resultMap.get("message");
		// A flag of "1" means failure, so its message goes to the error attribute, and any other
		// flag goes to message. The form is echoed back in both cases so the same stuRegister view
		// can refill the fields.
		if(flag.equals("1")){
            model.addAttribute("error",message);
            model.addAttribute("form",form);
        }else{
		    model.addAttribute("message",message);
            model.addAttribute("form",form);
        }
		return "stuRegister";
	}

	/* ---------------------------- 忘记密码 -------------------------- */
	/**
	 * 忘记密码
	 *
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findpwd/from", method = RequestMethod.POST)
	public String findPwd(HttpSession session, Model model, Integer type) {
		// Type 1 redirects to the mobile recovery page and type 0 to the other recovery page; null
		// or any other value shows login.
		if (type != null && type.equals(1)) {
			return "redirect:/user/find/password/by/mobile/page";
		}else if(type != null && type.equals(0)) {
			return "redirect:/user/to/find/password/page";
		}else {
			return "login";
		}
	}
	
	/**
	 * 忘记密码
	 *
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findpwd/select", method = RequestMethod.POST)
	public String findpwdFrom(HttpSession session, Model model, Integer type) {
		// Uses different codes from findPwd: type 1 renders the mobile page and type 2 renders
		// findpwdNext, directly and without a redirect; anything else shows login.
		if (type != null && type.equals(1)) {
			return "findpwdByMobilePage";
		}else if(type != null && type.equals(2)) {
			return "findpwdNext";
		}else {
			return "login";
		}
	}

	/** 填写手机号码页面 (as in the WeChat site) */
	@RequestMapping(value = "/find/password/by/mobile/page", method = RequestMethod.GET)
	public String toFindpwdPage(Model model) {
		// type 1 is handed to the view before it renders the mobile-number entry form.
		model.addAttribute("type", 1);
		return "findpwdByMobilePage";
	}

	/**
	 * 到忘记密码页面
	 *
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/to/find/password/page", method = RequestMethod.GET)
	public String toFindpwdByEmailPage(Model model) {
		// Sets the same type value of 1 as the mobile page, but renders the findpwd view.
		model.addAttribute("type", 1);
		return "findpwd";
	}

	/**
	 * 忘记密码找回
	 *
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/findpwd", method = RequestMethod.POST)
	public String findpwd(HttpSession session, Model model, FindpwdForm form) {
		// Only the message entry of the service result reaches the view, and the login view is
		// shown whatever the outcome.
		HashMap<String, String> result = stuUserService.findpwd(form);
		model.addAttribute("message", result.get("message"));
		return "login";
	}

	/**
	 * 到修改密码页面
	 *
	 * @param session
	 * @return
	 */
	@RequestMapping(value = "/to/change/password/page", method = RequestMethod.GET)
	public String toChangePasswordPage(HttpSession session) {
		// Renders the change-password form without reading the session.
		return "changePasswordPage";
	}

	/**
	 * 修改密码
	 *
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/password/update", method = RequestMethod.POST)
	public String passwordUpdate(HttpSession session, Model model, PasswordUpdateForm form) {
		// The session DTO is passed to the service as it is, with no check here; the service's
		// message and the submitted form go back to the same page.
		UserDto student = (UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX);
		ReturnMessageResult messageResult = stuUserService.passwordUpdate(student, form);
		model.addAttribute("message", messageResult.getMessage());
		model.addAttribute("form", form);
		return "changePasswordPage";
	}

	/* ---------------------------- 个人信息修改 -------------------------- */

	/**
	 * 编辑学生信息
	 *
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping("/edit")
	public String doEdit(HttpSession session, Model model) {
		UserDto student = (UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX);
		// One StudentEditInfoResult supplies the nations, zones, student, birthday, create time
		// and consultant data for the edit page.
		StudentEditInfoResult result = adminStudentService.getStudentEditInfo(student.getStuId());
		model.addAttribute("list", result.getNations());
		model.addAttribute("zones", result.getZones());
		model.addAttribute("student", result.getStudent());
		model.addAttribute("birthday", result.getBirthday());
		model.addAttribute("create_time", result.getCreate_time());
		// 咨询师列表
		model.addAttribute("consultantList", result.getConsultantList());
		// When the student's city is null an empty string is used as the id, otherwise the city's
		// string form. The resolved name is stored on the result and then exposed as rawName.
		result.setRawName(initDictionUtil.getCityNameById(result.getStudent().getCity()==null?"":result.getStudent().getCity().toString()));
		model.addAttribute("rawName", result.getRawName());
		model.addAttribute("consultant_email", result.getConsultantEmail());
		model.addAttribute("consultant_name", result.getConsultantName());
		return "studentEdit";
	}

	/**
	 * 保存更新信息
	 *
	 * @param request
	 * @param model
	 * @param form
	 * @param fileItem
	 * @return
	 */
	@RequestMapping("/edit/save")
	public String doSave(HttpServletRequest request, HttpSession session, Model model, AdminStudentEditSaveForm form, @RequestParam("fileItem") MultipartFile fileItem) {
		// stuId is overwritten with the session value, so whatever stuId the form carried is not
		// used for the save.
		form.setStuId(((UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX)).getStuId());
		adminStudentService.saveStudent(form, fileItem);
		model.addAttribute("message", "保存成功");
		// Calls doEdit directly to reload the page from the saved data; the message added just
		// before stays in the same model.
		return doEdit(session, model);
	}

	/**
	 * 查询地区的名字
	 *
	 * @param model
	 * @param queryForm
	 * @return
	 */
	@RequestMapping("/query/area/name")
	@ResponseBody
	public Object queryAreaName(HttpServletRequest request, Model model, QueryAreaNameForm queryForm) {
		// Returns the zone list from the service, minus one entry.
		List<Map<String, String>> zones = adminService.findAllBZone(queryForm.getQueryName());

		// 复制一份，原始列表不能更改
		List<Map<String, String>> zoneList = new ArrayList<>(zones);

		// idx stays -1 when no entry has text 无, and the copy is then returned unchanged. Only the
		// first such entry is removed; for example [A, 无, B, 无] becomes [A, B, 无].
		int idx = -1;
		for (int i = 0; i < zoneList.size(); i++) {
			Map<String, String> zone = zoneList.get(i);
			if ("无".equals(zone.get("text"))) {
				idx = i;
				break;
			}
		}

		if (idx != -1) {
			zoneList.remove(idx);
		}

		return zoneList;
	}

	/* ---------------------------- 系统菜单相关 -------------------------- */

	/**
	 * 系统菜单
	 *
	 * @param request
	 * @return
	 */
	@RequestMapping(value = "/menu", method = RequestMethod.POST)
	@ResponseBody
	public Object menu(HttpServletRequest request) {

		// rs receives the service result and newRs collects the filtered output; with no session
		// user the empty rs is returned at once.
		List<ZTreeNode> rs = new ArrayList<ZTreeNode>();
		List<ZTreeNode> newRs = new ArrayList<ZTreeNode>();
		UserDto userDto = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX);
		if (userDto == null) {
			return rs;
		}
		//学生菜单查询
		rs = stuUserService.findStudentMenuList(userDto.getLoginId());

		// A context path of "/" is blanked so that prefixing does not give a double slash. For
		// example, context "/app" and url "/course" give "/app/course".
		String ctx = request.getContextPath();
		if (ctx.equals("/")) {
			ctx = "";

		}

		if (rs != null && rs.size() > 0) {
			for (ZTreeNode znode : rs) {
				// Nodes without a url get a script url that does nothing when clicked. Every node
				// also gets the 更多 label, including those skipped below.
				if (StringUtil.isNotEmpty(znode.getUrl())) {
					znode.setUrl(ctx + znode.getUrl());
				} else {
					znode.setUrl("javascript:return false;");
				}
				znode.setMore("更多");
				// Nodes with id 42 or 18 are left out of newRs; the id checks are string
				// comparisons on getId.
				if("42".equals(znode.getId()) || "18".equals(znode.getId())) {
					continue;
				}
				// For id 7 the context-prefixed url set above is replaced by a fixed absolute URL.
				if("7".equals(znode.getId())) {
					znode.setUrl("https://shop.example/s/000000000?wfr=c&ifr=shopdetail");
				}
				newRs.add(znode);

			}
		}

		return newRs;
	}
	/**
	 * 微信登录
	 *
	 * @param session
	 * @param form
	 * @return
	 */
	@RequestMapping(value = "/login/by/code", method = RequestMethod.POST)
	@ResponseBody
	public String loginByCode(HttpSession session,@RequestBody UserLoginByCodeForm form) throws UserException {

		// userService checks the mobile and code. Unlike password login, a wrong role here returns
		// a JSON failure instead of throwing.
		TLogin loginUser = userService.userLoginByCode(form);
		if (loginUser != null) {
			if (loginUser.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_STUDENT) {
				return Result.failure("请使用正确的用户角色登录");
			}
			TStudent student = studentService.findStudentByLoginId(loginUser.getLoginId());

			// The openid comes from the session and is stored exactly as read; if nothing was put
			// under that key earlier, it is null.
			String openid = (String)session.getAttribute(MimelixConstant.SESSION_WECHAT_OPENID_PREFIX);
			logger.info("用户openId：{}", openid);
			// The binding is looked up by loginId. If there is none, a new row is inserted with
			// userId set to stuId, roleId 1 and the openid. Otherwise only the openid and
			// updateTime of the existing row change.
			TWechat tWechat  =  tWechatService.getTWechatInfoByLoginId(student.getLoginId());
			if(Objects.isNull(tWechat)) {
				tWechat = new TWechat();
				tWechat.setUserId(student.getStuId());
				tWechat.setRoleId(1);
				tWechat.setLoginId(student.getLoginId());
				tWechat.setOpenid(openid);
				tWechatDao.insertSelective(tWechat);
			}else {
				tWechat.setOpenid(openid);
				tWechat.setUpdateTime(new Date());
				tWechatDao.updateByIdSelective(tWechat);
			}
			// This builds the same DTO as password login, so both paths leave the session in the
			// same shape.
			UserDto d = new UserDto();
			d.setLoginId(loginUser.getLoginId());
			d.setLoginName(loginUser.getLoginName());
			d.setUsertype(10003);
			d.setLoginPwd(loginUser.getLoginPwd());
			d.setLoginCount(loginUser.getLoginCount());
			d.setStuId(student.getStuId());
			session.setAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX, d);
			return Result.success("登录成功");
		}
		return Result.failure(" 手机号或者验证码错误，请重新输入。");
	}


	/**
	 * 找回密码-第二步
	 *
	 * @param session
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/find/password/by/mobile/page/next", method = RequestMethod.GET)
	@ResponseBody
	public String toFindpwdPageNext(HttpSession session, Model model, String mobile,String rand) {
		// checkRand validates rand against state held in the session; a mismatch returns the
		// failure string before anything else is done.
		if(!commonService.checkRand(session, rand)) {
			model.addAttribute("message", "验证码错误");
			return Result.failure("验证码错误");
		}
		model.addAttribute("type", 1);
		model.addAttribute("mobile", mobile);
		return Result.success("验证成功");
	}
	
	/**
	 * 到忘记密码页面
	 *
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/mobile/findpwdByMobilePageNext", method = RequestMethod.GET)
	public String findpwdByMobilePageNext(HttpSession session, Model model, String mobile,String rand) {
		// Renders step two with the mobile from the query string put into the model.
		model.addAttribute("type", 1);
		model.addAttribute("mobile", mobile);
		return "findpwdByMobilePageNext";
	}

	@RequestMapping("/rand")
	public String rand(HttpServletRequest request, HttpSession session, Model model) {
		// Renders the rand view for any request method.
		return "rand";
	}

	/**
	 * 找回密码第三步
	 *
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/find/password/by/mobile/save", method = RequestMethod.GET)
	@ResponseBody
	public String findpwdSave(Model model, FindPwdSaveForm form) {
		model.addAttribute("type", 1);
		// The service map uses the same convention as register: flag "1" means failure. Either way
		// the message text is returned as the JSON body.
		Map<String,String> result = userService.savePwdByMobile(form);
		if(result.get("flag").equals("1")) {
			model.addAttribute("type", 1);
			model.addAttribute("mobile", form.getMobile());
			model.addAttribute("message", result.get("message"));
			return Result.failure(result.get("message"));
		}
		model.addAttribute("message", result.get("message"));
		return Result.success(result.get("message"));
	}
	
	/**
	  *  到信息修改页面 
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/info/modify/page", method = RequestMethod.GET)
	public String modifyPage(HttpServletRequest request, Model model) {
		// Reads the session DTO without a null check; stuId selects both the student record and
		// its login row.
		UserDto userDto = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX);
		TStudent student =  userService.findStudentById(userDto.getStuId());
		model.addAttribute("birthday", DateUtils.formatDateToDay(student.getBirthday()));
		model.addAttribute("student", student);
		model.addAttribute("stuId", userDto.getStuId());
		TLogin tLogin = tLoginDao.findByStuId(userDto.getStuId());
		// The login row's loginName is shown as the email and its mobile as the phone number.
		model.addAttribute("eMail", tLogin.getLoginName());
		model.addAttribute("mobile", tLogin.getMobile());
		
		// Each region id is looked up twice, once for the null check and once for the name; a
		// missing region gives an empty string.
		model.addAttribute("province", commonService.findCityById(student.getProvinceId())!= null ? commonService.findCityById(student.getProvinceId()).getRegionName():"");
        model.addAttribute("city", commonService.findCityById(student.getCityId())!= null ? commonService.findCityById(student.getCityId()).getRegionName():"");
        model.addAttribute("district", commonService.findCityById(student.getDistrictId())!= null ? commonService.findCityById(student.getDistrictId()).getRegionName():"");
        
		return "studentModifyPage";
	}
	

	
	/**
	  *  信息修改
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/info/modify/save", method = RequestMethod.POST)
	@ResponseBody
	public String modifySave(HttpSession session, Model model,@RequestBody  UserInfoModifySaveForm form) {
		try {
			// stuId always comes from the session. Any exception in this block, including one from
			// a missing session, is printed and answered with 保存失败 instead of reaching
			// handleException.
			form.setStuId(((UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX)).getStuId());
			Map result = userService.saveStuUserInfo(form);
			model.addAttribute("result", result);
		} catch (Exception e) {
			e.printStackTrace();
			return Result.failure("保存失败");
		}
		return Result.success("保存成功");
	}
	
	/**
	  *  学生头像修改-保存
	 * @param model
	 * @return
	 */
	@RequestMapping(value = " /info/modify/avatar/save", method = RequestMethod.POST)
	@ResponseBody
	public String modifyAvatarSave(HttpSession session, Model model,@RequestBody AvatarForm form) throws BusinessException {
		// stuId comes from the session. The avatar is saved, with a new updateTime, when the
		// student exists and the avatar string is not blank; otherwise the reply is a failure.
		form.setStuId(((UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX)).getStuId());
		TStudent student = studentService.findOne(form.getStuId());
		if(student != null && StringUtils.isNotBlank(form.getAvatar())) {
		    student.setAvatar(form.getAvatar());
		    student.setUpdateTime(new Date());
		    studentService.updateByIdSelective(student);
        }else{
		    return Result.failure("保存失败");
        }
		return Result.success("保存成功");
	}

	/**
	  *  手机号修改
	 * @param model
	 * @return
	 */
	@RequestMapping(value = " /info/modify/mobile/page/one", method = RequestMethod.GET)
	public String modifyMobilePageOne(HttpSession session, Model model, Integer stuId,String mobile ) {
		// The stuId request parameter is overwritten by the session value, and the mobile shown is
		// the stored one from the login row.
		stuId = ((UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX)).getStuId();
		model.addAttribute("stuId", stuId);
		TLogin tLogin = tLoginDao.findByStuId(stuId);
		model.addAttribute("mobile", tLogin.getMobile());
		return "modifyMobilePageOne";
	}
	
	/**
	 * 手机号修改第二步
	 * @param model
	 * @return
	 */
	@RequestMapping(value = " /info/modify/mobile/page/two", method = RequestMethod.POST)
	@ResponseBody
	public String modifyMobilePageTwo(Model model, @RequestBody MobileForm form ) {
		// Only checks the code against the given mobile and saves nothing. The stuId placed in the
		// model comes from the form, not the session.
		model.addAttribute("stuId", form.getStuId());
		if(commonService.checkCode(form.getMobile(),form.getCode())) {
			return Result.success("验证成功");
		}
		model.addAttribute("message", "验证码错误");
		return  Result.failure("验证码错误");
	}
	
	/**
	 * Renders the second mobile step with the stuId passed in the query string.
	 */
	@RequestMapping(value = " /info/modify/mobile/pageTwo", method = RequestMethod.GET)
	public String pageTwo(Model model, String stuId ) {
		model.addAttribute("stuId", stuId);
		return "modifyMobilePageTwo";
	}

	@RequestMapping(value = " /info/modify/mobile/save", method = RequestMethod.POST)
	@ResponseBody
	public String modifyMobileSave(HttpSession session, Model model, @RequestBody MobileForm form) throws BusinessException {
		// stuId comes from the session. The code is checked before anything else, and only after
		// it passes is the number tested for use by another account.
		form.setStuId(((UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX)).getStuId());

		model.addAttribute("type", 1);
		if(commonService.checkCode(form.getMobile(),form.getCode())) {
		    // findByMobileExSelf looks for a login using this mobile other than this student's, so
		    // keeping one's own number passes and a number held by someone else fails with that
		    // number in the message.
		    TLogin tLogin = tLoginDao.findByMobileExSelf(form.getMobile(),form.getStuId());
		    if(tLogin != null){
		        return Result.failure(form.getMobile()+"已经被使用了！！");
            }

			tLoginService.saveMobile(form);
			return Result.success("保存成功");
		}
		model.addAttribute("stuId", form.getStuId());
		model.addAttribute("message", "验证码错误");
		return  Result.failure("验证码错误");
	}

	
	/**
	  *  邮箱修改
	 * @param model
	 * @return
	 */
	@RequestMapping(value = " /info/modify/email/page", method = RequestMethod.GET)
	public String modifyEmailPage(Model model, Integer stuId ) {
		// Renders the email form with the stuId from the request.
		model.addAttribute("stuId", stuId);
		return "modifyEmailPage";
	}

	@RequestMapping(value = " /info/modify/email/save", method = RequestMethod.POST)
	@ResponseBody
	public String modifyEmailSave(HttpSession session, Model model, @RequestBody ModifyEmailForm form) throws BusinessException {
		form.setStuId(((UserDto) session.getAttribute(MimelixConstant.SESSION_STUDENT_LOGIN_PREFIX)).getStuId());
		model.addAttribute("stuId", form.getStuId());
		// Saves only when the email is not blank and equals the confirmation exactly, so two
		// values that differ only by case or a trailing space are rejected.
		if(StringUtils.isNotBlank(form.getEmail()) && form.getEmail().equals(form.getConfirmEmail())){
			tLoginService.saveEmail(form);
			return Result.success("邮箱修改成功");
		}
		model.addAttribute("stuId", form.getStuId());
		model.addAttribute("message", "邮箱输入有误");
		return  Result.failure("邮箱输入有误");
	}

	
}
