/*
 * Handles the student web flows under /user: sign-in by password or SMS code, sign-out, password
 * recovery by mobile, and edits to profile, avatar, mobile and email. Both sign-in handlers
 * resolve a TLogin through UserService, reject non-student roles, link the WeChat openid already
 * held in the session to a TWechat row, and then store the TStudent in the session under
 * SESSION_WECHAT_LOGIN_PREFIX. Most later profile handlers read the student id from that session
 * attribute, so they depend on a successful sign-in first. JSON-style handlers return the strings
 * built by Result.success or Result.failure.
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
import com.mimelix.form.student.MobileForm;
import com.mimelix.form.student.ModifyEmailForm;
import com.mimelix.form.student.UserInfoModifySaveForm;
import com.mimelix.form.student.UserLoginByCodeForm;
import com.mimelix.mysql.domain.TLogin;
import com.mimelix.mysql.domain.TStudent;
import com.mimelix.mysql.domain.TWechat;
import com.mimelix.mysql.mapper.TLoginDao;
import com.mimelix.mysql.mapper.TWechatDao;
import com.mimelix.service.CommonService;
import com.mimelix.service.TLoginService;
import com.mimelix.service.TStudentService;
import com.mimelix.service.TWechatService;
import com.mimelix.service.wechat.UserService;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.PasswordUtil;
import com.mimelix.wechat.service.WechatService;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.ModelAndView;

/**
 * <p>
 *    用户控制器
 * </p>
 */
@Controller
@RequestMapping("/user")
public class MimelixUserController {

    /**
     * Records the session openid at each sign-in and the exception when a profile save fails.
     */
    private static final Logger logger = LoggerFactory.getLogger(MimelixUserController.class);

    @Autowired
    private UserService userService;

    @Autowired
    private TLoginService tLoginService;

    @Autowired
    private  TStudentService studentService;

    @Autowired
    private TWechatService tWechatService;

    /**
     * Used directly, not through TWechatService, to insert or update WeChat rows and to run the
     * send-box lookup and update after sign-in.
     */
    @Autowired
    private TWechatDao tWechatDao;

    /**
     * Looks up login records by student id, and by mobile while excluding the current student.
     */
    @Autowired
    private TLoginDao tLoginDao;

    @Autowired
    private WechatService wechatService;

    @Autowired
    private CommonService commonService;



    /**
     * Any exception that escapes a handler in this controller ends up here, including the
     * UserException thrown for non-student accounts at password sign-in, so the caller gets the
     * view built by ExceptionUtil instead of a JSON code.
     */
    @ExceptionHandler({Exception.class})
    public ModelAndView handleException(Exception ex) {
        return ExceptionUtil.printErrorInfo(ex);
    }



    /**
     * 登入新页面
     * @return
     */
    @RequestMapping(value = {"/toLoginPage"}, method = { RequestMethod.GET })
    public String toLogin() {
        // Returns the same newLogin view as /login/index and logout.
        return "newLogin";
    }





    /**
     * 登入页面
     * @return
     */
    @RequestMapping(value = {"/login/index"}, method = { RequestMethod.GET })
    public String loginNewIndex() {
        return "newLogin";
    }

