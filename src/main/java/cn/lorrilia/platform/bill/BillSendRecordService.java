/*
 * Bill sending contract: a request step, then createBill builds an XSSFWorkbook that sendBill
 * takes together with the same record.
 */
package cn.lorrilia.platform.bill;

import cn.lorrilia.platform.entity.BillSendRecord;

import com.baomidou.mybatisplus.extension.service.IService;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 账单发送日志
 *
 */
public interface BillSendRecordService extends IService<BillSendRecord> {

    void reqBill(BillSendRecord entity);

    XSSFWorkbook createBill(BillSendRecord entity);

    void sendBill(BillSendRecord entity, XSSFWorkbook workbook);
}
