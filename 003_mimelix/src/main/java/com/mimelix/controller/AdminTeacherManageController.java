/*
 * Serves the admin pages under /teacher/manage: bank statement export, monthly teacher wage lists
 * and per-teacher wage details, the teacher list with its grading and edit screens, bonus entry,
 * and teaching-record search and editing. Each handler reads a bound form and passes queries and
 * saves to AdminTeacherManageService, the teacher services or TTeacherDao. It then either fills
 * the Model and returns a view name or, when the form carries an export flag, writes a spreadsheet
 * to the response instead. The .xls exports build AssignedCell rows for AdminExportService's
 * templates. The newer wage exports map rows to template beans, append a totals row and stream
 * .xlsx through ExcelUtils.
 */
package com.mimelix.controller;

import com.google.common.collect.Lists;
import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.BusinessException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.admin.AdminTeacherAddBonusForm;
import com.mimelix.form.admin.AdminTeacherMonthIncomeRecordAddOrUpdateForm;
import com.mimelix.form.admin.AdminTeacherWagesForm;
import com.mimelix.form.admin.AdminTeacherWagesFormOld;
import com.mimelix.form.admin.AdminTeachingRecordEditRecoverForm;
import com.mimelix.form.admin.AdminTeachingRecordEditSaveForm;
import com.mimelix.form.admin.AdminTeachingRecordsForm;
import com.mimelix.mysql.domain.TForeignService;
import com.mimelix.mysql.domain.TNation;
import com.mimelix.mysql.domain.TSysdict;
import com.mimelix.mysql.domain.TTeacher;
import com.mimelix.mysql.mapper.TTeacherDao;
import com.mimelix.otherbean.AssignedCell;
import com.mimelix.otherbean.BankBillDto;
import com.mimelix.otherbean.ExportExcelParameter;
import com.mimelix.otherbean.TeacherManagementActionQueryDto;
import com.mimelix.otherbean.UserDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult;
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult2;
import com.mimelix.result.admin.AdminTeacherWagesResult;
import com.mimelix.result.admin.AdminTeacherWagesResult2;
import com.mimelix.result.admin.AdminTeachingRecordEditResult;
import com.mimelix.result.admin.AdminTeachingRecordListResult;
import com.mimelix.result.admin.AdminWagesCollectResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.result.admin.export.AdminTeacherWagesDetailExportTemplate;
import com.mimelix.result.admin.export.AdminTeacherWagesExportTemplate;
import com.mimelix.service.TForeignServiceService;
import com.mimelix.service.TNationService;
import com.mimelix.service.TSysdictService;
import com.mimelix.service.TTeacherService;
import com.mimelix.service.TTimezoneService;
import com.mimelix.service.admin.AdminExportService;
import com.mimelix.service.admin.AdminTeacherManageService;
import com.mimelix.service.form.AdminPrintBillForm;
import com.mimelix.service.form.AdminTeacherFenleiForm;
import com.mimelix.service.form.AdminTeacherFenleiSaveForm;
import com.mimelix.service.form.AdminTeacherListForm;
import com.mimelix.service.form.AdminTeacherManageEditSaveForm;
import com.mimelix.service.impl.InitDictionUtil;
import com.mimelix.utils.DateUtils;
import com.mimelix.utils.ExcelUtils;
import com.mimelix.utils.NoServiceUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.httpclient.util.DateParseException;
import org.apache.commons.lang.StringUtils;
import org.nestframework.commons.utils.StringUtil;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

/**
 * Every mapping below is relative to /teacher/manage. A returned String is a view name or a
 * forward:/redirect: target. A null return after writing to the response stream tells Spring MVC
 * that the response is already complete and no view is rendered.
 */
@Controller
@RequestMapping("/teacher/manage")
public class AdminTeacherManageController {
	/**
	 * Queried directly, not through a service, for the unpaged wage list used by exports and
	 * last-page totals, and to load a teacher by id for the wage detail pages.
	 */
	@Autowired
	TTeacherDao tTeacherDao;
	/**
	 * Renders AssignedCell rows into a named .xls template under WEB-INF/template and returns the
	 * result of the download to the handler.
	 */
	@Autowired
	AdminExportService adminExportService;
	@Autowired
	TNationService tNationService;
	@Autowired
	TTeacherService tTeacherService;
	@Autowired
	TSysdictService tSysdictService;
	@Autowired
	TTimezoneService tTimezoneService;
	@Autowired
	AdminTeacherManageService adminTeacherManageService;
	@Autowired
	TForeignServiceService tForeignServiceService;
	/**
	 * Used only by the old wage detail export, to turn a status id into its dictionary name.
	 */
	@Autowired
	InitDictionUtil initDictionUtil;
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	private SimpleDateFormat s = new SimpleDateFormat("yyyy-MM");

	/**
	 * Any exception that escapes a handler in this controller is turned into an error view by
	 * ExceptionUtil. This includes the BusinessException thrown when building an export fails.
	 */
	@ExceptionHandler(Exception.class)
	public ModelAndView handleException(Exception ex) {
		return ExceptionUtil.printErrorInfo(ex);
	}

	/**
	 * 账单列表页面
	 * @return
	 */
	@RequestMapping("/export/bill/index")
	public Object doDefault() {
		// Only renders the statement page. doExport falls back to this same view when its date
		// range is incomplete.
		return "billList";
	}

