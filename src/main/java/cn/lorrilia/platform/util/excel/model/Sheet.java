/*
 * Sheet wraps an XSSFSheet together with the default cell style and date-time formatter that cells
 * fall back on, and it counts the merged regions that cells add. addRow hands this sheet to the
 * Row, which writes each of its cells.
 */
package cn.lorrilia.platform.util.excel.model;

import java.time.format.DateTimeFormatter;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFSheet;

public class Sheet {
    /**
     * 当前SHEET合并单元格数量
     */
    private int mergeCount = 0;
    private XSSFSheet sheet;

    private XSSFCellStyle cellStyle;
    private DateTimeFormatter dateTimeFormatter;

    public int getMergeCount() {
        return mergeCount;
    }

    /**
     * Should match the merges already on the XSSFSheet, because Cell uses this count to decide
     * whether to create the merge list.
     */
    public void setMergeCount(int mergeCount) {
        this.mergeCount = mergeCount;
    }

    public XSSFSheet getSheet() {
        return sheet;
    }

    public void setSheet(XSSFSheet sheet) {
        this.sheet = sheet;
    }

    public XSSFCellStyle getCellStyle() {
        return cellStyle;
    }

    public void setCellStyle(XSSFCellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    public DateTimeFormatter getDateTimeFormatter() {
        return dateTimeFormatter;
    }

    public void setDateTimeFormatter(DateTimeFormatter dateTimeFormatter) {
        this.dateTimeFormatter = dateTimeFormatter;
    }

    public Sheet(XSSFSheet sheet) {
        this.sheet = sheet;
    }

    public void addRow(Row row) {
        row.add2Sheet(this);
    }

    /**
     * Called by Cell after each merge it adds.
     */
    public void mergeCountIncrement() {
        this.mergeCount++;
    }
}
