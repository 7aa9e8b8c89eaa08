/*
 * A Cell is a value with an optional font, placed on a rectangle given by a start column and row
 * plus a length in columns and rows. addCellRangeAddress writes the value as rich text into the
 * XSSFSheet held by a Sheet, shifted by a column and row offset. It uses the given style, or the
 * sheet's default style when none is given. A rectangle larger than one cell is also merged by
 * appending it to the worksheet XML, framed with thin borders, and counted on the Sheet. That
 * count tells later merges whether the merge list already exists. Lombok supplies accessors,
 * equals and toString.
 */
package cn.lorrilia.platform.util.excel.model;

import cn.lorrilia.platform.util.ExcelUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.ss.util.RegionUtil;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCell;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTMergeCells;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class Cell {
    private Object value;
    private int startCol;
    private int startRow;
    /**
     * Lengths count cells, so a length of 1 in both directions means a single unmerged cell.
     */
    private int lengthCol;
    private int lengthRow;
    private XSSFFont font;

    public Cell(Object value, XSSFFont font, int startCol, int startRow, int lengthCol, int lengthRow) {
        this.font = font;
        this.value = value;
        this.startRow = startRow;
        this.startCol = startCol;
        this.lengthCol = lengthCol;
        this.lengthRow = lengthRow;
    }

    /**
     * Single cell with no font.
     */
    public Cell(Object value, int startCol, int startRow) {
        this(value, startCol, startRow, 1, 1);
    }

    public Cell(Object value, XSSFFont font, int startCol, int startRow) {
        this(value, font, startCol, startRow, 1, 1);

    }

    public Cell(Object value, int startCol, int startRow, int lengthCol, int lengthRow) {
        this(value, null, startCol, startRow, lengthCol, lengthRow);
    }

    /**
     * Writes with no offset and the sheet's default style.
     */
    public void addCellRangeAddress(Sheet sheet) {
        addCellRangeAddress(sheet, 0, 0, null);
    }

    public void addCellRangeAddress(Sheet sheet, int scaleCol, int scaleRow, CellStyle cellStyle) {
        String textValue = ExcelUtil.getTextObject(value, sheet.getDateTimeFormatter());
        // An earlier cell may already have created this row, so it is fetched first and created
        // only when missing.
        XSSFRow row = sheet.getSheet().getRow(scaleRow + startRow);
        if (row == null) {
            row = sheet.getSheet().createRow(scaleRow + startRow);
        }
        XSSFCell cell = row.createCell(scaleCol + startCol);
        if (cellStyle != null) {
            cell.setCellStyle(cellStyle);
        } else {
            cell.setCellStyle(sheet.getCellStyle());
        }
        XSSFRichTextString richString = new XSSFRichTextString(textValue);
        if (font != null) {
            richString.applyFont(font);
        }
        cell.setCellValue(richString);
        // Example: startCol 2, lengthCol 3 and scaleCol 1 give columns 3 to 5, since getEndX
        // returns 4.
        if (lengthCol > 1 || lengthRow > 1) {
            CellRangeAddress cellAddresses = new CellRangeAddress(scaleRow + startRow, scaleRow + getEndY(), scaleCol + startCol, scaleCol + getEndX());
            // The count is read before it is incremented, so the first merge on the sheet sees 0.
            mergedRegion(sheet.getSheet(), cellAddresses, sheet.getMergeCount());
            defaultStyle(sheet.getSheet(), cellAddresses);
            sheet.mergeCountIncrement();
        }
    }

    /**
     * Draws a thin line on all four outer edges of the merged area.
     */
    private void defaultStyle(XSSFSheet sheet, CellRangeAddress cellAddresses) {
        RegionUtil.setBorderBottom(BorderStyle.THIN, cellAddresses, sheet);
        RegionUtil.setBorderTop(BorderStyle.THIN, cellAddresses, sheet);
        RegionUtil.setBorderLeft(BorderStyle.THIN, cellAddresses, sheet);
        RegionUtil.setBorderRight(BorderStyle.THIN, cellAddresses, sheet);
    }

    /**
     * 用此方法代替 CellRangeAddress.getLastColumn() 方法
     */
    public int getEndX() {
        // Inclusive last column: startCol 2 with lengthCol 3 ends at column 4.
        return startCol + lengthCol - 1;
    }

    /**
     * 用此方法代替 CellRangeAddress.getLastRow() 方法
     */
    public int getEndY() {
        return startRow + lengthRow - 1;
    }

    /**
     * 合并单元格
     *
     * @param cellAddresses 合并单元格位置
     */
    private void mergedRegion(XSSFSheet sheet, CellRangeAddress cellAddresses, int mergeCount) {
        CTWorksheet ctWorksheet = sheet.getCTWorksheet();
        // With a count of 0, no mergeCells element is taken to exist yet, so one is added; later
        // merges append to the existing element.
        CTMergeCells ctMergeCells = mergeCount > 0 ? ctWorksheet.getMergeCells() : ctWorksheet.addNewMergeCells();
        CTMergeCell ctMergeCell = ctMergeCells.addNewMergeCell();
        // The reference is the A1-style text of the range, for example D3:F4.
        ctMergeCell.setRef(cellAddresses.formatAsString());
    }

}
