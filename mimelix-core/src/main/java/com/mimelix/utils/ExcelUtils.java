package com.mimelix.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class ExcelUtils {

	/** the column title of a field of a row class; columns follow the fields */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Column {
		String value();
	}

	/** writes an .xlsx of the rows, with a header of the @Column titles of clazz, to out and closes it */
	public static <T> void writeToExcel(OutputStream out, Class<T> clazz, List<T> rows) throws IOException {
		List<Field> fields = new ArrayList<>();
		for (Field f : clazz.getDeclaredFields()) {
			if (f.isAnnotationPresent(Column.class)) {
				f.setAccessible(true);
				fields.add(f);
			}
		}
		try (out; XSSFWorkbook book = new XSSFWorkbook()) {
			Sheet sheet = book.createSheet();
			for (int r = -1; r < rows.size(); r++) {
				Row row = sheet.createRow(r + 1);
				for (int c = 0; c < fields.size(); c++) {
					Field f = fields.get(c);
					Object v = r < 0 ? f.getAnnotation(Column.class).value() : f.get(rows.get(r));
					if (v instanceof Number) {
						row.createCell(c).setCellValue(((Number) v).doubleValue());
					} else {
						row.createCell(c).setCellValue(v == null ? "" : v.toString());
					}
				}
			}
			book.write(out);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
