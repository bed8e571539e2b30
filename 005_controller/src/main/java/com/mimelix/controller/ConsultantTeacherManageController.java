/*
 * Serves consultant pages under /teacher/manage for teacher profiles, teacher classification,
 * monthly wages, per-teacher wage detail and teaching records, and turns several of these lists
 * into spreadsheet downloads. Most handlers pass the bound form to AdminTeacherManageService or a
 * lookup service, put the results into the Model and return a view name or a redirect. Exports
 * take one of two routes. Template .xls files are built from AssignedCell rows through
 * AdminExportService. Annotated .xlsx files are written by ExcelUtils straight to the response
 * stream, and the handler then returns null. Any exception a handler throws is rendered by
 * handleException.
 */
package com.mimelix.controller;

import com.google.common.collect.Lists;
import com.mimelix.constant.MimelixConstant;
import com.mimelix.exception.BusinessException;
import com.mimelix.exception.base.ExceptionUtil;
import com.mimelix.form.admin.AdminTeacherMonthIncomeRecordAddOrUpdateForm;
import com.mimelix.form.admin.AdminTeacherWagesForm;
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
import com.mimelix.result.admin.AdminTeacherWagesDetailListResult2;
import com.mimelix.result.admin.AdminTeacherWagesResult2;
import com.mimelix.result.admin.AdminTeachingRecordEditResult;
import com.mimelix.result.admin.AdminTeachingRecordListResult;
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
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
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

@Controller
@RequestMapping("/teacher/manage")
public class ConsultantTeacherManageController {
	private static final Logger log = LoggerFactory
			.getLogger(ConsultantTeacherManageController.class);
	/**
	 * Used directly only by wagesDetailList to load the teacher whose name goes into the page and
	 * the export file name; every other teacher lookup goes through a service.
	 */
	@Autowired
	TTeacherDao tTeacherDao;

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
	@Autowired
	InitDictionUtil initDictionUtil;
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd");
	private SimpleDateFormat s = new SimpleDateFormat("yyyy-MM");

	/**
	 * Catches every Exception raised by this controller's handlers, including the
	 * BusinessException thrown by the export code, and turns it into the error view that
	 * ExceptionUtil builds instead of a raw servlet error.
	 */
	@ExceptionHandler(Exception.class)
	public ModelAndView handleException(Exception ex) {
		return ExceptionUtil.printErrorInfo(ex);
	}

	/**
	 * Shows the bill export form; doExport returns the same view when its date range is missing.
	 */
	@RequestMapping("/export/bill/index")
	public Object doDefault() {
		return "billList";
	}

