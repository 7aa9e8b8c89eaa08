package cn.lorrilia.platform.export;

import java.util.Date;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * 账单统计 services
 *
 */
public interface BillStatisticsService {
    /**
     * 组装门店账单模板数据
     *
     * @param wb
     * @param merchantCode 店铺code
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @return XSSFWorkbook
     */
    XSSFWorkbook createBillStatisticsSheet(XSSFWorkbook wb, String merchantCode, Date startTime, Date endTime);

    /**
     * 组装门店账单详情模板数据
     *
     * @param wb
     * @param merchantCode    店铺code
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @return XSSFWorkbook
     */
    XSSFWorkbook createBillListSheet(XSSFWorkbook wb, String merchantCode, Date startTime, Date endTime);

    /**
     * 组装会员卡账单模板数据
     *
     * @param wb
     * @param merchantCode    店铺code
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @return XSSFWorkbook
     */
    XSSFWorkbook createMemberBillStatisticsSheet(XSSFWorkbook wb, String merchantCode, Date startTime, Date endTime);

    /**
     * 组装会员卡账单详情模板数据
     *
     * @param wb
     * @param merchantCode    店铺code
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @return XSSFWorkbook
     */
    XSSFWorkbook createMemberBillListSheet(XSSFWorkbook wb, String merchantCode, Date startTime, Date endTime);

    /**
     * 组装员工分账月结账单模板数据
     *
     * @param wb
     * @param merchantCode    店铺code
     * @param startTime       开始时间
     * @param endTime         结束时间
     * @return XSSFWorkbook
     */
    XSSFWorkbook createStaffBillStatisticsSheet(XSSFWorkbook wb, String merchantCode, Date startTime, Date endTime);
}
