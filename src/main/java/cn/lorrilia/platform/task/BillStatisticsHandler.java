/*
 * Generates and sends one bill record's workbook on a background thread, then marks the record's
 * status: "1" after a successful send, "2" when sending or the first update fails. Records already
 * at "1" are skipped.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.bill.BillSendRecordService;
import cn.lorrilia.platform.entity.BillSendRecord;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

@Component
public class BillStatisticsHandler {
    private static final Logger log = LoggerFactory.getLogger(BillStatisticsHandler.class);

    /**
     * Filled through the lazy setter below rather than by field injection.
     */
    public BillSendRecordService billSendRecordService;

    @Async
    public void execute(BillSendRecord entity) {

        // 没有账单记录
        if (entity == null) {
            return;
        }

        if ("1".equals(entity.getStatus())) {
            log.info("账单已处理，无须再操作");
            return;
        }

        // Built outside the try, so a failure here leaves the status unchanged and escapes the
        // async call.
        XSSFWorkbook workbook = billSendRecordService.createBill(entity);
        try {
            billSendRecordService.sendBill(entity, workbook);
            entity.setStatus("1");
            billSendRecordService.updateById(entity);
        } catch (Exception e) {
            log.error("账单生成失败");
            e.printStackTrace();
            entity.setStatus("2");
            billSendRecordService.updateById(entity);
        }

    }

    @Lazy
    @Autowired
    public void setBillSendRecordService(BillSendRecordService billSendRecordService) {
        this.billSendRecordService = billSendRecordService;
    }
}
