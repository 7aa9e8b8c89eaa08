/*
 * Builds .xlsx workbooks whose header and records may each span several rows and columns, and can
 * stream one to an HTTP response as a download. The caller supplies a Transformer that builds the
 * header Row and one Row per record. setData and addData style these rows, write the header first,
 * then place each record at a running start row that grows by the span of the rows before it.
 * export calls setData, sets the download headers, writes the workbook and closes it, while
 * insertEmptyCell lets transformers pad a cell list with blank cells.
 */
package cn.lorrilia.platform.util.excel;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.ExcelUtil;
import cn.lorrilia.platform.util.excel.model.Cell;
import cn.lorrilia.platform.util.excel.model.Row;
import cn.lorrilia.platform.util.excel.model.Sheet;

import java.awt.Color;
import java.io.IOException;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/***
 * 多列 Excel 工具类
 * 表头可以跨多行, 每条数据也可以占用多行
 */
public class ComplexExcelUtil {
	/***
	 * 获取表头样式
	 */
	public static XSSFCellStyle getHeaderStyle(XSSFWorkbook workbook) {
		// Each call adds a new style and font to the workbook; the shown callers call it once per
		// sheet.
		DefaultIndexedColorMap colorMap = new DefaultIndexedColorMap();
		// Light blue fill (RGB 221, 235, 247); the solid foreground pattern set below is what
		// makes this color show.
		XSSFColor titleBgColor = new XSSFColor(new Color(221, 235, 247),colorMap);
		XSSFCellStyle cellStyle = workbook.createCellStyle();
		ExcelUtil.setCellStyle(cellStyle);
		cellStyle.setFillForegroundColor(titleBgColor);
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		XSSFFont font = workbook.createFont();
		font.setFontHeight(12d);
		font.setFontName("宋体");
		font.setBold(true);
		cellStyle.setFont(font);
		return cellStyle;
	}

	public static void setResponseHeader(HttpServletResponse response, String fileName) {
		// The generic binary type makes the browser download the body, and the name goes out
		// twice, as plain filename and as UTF-8 filename*, both percent-encoded with .xlsx
		// appended.
		response.setContentType("application/octet-stream");
		String headerValue = "attachment;";
		headerValue += " filename=\"" + ExcelUtil.encodeURIComponent(fileName + ".xlsx") + "\";";
		headerValue += " filename*=utf-8''" + ExcelUtil.encodeURIComponent(fileName + ".xlsx");
		response.setHeader("Content-Disposition", headerValue);
	}

	public static <T> void export(String fileName, String sheetName, List<T> dataList, Transformer<T> transformer, HttpServletResponse response) throws IOException {
		// Headers are set before the first write because the response commits once body bytes are
		// flushed; try-with-resources closes the workbook after writing, but the response stream
		// itself is not closed here.
		try (XSSFWorkbook workbook = setData(sheetName, dataList, transformer)) {
			setResponseHeader(response, fileName);
			ServletOutputStream out = response.getOutputStream();
			workbook.write(out);
		}
	}

	public static <T> XSSFWorkbook setData(String sheetName, List<T> dataList, Transformer<T> transformer) {
		XSSFWorkbook workbook = new XSSFWorkbook();
		XSSFSheet xssfSheet = workbook.createSheet(sheetName);
		// Default column width is counted in characters and applies to every column with no
		// explicit width.
		xssfSheet.setDefaultColumnWidth(15);
		XSSFCellStyle cellStyle = workbook.createCellStyle();

		ExcelUtil.setCellStyle(cellStyle);
		// Data cells get a solid white fill and a 12pt font, whereas addData uses 11pt.
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		cellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		XSSFFont font = workbook.createFont();
		font.setFontHeight(12d);
		font.setFontName("宋体");
		cellStyle.setFont(font);

		Sheet sheet = new Sheet(xssfSheet);
		sheet.setCellStyle(cellStyle);
		// The transformer receives the whole list, so header columns may depend on the data.
		Row header = transformer.getHeader(workbook, dataList);
		header.setCellStyle(getHeaderStyle(workbook));
		header.add2Sheet(sheet);

		// Example: a header spanning 2 rows and records spanning 3 and 1 give getRow start rows 2
		// and 5, and scaleRow ends at 6; startCol is always 0 and index is the record's position
		// in dataList.
		int scaleRow = header.getSpanRow();
		for (int i = 0; i < dataList.size(); i++) {
			T t = dataList.get(i);
			Row row = transformer.getRow(workbook, t, 0, scaleRow, i);
			row.setCellStyle(cellStyle);
			sheet.addRow(row);
			scaleRow += row.getSpanRow();
		}
		return workbook;
	}

