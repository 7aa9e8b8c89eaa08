/*
 * Turns one spreadsheet row into a DeviceBsj for the Excel import utility, reading ICCID, SIM
 * number and SIM expiry from the first three cells of the row at rowInfo.startRow.
 */
package cn.lorrilia.platform.row;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.entity.DeviceBsj;
import cn.lorrilia.platform.util.excel.ExcelImportUtil;
import cn.lorrilia.platform.util.excel.RowInfoGetter;
import cn.lorrilia.platform.util.excel.model.RowInfo;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;

/**
 * 读取博实结设备 SIM 卡到期表的一行: 第1列 ICCID, 第2列 SIM 卡号, 第3列 到期时间。
 */
public class DeviceBsjRowGetter implements RowInfoGetter<DeviceBsj> {

    @Override
    public DeviceBsj getEntity(RowInfo rowInfo, int index) {
        Row row = rowInfo.sheet.getRow(rowInfo.startRow);
        // 空行或没有 ICCID 的行跳过
        if (row == null || ExcelImportUtil.isEmpty(row.getCell(0))) {
            return null;
        }
        DeviceBsj deviceBsj = new DeviceBsj();
        // Both text values are read through ExcelImportUtil.readCell and trimmed, so surrounding
        // spaces in the sheet do not reach the stored ICCID or SIM number.
        deviceBsj.setIccid(ExcelImportUtil.readCell(row.getCell(0)).toString().trim());
        deviceBsj.setSim(ExcelImportUtil.readCell(row.getCell(1)).toString().trim());
        Cell expireCell = row.getCell(2);
        // A numeric cell is read as an Excel date through POI. Text is parsed by Hutool
        // DateUtil.parse, which throws on an unrecognised format. An empty cell leaves the expiry
        // null.
        if (expireCell != null && expireCell.getCellType() == CellType.NUMERIC) {
            // 日期格式的单元格直接取日期
            deviceBsj.setSimExpireTime(expireCell.getDateCellValue());
        } else if (!ExcelImportUtil.isEmpty(expireCell)) {
            deviceBsj.setSimExpireTime(DateUtil.parse(ExcelImportUtil.readCell(expireCell).toString().trim()));
        }
        return deviceBsj;
    }
}
