/*
 * A Row groups cells that are written together with one column and row offset and an optional
 * shared style. Setting the cell list recomputes the width and height of the rectangle that bounds
 * all the cells. add2Sheet passes each cell the offset and style, so each cell writes itself into
 * the Sheet.
 */
package cn.lorrilia.platform.util.excel.model;

import java.time.format.DateTimeFormatter;
import java.util.List;

import org.apache.poi.xssf.usermodel.XSSFCellStyle;

public class Row {

    /**
     * cells
     */
    private List<Cell> cellList;
    private DateTimeFormatter df;
    private XSSFCellStyle cellStyle;

    /**
     * 偏移位置
     */
    private int scaleCol;
    private int scaleRow;

    /**
     * 横向占几列
     */
    private int spanCol = -1;
    /**
     * 纵向占几行
     */
    private int spanRow = -1;

    /**
     * cellList stays null here, so setCellList is needed before add2Sheet.
     */
    public Row() {
        this.scaleCol = 0;
        this.scaleRow = 0;
    }

    public void setDataTimeFormatter(DateTimeFormatter df) {
        this.df = df;
    }

    public void setCellStyle(XSSFCellStyle cellStyle) {
        this.cellStyle = cellStyle;
    }

    public Row(List<Cell> cellList, int scaleCol, int scaleRow) {
        this.cellList = cellList;
        this.scaleCol = scaleCol;
        this.scaleRow = scaleRow;
        this.computeRowAndCel();
    }

    public void setCellList(List<Cell> cellList) {
        this.cellList = cellList;
        this.computeRowAndCel();
    }

    /**
     * Example: a cell at column 0, row 0 spanning 2 columns and a single cell at column 3, row 1
     * give spanCol 4 and spanRow 2.
     */
    public void computeRowAndCel() {
        int startRow = Integer.MAX_VALUE;
        int endRow = -1;
        int startCol = Integer.MAX_VALUE;
        int endCol = -1;

        for (Cell cell : cellList) {
            startRow = Math.min(startRow, cell.getStartRow());
            endRow = Math.max(endRow, cell.getEndY());
            startCol = Math.min(startCol, cell.getStartCol());
            endCol = Math.max(endCol, cell.getEndX());
        }
        this.spanRow = endRow - startRow + 1;
        this.spanCol = endCol - startCol + 1;
    }

    public int getSpanCol() {
        return spanCol;
    }

    public int getSpanRow() {
        return spanRow;
    }

    /**
     * Cells are written in list order; when the row style is null, each cell uses the sheet's
     * default style.
     */
    public void add2Sheet(Sheet sheet) {
        for (Cell cell : cellList) {
            cell.addCellRangeAddress(sheet, this.scaleCol, this.scaleRow, this.cellStyle);
        }
    }
}
