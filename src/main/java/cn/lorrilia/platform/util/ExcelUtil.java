/*
 * Apache POI helpers: a default cell style that is bordered, centred and wrapping, a filename
 * encoder that matches the browser's encodeURIComponent for download headers, a converter from any
 * cell value to display text, and a reader that turns the first sheet of an uploaded workbook into
 * rows of strings. The methods share no state, and each call creates its own formatter, stream or
 * workbook.
 */
package cn.lorrilia.platform.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * Excel 工具（POI）：单元格默认样式、文件名编码、单元格文本、读取上传的 Excel
 */
public class ExcelUtil {

    /**
     * 单元格默认样式：四边细边框、水平垂直居中、自动换行
     */
    public static void setCellStyle(CellStyle cellStyle) {
        // Changes the passed style in place, so every cell that already uses this CellStyle also
        // gets the borders, centring and wrapping.
        cellStyle.setBorderBottom(BorderStyle.THIN);
        cellStyle.setBorderTop(BorderStyle.THIN);
        cellStyle.setBorderLeft(BorderStyle.THIN);
        cellStyle.setBorderRight(BorderStyle.THIN);
        cellStyle.setAlignment(HorizontalAlignment.CENTER);
        cellStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        cellStyle.setWrapText(true);
    }

    /**
     * 与 JavaScript encodeURIComponent 相同的 UTF-8 编码（空格为 %20，不编码 !'()*~），用于下载文件名
     */
    public static String encodeURIComponent(String value) {
        try {
            // URLEncoder produces form encoding, and the replacements turn that into
            // encodeURIComponent output: "a b(1).xlsx" encodes to "a+b%281%29.xlsx", then becomes
            // "a%20b(1).xlsx". A literal "+" in the input is already "%2B", so the first replace
            // cannot touch it.
            return URLEncoder.encode(value, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. It
            // rethrows unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 单元格显示文本：null 为空串；Date / 日期时间按 formatter 格式化（formatter 为 null 时用 yyyy-MM-dd HH:mm:ss）；
     * BigDecimal 不用科学计数法；其余取 toString
     *
     * @param value     单元格值
     * @param formatter 日期格式，可为 null
     */
    public static String getTextObject(Object value, DateTimeFormatter formatter) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            if (formatter == null) {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value);
            }
            // The Date is converted in the JVM's default time zone, so the same instant can print
            // differently on servers in different zones.
            return formatter.format(LocalDateTime.ofInstant(((Date) value).toInstant(), ZoneId.systemDefault()));
        }
        if (value instanceof TemporalAccessor) {
            if (formatter == null) {
                // With no formatter, java.time values use their ISO toString; LocalDateTime puts a
                // "T" between date and time.
                return value.toString();
            }
            // If the pattern asks for a field the value lacks, such as hours on a LocalDate,
            // format throws instead of returning text.
            return formatter.format((TemporalAccessor) value);
        }
        if (value instanceof BigDecimal) {
            // Keeps large or scaled values readable: new BigDecimal("1E+3") prints as "1000", not
            // "1E+3".
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    /**
     * 读取上传 Excel（xls / xlsx）第一个 sheet，从 startRow 行（0 起）开始每行转为字符串数组；空行跳过，空单元格为空串
     *
     * @param file     上传的文件
     * @param startRow 开始行，通常为表头行数
     */
    public static List<String[]> getExcelData(MultipartFile file, int startRow) throws IOException {
        List<String[]> result = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        // WorkbookFactory detects xls or xlsx from the stream content. Both resources close when
        // the block exits, even on failure.
        try (InputStream in = file.getInputStream(); Workbook workbook = WorkbookFactory.create(in)) {
            Sheet sheet = workbook.getSheetAt(0);
            // getLastRowNum is an inclusive zero-based index, hence "<=". If startRow is beyond
            // it, the result is an empty list.
            for (int i = startRow; i <= sheet.getLastRowNum(); i++) {
                Row row = sheet.getRow(i);
                // getLastCellNum is -1 for a row with no cells. Only such rows and physically
                // absent rows are skipped, so list positions do not match sheet row numbers.
                if (row == null || row.getLastCellNum() < 0) {
                    continue;
                }
                // getLastCellNum is one past the last cell index, so the array also covers gaps,
                // and rows can have different lengths.
                String[] values = new String[row.getLastCellNum()];
                for (int j = 0; j < values.length; j++) {
                    // Numeric non-date cells skip DataFormatter so long numbers keep every digit.
                    // For example, 100.0 becomes "100" and 2.50 becomes "2.5" after
                    // stripTrailingZeros and toPlainString.
                    Cell cell = row.getCell(j);
                    if (cell == null) {
                        values[j] = "";
                    } else if (cell.getCellType() == CellType.NUMERIC && !DateUtil.isCellDateFormatted(cell)) {
                        // 长数字（如商户号）不转科学计数法
                        values[j] = BigDecimal.valueOf(cell.getNumericCellValue()).stripTrailingZeros().toPlainString();
                    } else {
                        // Text, dates and formulas are rendered as Excel would display them under
                        // the cell's format, then trimmed.
                        values[j] = formatter.formatCellValue(cell).trim();
                    }
                }
                // A row whose cells are all blank is still added as an array of empty strings.
                result.add(values);
            }
        }
        return result;
    }
}