    /**
     * 用户登陆：登陆成功后返回学生id；
     * 非学生账号抛出异常
     * 错误返回: code:0 错误
     * 正确返回: code:1 正确
     * 消息队列表中存在该账号时: per:0
     * @param form
     * @return
     */
    @RequestMapping(value = {"/login"}, method = {RequestMethod.POST})
    @ResponseBody
    public Map<String,String>  login(HttpSession session, @RequestBody UserLoginForm form) throws UserException {
        // The form's plain password is replaced with its encrypt2 hash in lower case before
        // lookup, so userLogin only ever sees the hashed form.
        form.setPassword(PasswordUtil.encrypt2(form.getPassword()).toLowerCase());
        TLogin loginUser = userService.userLogin(form);
        Map<String,String>  result = new HashMap();
        if (loginUser != null) {
            // Unlike loginByCode, which answers code 3, a non-student role here throws, and it
            // uses the same message as a bad password.
            if (loginUser.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_STUDENT) {//学生账号
                throw new UserException("1001"," 用户名或密码错误，请重新登录。");
            }
            //学生信息
            TStudent student = studentService.findStudentByLoginId(loginUser.getLoginId());

            //取得session中的openId
            String openid = (String) session.getAttribute(MimelixConstant.SESSION_WECHAT_OPENID_PREFIX);
            // The openid is only read from the session and is never set in this class, so it may
            // be null when the session has none.
            logger.info("用户openId：{}", openid);
            //根据登录id去微信表取得原微信信息
            TWechat tWechat = tWechatService.getTWechatInfoByLoginId(student.getLoginId());
            // With no WeChat row for this login, one is created with roleId 1 and the student's id
            // and login id; otherwise the existing row gets the new openid and a fresh update
            // time.
            if (Objects.isNull(tWechat)) {
                tWechat = new TWechat();
                tWechat.setUserId(student.getStuId());
                tWechat.setRoleId(1);
                tWechat.setLoginId(student.getLoginId());
                tWechat.setOpenid(openid);
                tWechatDao.insertSelective(tWechat);
            } else {
                tWechat.setOpenid(openid);
                tWechat.setUpdateTime(new Date());
                tWechatDao.updateByIdSelective(tWechat);
            }
            // Every later handler that reads SESSION_WECHAT_LOGIN_PREFIX depends on this TStudent
            // being stored here.
            session.setAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX,student);
            // A non-null row from getStudentInfoByLoginId causes updateSendBoxById on the student
            // id and adds per=0, so a successful reply may look like
            // {"per":"0","stuId":"42","code":"1"}.
            TStudent studentWithNotices = tWechatDao.getStudentInfoByLoginId(loginUser.getLoginId());
            if (studentWithNotices !=null ) {
                tWechatDao.updateSendBoxById(student.getStuId());
                result.put("per","0");
            }
            result.put("stuId",String.valueOf(student.getStuId()));
            result.put("code", "1");
            return result;
        } else {
            // A null TLogin, meaning no match, gives only {"code":"0"} and leaves the session
            // untouched.
            result.put("code", "0");
            return result;
        }
    }

    /**
     * 用户注销（退出）
     * @param session
     */
    @RequestMapping(value = {"/logout"}, method = {RequestMethod.GET})
    public  String logout(HttpSession session) throws  UserException{
        // Reads the student stored at sign-in; with none present, only the attribute removal and
        // the view return run.
        TStudent student = (TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        //用户注销，在微信表将该用户信息openid清除;
        if (Objects.nonNull(student)) {
            TWechat tWechat = tWechatService.getTWechatInfoByLoginId(student.getLoginId());
            // Clearing the openid unlinks this WeChat identity from the login, undoing the link
            // made at sign-in.
            tWechat.setOpenid(null);
            tWechatDao.updateById(tWechat);
        }
        // Runs whether or not a student was in the session, so logout always ends with no
        // signed-in student.
        session.removeAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX);
        return "newLogin";
    }


    /**
     * 手机验证码登陆
     * 用户登陆：登陆成功后返回学生id；
     * 错误返回 code:0 错误
     * 非学生账号返回: code:3
     * 正确返回: code:1 正确
     * 消息队列表中存在该账号时: per:0
     * @param form
     * @return
     */
    @RequestMapping(value = {"/login/by/code"}, method = {RequestMethod.POST})
    @ResponseBody
   public Map<String,String> loginByCode(HttpSession session, @RequestBody UserLoginByCodeForm form) throws UserException {
        // Unlike password sign-in, the form is passed as is; checking the code is left to
        // userLoginByCode.
        TLogin loginUser = userService.userLoginByCode(form);
        Map<String,String> result = new HashMap();
        if (loginUser != null) {
            if (loginUser.getRoleId() != MimelixConstant.KEY_LOGIN_TYPE_STUDENT) {//学生账号
                result.put("code", "3");
                return result;
            }
            //学生信息
            TStudent student = studentService.findStudentByLoginId(loginUser.getLoginId());

            //取得session中的openId
            String openid = (String) session.getAttribute(MimelixConstant.SESSION_WECHAT_OPENID_PREFIX);
            logger.info("用户openId：{}", openid);
            //根据登录id去微信表取得原微信信息
            TWechat tWechat = tWechatService.getTWechatInfoByLoginId(student.getLoginId());
            if (Objects.isNull(tWechat)) {
                tWechat = new TWechat();
                tWechat.setUserId(student.getStuId());
                tWechat.setRoleId(1);
                tWechat.setLoginId(student.getLoginId());
                tWechat.setOpenid(openid);
                tWechatDao.insertSelective(tWechat);
            } else {
                tWechat.setOpenid(openid);
                tWechat.setUpdateTime(new Date());
                tWechatDao.updateByIdSelective(tWechat);
            }
            session.setAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX,student);
            //判断该登陆账号执行否存在消息队列表
            TStudent studentWithNotices = tWechatDao.getStudentInfoByLoginId(loginUser.getLoginId());
            if (studentWithNotices !=null ) {
                tWechatDao.updateSendBoxById(student.getStuId());
                result.put("per","0");
            }
            result.put("stuId",String.valueOf(student.getStuId()));
            result.put("code", "1");
            return result;
        } else {
            result.put("code", "0");
            return result;
        }
    }

    /**
     * 填写手机号码页面
     * @return
     */
    @RequestMapping(value = {"/find/password/by/mobile/page"}, method = { RequestMethod.GET })
    public String toFindpwdPage(Model model) {
        // Gives the view type=1; the other recovery handlers set the same value.
        model.addAttribute("type",1);
        return "findpwdByMobilePage";
    }

    /**
     * 校验随机数，通过后可进入密码修改页面
     * @param model
     * @param mobile
     * @param rand
     * @return
     */
    @RequestMapping(value = {"/find/password/by/mobile/page/next"}, method = { RequestMethod.GET })
    @ResponseBody
    public String toFindpwdPageNext(HttpSession session, Model model, String mobile, String rand) {
        // checkRand gets the session along with the submitted rand; the reply is a Result string,
        // not a view.
        boolean flag = commonService.checkRand(session, rand);
        if (!flag) {
            model.addAttribute("message", "验证码错误");
            return Result.failure("验证码错误");
        }
        model.addAttribute("type", 1);
        model.addAttribute("mobile", mobile);
        return Result.success("验证成功");
    }


    /**
     *跳转到输入手机号码随机数验证页面
     * @param session
     * @param model
     * @param mobile
     * @param rand
     * @return
     */
    @RequestMapping(value = {"/mobile/findpwdByMobilePageNext"}, method = { RequestMethod.GET })
    public String findpwdByMobilePageNext(HttpSession session, Model model, String mobile, String rand) {
        // Passes mobile through to the next recovery page; rand is not checked here.
        model.addAttribute("type",1);
        model.addAttribute("mobile",mobile);

        return "findpwdByMobilePageNext";
    }

    @RequestMapping("/rand")
    public String rand(HttpServletRequest request, HttpSession session, Model model){
        // Renders the rand view.
        return "rand";
    }




    /**
     * 保存密码
     * @param model
     * @return
     */
    @RequestMapping(value = {"/find/password/by/mobile/save"}, method = { RequestMethod.GET })
    @ResponseBody
    public String findpwdSave(Model model, FindPwdSaveForm form) {
        model.addAttribute("type", 1);
        // In the returned map, flag "1" means failure: {"flag":"1","message":"m"} returns
        // Result.failure("m"), and any other flag returns Result.success with the map's message.
        Map<String, String> result = userService.savePwdByMobile(form);
        if (result.get("flag").equals("1")) {
            model.addAttribute("type",1);
            model.addAttribute("mobile",form.getMobile());
            model.addAttribute("message", result.get("message"));
            return  Result.failure(result.get("message"));
        } else {
            model.addAttribute("message", result.get("message"));
            return  Result.success(result.get("message"));
        }
    }


    /**
     * 修改用户资料
     * @param model
     * @return
     */
    @RequestMapping(value = {"/info/modify/page"}, method = { RequestMethod.GET })
    public String modifyPage(HttpSession session, Model model,Integer stuId) {
        // The stuId request parameter is overwritten with the session student's id, so only the
        // signed-in student's data is loaded.
        stuId = ((TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX)).getStuId();
        TStudent student = userService.findStudentById(stuId);
        // The birthday is formatted as a day-level string before it goes into the model.
        String birthdayStr = DateUtils.formatDateToDay(student.getBirthday());
        model.addAttribute("birthday",birthdayStr);
        model.addAttribute("student",student);
        model.addAttribute("stuId",stuId);
        TLogin tLogin = tLoginDao.findByStuId(stuId);
        // The login name is exposed to the view as eMail.
        model.addAttribute("eMail",tLogin.getLoginName());
        model.addAttribute("mobile",tLogin.getMobile());
        // Each region id is looked up twice, once to null-check and once to read the name; an
        // unknown id shows an empty string.
        model.addAttribute("province",commonService.findCityById(student.getProvinceId()) != null ?
                commonService.findCityById(student.getProvinceId()).getRegionName():"");
        model.addAttribute("city",commonService.findCityById(student.getCityId())!=null ?
                commonService.findCityById(student.getCityId()).getRegionName():"");
        model.addAttribute("district",commonService.findCityById(student.getDistrictId())!= null ?
                commonService.findCityById(student.getDistrictId()).getRegionName() : "");
        return "studentModifyPage";
    }

    /**
     * 保存用户资料
     * @param model
     * @param form
     * @return
     */
    @RequestMapping(value = {"/info/modify/save"}, method = { RequestMethod.POST })
    @ResponseBody
    public String modifySave(HttpSession session, Model model, @RequestBody UserInfoModifySaveForm form) {
        // Session access and the service call are both inside the try, so any failure is logged
        // and answered with Result.failure instead of reaching handleException.
        try {
            // The student id comes from the session, not from the request body.
            form.setStuId(((TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX)).getStuId());
            Map result = userService.saveStuUserInfo(form);
            model.addAttribute("result", result);
        } catch (Exception e) {
            logger.error("保存失败",e);
            return  Result.failure("保存失败");
        }
        return  Result.success("保存成功");
    }


    /**
     * 修改手机号码，校验原手机验证码
     * @return
     */
    @RequestMapping(value = {" /info/modify/mobile/page/one"}, method = { RequestMethod.GET })
    public String modifyMobilePageOne(HttpSession session, Model model, Integer stuId, String mobile) {
        // The stuId and mobile parameters are replaced: the id comes from the session and the
        // shown mobile comes from the login record.
        stuId = ((TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX)).getStuId();
        model.addAttribute("stuId",stuId);
        TLogin tLogin = tLoginDao.findByStuId(stuId);
        model.addAttribute("mobile", tLogin.getMobile());
        return "modifyMobilePageOne";
    }

    /**
     *修改手机号码，校验手机验证码
     * @param model
     * @param form
     * @return
     */
    @RequestMapping(value = {" /info/modify/mobile/page/two"}, method = { RequestMethod.POST })
    @ResponseBody
    public String modifyMobilePageTwo(Model model, @RequestBody MobileForm form) {
        // This step takes stuId from the request body, not the session.
        model.addAttribute("stuId",form.getStuId());
        // checkCode checks the submitted code against the submitted mobile, so this verifies
        // whichever number the client sends.
        boolean flag = commonService.checkCode(form.getMobile(), form.getCode());
        if (!flag) {
            model.addAttribute("message","验证码错误");
            return Result.failure("验证码错误");
        } else {
            return Result.success("验证成功");
        }
    }

    /**
     * 修改手机号码，新登陆手机号
     * @param model
     * @param stuId
     * @return
     */
    @RequestMapping(value = {" /info/modify/mobile/pageTwo"}, method = { RequestMethod.GET })
    public String pageTwo(Model model, String stuId) {
        // Passes stuId through as a String taken from the request, with no session lookup.
        model.addAttribute("stuId",stuId);
        return "modifyMobilePageTwo";
    }

    /**
     * 保存头像
     * @param model
     * @param form
     * @return
     */
    @RequestMapping(value = {" /info/modify/avatar/save"}, method = { RequestMethod.POST })
    @ResponseBody
    public String  modifyAvatarSave(HttpSession session, Model model, @RequestBody AvatarForm form) throws BusinessException {
        // The student id is taken from the session, overriding any id in the body.
        form.setStuId(((TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX)).getStuId());
        TStudent student = studentService.findOne(form.getStuId());
        // A missing student or a blank avatar value fails without writing anything; otherwise the
        // avatar and update time are saved with updateByIdSelective.
        if (student == null || StringUtils.isBlank(form.getAvatar())) {
            return Result.failure("保存失败");
        } else {
            student.setAvatar(form.getAvatar());
            student.setUpdateTime(new Date());
            studentService.updateByIdSelective(student);
            return Result.success("保存成功");
        }
    }

    /**
     * 保存手机号码
     * @param model
     * @param form
     * @return
     */
    @RequestMapping(value = {" /info/modify/mobile/save"}, method = { RequestMethod.POST })
    @ResponseBody
    public String modifyMobileSave(HttpSession session, Model model,@RequestBody MobileForm form) throws BusinessException{
        form.setStuId(((TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX)).getStuId());
        model.addAttribute("type",1);
        // The SMS code is checked before the uniqueness query, so a wrong code never reaches the
        // database.
        boolean flag = commonService.checkCode(form.getMobile(), form.getCode());
        if (flag) {
           // Finds a login using this mobile while excluding the current student; a hit means
           // another account already holds the number, so the student can re-save their own
           // number.
           TLogin tLogin = tLoginDao.findByMobileExSelf(form.getMobile(), form.getStuId());
           if (tLogin != null) {
               return Result.failure(form.getMobile()+"已经被使用了！！");
           }
           tLoginService.saveMobile(form);
           return Result.success("保存成功");
        } else {
            model.addAttribute("stuId",form.getStuId());
            model.addAttribute("message","验证码错误");
            return Result.failure("验证码错误");
        }
    }

    /**
     * 修改邮箱
     * @return
     */
    @RequestMapping(value = {" /info/modify/email/page"}, method = { RequestMethod.GET })
    public String modifyEmailPage(Model model, Integer stuId) {
        // Unlike the other modify pages, this one takes stuId from the request parameter.
        model.addAttribute("stuId", stuId);
        return "modifyEmailPage";
    }

    /**
     *保存邮箱
     * @param model
     * @param form
     * @return
     */
    @RequestMapping(value = {" /info/modify/email/save"}, method = { RequestMethod.POST })
    @ResponseBody
    public String modifyEmailSave(HttpSession session, Model model, @RequestBody ModifyEmailForm form) throws BusinessException{
        form.setStuId(((TStudent) session.getAttribute(MimelixConstant.SESSION_WECHAT_LOGIN_PREFIX)).getStuId());
        model.addAttribute("stuId",form.getStuId());
        if (StringUtils.isNotBlank(form.getEmail()) && form.getEmail().equals(form.getConfirmEmail())) {
            // saveEmail is only reached after that check passes; the form carries the student id
            // taken from the session.
            tLoginService.saveEmail(form);
            return Result.success("邮箱修改成功");
        } else {
            model.addAttribute("stuId",form.getStuId());
            model.addAttribute("message","邮箱输入有误");
            return Result.failure("邮箱输入有误");
        }
    }
}