	/***
	 * 在传入的 workbook 中创建新的sheet, 之后将表头和数据写入
	 * 比如
	 * 主办单位	xx中学	主办单位	xx中学	老师	主办单位	xx中学
	 * 选出单位	xx部门	代表名额	5	xx:政治面貌	xx:民族
	 * xx	男	1233	曹操	刘备
	 * xx	女	321r3	赵云	马超
	 */
	public static <T> XSSFWorkbook addData(XSSFWorkbook workbook, String sheetName, List<T> dataList, Transformer<T> transformer) {
		// Unlike setData, this appends a sheet to an existing workbook so several lists can share
		// one file; sheet names must differ, since createSheet rejects a duplicate name.
		if (workbook == null) {
			throw new MsgException("workBook can't be null");
		}
		XSSFSheet xssfSheet = workbook.createSheet(sheetName);
		xssfSheet.setDefaultColumnWidth(15);
		XSSFCellStyle cellStyle = workbook.createCellStyle();

		ExcelUtil.setCellStyle(cellStyle);
		cellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
		cellStyle.setFillForegroundColor(IndexedColors.WHITE.getIndex());
		XSSFFont font = workbook.createFont();
		font.setFontHeight(11d);
		font.setFontName("宋体");
		cellStyle.setFont(font);

		Sheet sheet = new Sheet(xssfSheet);
		sheet.setCellStyle(cellStyle);
		// Only this path gives the Sheet wrapper a date-time pattern of year/month/day
		// hour:minute.
		sheet.setDateTimeFormatter(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm", Locale.CHINA));
		Row header = transformer.getHeader(workbook, dataList);
		XSSFCellStyle headerStyle = getHeaderStyle(workbook);
		header.setCellStyle(headerStyle);
		header.add2Sheet(sheet);

		int scaleRow = header.getSpanRow();
		for (int i = 0; i < dataList.size(); i++) {
			T t = dataList.get(i);
			Row row = transformer.getRow(workbook, t, 0, scaleRow, i);
			row.setCellStyle(cellStyle);
			sheet.addRow(row);
			scaleRow += row.getSpanRow();
		}
		return workbook;
	}



	public static  void insertEmptyCell(List<Cell> cellList,int startCol,int startRow,int lengthCol,int lengthRow,int count) {
		for (int i = 0; i < count; i++) {
			// Columns step by one from startCol while every cell keeps the given span, e.g.
			// startCol 3 and count 2 give cells at columns 3 and 4 on startRow; count 0 adds
			// nothing.
			cellList.add(new Cell("", startCol+i, startRow, lengthCol, lengthRow));
		}
	}

	public static  void insertEmptyCell(List<Cell> cellList,int startCol,int startRow,int count) {
		// Shorthand for blank cells that each span one column and one row.
		insertEmptyCell(cellList, startCol, startRow,1,1, count);
	}



	/***
	 * 转换
	 * @param <T>
	 */
	public static interface Transformer<T> {
		/***
		 * 获取表头
		 */
		Row getHeader(XSSFWorkbook workbook, List<T> dataList);

		/**
		 * startRow is the absolute sheet row where this record begins; the returned Row's span
		 * tells the caller how far to move on.
		 */
		Row getRow(XSSFWorkbook workbook, T dataList, int startCol, int startRow, int index);
	}
}
