/*
 * Describes an inclusive range of rows on a POI sheet.
 */
package cn.lorrilia.platform.util.excel.model;

public class RowInfo {
    /**
     * 第几个表格
     */
    public org.apache.poi.ss.usermodel.Sheet sheet;
    /**
     * 开始行（包含自己）
     */
    public int startRow;
    /**
     * 结束行（包含自己）
     */
    public int endRow;

}