	/**
	 * 对账单导出
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws BusinessException
	 * @throws ParseException
	 */
	@RequestMapping("/bill/export")
	public Object doExport(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model, AdminPrintBillForm form) throws BusinessException, ParseException {
		String dateStart = form.getDateStart();
		String dateEnd = form.getDateEnd();
		// Both bounds are required. A blank one re-renders the statement page with an error
		// attribute and produces no file.
		if (StringUtils.isBlank(dateStart) || StringUtils.isBlank(dateEnd)) {
			model.addAttribute("error", "参数错误");
			return "billList";
		}
		// Both strings are parsed at day precision. correctDate is applied to the end bound only,
		// before the service query uses the pair.
		Date start = DateUtils.parseDateToDay(dateStart);
		Date end = DateUtils.parseDateToDay(dateEnd);
		end = NoServiceUtil.correctDate(end);
		// A null result is allowed: the export still goes out from the template, with no data
		// rows.
		List<BankBillDto> bs = adminTeacherManageService.findBillsByTime(start, end);
		ExportExcelParameter para = new ExportExcelParameter();
		List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
		try {
			// Each record spans one template row, starting from the data row cell (1, 0). That
			// template row is copied for every record.
			para.setTemplateName("WEB-INF/template/对账单.xls");
			para.setDataRow(new AssignedCell(1, 0, ""));
			para.setNeedCopyTemplateRow(true);
			para.setDataRowSpan(1);
			para.setTotalCol(10);
			if (null != bs) {
				int i = 1;
				int cs = 0;
				for (Object tObj : bs) {
					BankBillDto dto = (BankBillDto) tObj;
					// Cells use row offset 0 within the record and columns 0 to 16 in the order of
					// the getters, from class name through notes. cs is passed unchanged to every
					// cell.
					AssignedCell[] row1 = { new AssignedCell(0, 0, dto.getClassName(), cs), new AssignedCell(0, 1, dto.getCreateDate(), cs), new AssignedCell(0, 2, dto.getHourpurchase(), cs), new AssignedCell(0, 3, dto.getHourawarded(), cs), new AssignedCell(0, 4, dto.getDanjia(), cs), new AssignedCell(0, 5, dto.getZongjia(), cs), new AssignedCell(0, 6, dto.getComplete(), cs), new AssignedCell(0, 7, dto.getTleave(), cs), new AssignedCell(0, 8, dto.getSleave(), cs), new AssignedCell(0, 9, dto.getTabsent(), cs), new AssignedCell(0, 10, dto.getSabsent(), cs), new AssignedCell(0, 11, dto.getUncomplete(), cs), new AssignedCell(0, 12, dto.getApplymoney(), cs), new AssignedCell(0, 13, dto.getTName(), cs), new AssignedCell(0, 14, dto.getStuName(), cs), new AssignedCell(0, 15, dto.getFatherName(), cs),
							new AssignedCell(0, 16, dto.getNotes(), cs) };
					data.add(row1);
					i++;
				}
			}

		} catch (Exception e) {
			// Any failure while building rows becomes a BusinessException carrying the cause
			// message, which handleException then renders.
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		// The download name embeds the raw start and end strings. A start S and end E give a name
		// ending in (S-E).xls.
		return adminExportService.exportExcelByTemplate(para, "对账单(" + form.getDateStart() + "-" + form.getDateEnd() + ").xls", res, session, data);
	}

	/**
	 * 本月教师工资
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws BusinessException
	 * @throws ParseException
	 */
    @RequestMapping("/wages/v1")
	@Deprecated
	public Object wagesOld(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model, AdminTeacherWagesFormOld form) throws BusinessException, ParseException {
		// Sums money2 over the returned page only, skipping null values, to give the totalMoney
		// shown on the list view.
		BigDecimal totalMoney = new BigDecimal(0);
		PageObj pageObj = adminTeacherManageService.wagesOld(form);
		if (pageObj != null && pageObj.getPageElements() != null) {
			for (int i = 0; i < pageObj.getPageElements().size(); i++) {
				AdminTeacherWagesResult wg = (AdminTeacherWagesResult) pageObj.getPageElements().get(i);
				if (wg.getMoney2() != null) {
					totalMoney = totalMoney.add(wg.getMoney2());
				}
			}
		}
		// With an export flag, the same page of results is written to the wage template instead of
		// the view.
		if (StringUtils.isNotEmpty(form.getDoExport())) {
			ExportExcelParameter para = new ExportExcelParameter();
			List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
			try {
				para.setTemplateName("WEB-INF/template/教师工资.xls");
				para.setDataRow(new AssignedCell(1, 0, ""));
				para.setNeedCopyTemplateRow(true);
				para.setDataRowSpan(1);
				para.setTotalCol(10);
				if (null != pageObj) {
					int i = 1;
					int cs = 0;
					for (Object tObj : pageObj.getPageElements()) {
						AdminTeacherWagesResult dto = (AdminTeacherWagesResult) tObj;
						// Money is rounded half-up to two places before export, so 12.345 becomes
						// 12.35. A null amount is exported as is.
						BigDecimal b1 = dto.getMoney2();
						if (b1 != null) {
							b1 = b1.setScale(2, RoundingMode.HALF_UP);
						}
						AssignedCell[] row1 = { new AssignedCell(0, 0, dto.getFirstName() + " " + dto.getLastName(), cs), new AssignedCell(0, 1, b1, cs) };
						data.add(row1);
						i++;
					}
				}
			} catch (Exception e) {
				throw new BusinessException("导出失败: " + e.getMessage());
			}
			// The file name brackets the date1 and date2 strings with a double hyphen between
			// them.
			return adminExportService.exportExcelByTemplate(para, "教师工资(" + form.getDate1() + "--" + form.getDate2() + ").xls", response, session, data);
		}

		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		model.addAttribute("totalMoney", totalMoney);
		return "teacherWagesList";
	}

	/**
	 * 本月教师工资 界面
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 * @throws IOException
	 * @throws TransformerException
	 * @throws ParserConfigurationException
	 */
	@RequestMapping("/wages")
	public Object wageslist(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model, AdminTeacherWagesForm form) throws ParseException, IOException, TransformerException, ParserConfigurationException {
		//默认搜索条件为上个月数据，即date1为当前日期一个月前
		if(null==form.getDate1()){
			// When date1 is absent, it defaults to the same moment one month earlier. The form
			// reaches the model only in that case. No rows are queried here; the list data comes
			// from /wages/list.
			form.setDate1(DateUtils.addTimeByType(new Date(), Calendar.MONTH, -1));
			model.addAttribute("form", form);
		}
		return "teacherWagesList2";
	}
	/**
	 * 本月教师工资
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 * @throws IOException
	 * @throws TransformerException
	 * @throws ParserConfigurationException
	 */
	@RequestMapping("/wages/list")
	public Object wages(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model, AdminTeacherWagesForm form) throws ParseException, IOException, TransformerException, ParserConfigurationException {
		// totalMoney sums shouldPayMoney over the displayed page. adminWagesCollectResult holds
		// totals over every matching row and is filled only on the last page.
		BigDecimal totalMoney = new BigDecimal(0);
		// date1 is captured before the form is changed, so the export file name uses the month
		// that was asked for.
		Date date1=form.getDate1();
		if (StringUtils.isNotEmpty(form.getDoExport())) {
			//查询所有记录不分页
			form.setPageNo(null);
			form.setPageSize(null);
			if (null != form.getDate1()) {
				form.setDate2(DateUtils.getMonthEndDay(form.getDate1()));
			}
	        List<AdminTeacherWagesResult2> pageElements = tTeacherDao.teacherWageList2(form);
			// If the unpaged query finds no rows, nothing is written. Control falls through to
			// return the list view without model data.
			if(StringUtils.isNotEmpty(form.getDoExport())&&!CollectionUtils.isEmpty(pageElements)){
				//对导出oneToOneClassTime,oneToOneMoney,groupClassTime,groupMoney,totalClassity,classIncome进行处理
				List<AdminTeacherWagesExportTemplate> exportTemplateList = adminTeacherWagesResult2ToAdminTeacherWagesExportTemplate(pageElements);
				// With a date1 in a given month, the name is the prefix followed by that month in
				// (yyyy-MM) form. Without date1, the bare prefix is used.
				String fileNamePrefix;
				if (date1 != null) {
					fileNamePrefix = "教师工资" + "(" + DateUtils.formatDate(date1, "yyyy-MM") + ")";
				} else {
					fileNamePrefix = "教师工资";
				}
				response.setContentType("application/form-data");
				// Reading the UTF-8 bytes of the name as ISO-8859-1 carries them unchanged through
				// the Latin-1 header value.
				String fileName = new String(fileNamePrefix.getBytes("utf-8"), "ISO8859-1");
				response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xlsx");
				// Writes the workbook straight to the response stream. Returning null afterwards
				// tells Spring MVC not to render a view.
				ExcelUtils.writeToExcel(response.getOutputStream(), AdminTeacherWagesExportTemplate.class, exportTemplateList);
				return null;
			}
		}else{
	        // 默认下运行
			PageObj pageObj = adminTeacherManageService.wages(form);

			//当点击下一页时==当前页,并且为最后一页，需统计总数据
			Integer pageNo=form.getPageNo();
			// The service's page object supplies the last page number. Totals are computed only
			// when the requested page equals it, so earlier pages skip the extra unpaged query.
			Integer lastPageNumber=pageObj.getLastPageNumber();
			AdminWagesCollectResult adminWagesCollectResult=null;
			// pageNo is unboxed for the comparison, so the form must carry a page number by this
			// point. Page 0 never triggers totals.
			if(pageNo!=0&&pageNo.equals(lastPageNumber)){
				adminWagesCollectResult=new AdminWagesCollectResult();
				//查询所有数据用来统计
				form.setPageNo(null);
				form.setPageSize(null);
				List<AdminTeacherWagesResult2> pageElements = tTeacherDao.teacherWageList2(form);
				// On the last page with no rows, the summary object exists but none of its totals
				// are set.
				if(!CollectionUtils.isEmpty(pageElements)){
					Double oneToOneClassTime=0.0;
					BigDecimal oneToOneMoney=BigDecimal.ZERO;
					Double groupClassTime=0.0;
					BigDecimal groupMoney=BigDecimal.ZERO;
					Double totalClassTime=0.0;
					BigDecimal shouldPayMoney=BigDecimal.ZERO;
					BigDecimal actualPayMoney=BigDecimal.ZERO;
					BigDecimal classIncome=BigDecimal.ZERO;

					// Every row must have non-null times and amounts, because they are unboxed or
					// passed to add. Each running double is rounded half-up to two places after
					// every addition, and each BigDecimal sum is rescaled the same way. For
					// example, class times 1.005 then 2.0 give 1.01 and then 3.01, not a long
					// binary fraction.
					for (AdminTeacherWagesResult2 wg : pageElements) {
						oneToOneClassTime=oneToOneClassTime+wg.getOneToOneClassTime();
						oneToOneClassTime= BigDecimal.valueOf(oneToOneClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
						oneToOneMoney=oneToOneMoney.add(wg.getOneToOneMoney()).setScale(2, RoundingMode.HALF_UP);
						groupClassTime=groupClassTime+wg.getGroupClassTime();
						groupClassTime= BigDecimal.valueOf(groupClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
						groupMoney=groupMoney.add(wg.getGroupMoney()).setScale(2, RoundingMode.HALF_UP);
						totalClassTime=totalClassTime+wg.getTotalClassTime();
						totalClassTime= BigDecimal.valueOf(totalClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
						shouldPayMoney=shouldPayMoney.add(wg.getShouldPayMoney()).setScale(2, RoundingMode.HALF_UP);
                        actualPayMoney=actualPayMoney.add(wg.getActualPayMoney()).setScale(2, RoundingMode.HALF_UP);
                        classIncome=classIncome.add(wg.getClassIncome()).setScale(2, RoundingMode.HALF_UP);

					}
					adminWagesCollectResult.setOneToOneClassTime(oneToOneClassTime);
					adminWagesCollectResult.setOneToOneMoney(oneToOneMoney);
					adminWagesCollectResult.setGroupClassTime(groupClassTime);
					adminWagesCollectResult.setGroupMoney(groupMoney);
					adminWagesCollectResult.setTotalClassTime(totalClassTime);
					adminWagesCollectResult.setShouldPayMoney(shouldPayMoney);
					adminWagesCollectResult.setActualPayMoney(actualPayMoney);
					adminWagesCollectResult.setClassIncome(classIncome);
				}
			}
			// The page total skips rows whose shouldPayMoney is null. Unlike the summary above, it
			// covers only the rows on this page.
			List<Object> pageElements = pageObj.getPageElements();
			if (pageObj != null && pageElements != null) {
				for (int i = 0; i < pageElements.size(); i++) {
					AdminTeacherWagesResult2 wg = (AdminTeacherWagesResult2) pageElements.get(i);
					if (wg.getShouldPayMoney() != null) {
						totalMoney = totalMoney.add(wg.getShouldPayMoney());
					}
				}
			}
			model.addAttribute("pageObj", pageObj);
			model.addAttribute("form", form);
			model.addAttribute("totalMoney", totalMoney);
			// This attribute stays null on any page other than the last.
			model.addAttribute("adminWagesCollectResult", adminWagesCollectResult);
		}
		return "teacherWagesList2";
	}

	/**
	 * Converts each wage row to an export bean, with times and money rounded half-up to two
	 * places. It then appends one extra bean holding only the column totals, so the sheet has one
	 * more row than the input. Name, account and remarks stay empty on that totals row. The totals
	 * use the same per-step rounding as the last-page summary in wages, so both show the same
	 * figures for the same rows.
	 */
	private List<AdminTeacherWagesExportTemplate> adminTeacherWagesResult2ToAdminTeacherWagesExportTemplate(List<AdminTeacherWagesResult2> pageElements) {
		List<AdminTeacherWagesExportTemplate> exportTemplates=new ArrayList<>();
		AdminTeacherWagesExportTemplate exportTemplate=null;

		Double oneToOneClassTime=0.0;
		BigDecimal oneToOneMoney=BigDecimal.ZERO;
		Double groupClassTime=0.0;
		BigDecimal groupMoney=BigDecimal.ZERO;
		Double totalClassTime=0.0;
		BigDecimal shouldPayMoney=BigDecimal.ZERO;
		BigDecimal actualPayMoney=BigDecimal.ZERO;
		BigDecimal classIncome=BigDecimal.ZERO;

		for (Object pageElement : pageElements) {
			AdminTeacherWagesResult2 wg = (AdminTeacherWagesResult2) pageElement;
			exportTemplate = new AdminTeacherWagesExportTemplate();
			// First and last name are joined by a space. A null part appears as the text null.
			exportTemplate.setTeacherName(wg.getFirstName() + " " + wg.getLastName());
			exportTemplate.setPaypalAccount(wg.getPaypalAccount());
			exportTemplate.setOneToOneClassTime(BigDecimal.valueOf(wg.getOneToOneClassTime()).setScale(2, RoundingMode.HALF_UP).doubleValue());
			exportTemplate.setOneToOneMoney(wg.getOneToOneMoney().setScale(2, RoundingMode.HALF_UP));
			exportTemplate.setGroupClassTime(BigDecimal.valueOf(wg.getGroupClassTime()).setScale(2, RoundingMode.HALF_UP).doubleValue());
			exportTemplate.setGroupMoney(wg.getGroupMoney().setScale(2, RoundingMode.HALF_UP));
			exportTemplate.setTotalClassTime(BigDecimal.valueOf(wg.getTotalClassTime()).setScale(2, RoundingMode.HALF_UP).doubleValue());
			exportTemplate.setShouldPayMoney(wg.getShouldPayMoney().setScale(2, RoundingMode.HALF_UP));
            exportTemplate.setActualPayMoney(wg.getActualPayMoney().setScale(2, RoundingMode.HALF_UP));
            exportTemplate.setClassIncome(wg.getClassIncome().setScale(2, RoundingMode.HALF_UP));
			exportTemplate.setRemarks(wg.getRemarks());
			exportTemplates.add(exportTemplate);

			// Running totals are built from the unrounded row values, and the running sum is
			// rounded after each addition.
			oneToOneClassTime=oneToOneClassTime+wg.getOneToOneClassTime();
			oneToOneClassTime= BigDecimal.valueOf(oneToOneClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
			oneToOneMoney=oneToOneMoney.add(wg.getOneToOneMoney()).setScale(2, RoundingMode.HALF_UP);
			groupClassTime=groupClassTime+wg.getGroupClassTime();
			groupClassTime= BigDecimal.valueOf(groupClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
			groupMoney=groupMoney.add(wg.getGroupMoney()).setScale(2, RoundingMode.HALF_UP);
			totalClassTime=totalClassTime+wg.getTotalClassTime();
			totalClassTime= BigDecimal.valueOf(totalClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
			shouldPayMoney=shouldPayMoney.add(wg.getShouldPayMoney()).setScale(2, RoundingMode.HALF_UP);
			actualPayMoney=actualPayMoney.add(wg.getActualPayMoney()).setScale(2, RoundingMode.HALF_UP);
			classIncome=classIncome.add(wg.getClassIncome()).setScale(2, RoundingMode.HALF_UP);

		}
		// A fresh bean is created for the totals, so the last data bean is not overwritten.
		exportTemplate = new AdminTeacherWagesExportTemplate();
		exportTemplate.setOneToOneClassTime(oneToOneClassTime);
		exportTemplate.setOneToOneMoney(oneToOneMoney);
		exportTemplate.setGroupClassTime(groupClassTime);
		exportTemplate.setGroupMoney(groupMoney);
		exportTemplate.setTotalClassTime(totalClassTime);
		exportTemplate.setShouldPayMoney(shouldPayMoney);
		exportTemplate.setActualPayMoney(actualPayMoney);
		exportTemplate.setClassIncome(classIncome);
		exportTemplates.add(exportTemplate);
		return exportTemplates;
	}

	/**
	 * 教师本月工资，增加/修改工资记录
	 * @param request
	 * @param form
	 * @return
	 */
	@RequestMapping("/teacherMonthIncomeRecord/addOrupdate")
	@ResponseBody
	public Object teacherMonthIncomeRecordAddOrUpdate(HttpServletRequest request, AdminTeacherMonthIncomeRecordAddOrUpdateForm form){
		// The admin user is read from the session login attribute and passed to the service with
		// the form. The service's ReturnMessageResult becomes the response body.
		UserDto user = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);
		ReturnMessageResult returnMessageResult =adminTeacherManageService.teacherMonthIncomeRecordAddOrUpdate(user,form);
		return returnMessageResult;
	}

	/**
	 * 教师每月工资详情
	 * 
	 * @param req
	 * @param response
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 * @throws BusinessException
	 * @throws IOException
	 */
	@RequestMapping("/wages/detail/list")
	public Object wagesDetailList(HttpServletRequest req, HttpServletResponse response, HttpSession session, Model model, AdminTeacherWagesForm form) throws ParseException, BusinessException, IOException {
		// teacherid must be a numeric string, because Integer.valueOf throws NumberFormatException
		// otherwise. The teacher must exist, since its names are read at once.
		String teacherid = form.getTeacherid();
		TTeacher t = tTeacherDao.findOne(Integer.valueOf(teacherid));
		String des = t.getFirstName() + " " + t.getLastName();
		List<AdminTeacherWagesDetailListResult2> wages=adminTeacherManageService.findWageDetailsByTeacherId(form);
		// Group-class student names are rewritten in place here, before both the export and the
		// view use the list.
		handelWages(wages);

		// A file is written only when an export is requested and rows exist. A requested export
		// with no rows shows the detail view instead.
		if (StringUtils.isNotEmpty(form.getDoExportDetail())&&!CollectionUtils.isEmpty(wages)){
			List<AdminTeacherWagesDetailExportTemplate> exportTemplateList=adminTeacherWagesDetailListResult2ToAdminTeacherWagesDetailExportTemplate(wages);
			// The file name is the prefix with the teacher's full name in brackets.
			String fileNamePrefix="教师详细工资"+"("+des+")";
			// 设置http响应信息
			response.setContentType("application/form-data");
			String fileName = new String(fileNamePrefix.getBytes("utf-8"), "ISO8859-1");
			response.setHeader("Content-Disposition", "attachment;filename=" + fileName + ".xlsx");
			ExcelUtils.writeToExcel(response.getOutputStream(), AdminTeacherWagesDetailExportTemplate.class, exportTemplateList);
			return null;
		}
		// The TTeacher entity itself is exposed as teacherInfo, so the view can read any of its
		// fields.
		model.addAttribute("wages", wages);
		model.addAttribute("form", form);
		model.addAttribute("teacherInfo", t);
		return "teacherWagesDetail2";
	}

	/**
	 * Rewrites stuName only for rows whose type equals the group course constant. Type must be
	 * non-null on every row, and stuName non-null on group rows. stuName is split on ';' and each
	 * entry on '_'. Entries with at least three parts contribute parts 1 and 2 joined by '/', so
	 * 'x_a_b;y_c_d' becomes 'a/b;c/d'. Entries with fewer parts are dropped, and if none qualify
	 * stuName becomes empty.
	 */
	private void handelWages(List<AdminTeacherWagesDetailListResult2> wages) {
		if (CollectionUtils.isEmpty(wages)) {
			return;
		}
		wages.stream().forEach(adminTeacherWagesDetailListResult -> {
			Integer type = adminTeacherWagesDetailListResult.getType();
			String stuName = adminTeacherWagesDetailListResult.getStuName();
			if (type.equals(MimelixConstant.COURSE_TYPE_GROUP)) {
				StringBuilder sb = new StringBuilder();
				String[] split = stuName.split(";");
				if(split.length>0){
					for (String s1 : split) {
						String[] split2 = s1.split("_");
						if(split2.length>2){
							sb.append(split2[1]).append("/").append(split2[2]).append(";");
						}

					}
					// Dropping the last character removes the trailing ';' left by the loop.
					if (sb.length() > 0) {
						adminTeacherWagesDetailListResult.setStuName(sb.substring(0, sb.length() - 1));
					}else{
						adminTeacherWagesDetailListResult.setStuName(sb.toString());
					}
				}
			}
		});
	}

	/**
	 * Maps each detail row to an export bean: duration, rate, money and price are rounded half-up
	 * to two places, and type and status become labels through MimelixConstant. An ispay of 1
	 * becomes the yes label and anything else the no label. A final bean carries only the summed
	 * duration, money and price, which are rounded once at the end rather than after each step.
	 */
	private List<AdminTeacherWagesDetailExportTemplate> adminTeacherWagesDetailListResult2ToAdminTeacherWagesDetailExportTemplate(List<AdminTeacherWagesDetailListResult2> wages) {
		List<AdminTeacherWagesDetailExportTemplate> templateList=new ArrayList<>();
		AdminTeacherWagesDetailExportTemplate template=null;

		Double duration=0.0;
		BigDecimal money=BigDecimal.ZERO;
		BigDecimal price =BigDecimal.ZERO;
		for (AdminTeacherWagesDetailListResult2 wage : wages) {
			template=new AdminTeacherWagesDetailExportTemplate();
			template.setClassid(wage.getClassid());
			template.setClassname(wage.getClassname());
			template.setType(MimelixConstant.transferCourseType(wage.getType()));
			template.setStuName(wage.getStuName());
			template.setStarttime(DateUtils.formatDate(wage.getStarttime(), "yyyy-MM-dd HH:mm"));
			template.setDuration(BigDecimal.valueOf(wage.getDuration()).setScale(2, RoundingMode.HALF_UP).doubleValue());
			template.setStatus(MimelixConstant.transferCourseStatus(wage.getStatus()));
			template.setRate(wage.getRate().setScale(2, RoundingMode.HALF_UP));
			template.setMoney(wage.getMoney().setScale(2, RoundingMode.HALF_UP));
			template.setIspay(wage.getIspay()==1?"是":"否");
			template.setPrice(wage.getPrice().setScale(2, RoundingMode.HALF_UP));
			templateList.add(template);
			// Raw values are summed, so the totals row can differ by a cent from the sum of the
			// rounded cells above it.
			duration=duration+wage.getDuration();
			money=money.add(wage.getMoney());
			price=price.add(wage.getPrice());
		}
		template=new AdminTeacherWagesDetailExportTemplate();
		template.setDuration(BigDecimal.valueOf(duration).setScale(2, RoundingMode.HALF_UP).doubleValue());
		template.setMoney(money.setScale(2, RoundingMode.HALF_UP));
		template.setPrice(price.setScale(2, RoundingMode.HALF_UP));
		templateList.add(template);
		return templateList;
	}

	/**
	 * 教师每月工资详情
	 *
	 * @param req
	 * @param res
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 * @throws BusinessException
	 */
	@RequestMapping("/wages/detail/list/v1")
	@Deprecated
	public Object wagesDetailListOld(HttpServletRequest req, HttpServletResponse res, HttpSession session, Model model, AdminTeacherWagesFormOld form) throws ParseException, BusinessException {
		String teacherid = form.getTeacherid();
		String date1 = form.getDate1();
		String date2 = "";
		// date2 becomes the month-end of date1 when date1 is given, so the period runs from date1
		// to the end of that month.
		if (StringUtils.isNotBlank(date1)) {
			date2 = DateUtils.getMonthEndDay(date1);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start = null;
		Date end = null;
		// start and end are parsed only when both dates exist. Of these, start feeds only the
		// year-month label in des; the service reads the dates from the form.
		if (StringUtil.isNotEmpty(date1) && StringUtil.isNotEmpty(date2)) {
			form.setDate1(date1);
			form.setDate2(date2);
			start = sdf.parse(date1);
			end = DateUtils.parseDateToSecond(date2);
			if(end!=null){
				end = NoServiceUtil.correctDate(end);
			}
		}
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月");
		TTeacher t = tTeacherDao.findOne(Integer.valueOf(teacherid));
		// des is the year and month of date1 followed by the teacher's full name, or just the name
		// when date1 is empty. It labels both the view and the export file name.
		String des = (StringUtil.isEmpty(form.getDate1()) ? "" : sdf2.format(start)) + "  " + t.getFirstName() + " " + t.getLastName();
		List<AdminTeacherWagesDetailListResult> wages = adminTeacherManageService.findWageDetailsByTeacherIdOld(form);
		// Unlike the newer detail page, this export runs even when wages is null or empty,
		// producing a template with no data rows.
		if (StringUtils.isNotEmpty(form.getDoExportDetail())) {
			ExportExcelParameter para = new ExportExcelParameter();
			List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
			try {
				para.setTemplateName("WEB-INF/template/教师详细工资.xls");
				para.setDataRow(new AssignedCell(1, 0, ""));
				para.setNeedCopyTemplateRow(true);
				para.setDataRowSpan(1);
				para.setTotalCol(10);
				SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if (null != wages) {
					int i = 1;
					int cs = 0;
					for (Object tObj : wages) {
						AdminTeacherWagesDetailListResult dto = (AdminTeacherWagesDetailListResult) tObj;
						BigDecimal b1 = dto.getMoney();
						if (b1 != null) {
							b1 = b1.setScale(2, RoundingMode.HALF_UP);
						}
						// Status is looked up in the dictionary by its id as a string. The start
						// time is formatted to minutes, or left blank when absent.
						AssignedCell[] row1 = { new AssignedCell(0, 0, dto.getClassid(), cs), new AssignedCell(0, 1, dto.getClassname(), cs), new AssignedCell(0, 2, dto.getStarttime() != null ? sdfm.format(dto.getStarttime()) : "", cs), new AssignedCell(0, 3, dto.getDuration(), cs), new AssignedCell(0, 4, initDictionUtil.getDictNameByDictId(dto.getStatus() + ""), cs), new AssignedCell(0, 5, dto.getZname(), cs), new AssignedCell(0, 6, b1, cs) };
						data.add(row1);
						i++;
					}
				}
			} catch (Exception e) {
				throw new BusinessException("导出失败: " + e.getMessage());
			}
			return adminExportService.exportExcelByTemplate(para, "教师详细工资(" + des + ").xls", res, session, data);
		}
		model.addAttribute("wages", wages);
		model.addAttribute("form", form);
		model.addAttribute("des", des);
		return "teacherWagesDetail";
	}

	/**
	 * 教师列表
	 * 
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/list")
	public String list(HttpServletRequest request, Model model, AdminTeacherListForm form) {
		// A non-blank export flag forwards the same request, with all its parameters, to
		// /list/export instead of rendering the list.
		if (StringUtils.isNotBlank(form.getDoExport())) {
			return "forward:/teacher/manage/list/export";
		}
		PageObj pageObj = adminTeacherManageService.getTeacherList(form);
		// Nations and the dictionary entries from findTeacherFenlei are added alongside the page
		// for the list view's filters.
		List<TNation> list = tNationService.findAll();
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		model.addAttribute("list", list);
		List<TSysdict> fenleiList = tSysdictService.findTeacherFenlei();
		model.addAttribute("fenleiList", fenleiList);
		return "teacherList";
	}

	/**
	 * 教师定级
	 * 
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/dingji")
	public Object toDingjiPage(HttpServletRequest request, Model model, AdminTeacherFenleiForm form) {
		// Loads the teacher named by the form together with every foreign service entry, for the
		// grading form.
		TTeacher instance = tTeacherService.findOne(form.getTeacherid());
		model.addAttribute("instance", instance);
		List<TForeignService> foreignServiceList = tForeignServiceService.getForeignServiceList();
		model.addAttribute("foreignServiceList", foreignServiceList);
		return "teacherFenlei";
	}

	/**
	 * 教师定级保存
	 * 
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/dingji/save")
	public Object dingjiSave(HttpServletRequest request, Model model, AdminTeacherFenleiSaveForm form) {
		// Redirecting after the save means a refresh of the result page reloads the list rather
		// than repeating the save.
		adminTeacherManageService.dingjiSave(form);
		model.addAttribute("message", "修改成功");
		return "redirect:/teacher/manage/list";
	}

	@RequestMapping("/dingji/delete")
	@ResponseBody
	public Object dingjiDelete(HttpServletRequest request, Model model, @RequestParam("teacherId") Integer teacherId) {
		// The service's result is returned as the response body rather than a view.
		return adminTeacherManageService.dingjiDelete(teacherId);
	}

	/**
	 * 教师修改页面
	 * 
	 * @param request
	 * @param model
	 * @param teacherid
	 * @return
	 */
	@RequestMapping("/edit")
	public Object edit(HttpServletRequest request, Model model, @RequestParam("teacherid") Integer teacherid) {
		// Gathers nations, time zone strings, the teacher and the foreign services that the edit
		// form needs.
		List<TNation> nations = tNationService.findAll();
		model.addAttribute("nations", nations);
		List<String> zones = tTimezoneService.findAllStr();
		model.addAttribute("zones", zones);
		TTeacher instance = tTeacherService.findOne(teacherid);
		model.addAttribute("teacher", instance);
		List<TForeignService> foreignServiceList = tForeignServiceService.getForeignServiceList();
		model.addAttribute("foreignServiceList", foreignServiceList);
		return "teacherEdit";
	}

	/**
	 * 教师修改页面保存
	 * 
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 */
	@RequestMapping("/edit/save")
	public Object editSave(HttpServletRequest request, Model model, AdminTeacherManageEditSaveForm form, @RequestParam("fileItem") MultipartFile fileItem) {
		// The uploaded fileItem is a required request part and is handed to the service with the
		// form.
		adminTeacherManageService.editSave(form, fileItem);
		model.addAttribute("message", "修改成功");
		return "redirect:/teacher/manage/list";
	}

	/**
	 * 教师增加费用
	 * 
	 * @param request
	 * @param model
	 * @param teacherId
	 * @return
	 */
	@RequestMapping("/bonus")
	public Object bonus(HttpServletRequest request, Model model, @RequestParam("teacherId") Integer teacherId) {
		// The loaded teacher's birthday is set to the current time before display. The change is
		// made only on this object and is not saved here.
		TTeacher instance = tTeacherService.findOne(teacherId);
		instance.setBirthday(new Date());
		model.addAttribute("instance", instance);
		return "teacherAddBonus";
	}

	/**
	 * 教师增加费用保存
	 * 
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 * @throws BusinessException
	 * @throws DateParseException
	 */
	@RequestMapping("/bonus/save")
	public Object bonusSave(HttpServletRequest request, HttpSession session, Model model, AdminTeacherAddBonusForm form) throws BusinessException, DateParseException {
		// The service message is shown whatever the outcome, and the teacher is reloaded for the
		// bonus page.
		ReturnMessageResult result = tTeacherService.addTeacherBonus(form);
		model.addAttribute("message", result.getMessage());
		TTeacher instance = tTeacherService.findOne(form.getTeacherId());
		instance.setBirthday(new Date());
		model.addAttribute("instance", instance);
		// A flag of 0 forwards to the teacher list. Any other flag forwards back to the bonus
		// page.
		if (result.getFlag() == 0) {
			return "forward:/teacher/manage/list";
		}
		// The bonus handler requires a teacherId request parameter, which the forward keeps from
		// the original request.
		return "forward:/teacher/manage//bonus";

	}

	@RequestMapping("/list/export")
	public Object listExport(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model, AdminTeacherListForm form) throws BusinessException {
		// Page size is fixed at 1000, so the export holds at most 1000 teachers from whatever page
		// number the form carries.
		form.setPageSize(1000);
		PageObj pageObj = adminTeacherManageService.getTeacherList(form);
		ExportExcelParameter para = new ExportExcelParameter();
		List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
		try {
			para.setTemplateName("WEB-INF/template/教师统计.xls");
			para.setDataRow(new AssignedCell(1, 0, ""));
			para.setNeedCopyTemplateRow(true);
			para.setDataRowSpan(1);
			para.setTotalCol(10);
			if (null != pageObj) {
				int i = 1;
				int cs = 0;
				for (Object tObj : pageObj.getPageElements()) {
					TeacherManagementActionQueryDto dto = (TeacherManagementActionQueryDto) tObj;
					// Columns are full name, login name, skype id, the one-to-one and one-to-many
					// values, paypal account, time zone and country text.
					AssignedCell[] row1 = { new AssignedCell(0, 0, dto.getFirstName() + " " + dto.getLastName(), cs), new AssignedCell(0, 1, dto.getLoginname(), cs), new AssignedCell(0, 2, dto.getSkypeid(), cs), new AssignedCell(0, 3, dto.getOnetoone(), cs), new AssignedCell(0, 4, dto.getOnetomany(), cs), new AssignedCell(0, 5, dto.getPaypalaccount(), cs), new AssignedCell(0, 6, dto.getTimezone(), cs), new AssignedCell(0, 7, dto.getCountrystr(), cs) };
					data.add(row1);
					i++;
				}
			}
		} catch (Exception e) {
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		return adminExportService.exportExcelByTemplate(para, "教师统计.xls", response, session, data);
	}

	/**
	 * 查看教师资料
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @param id
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/teacher/info")
	public Object teacherEditInfo(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model, Integer id) throws BusinessException {
		// Loads the teacher by the id parameter for the info view.
		TTeacher tTeacher = adminTeacherManageService.teacherEditInfo(id);
		model.addAttribute("teacher", tTeacher);
		return "teacherInfo";
	}

	@RequestMapping("/teaching/record/list")
	public Object teachingRecordList(HttpServletRequest request, HttpServletResponse response, HttpSession session, Model model, AdminTeachingRecordsForm form) throws BusinessException {
		// When the first-search flag is true, only the search form is shown and no query runs.
		Boolean firstSearchFlagBool = form.getFirstSearchFlagBool();
		if (null != firstSearchFlagBool && firstSearchFlagBool ) {
			model.addAttribute("form", form);
			return "teachingRecordList";
		}
		PageObj pageObj = adminTeacherManageService.teachingRecordList(form);
		List<Object> list = pageObj.getPageElements();
		// Elements of any other type are left untouched.
		for (Object obj : list) {
			if (obj instanceof AdminTeachingRecordListResult) {
				AdminTeachingRecordListResult result = (AdminTeachingRecordListResult) obj;

				// stuname must be non-null. It is normalised in steps: a leading
				// digits-and-underscore prefix is removed, commas become ';', each ';digits_'
				// becomes ';', and remaining underscores become '/'. For example, '12_a_b,34_c_d'
				// becomes 'a/b;c/d'.
				String stuname = result.getStuname().replaceAll("^[0-9]+_", "");
				stuname = stuname.replaceAll(",", ";");
				stuname = stuname.replaceAll(";[0-9]+_", ";");
				stuname = stuname.replaceAll("_", "/");

				result.setStuname(stuname);

				// The pieces, with blank ones removed, form the list the export writes in its
				// student column.
				String[] stunamearr = stuname.split(";");
				List<String> stunames = Lists.newArrayList();
				for (String name : stunamearr) {
					if (!StringUtils.isBlank(name))
						stunames.add(name);
				}
				result.setStunames(stunames);
			}
		}
		// The export reuses the records already fetched and cleaned above rather than querying
		// again.
		if (StringUtils.isNotEmpty(form.getDoExport())) {
			ExportExcelParameter para = new ExportExcelParameter();
			List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
			try {
				para.setTemplateName("WEB-INF/template/上课记录查询.xls");
				para.setDataRow(new AssignedCell(1, 0, ""));
				para.setNeedCopyTemplateRow(true);
				para.setDataRowSpan(1);
				para.setTotalCol(10);
				SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				if (null != pageObj.getPageElements()) {
					int i = 1;
					int cs = 0;
					for (Object tObj : pageObj.getPageElements()) {
						AdminTeachingRecordListResult dto = (AdminTeachingRecordListResult) tObj;
						// Type and status go through the English label helpers. The start time is
						// formatted to seconds, or left blank when absent.
						AssignedCell[] row1 = { new AssignedCell(0, 0, dto.getClassid(), cs), new AssignedCell(0, 1, dto.getClassname(), cs), new AssignedCell(0, 2, dto.getTeachername(), cs), new AssignedCell(0, 3, MimelixConstant.transferCourseTypeEnglish(dto.getType()), cs), new AssignedCell(0, 4, dto.getStarttime() != null ? timeFormat.format(dto.getStarttime()) : "", cs), new AssignedCell(0, 5, MimelixConstant.transferCourseStatusEnglish(dto.getStatus()), cs), new AssignedCell(0, 6, dto.getComments(), cs), new AssignedCell(0, 7, dto.getFeedbacks(), cs), new AssignedCell(0, 8, dto.getStunames(), cs), new AssignedCell(0, 9, dto.getNote(), cs) };
						data.add(row1);
						i++;
					}
				}
			} catch (Exception e) {
				throw new BusinessException("导出失败: " + e.getMessage());
			}
			return adminExportService.exportExcelByTemplate(para, "上课记录查询.xls", response, session, data);
		}

		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		return "teachingRecordList";
	}

	/**
	 * 修改课记录
	 * @param request
	 * @param model
	 * @param sessionid
	 * @return
	 */
	@RequestMapping("/teaching/record/edit")
	public String teachingRecordEdit(HttpServletRequest request, Model model, Integer sessionid) {
		// sessionid selects the record whose edit data the service loads.
		AdminTeachingRecordEditResult result = adminTeacherManageService.teachingRecordEdit(sessionid);
		model.addAttribute("instance", result);
		return "teachingrecordToModify";
	}

	/**
	 * 修改课记录保存
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping("/teaching/record/edit/save")
	public Object teachingRecordEditSave(HttpServletRequest request, Model model, AdminTeachingRecordEditSaveForm form) throws ParseException {
		// The session must hold an admin login, because its login id is copied onto the form for
		// the service.
		UserDto user = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);//登录信息
		form.setLoginId(user.getLoginId());
		ReturnMessageResult messageResult = adminTeacherManageService.teachingRecordEditSave(form);
		// Redirecting after the save means a refresh reloads the record list rather than
		// resubmitting the edit.
		model.addAttribute("message", messageResult.getMessage());
		return "redirect:/teacher/manage/teaching/record/list";
	}

	/**
	 * 修改课记录恢复
	 * @param request
	 * @param model
	 * @param form
	 * @return
	 * @throws ParseException
	 */
	@RequestMapping("/teaching/record/edit/recover")
	@ResponseBody
	public String teachingRecordEditRecover(HttpServletRequest request, Model model, AdminTeachingRecordEditRecoverForm form) throws ParseException {
		// The same session rule as the save applies here. The service's message text itself is the
		// response body.
		UserDto user = (UserDto) request.getSession().getAttribute(MimelixConstant.SESSION_ADMIN_LOGIN_PREFIX);//登录信息
		form.setLoginId(user.getLoginId());
		ReturnMessageResult messageResult = adminTeacherManageService.teachingRecordEditRecover(form);
		return messageResult.getMessage();
	}

}