	/**
	 * Exports bills for a date range to the 对账单.xls template, one spreadsheet row per BankBillDto
	 * returned by the service.
	 */
	@RequestMapping("/bill/export")
	public Object doExport(HttpServletRequest req, HttpServletResponse res,
			HttpSession session, Model model, AdminPrintBillForm form)
			throws BusinessException, ParseException {
		String dateStart = form.getDateStart();
		String dateEnd = form.getDateEnd();
		// Both bounds are required. A null, empty or whitespace-only value shows the form again
		// with an error message instead of running the query.
		if (StringUtils.isBlank(dateStart) || StringUtils.isBlank(dateEnd)) {
			model.addAttribute("error", "参数错误");
			return "billList";
		}
		Date start = DateUtils.parseDateToDay(dateStart);
		Date end = DateUtils.parseDateToDay(dateEnd);
		// The query is bounded by the end date after NoServiceUtil.correctDate, not by the raw
		// parsed day.
		end = NoServiceUtil.correctDate(end);
		List<BankBillDto> bs = adminTeacherManageService.findBillsByTime(start,
				end);
		ExportExcelParameter para = new ExportExcelParameter();
		List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
		try {
			para.setTemplateName("WEB-INF/template/对账单.xls");
			// Data starts at template row 1, column 0, with row 0 left for the header. The
			// template row is copied once for each record, and each record takes one row.
			para.setDataRow(new AssignedCell(1, 0, ""));
			para.setNeedCopyTemplateRow(true);
			para.setDataRowSpan(1);
			para.setTotalCol(10);
			// A null bill list is not an error: the file is still produced, holding only the
			// template.
			if (null != bs) {
				int i = 1;
				int cs = 0;
				for (Object tObj : bs) {
					BankBillDto dto = (BankBillDto) tObj;
					// Each cell's first two arguments are the row offset within the record (always
					// 0) and the column index (0 to 16, in the order of the BankBillDto getters).
					// The trailing argument, cs, stays 0 for every cell.
					AssignedCell row1[] = {
							new AssignedCell(0, 0, dto.getClassName(), cs),// 第N行第M列
							new AssignedCell(0, 1, dto.getCreateDate(), cs),// 第N行第M列
							new AssignedCell(0, 2, dto.getHourpurchase(), cs),// 第N行第M列
							new AssignedCell(0, 3, dto.getHourawarded(), cs),// 第N行第M列
							new AssignedCell(0, 4, dto.getDanjia(), cs),// 第N行第M列
							new AssignedCell(0, 5, dto.getZongjia(), cs),// 第N行第M列
							new AssignedCell(0, 6, dto.getComplete(), cs),// 第N行第M列
							new AssignedCell(0, 7, dto.getTleave(), cs),// 第N行第M列
							new AssignedCell(0, 8, dto.getSleave(), cs),// 第N行第M列
							new AssignedCell(0, 9, dto.getTabsent(), cs),// 第N行第M列
							new AssignedCell(0, 10, dto.getSabsent(), cs),// 第N行第M列
							new AssignedCell(0, 11, dto.getUncomplete(), cs),// 第N行第M列
							new AssignedCell(0, 12, dto.getApplymoney(), cs),// 第N行第M列
							new AssignedCell(0, 13, dto.getTName(), cs),// 第N行第M列
							new AssignedCell(0, 14, dto.getStuName(), cs),// 第N行第M列
							new AssignedCell(0, 15, dto.getFatherName(), cs),// 第N行第M列
							new AssignedCell(0, 16, dto.getNotes(), cs)// 第N行第M列
					};
					data.add(row1);
					i++;
				}
			}

		} catch (Exception e) {
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		// The file name embeds the raw dateStart and dateEnd strings from the form, not the parsed
		// dates.
		return adminExportService.exportExcelByTemplate(para, "对账单("
				+ form.getDateStart() + "-" + form.getDateEnd() + ").xls", res,
				session, data);
	}

	 /**
	  * Shows one page of teacher wages with the sum of the amounts due, or streams that page as an
	  * .xlsx file when doExport is set.
	  */
	 @RequestMapping("/wages")
	 public Object wages(HttpServletRequest request,
	 HttpServletResponse response, HttpSession session,
	 Model model, AdminTeacherWagesForm form)
	 throws ParseException, IOException, TransformerException,
	 ParserConfigurationException {
		 BigDecimal totalMoney = new BigDecimal(0);
		 
		 Date date1 = form.getDate1();
		 //获取数据
		 PageObj pageObj = adminTeacherManageService.wages(form);
		 List<Object> pageElements = pageObj.getPageElements();
		 
		 //获取应付金额的总数
		 if(pageObj != null && pageElements!=null){
			 // The total covers only the elements of the page the service returned. Null
			 // shouldPayMoney values are skipped, so 100.50, null and 20 give 120.50.
			 for (int i = 0; i < pageElements.size(); i++) {
				 AdminTeacherWagesResult2 wg = (AdminTeacherWagesResult2)pageElements.get(i);
				 if(wg.getShouldPayMoney()!=null)
					 totalMoney = totalMoney.add(wg.getShouldPayMoney());
			 }
		 }
		 
		 //如果是导出excel
		 if(StringUtils.isNotEmpty(form.getDoExport()) &&!CollectionUtils.isEmpty(pageElements)){
			 //转换对象
			 List<AdminTeacherWagesExportTemplate> exportTemplateList = adminTeacherWagesResult2ToAdminTeacherWagesExportTemplate(pageElements);
			 String fileNamePrefix;
			 // When date1 is set, the file name carries its month in yyyy-MM form; otherwise it is
			 // just the prefix.
			 if(date1!=null){
				 fileNamePrefix = "教师工资("+DateUtils.formatDate(date1, "yyyy-MM")+")";
			 }else{
				 fileNamePrefix = "教师工资";
			 }
			 //指明响应类型
			 response.setContentType("application/form-data");
			 // The UTF-8 bytes of the Chinese name are re-read as ISO-8859-1 so that the header
			 // carries those raw bytes unchanged, which clients decoding the header as UTF-8 show
			 // as the intended name.
			 String fileName = new String(fileNamePrefix.getBytes("utf-8"),"ISO8859-1");
			 //设置下载文件的名称
			 response.setHeader("Content-Disposition", "attachment;filename="+fileName+".xlsx");
			 ExcelUtils.writeToExcel(response.getOutputStream(), AdminTeacherWagesExportTemplate.class, exportTemplateList);
			 // The body has already been written to the output stream. Returning null from a
			 // handler that takes HttpServletResponse tells Spring MVC the response is complete,
			 // so no view is rendered.
			 return null;
			 
		 }
		 
		 
		 model.addAttribute("pageObj", pageObj);
		 model.addAttribute("form", form);
		 model.addAttribute("totalMoney", totalMoney);
		 return "teacherWagesList2";
	 }
	 
	/**
	 * Builds one export row per wage result plus a final totals row. The totals row has no name,
	 * account or remarks, only the summed hours and amounts.
	 */
	private List<AdminTeacherWagesExportTemplate> adminTeacherWagesResult2ToAdminTeacherWagesExportTemplate(
			List<Object> pageElements) {
		List<AdminTeacherWagesExportTemplate> exportTemplates = new ArrayList<>();
		AdminTeacherWagesExportTemplate exportTemplate=null;
		
		//定义合计的数据
		Double oneToOneClassTime=0D;
		BigDecimal oneToOneMoney=BigDecimal.ZERO;
		Double groupClassTime=0D;
		BigDecimal groupMoney=BigDecimal.ZERO;
		Double totalClassTime=0D;
		BigDecimal shouldPayMoney=BigDecimal.ZERO;
		BigDecimal actualPayMoney=BigDecimal.ZERO;
		BigDecimal classIncome=BigDecimal.ZERO;
		
		for (Object pageElement : pageElements) {
			AdminTeacherWagesResult2 wg = (AdminTeacherWagesResult2)pageElement;
			exportTemplate = new AdminTeacherWagesExportTemplate();
			// The teacher column is first name, a space, then last name.
			exportTemplate.setTeacherName(wg.getFirstName()+" "+wg.getLastName());
			exportTemplate.setPaypalAccount(wg.getPaypalAccount());
			// Each exported figure is rounded to two decimals with HALF_UP, but the sums below add
			// the raw values before rounding.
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
			
			//合计
			oneToOneClassTime+=wg.getOneToOneClassTime();
			// Every running sum is re-rounded to two decimals after each addition. For example,
			// class times 0.004 and 0.004 total 0.00 here: each step rounds back down. Summing
			// first and rounding once would give 0.01, as the detail export does.
			oneToOneClassTime=BigDecimal.valueOf(oneToOneClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
			oneToOneMoney=oneToOneMoney.add(wg.getOneToOneMoney()).setScale(2, RoundingMode.HALF_UP);
			
			groupClassTime+=wg.getGroupClassTime();
			groupClassTime=BigDecimal.valueOf(groupClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
			groupMoney=groupMoney.add(wg.getGroupMoney()).setScale(2, RoundingMode.HALF_UP);
			
			totalClassTime+=wg.getTotalClassTime();
			totalClassTime=BigDecimal.valueOf(totalClassTime).setScale(2, RoundingMode.HALF_UP).doubleValue();
			shouldPayMoney=shouldPayMoney.add(wg.getShouldPayMoney()).setScale(2, RoundingMode.HALF_UP);
			
			actualPayMoney=actualPayMoney.add(wg.getActualPayMoney()).setScale(2, RoundingMode.HALF_UP);
			
			classIncome=classIncome.add(wg.getClassIncome()).setScale(2, RoundingMode.HALF_UP);
		}
		
		//生成合计
		exportTemplate=new AdminTeacherWagesExportTemplate();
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
	 * Adds or updates a teacher's monthly income record for the consultant stored in the session,
	 * and returns the service's ReturnMessageResult as the response body rather than a view.
	 */
	@RequestMapping("/teacherMonthIncomeRecord/addOrupdate")
	@ResponseBody
	public Object teacherMonthIncomeRecordAddOrUpdate(
			HttpServletRequest request,
			AdminTeacherMonthIncomeRecordAddOrUpdateForm form) {
		UserDto user = (UserDto) request.getSession().getAttribute(
				MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
		ReturnMessageResult returnMessageResult = adminTeacherManageService
				.teacherMonthIncomeRecordAddOrUpdate(user, form);
		return returnMessageResult;
	}

	/**
	 * Shows the wage lines of one teacher, or streams them as .xlsx when doExportDetail is set.
	 */
	@RequestMapping("/wages/detail/list")
	public Object wagesDetailList(HttpServletRequest req,
			HttpServletResponse response, HttpSession session, Model model,
			AdminTeacherWagesForm form) throws ParseException,
			BusinessException, IOException {
		String teacherid = form.getTeacherid();
		// teacherid arrives as a string and is parsed with Integer.valueOf, so a missing or
		// non-numeric value throws, and the error view is shown.
		TTeacher t = tTeacherDao.findOne(Integer.valueOf(teacherid));
		// This first-name/last-name label is used only in the export file name; the page gets the
		// whole teacher object.
		String des = t.getFirstName() + " " + t.getLastName();

		 List<AdminTeacherWagesDetailListResult2> wages = adminTeacherManageService.findWageDetailsByTeacherId(form);
		 // Group student names are rewritten in place before the list is used, so the export and
		 // the page show the same names.
		 handelWages(wages);
		 if(StringUtils.isNotEmpty(form.getDoExportDetail()) && !CollectionUtils.isEmpty(wages)){
			 List<AdminTeacherWagesDetailExportTemplate> exportTemplateList = adminTeacherWagesDetailListResult2ToAdminTeacherWagesDetailExportTemplate(wages);
			 String fileNamePrefix = "教师详细工资("+des+")";
			 
			 response.setContentType("application/form-data");
			 String fileName = new String(fileNamePrefix.getBytes("utf-8"),"ISO8859-1");
			 response.setHeader("Content-Disposition", "attachment;filename="+fileName+".xlsx");
			 ExcelUtils.writeToExcel(response.getOutputStream(), AdminTeacherWagesDetailExportTemplate.class, exportTemplateList);
			 return null;
		}

		model.addAttribute("wages", wages);
		model.addAttribute("form", form);
		model.addAttribute("teacherInfo", t);
		return "teacherWagesDetail2";

	}
	
	/**
	 * For rows whose type equals COURSE_TYPE_GROUP, rewrites stuName from a semicolon list of
	 * id_first_last entries to first/last entries. Rows of any other type are left untouched.
	 */
	private void handelWages(List<AdminTeacherWagesDetailListResult2> wages) {
		if(CollectionUtils.isEmpty(wages)){
			return;
		}
		wages.stream().forEach(adminTeacherWagesDetailListResult->{
				Integer type = adminTeacherWagesDetailListResult.getType();
				String stuName = adminTeacherWagesDetailListResult.getStuName();
				// 学生名以 id_名_姓 的形式用分号拼接，转为 名/姓
				if(type.equals(MimelixConstant.COURSE_TYPE_GROUP)){
					StringBuilder sb = new StringBuilder();
					String[] split = stuName.split(";");
					if(split.length>0){
						for (String s1 : split) {
							String[] split2 = s1.split("_");
							// Entries with fewer than three underscore parts are dropped, and
							// parts after the third are ignored. So "12_Ann_Lee;7_Bo_Wu" becomes
							// "Ann/Lee;Bo/Wu", and "1_A_B_C" becomes "A/B".
							if(split2.length>2){
								sb.append(split2[1]).append("/").append(split2[2]).append(";");
							}
						}
						// The trailing semicolon is cut off. If no entry had three parts, stuName
						// ends up as an empty string.
						adminTeacherWagesDetailListResult.setStuName(sb.length() > 0 ? sb.substring(0, sb.length()-1) : sb.toString());
					}
				}
			});
	}

	/**
	 * Builds one export row per wage line plus a totals row holding only duration, money and
	 * price; the rate is not summed.
	 */
	private List<AdminTeacherWagesDetailExportTemplate> adminTeacherWagesDetailListResult2ToAdminTeacherWagesDetailExportTemplate(
			List<AdminTeacherWagesDetailListResult2> wages) {
		List<AdminTeacherWagesDetailExportTemplate> templateList = new ArrayList<>();
		AdminTeacherWagesDetailExportTemplate template=null;
		
		//定义合计的数据
		Double duration=0D;
		BigDecimal money=BigDecimal.ZERO;
		BigDecimal price=BigDecimal.ZERO;
		
		for (AdminTeacherWagesDetailListResult2 wage : wages) {
			 template = new AdminTeacherWagesDetailExportTemplate();
			template.setClassid(wage.getClassid());
			template.setClassname(wage.getClassname());
			// Course type and status codes are shown as the labels MimelixConstant maps them to.
			template.setType(MimelixConstant.transferCourseType(wage.getType()));
			template.setStuName(wage.getStuName());
			template.setStarttime(DateUtils.formatDate(wage.getStarttime(), "yyyy-MM-dd HH:mm"));
			template.setDuration(BigDecimal.valueOf(wage.getDuration()).setScale(2, RoundingMode.HALF_UP).doubleValue());
			template.setStatus(MimelixConstant.transferCourseStatus(wage.getStatus()));
			template.setRate(wage.getRate().setScale(2, RoundingMode.HALF_UP));
			template.setMoney(wage.getMoney().setScale(2, RoundingMode.HALF_UP));
			// Only an ispay value of 1 is shown as 是; every other value is shown as 否.
			template.setIspay(wage.getIspay().intValue()==1?"是":"否");
			template.setPrice(wage.getPrice().setScale(2, RoundingMode.HALF_UP));
			templateList.add(template);
			
			//合计
			duration+=wage.getDuration();
			// Unlike the monthly wage export, these sums stay unrounded until the totals row is
			// built. Durations 0.004 and 0.004 therefore total 0.008, which rounds to 0.01.
			money=money.add(wage.getMoney());
			price=price.add(wage.getPrice());
			
				
		}
		//生成合计数据
		template = new AdminTeacherWagesDetailExportTemplate();
		template.setDuration(BigDecimal.valueOf(duration).setScale(2, RoundingMode.HALF_UP).doubleValue());
		template.setMoney(money.setScale(2, RoundingMode.HALF_UP));
		template.setPrice(price.setScale(2, RoundingMode.HALF_UP));
		templateList.add(template);
		return templateList;
	}

	/**
	 * Lists teachers one page at a time, with the nation and classification lists for the filter
	 * controls.
	 */
	@RequestMapping("/list")
	public String list(HttpServletRequest request, Model model,
			AdminTeacherListForm form) {

		if (StringUtils.isNotBlank(form.getDoExport())) {
			// The request is forwarded on the server, not redirected, so listExport binds the same
			// query parameters into its own form.
			return "forward:/teacher/manage/list/export";
		}

		// 1、后台分页查询
		PageObj pageObj = adminTeacherManageService.getTeacherList(form);

		// 2、查询国籍列表
		List<TNation> list = tNationService.findAll();
		model.addAttribute("pageObj", pageObj);
		model.addAttribute("form", form);
		model.addAttribute("list", list);

		// 3.查询老师分类列表
		List<TSysdict> fenleiList = tSysdictService.findTeacherFenlei();
		model.addAttribute("fenleiList", fenleiList);
		return "teacherList";
	}

	/**
	 * Prepares the teacherFenlei form with the teacher being classified and the foreign service
	 * options.
	 */
	@RequestMapping("/dingji")
	public Object toDingjiPage(HttpServletRequest request, Model model,
			AdminTeacherFenleiForm form) {
		// 查询老师资料
		TTeacher instance = tTeacherService.findOne(form.getTeacherid());
		model.addAttribute("instance", instance);

		// 查询服务
		List<TForeignService> foreignServiceList = tForeignServiceService
				.getForeignServiceList();
		model.addAttribute("foreignServiceList", foreignServiceList);
		return "teacherFenlei";
	}

	/**
	 * Saves the classification through the service and then redirects to the teacher list.
	 */
	@RequestMapping("/dingji/save")
	public Object dingjiSave(HttpServletRequest request, Model model,
			AdminTeacherFenleiSaveForm form) {
		adminTeacherManageService.dingjiSave(form);
		model.addAttribute("message", "修改成功");
		return "redirect:/teacher/manage/list";
	}

	/**
	 * Deletes by teacherId and returns the service's result as the response body. The parameter is
	 * required, so a request without it fails before the service is called.
	 */
	@RequestMapping("/dingji/delete")
	@ResponseBody
	public Object dingjiDelete(HttpServletRequest request, Model model,
			@RequestParam("teacherId") Integer teacherId) {
		return adminTeacherManageService.dingjiDelete(teacherId);
	}

	/**
	 * Prepares teacherEdit with nations, time zone strings, the teacher and the foreign service
	 * options. The teacher goes under "teacher", not "instance" as on the classification page.
	 */
	@RequestMapping("/edit")
	public Object edit(HttpServletRequest request, Model model,
			@RequestParam("teacherid") Integer teacherid) {
		// 1.查询国籍列表
		List<TNation> nations = tNationService.findAll();
		model.addAttribute("nations", nations);
		// 2.查询timezone集合
		List<String> zones = tTimezoneService.findAllStr();
		model.addAttribute("zones", zones);
		// 查询老师资料
		TTeacher instance = tTeacherService.findOne(teacherid);
		model.addAttribute("teacher", instance);
		// 3.查询服务
		List<TForeignService> foreignServiceList = tForeignServiceService
				.getForeignServiceList();
		model.addAttribute("foreignServiceList", foreignServiceList);
		return "teacherEdit";
	}


	@RequestMapping("/edit/save")
	public Object editSave(HttpServletRequest request, Model model,
			AdminTeacherManageEditSaveForm form,
			@RequestParam("fileItem") MultipartFile fileItem) {
		adminTeacherManageService.editSave(form, fileItem);
		model.addAttribute("message", "修改成功");
		return "redirect:/teacher/manage/list";
	}

	/**
	 * Exports the teacher list to the 教师统计.xls template, reusing the list query.
	 */
	@RequestMapping("/list/export")
	public Object listExport(HttpServletRequest request,
			HttpServletResponse response, HttpSession session, Model model,
			AdminTeacherListForm form) throws BusinessException {
		// 导出时放大每页条数
		form.setPageSize(1000);	
		// 1、教师统计查询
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
					// Each teacher is one 8-cell row: first and last name joined by a space, then
					// login, Skype id, one-to-one, one-to-many, PayPal account, time zone and
					// country text.
					AssignedCell row1[] = {
							new AssignedCell(0, 0, dto.getFirstName() + " "
									+ dto.getLastName(), cs),// 第N行第M列
							new AssignedCell(0, 1, dto.getLoginname(), cs),// 第N行第M列
							new AssignedCell(0, 2, dto.getSkypeid(), cs),// 第N行第M列
							new AssignedCell(0, 3, dto.getOnetoone(), cs),// 第N行第M列
							new AssignedCell(0, 4, dto.getOnetomany(), cs),// 第N行第M列
							new AssignedCell(0, 5, dto.getPaypalaccount(), cs),// 第N行第M列
							new AssignedCell(0, 6, dto.getTimezone(), cs),// 第N行第M列
							new AssignedCell(0, 7, dto.getCountrystr(), cs)// 第N行第M列
					};
					data.add(row1);
					i++;
				}
			}

		} catch (Exception e) {
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		return adminExportService.exportExcelByTemplate(para, "教师统计.xls",
				response, session, data);
	}

	/**
	 * 教师编辑信息
	 * 
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @param id
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/teacher/info")
	public Object teacherEditInfo(HttpServletRequest request,
			HttpServletResponse response, HttpSession session, Model model,
			Integer id) throws BusinessException {
		// id is an optional Integer parameter and is passed to the service as it arrives, even
		// when it is null.
		TTeacher tTeacher = adminTeacherManageService.teacherEditInfo(id);
		model.addAttribute("teacher", tTeacher);
		return "teacherInfo";
	}

	/**
	 * 上课记录查询
	 * 
	 * @param request
	 * @param response
	 * @param session
	 * @param model
	 * @param form
	 * @return
	 * @throws BusinessException
	 */
	@RequestMapping("/teaching/record/list")
	public Object teachingRecordList(HttpServletRequest request,
			HttpServletResponse response, HttpSession session, Model model,
			AdminTeachingRecordsForm form) throws BusinessException {

		// 1、查询上课记录列表
		PageObj pageObj = adminTeacherManageService.teachingRecordList(form);
		// The export branch writes stuname exactly as the service returned it. Only the page
		// branch below cleans the names up.
		if (StringUtils.isNotEmpty(form.getDoExport())) {
			ExportExcelParameter para = new ExportExcelParameter();
			List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
			try {
				para.setTemplateName("WEB-INF/template/上课记录查询.xls");
				para.setDataRow(new AssignedCell(1, 0, ""));
				para.setNeedCopyTemplateRow(true);
				para.setDataRowSpan(1);
				para.setTotalCol(10);
				// A new formatter is made for each request. A null start time is written as an
				// empty cell.
				SimpleDateFormat timeFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				if (null != pageObj.getPageElements()) {
					int i = 1;
					int cs = 0;
					for (Object tObj : pageObj.getPageElements()) {
						AdminTeachingRecordListResult dto = (AdminTeachingRecordListResult) tObj;
						AssignedCell row1[] = {
								new AssignedCell(0, 0, dto.getClassid(), cs),// 第N行第M列
								new AssignedCell(0, 1, dto.getClassname(), cs),// 第N行第M列
								new AssignedCell(0, 2, dto.getTeachername(), cs),// 第N行第M列
								new AssignedCell(
										0,
										3,
										dto.getStarttime() != null ? timeFormat.format(dto
												.getStarttime()) : "", cs),// 第N行第M列
								new AssignedCell(0, 4, dto.getNote(), cs),// 第N行第M列
								new AssignedCell(0, 5, dto.getStuname(), cs),// 第N行第M列
								new AssignedCell(0, 6, dto.getFeedbacks(), cs)// 第N行第M列
						};
						data.add(row1);
						i++;
					}
				}

			} catch (Exception e) {
				throw new BusinessException("导出失败: " + e.getMessage());
			}
			return adminExportService.exportExcelByTemplate(para, "上课记录查询.xls",
					response, session, data);
		} else {
			// 处理学生姓名
			List<Object> list = pageObj.getPageElements();
			log.info("====>查询到的上课记录列表总记录数为：{}", (list == null ? 0 : list.size()));
			for (Object obj : list) {
				// Elements of any other type are left as they are.
				if (obj instanceof AdminTeachingRecordListResult) {
					AdminTeachingRecordListResult result = (AdminTeachingRecordListResult) obj;
					String stuname = result.getStuname().replaceAll(
							"^[0-9]+_", "");
					stuname = stuname.replaceAll(",", ";");
					stuname = stuname.replaceAll(";[0-9]+_", ";");
					stuname = stuname.replaceAll("_", "/");
					result.setStuname(stuname);
					String[] stunamearr = stuname.split(";");
					List<String> stunames = Lists.newArrayList();
					for (String name : stunamearr) {
						// Blank pieces, such as those left by doubled or trailing semicolons, are
						// kept out of stunames.
						if (!StringUtils.isBlank(name)) {
							stunames.add(name);
						}
					}
					result.setStunames(stunames);
				}
			}
			model.addAttribute("pageObj", pageObj);
			model.addAttribute("form", form);
			return "teachingRecordList";
		}

	}

	@RequestMapping("/teaching/record/edit")
	public String teachingRecordEdit(HttpServletRequest request, Model model,
			Integer sessionid) {
		// 1、上课记录修改查询
		AdminTeachingRecordEditResult result = adminTeacherManageService
				.teachingRecordEdit(sessionid);
		model.addAttribute("instance", result);
		return "teachingrecordToModify";

	}

	@RequestMapping("/teaching/record/edit/save")
	public Object teachingRecordEditSave(HttpServletRequest request,
			Model model, AdminTeachingRecordEditSaveForm form)
			throws ParseException {
		// This handler needs a logged-in consultant in the session. Its loginId is copied into the
		// form so the service can record who made the edit.
		UserDto user = (UserDto) request.getSession().getAttribute(
				MimelixConstant.SESSION_CONSULTANT_LOGIN_PREFIX);
		form.setLoginId(user.getLoginId());
		ReturnMessageResult messageResult = adminTeacherManageService
				.teachingRecordEditSave(form);
		model.addAttribute("message", messageResult.getMessage());
		// The service's message is put in the model, then the browser is redirected back to the
		// teaching record list.
		return "redirect:/teacher/manage/teaching/record/list";
	}
}
