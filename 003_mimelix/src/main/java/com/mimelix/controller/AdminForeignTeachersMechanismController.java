/*
 * Spring MVC controller under /foreign/service that serves admin pages for foreign-teacher
 * institutions. It lists, shows, edits and adds institution records, and lists institution wage
 * totals and per-class wage details. Every handler delegates the query or update to
 * AdminForeignTeachersMechanismService, then either fills the model and returns a view name or
 * returns the service result as the response body. The two wage handlers share one export path:
 * when the form's export flag is non-empty, they turn the rows into AssignedCell arrays and pass
 * them with an ExportExcelParameter to AdminExportService, which writes an .xls from a WEB-INF
 * template instead of rendering the page.
 */
package com.mimelix.controller;

import com.mimelix.exception.BusinessException;
import com.mimelix.form.admin.AdminMechanismAdminForm;
import com.mimelix.form.admin.AdminMechanismEditForm;
import com.mimelix.form.admin.AdminMechanismListForm;
import com.mimelix.form.admin.AdminWagesDetailListForm;
import com.mimelix.form.admin.AdminWagesListForm;
import com.mimelix.mysql.domain.TForeignService;
import com.mimelix.otherbean.AssignedCell;
import com.mimelix.otherbean.ExportExcelParameter;
import com.mimelix.otherbean.WageDto;
import com.mimelix.result.ReturnMessageResult;
import com.mimelix.result.admin.AdminWagesDetailListResult;
import com.mimelix.result.admin.base.PageObj;
import com.mimelix.service.TForeignServiceService;
import com.mimelix.service.admin.AdminExportService;
import com.mimelix.service.admin.AdminForeignTeachersMechanismService;
import com.mimelix.service.impl.InitDictionUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.commons.lang.StringUtils;
import org.omg.CORBA.portable.ApplicationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/foreign/service")
public class AdminForeignTeachersMechanismController {
	
	@Autowired
	private AdminForeignTeachersMechanismService adminForeignTeachersMechanismService ;
	
	@Autowired
	private AdminExportService adminExportService;
	
	@Autowired
	private InitDictionUtil initDictionUtil;
	
	@Autowired
	private TForeignServiceService tForeignServiceService;
	
	// 外教机构列表
	@RequestMapping("/mechanism/list")
    public String mechanismList(HttpServletRequest request,Model model,AdminMechanismListForm form){
    	// The form is put back into the model next to the page so the view can show the filter
    	// values that produced it.
    	PageObj pageObj = adminForeignTeachersMechanismService.mechanismList(form);
    	model.addAttribute("pageObj",pageObj);
    	model.addAttribute("form",form);
        return "foreignServiceList";
    }
	
	// 外教机构明细
	@RequestMapping("/mechanism/edit")
    public String mechanismDetail(HttpServletRequest request,Model model,Integer id){
    	TForeignService tForeignService= adminForeignTeachersMechanismService.mechanismDetail(id);
    	model.addAttribute("foreignService",tForeignService);
        return "foreignServiceEdit";
    }
	
	// 外教机构修改 保存
	@RequestMapping("/mechanism/edit/save")
	@ResponseBody
    public Object mechanismEdit(HttpServletRequest request,Model model,AdminMechanismEditForm form) throws IllegalAccessException, ApplicationException, InvocationTargetException{
		// Because of @ResponseBody, the ReturnMessageResult is written into the response body
		// rather than resolved as a view name.
		ReturnMessageResult messageResult =adminForeignTeachersMechanismService.mechanismEdit(form);
        return messageResult;
    }
	
	// 外教机构添加
	@RequestMapping("/mechanism/add")
    public Object mechanismAdd(){
        // This method has no @ResponseBody, so the returned string is resolved as a view name even
        // though the declared type is Object.
        return "foreignServiceAdd";
    }
	
	// 外教机构添加 保存
	@RequestMapping("/mechanism/add/save")
	@ResponseBody
	public Object mechanismAddSave(HttpServletRequest request,Model model,AdminMechanismAdminForm form){
		ReturnMessageResult messageResult =adminForeignTeachersMechanismService.mechanismAddSave(form);
		return messageResult;
	}
	
