/*
 * Fills the first sheet of an .xls template, found in the web app's directory, with one block of
 * cells per record and streams it as a download. Each record's block starts at the data row plus
 * the record index times the row span. Cells can take their style from the template row, and
 * values are written as numbers, formatted dates or text.
 */
package com.mimelix.service.admin;

import com.mimelix.exception.BusinessException;
import com.mimelix.otherbean.AssignedCell;
import com.mimelix.otherbean.ExportExcelParameter;
import com.mimelix.utils.DateUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.springframework.stereotype.Service;

/** Fills an .xls template of the web app with rows of cells and sends it as a download. */
@Service
public class AdminExportService {

	/** writes the workbook to the response (an attachment named fileName) and returns null: the answer is sent */
	public Object exportExcelByTemplate(ExportExcelParameter para, String fileName, HttpServletResponse response,
			HttpSession session, List<AssignedCell[]> data) throws BusinessException {
		// The path is resolved through the servlet context. Try-with-resources closes the workbook
		// and the stream even when writing fails.
		try (InputStream in = new FileInputStream(session.getServletContext().getRealPath(para.getTemplateName()));
				HSSFWorkbook book = new HSSFWorkbook(in)) {
			Sheet sheet = book.getSheetAt(0);
			// The data row is both where the first block starts and the row styles are copied
			// from.
			int first = para.getDataRow().getRow();
			Row template = sheet.getRow(first);
			for (int i = 0; i < data.size(); i++) {
				for (AssignedCell cell : data.get(i)) {
					// For example, data row 3, span 2, the third record (i = 2) and a cell row
					// offset of 1 give row 3 + 4 + 1 = 8.
					int r = first + i * para.getDataRowSpan() + cell.getRow();
					// Existing rows and cells are reused, so the template's formatting stays;
					// missing ones are created.
					Row row = sheet.getRow(r) == null ? sheet.createRow(r) : sheet.getRow(r);
					Cell c = row.getCell(cell.getCol()) == null ? row.createCell(cell.getCol()) : row.getCell(cell.getCol());
					// The style is copied only when asked for and when the template row has a cell
					// in that column.
					if (para.isNeedCopyTemplateRow() && template != null && template.getCell(cell.getCol()) != null) {
						c.setCellStyle(template.getCell(cell.getCol()).getCellStyle());
					}
					setValue(c, cell.getValue());
				}
			}
			response.setContentType("application/vnd.ms-excel");
			// The name is sent in the UTF-8 filename* form. URLEncoder writes spaces as +, which
			// becomes %20, so "a b.xls" is sent as a%20b.xls.
			response.setHeader("Content-Disposition", "attachment; filename*=UTF-8''"
					+ URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20"));
			book.write(response.getOutputStream());
		} catch (IOException e) {
			// Any read or write error becomes a BusinessException carrying its message.
			throw new BusinessException("导出失败: " + e.getMessage());
		}
		// Null tells the caller the answer is already written.
		return null;
	}

	private static void setValue(Cell c, Object value) {
		// Numbers are written as doubles, dates as yyyy-MM-dd HH:mm text, null as an empty string,
		// and anything else as its toString.
		if (value instanceof Number) {
			c.setCellValue(((Number) value).doubleValue());
		} else if (value instanceof Date) {
			c.setCellValue(DateUtils.formatDate((Date) value, "yyyy-MM-dd HH:mm"));
		} else {
			c.setCellValue(value == null ? "" : value.toString());
		}
	}
}
