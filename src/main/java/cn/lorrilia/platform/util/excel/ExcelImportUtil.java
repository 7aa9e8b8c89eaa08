/*
 * Reads the first sheet of an uploaded .xls or .xlsx file into a list of objects, one per record,
 * where a record is one row or a block of rows tied together by merged cells that start on its
 * first row. readExcel opens the workbook, and dealWorkbook walks rows from a given start, asking
 * a RowInfoGetter to build each object from a shared RowInfo that holds the sheet and the current
 * row range. getMergedRegionSort indexes merged regions by first row so a record's extent can be
 * looked up. readCell and isEmpty turn cells into plain values for getter implementations.
 */
package cn.lorrilia.platform.util.excel;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.excel.model.RowInfo;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.OfficeXmlFileException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.NumberToTextConverter;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description: excel导入工具类
 */
public class ExcelImportUtil {

	/**
	 * 读取第一个sheet的数据, 先按 xls 读取, 失败后按 xlsx 读取
	 * 如果某行起始有合并单元格 那么一个对象占用到合并区域的最后一行
	 */
	public static <T> List<T> readExcel(MultipartFile file, RowInfoGetter<T> rowInfoGetter, int dataStartRow) throws MsgException, IOException {
		System.out.println(file.getOriginalFilename());
		// HSSF throws OfficeXmlFileException on an .xlsx stream; that stream is then spent, so the
		// retry opens a fresh one from the upload. Any other failure propagates.
		try (InputStream in = file.getInputStream(); Workbook workbook = new HSSFWorkbook(in)) {
			return dealWorkbook(workbook, rowInfoGetter, dataStartRow);
		} catch (OfficeXmlFileException e) {
			try (InputStream in = file.getInputStream(); Workbook workbook = new XSSFWorkbook(in)) {
				return dealWorkbook(workbook, rowInfoGetter, dataStartRow);
			}
		}
	}

	private static <T> List<T> dealWorkbook(Workbook workbook, RowInfoGetter<T> rowInfoGetter, int dataStartRow) throws MsgException {
		List<T> result = new ArrayList<>();
		int number = workbook.getNumberOfSheets();
		if (number==0) {
			throw new MsgException("没有数据");
		}
		Sheet sheet = workbook.getSheetAt(0);
		// One RowInfo is reused and changed for every record, so a getter that keeps a range must
		// copy it.
		RowInfo rowInfo = new RowInfo();
		rowInfo.startRow = dataStartRow;
		rowInfo.sheet = sheet;
		int lastRow = sheet.getLastRowNum();// 这边返回的为实际操作的最后一行数的索引
		Map<Integer, RowCellRangeAdress> mergedRegionSort = getMergedRegionSort(sheet);

		int count = 0;

		// If dataStartRow is past the last row, the loop is skipped and an empty list is returned.
		while (rowInfo.startRow <= lastRow) {
			RowCellRangeAdress rowCellRangeAdress = mergedRegionSort.get(rowInfo.startRow);
			T entity;
			if (rowCellRangeAdress != null) {
				// Example: regions covering rows 3-5 and 3-4 both start at row 3, so this record
				// spans rows 3 to 5 and the next one starts at row 6.
				rowInfo.endRow = rowCellRangeAdress.getLastRow();
				entity = rowInfoGetter.getEntity(rowInfo, count);
				rowInfo.startRow = rowCellRangeAdress.getLastRow() + 1;
			} else {

				// No merged region starts on this row, so the record is this single row.
				rowInfo.endRow = rowInfo.startRow;
				entity = rowInfoGetter.getEntity(rowInfo, count);
				rowInfo.startRow++;
			}
			if (entity != null) {
				result.add(entity);
			}
			// count advances even when the getter returns null, so index is the record's position
			// among all records read, skipped ones included.
			count++;
		}
		return result;
	}

	private static Map<Integer, RowCellRangeAdress> getMergedRegionSort(Sheet sheet) {
		Map<Integer, RowCellRangeAdress> result = new HashMap<>();
		 List<CellRangeAddress> mergedRegions = sheet.getMergedRegions();
		for (CellRangeAddress cellAddresses : mergedRegions) {
			// 这里他的单位是第几行 或是第几列
			int firstRow = cellAddresses.getFirstRow();
			int firstColumn = cellAddresses.getFirstColumn();
			int lastRow = cellAddresses.getLastRow();
			// Regions sharing a first row are grouped and lastRow keeps the furthest; the default
			// of 0 is safe to compare against because a region's last row is never below its
			// first. A later region with the same first row and column replaces the earlier one in
			// cellMap.
			RowCellRangeAdress row = result.computeIfAbsent(firstRow, (k) -> new RowCellRangeAdress());
			row.put(firstColumn, cellAddresses);
			row.setStartRow(firstRow);
			if (row.getLastRow() < lastRow) {
				row.setLastRow(lastRow);
			}
		}
		return result;
	}

	/**
	 * 读取单元格的值 单元格为空时返回空字符串
	 */
	public static Object readCell(Cell cell) {
		Object obj = null;
		if (cell == null) {
			return "";
		}
		// BLANK and any other type fall to default and become "".
		switch (cell.getCellType()) {
			case BOOLEAN:
				obj = cell.getBooleanCellValue();
				break;
			case ERROR:
				// An error cell yields its numeric error code as a byte.
				obj = cell.getErrorCellValue();
				break;
			// A formula's cached number is read as Double text such as "5.0". A non-numeric result
			// throws IllegalStateException and is read by its cached result type instead.
			case FORMULA:
				try {
					// 等于 3.141592653589793E7  这种
					obj = String.valueOf(cell.getNumericCellValue());
				} catch (IllegalStateException e) {
					if (cell.getCachedFormulaResultType() == CellType.BOOLEAN) {
						obj = cell.getBooleanCellValue();
					} else if (cell.getCachedFormulaResultType() == CellType.ERROR) {
						obj = cell.getErrorCellValue();
					} else {
						obj = String.valueOf(cell.getRichStringCellValue());
					}
				}
				break;
			case NUMERIC:
				// NumberToTextConverter gives the form Excel displays, e.g. 5 becomes "5" rather
				// than "5.0" as in the formula branch.
				obj = NumberToTextConverter.toText(cell.getNumericCellValue());
				break;
			case STRING:
				obj = cell.getStringCellValue();
				break;
			default:
				break;
		}
		if (obj == null) {
			obj = "";
		}
		return obj;
	}

	public static boolean isEmpty(Cell cell) {
		// True only when readCell yields "", so a false boolean or "0" counts as not empty.
		return StringUtils.isEmpty(readCell(cell));
	}

	/**
	 * 同一起始行的合并单元格区域 按起始列存放
	 */
	@Data
	public static class RowCellRangeAdress {
		/**
		 * Keyed by the region's first column; get returns null when no region starts at that
		 * column.
		 */
		private Map<Integer, CellRangeAddress> cellMap = new HashMap<>();
		private int startRow;
		private int lastRow;

		public void put(Integer index, CellRangeAddress cellAddresses) {
			cellMap.put(index, cellAddresses);
		}

		public CellRangeAddress get(Integer index) {
			return cellMap.get(index);
		}
	}

}
