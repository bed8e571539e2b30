/*
 * Serves the admin pages under /distribute for distribution users. Each user has a level of 1 or 2
 * and a parent id. List and form handlers fill a Spring Model and return view names. Add, edit and
 * background-image updates return the literal body "ok". A background image URL is kept in a
 * system dictionary row. That row is shown for editing and used as the base when streaming a QR
 * code that encodes a formatted registration URL for one user.
 */
package com.mimelix.controller;

import com.mimelix.constant.SystemConfig;
import com.mimelix.mysql.domain.TDistributionUser;
import com.mimelix.mysql.domain.TSysdict;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.TSysdictService;
import com.mimelix.service.admin.AdminDistributionUserService;
import com.mimelix.utils.QRCodeUtil;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 分销用户管理
 * 
 * 目的：二维码,分销
 * 
 **/
@Controller
@RequestMapping(value = "/distribute")
public class AdminDistributionUserController {
	@Autowired
	AdminDistributionUserService adminDistributionUserService;

	@Autowired
	TSysdictService tSysdictService;

	/**
	 * 分销列表
	 * 
	 * @Description
	 * @param model
	 * @param pid
	 * @param pageSize
	 * @param pageNo
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value = "/list")
	public String distrUserList(Model model, @RequestParam(defaultValue = "0") int pid,
			@RequestParam(defaultValue = "5") int pageSize, @RequestParam(defaultValue = "1") int pageNo)
			throws ParseException {
		// Results are filtered by pid and paged with defaults of 5 rows on page 1. The pid is also
		// handed back to the view.
		PageObj pageObj = adminDistributionUserService.findListByPid(pid, pageSize, pageNo);
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("pid", pid);
		return "distributionUser";
	}

	/**
	 * 添加分销用户
	 * 
	 * @Description
	 * @param tDistributionUser
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value = "/add")
	@ResponseBody
	public String addDistrUser(TDistributionUser tDistributionUser) throws ParseException {

		Integer parentId = tDistributionUser.getParentId();

		// A null or 0 parent makes a level-1 user and normalizes parentId to 0. Any other value,
		// for example 7, gives level 2 without checking the parent's own level.
		if (parentId == null || parentId == 0) {
			tDistributionUser.setLevel(1);
			tDistributionUser.setParentId(0);

		} else
			tDistributionUser.setLevel(2);
		adminDistributionUserService.addDistUser(tDistributionUser);
		return "ok";
	}

	/**
	 * 分销用户添加页面
	 * 
	 * @Description
	 * @param pid
	 * @param model
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value = "/add/page")
	public String addDistrUserPage(@RequestParam(defaultValue = "0") int pid, Model model) throws ParseException {

		// Only a positive pid loads a parent, so with the default 0 the view gets no "parent"
		// attribute.
		if (pid > 0) {
			TDistributionUser byId = adminDistributionUserService.findById(pid);
			model.addAttribute("parent", byId);
		}
		return "distributionUserAdd";
	}

	/**
	 * 编辑页面
	 * 
	 * @Description
	 * @param id
	 * @param model
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value = "/edit/page")
	public String editDistrUserPage(@RequestParam(defaultValue = "0") int id, Model model) throws ParseException {
		TDistributionUser byId = adminDistributionUserService.findById(id);
		model.addAttribute("distUser", byId);
		return "distributionUserEdit";
	}

	/**
	 * 修改公司
	 * 
	 * @Description
	 * @param user
	 * @param model
	 * @return
	 */
	@RequestMapping(value = "/edit", method = RequestMethod.POST)
	@ResponseBody
	public String editDistrUser(TDistributionUser user, Model model) throws ParseException {
		// Edit reuses the same save call as add, but level and parentId are not recomputed here.
		// They stay as bound from the request.
		adminDistributionUserService.addDistUser(user);

		return "ok";
	}

	/**
	 * 二维码背景修改页面
	 * 
	 * @Description
	 * @param model
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value = "/pic/add/page")
	public String addDistrPicPage(Model model) throws ParseException {

		// The dictname field of this dictionary row holds the background image value. The QR
		// download reads the same value.
		TSysdict tSysdict = tSysdictService.fingBgImg();
		model.addAttribute("bgImg", tSysdict.getDictname());

		return "distributionPicAdd";
	}

	/**
	 * 执行修改背景图片
	 * 
	 * @Description
	 * @param imgUrl
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping(value = "/pic/add")
	@ResponseBody
	public String addPic(String imgUrl) throws ParseException {
		// A null or blank imgUrl leaves the stored image unchanged, and the caller still receives
		// "ok".
		if (StringUtils.isNotBlank(imgUrl)) {
			tSysdictService.updateBgImg(imgUrl);
		}
		return "ok";
	}

	/**
	 * 下载二维码
	 * 
	 * @Description
	 * @param response
	 * @param request
	 * @param id
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	@RequestMapping(value = "/download/qRcode", method = RequestMethod.GET)
	public ResponseEntity<byte[]> downloadQRcode(HttpServletResponse response, HttpServletRequest request, int id)
			throws UnsupportedEncodingException {
		String agent = request.getHeader("User-Agent"); // 获取浏览器信息
		TDistributionUser school = adminDistributionUserService.findById(id);
		TDistributionUser parent = adminDistributionUserService.findById(school.getParentId());
		// The download name joins the parent's and the user's company, e.g. "A_B", with ".jpg"
		// appended in the header below.
		String fileName = parent.getCompany() + "_" + school.getCompany();
		TSysdict tSysdict = tSysdictService.fingBgImg();

		// 中文文件名

		fileName = new String(fileName.getBytes("UTF-8"), "ISO-8859-1"); // 文件名

		response.setHeader("Content-Type", "application/octet-stream;charset=UTF-8");
		// The name was re-encoded so that its UTF-8 bytes pass through the header as ISO-8859-1
		// characters.
		response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".jpg");

		// 生成二维码图片并直接写入响应流
		String recommendregistUrl = String.format(SystemConfig.Wechat.WECHAT_RECOMMENDREGIST , school.getId(), 2);

		// The encoded URL is the configured format filled with the user id and the fixed value 2.
		try {

			QRCodeUtil.encode(recommendregistUrl, tSysdict.getDictname(), response.getOutputStream());
			// The image is already written to the servlet output stream, so returning null gives
			// Spring no body to write.
			return null;
		} catch (Exception e) {
			e.printStackTrace();

		}

		// Any exception during encoding is printed and answered with a 500 status. The download
		// headers set above stay in place.
		return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(null);
	}

}