	// 外教机构费用
	@RequestMapping("/wages/list")
	public Object wagesList(HttpServletRequest request,HttpServletResponse response,HttpSession session,Model model,AdminWagesListForm form) throws BusinessException{
		// The query runs before the export check, so the page view and the export use the same
		// PageObj; the export holds only that page's elements.
		PageObj pageObj = adminForeignTeachersMechanismService.wagesList(form);
		if(StringUtils.isNotEmpty(form.getDoExport())){
			ExportExcelParameter para = new ExportExcelParameter();
			List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
			WageDto dto = null;
			try {
				para.setTemplateName("WEB-INF/template/外教机构费用.xls");
				// The template's data row is given here and copied for each record (copy enabled,
				// span of one row).
				para.setDataRow(new AssignedCell(1, 0, ""));
				para.setNeedCopyTemplateRow(true);
				para.setDataRowSpan(1);
				para.setTotalCol(10);
				if(null != pageObj){
					int i = 1;
					AssignedCell[] row1 = null;
					int cs =0;
					for(Object tObj :  pageObj.getPageElements()){
						// Every element must be a WageDto; any other type throws
						// ClassCastException, which the catch below turns into a
						// BusinessException.
						dto = (WageDto) tObj;
						BigDecimal b1 = dto.getMoney();
						if(b1 !=null){
							// Money is rounded to two decimals, half up, so 12.345 becomes 12.35
							// and 12.344 becomes 12.34; a null amount stays null.
							b1 = b1.setScale(2, RoundingMode.HALF_UP);
						}
						// Each record fills column 0 with the name and column 1 with the money,
						// both at row offset 0 within the one-row span.
						row1 =new AssignedCell[] { 
								new AssignedCell(0, 0, dto.getName(), cs),		
								new AssignedCell(0, 1, b1, cs)
							};
						data.add(row1);	
						i++;
					}
				}
			} catch (Exception e) {
				// Any failure while building rows is reported as a BusinessException that carries
				// the original message.
				throw new BusinessException("导出失败: " + e.getMessage());
			}
			// The file name embeds the form's date1 and date2 values, and the export result is
			// returned in place of the view.
			return adminExportService.exportExcelByTemplate(para, "外教机构费用("+form.getDate1()+"--"+form.getDate2()+").xls", response, session, data);
		}
		model.addAttribute("pageObj",pageObj);
		model.addAttribute("form",form);
		return "foreignServiceWagesList";
	}
	
	// 外教机构费用明细
	@RequestMapping("/wages/detail/list")
	public Object wagesDetailList(HttpServletRequest request,HttpServletResponse response,HttpSession session,Model model,AdminWagesDetailListForm form) throws BusinessException{
		List<AdminWagesDetailListResult> results = adminForeignTeachersMechanismService.wagesDetailList(form);
		if(StringUtils.isNotEmpty(form.getDoExportDetail())){
			ExportExcelParameter para = new ExportExcelParameter();
			List<AssignedCell[]> data = new ArrayList<AssignedCell[]>();
			WageDto dto = null;
			try {
				para.setTemplateName("WEB-INF/template/外教机构费用详细.xls");
				para.setDataRow(new AssignedCell(1, 0, ""));
				para.setNeedCopyTemplateRow(true);
				para.setDataRowSpan(1);
				para.setTotalCol(10);

				// Kept local to the request because SimpleDateFormat instances are not
				// thread-safe.
				SimpleDateFormat sdfm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if(null != results){
					int i = 1;
					AssignedCell[] row1 = null;
					int cs =0;
					for(Object tObj :  results){
						// Each result element is cast to WageDto, so this step succeeds only when
						// the service returns WageDto instances.
						dto = (WageDto) tObj;
						BigDecimal b1 = dto.getManagementCost();
						if(b1 !=null){
							b1 = b1.setScale(2, RoundingMode.HALF_UP);
						}
						// Eight columns per row; a session time with no value becomes an empty
						// string, and the status is turned into text and looked up as a dictionary
						// id to get its display name.
						row1 =new AssignedCell[] { 
								new AssignedCell(0, 0, dto.getClassid(), cs),		
								new AssignedCell(0, 1, dto.getClassname(), cs),
								new AssignedCell(0, 2, dto.getSessiontime() != null ? sdfm.format(dto.getSessiontime()) : "", cs),
								new AssignedCell(0, 3, dto.getDuration(), cs),				
								new AssignedCell(0, 4, initDictionUtil.getDictNameByDictId(dto.getStatus()+""), cs),	
								new AssignedCell(0, 5, dto.getStuNames(), cs),	
								new AssignedCell(0, 6, b1, cs),
								new AssignedCell(0, 7, dto.getTeachername(), cs),
							};
						data.add(row1);	
						i++;
					}
				}
			} catch (Exception e) {
				throw new BusinessException("导出失败: " + e.getMessage());
			}
			// The institution is looked up by the form's foreignServiceId only to name the file;
			// this lookup sits outside the try, so its failures are not wrapped in
			// BusinessException.
			TForeignService tForeignService = tForeignServiceService.findOne(form.getForeignServiceId());
			return adminExportService.exportExcelByTemplate(para, "外教机构  "+tForeignService.getName()+" 费用详细.xls", response, session, data);
		}
		// Unlike the wage list, only the results are put into the model here; the form is not
		// added.
		model.addAttribute("results",results);
		return "foreignServiceWagesDetailList";
	}
}
