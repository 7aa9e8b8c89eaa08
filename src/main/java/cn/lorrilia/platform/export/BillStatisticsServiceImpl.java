/*
 * Builds Excel sheets for a merchant's bills in a date range: transaction statistics, transaction
 * details, member-account statistics, member-account details and per-staff statistics. Each public
 * method takes an optional workbook, queries one BillStatisticsMapper method with the same
 * merchant code and dates, and passes the sheet title, the result list and an anonymous
 * Transformer to ComplexExcelUtil.addData. The transformer supplies one header Row at offset 0,0
 * and one Row per item, placed with the scaleCol and scaleRow it is given. Statistics sheets draw
 * each item as a block of sub-rows, one per payment channel plus a total, with columns shared by
 * the block spanning all of them. Every method returns the workbook it filled, so a caller can
 * pass that result into the next method to collect several sheets in one file.
 */
package cn.lorrilia.platform.export;

import cn.lorrilia.platform.mapper.BillStatisticsMapper;
import cn.lorrilia.platform.util.excel.ComplexExcelUtil;
import cn.lorrilia.platform.util.excel.model.Cell;
import cn.lorrilia.platform.util.excel.model.Row;
import cn.lorrilia.platform.vo.BillStatisticsVO;
import cn.lorrilia.platform.vo.MemberOrderStatisticsVO;
import cn.lorrilia.platform.vo.MemberOrderVO;
import cn.lorrilia.platform.vo.MerchantOrderExportVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.stereotype.Service;

/**
 * 账单excel导出实现
 */
@Service
public class BillStatisticsServiceImpl implements BillStatisticsService {

    /**
     * Injected data source; the five export methods each call one query on it, each with the same
     * merchant code and date range arguments.
     */
    @Resource
    private BillStatisticsMapper billStatisticsMapper;

    /**
     * Transaction statistics sheet: each statistics item becomes a four-sub-row block, ordered
     * WeChat, Alipay, UnionPay, then total. The workbook is created when none is given and is
     * returned in both cases.
     */
    @Override
    public XSSFWorkbook createBillStatisticsSheet(XSSFWorkbook workbook, String merchantCode, Date startDate,
        Date endDate) {
        // A null workbook is replaced rather than rejected, so the first call in a chain can pass
        // null and later calls pass the returned workbook.
        if (workbook == null) {
            workbook = new XSSFWorkbook();
        }
        // The list goes to addData unchanged, including its order; the header and row layout below
        // assume one element per bill period.
        List<BillStatisticsVO> data = billStatisticsMapper
            .selectBillStatistics(merchantCode, startDate, endDate);
        // The sheet title is fixed here, so calling this method twice on the same workbook passes
        // the same title to addData a second time.
        ComplexExcelUtil.addData(workbook, "交易账单统计", data, new ComplexExcelUtil.Transformer<BillStatisticsVO>() {

            // Twelve single-cell headers at columns 0 to 11; their order must match the moveX
            // sequence in getRow, where column 4 holds the channel labels and columns 5 to 11 hold
            // the per-channel figures.
            public Row getHeader(XSSFWorkbook workbook, List<BillStatisticsVO> dataList) {
                List<Cell> cellList = new ArrayList<>();
                Cell cell = new Cell("账单名称", 0, 0);
                cellList.add(cell);
                cell = new Cell("起始时间", 1, 0);
                cellList.add(cell);
                cell = new Cell("截止时间", 2, 0);
                cellList.add(cell);
                cell = new Cell("结算类型", 3, 0);
                cellList.add(cell);
                cell = new Cell("收款方式", 4, 0);
                cellList.add(cell);
                cell = new Cell("订单笔数", 5, 0);
                cellList.add(cell);
                cell = new Cell("退款笔数", 6, 0);
                cellList.add(cell);
                cell = new Cell("实收金额", 7, 0);
                cellList.add(cell);
                cell = new Cell("优惠金额", 8, 0);
                cellList.add(cell);
                cell = new Cell("活动补贴", 9, 0);
                cellList.add(cell);
                cell = new Cell("手续费", 10, 0);
                cellList.add(cell);
                cell = new Cell("实际到账", 11, 0);
                cellList.add(cell);
                return new Row(cellList, 0, 0);
            }

            // Builds one item's block in item-local coordinates: moveX steps across columns and
            // moveY steps down within the block, restarting at 0 for each value column so that all
            // columns line up on the same four sub-rows.
            @Override
            public Row getRow(XSSFWorkbook workbook, BillStatisticsVO billStatisticsVO, int scaleCol, int scaleRow,
                int position) {
                // x、y分别表示合并后所在区域的左上角位置，通过move改变左上角位置
                int moveX = 0, moveY = 0;
                List<Cell> cellList = new ArrayList<>();
                // The first four columns (name, start, end, settlement type) are written once at
                // sub-row 0 with a trailing 1, 4, matching the four sub-rows 0 to 3 that the
                // channel columns fill.
                Cell cell = new Cell(billStatisticsVO.getBillName(), moveX, moveY, 1, 4);
                moveX++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getStartDate(), moveX, moveY, 1, 4);
                moveX++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getEndDate(), moveX, moveY, 1, 4);
                moveX++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getMerchantChannelType(), moveX, moveY, 1, 4);
                moveX++;
                cellList.add(cell);
                // 收款方式
                cell = new Cell("微信", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("支付宝", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("银联", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // The total label is added at sub-row 3 before moveX advances, which leaves moveY
                // at 3; the next column resets it to 0.
                cell = new Cell("总计", moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 订单笔数
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 退款笔数
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxRefundOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliRefundOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankRefundOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllRefundOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 实收金额
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllInMoney(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 优惠金额
                moveY = 0;
                // The discount column is written as BigDecimal.ZERO for every channel and the
                // total; no value is read from the item for it.
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 活动补贴
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxSubsidy(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliSubsidy(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankSubsidy(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllSubsidy(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 手续费
                moveY = 0;
                // The service charge is derived as received amount minus amount credited and
                // stored back on the item before it is written. Example: received 100.00 and
                // credited 99.40 give 0.60. Both amounts must be non-null, since subtract is
                // called on the first and given the second.
                billStatisticsVO
                    .setWxServiceCharge(billStatisticsVO.getWxInMoney().subtract(billStatisticsVO.getWxInAccount()));
                cell = new Cell(billStatisticsVO.getWxServiceCharge(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                billStatisticsVO
                    .setAliServiceCharge(billStatisticsVO.getAliInMoney().subtract(billStatisticsVO.getAliInAccount()));
                cell = new Cell(billStatisticsVO.getAliServiceCharge(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                billStatisticsVO.setBankServiceCharge(
                    billStatisticsVO.getBankInMoney().subtract(billStatisticsVO.getBankInAccount()));
                cell = new Cell(billStatisticsVO.getBankServiceCharge(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // The total charge is derived from the two total amounts rather than by adding the
                // three channel charges, so it equals their sum only when the query totals are
                // consistent.
                billStatisticsVO
                    .setAllServiceCharge(billStatisticsVO.getAllInMoney().subtract(billStatisticsVO.getAllInAccount()));
                cell = new Cell(billStatisticsVO.getAllServiceCharge(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveX++;
                // 实际到账
                moveY = 0;
                // Final column (11) is the credited amount, the same value just subtracted from
                // the received amount in column 10.
                cell = new Cell(billStatisticsVO.getWxInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllInAccount(), moveX, moveY, 1, 1);
                cellList.add(cell);
                // All cell coordinates above are relative to the item; scaleCol and scaleRow are
                // handed on unchanged to place the block.
                return new Row(cellList, scaleCol, scaleRow);
            }
        });
        return workbook;
    }

    /**
     * Transaction detail sheet: one flat spreadsheet row per order or refund record, fifteen
     * columns, with no merged cells.
     */
    @Override
    public XSSFWorkbook createBillListSheet(XSSFWorkbook workbook, String merchantCode, Date startDate, Date endDate) {
        if (workbook == null) {
            workbook = new XSSFWorkbook();
        }
        List<MerchantOrderExportVO> data = billStatisticsMapper
            .selectBillList(merchantCode, startDate, endDate);
        // Each element of the query result becomes exactly one Row built by getRow below.
        ComplexExcelUtil.addData(workbook, "交易账单明细", data, new ComplexExcelUtil.Transformer<MerchantOrderExportVO>() {

            public Row getHeader(XSSFWorkbook workbook, List<MerchantOrderExportVO> dataList) {
                List<Cell> cellList = new ArrayList<>();
                Cell cell = new Cell("订单号", 0, 0);
                cellList.add(cell);
                cell = new Cell("第三方订单号", 1, 0);
                cellList.add(cell);
                cell = new Cell("退款订单号", 2, 0);
                cellList.add(cell);
                cell = new Cell("收款方式", 3, 0);
                cellList.add(cell);
                cell = new Cell("交易类型", 4, 0);
                cellList.add(cell);
                cell = new Cell("实收金额", 5, 0);
                cellList.add(cell);
                cell = new Cell("退款金额", 6, 0);
                cellList.add(cell);
                cell = new Cell("优惠金额", 7, 0);
                cellList.add(cell);
                cell = new Cell("活动补贴", 8, 0);
                cellList.add(cell);
                cell = new Cell("手续费", 9, 0);
                cellList.add(cell);
                cell = new Cell("实际到账", 10, 0);
                cellList.add(cell);
                cell = new Cell("收银员", 11, 0);
                cellList.add(cell);
                cell = new Cell("备注", 12, 0);
                cellList.add(cell);
                cell = new Cell("创建时间", 13, 0);
                cellList.add(cell);
                cell = new Cell("付款时间", 14, 0);
                cellList.add(cell);
                return new Row(cellList, 0, 0);
            }

            // Cells are placed at columns 0 to 14 on offset row 0, in the same order as the
            // fifteen header cells above.
            @Override
            public Row getRow(XSSFWorkbook workbook, MerchantOrderExportVO item, int scaleCol, int scaleRow,
                int position) {
                List<Cell> cellList = new ArrayList<>();
                // These cells use the three-argument form with explicit column numbers, unlike the
                // move counters in the statistics sheets.
                cellList.add(new Cell(item.getOrderNumber(), 0, 0));
                cellList.add(new Cell(item.getThirdOrderNo(), 1, 0));
                cellList.add(new Cell(item.getRefundNo(), 2, 0));
                cellList.add(new Cell(item.getPayType(), 3, 0));
                cellList.add(new Cell(item.getOrderTypeDesc(), 4, 0));
                cellList.add(new Cell(item.getConsumeFee(), 5, 0));
                cellList.add(new Cell(item.getRefundFee(), 6, 0));
                // The discount column is always written as BigDecimal.ZERO, as in the statistics
                // sheet.
                cellList.add(new Cell(BigDecimal.ZERO, 7, 0));
                cellList.add(new Cell(item.getSubsidy(), 8, 0));
                cellList.add(new Cell(item.getServiceCharge(), 9, 0));
                cellList.add(new Cell(item.getEnterFee(), 10, 0));
                cellList.add(new Cell(item.getStaffName(), 11, 0));
                cellList.add(new Cell(item.getRemark(), 12, 0));
                cellList.add(new Cell(item.getCreateDt(), 13, 0));
                cellList.add(new Cell(item.getTransDt(), 14, 0));
                return new Row(cellList, scaleCol, scaleRow);
            }
        });
        return workbook;
    }

    /**
     * Member-account statistics sheet: each item becomes a six-sub-row block, ordered WeChat,
     * Alipay, UnionPay and cash recharges, recharge total, and member-card consumption.
     */
    @Override
    public XSSFWorkbook createMemberBillStatisticsSheet(XSSFWorkbook workbook, String merchantCode, Date startDate, Date endDate) {
        if (workbook == null) {
            workbook = new XSSFWorkbook();
        }
        // The list is modified in place below before it is handed to addData.
        List<MemberOrderStatisticsVO> data = billStatisticsMapper
            .selectMemberBillStatistics(merchantCode, startDate, endDate);

        // 余额获取，若这个历史账单无余额，从下个账单中获取
        for (int i = data.size()-1; i >= 0; i--) {
            // Walking from the last index down to 0 means the following element has already been
            // filled when an element is visited, so a run of missing balances takes the nearest
            // later non-null value.
            MemberOrderStatisticsVO item = data.get(i);
            // The last element has no successor and keeps its balance as returned. Example:
            // balances null, 5, null, null, 8 become 5, 5, 8, 8, 8; a trailing null stays null and
            // is later shown as "-". An empty list skips the loop.
            if (i != data.size()-1) {
                MemberOrderStatisticsVO itemNext = data.get(i+1);
                // Only missing balances are filled; an item that has its own balance keeps it even
                // if later items differ.
                if (item.getMemberBalance() == null) {
                    item.setMemberBalance(itemNext.getMemberBalance());
                }
            }
        }

        // Ten header columns are written; data rows use the same ten columns, with the balance in
        // column 9.
        ComplexExcelUtil.addData(workbook, "会员账单统计", data, new ComplexExcelUtil.Transformer<MemberOrderStatisticsVO>() {

            // Header column 4 sits above the sub-row labels, and columns 6 to 8 sit above the
            // per-channel figures written in the same sub-row order.
            public Row getHeader(XSSFWorkbook workbook, List<MemberOrderStatisticsVO> dataList) {
                List<Cell> cellList = new ArrayList<>();
                Cell cell = new Cell("账单名称", 0, 0);
                cellList.add(cell);
                cell = new Cell("起始时间", 1, 0);
                cellList.add(cell);
                cell = new Cell("截止时间", 2, 0);
                cellList.add(cell);
                cell = new Cell("交易类型", 3, 0);
                cellList.add(cell);
                cell = new Cell("交易方式", 4, 0);
                cellList.add(cell);
                cell = new Cell("结算类型", 5, 0);
                cellList.add(cell);
                cell = new Cell("笔数", 6, 0);
                cellList.add(cell);
                cell = new Cell("充值/消费金额", 7, 0);
                cellList.add(cell);
                cell = new Cell("赠送/消费返金额", 8, 0);
                cellList.add(cell);
                cell = new Cell("会员卡总余额", 9, 0);
                cellList.add(cell);
                return new Row(cellList, 0, 0);
            }

            // Same move-counter scheme as the transaction statistics, with six sub-rows per item;
            // every value column resets moveY to 0 and advances it once per sub-row.
            @Override
            public Row getRow(XSSFWorkbook workbook, MemberOrderStatisticsVO item, int scaleCol, int scaleRow,
                              int position) {
                // x、y分别表示合并后所在区域的左上角位置，通过move改变左上角位置
                int moveX = 0, moveY = 0;
                List<Cell> cellList = new ArrayList<>();
                // Name and date columns carry a trailing 1, 6, matching the six sub-rows 0 to 5
                // filled by the channel columns.
                Cell cell = new Cell(item.getBillName(), moveX, moveY, 1, 6);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getStartDate(), moveX, moveY, 1, 6);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getEndDate(), moveX, moveY, 1, 6);
                moveX++;
                cellList.add(cell);
                // 交易类型
                cell = new Cell("充值", moveX, moveY, 1, 5);
                // The recharge label's trailing 5 matches sub-rows 0 to 4, so moveY jumps by 5 to
                // put the consumption label on sub-row 5.
                moveY += 5;
                cellList.add(cell);
                // moveX advances only after the consumption label, so both transaction type labels
                // share column 3.
                cell = new Cell("消费", moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);

                moveY = 0;
                // Sub-row labels in column 4; sub-row 4 is the recharge total and sub-row 5 is
                // member-card consumption.
                cell = new Cell("微信", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("支付宝", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("银联", moveX, moveY, 1, 1);
                cellList.add(cell);
                moveY++;
                cell = new Cell("现金", moveX, moveY, 1, 1);
                cellList.add(cell);
                moveY++;
                cell = new Cell("总计", moveX, moveY, 1, 1);
                cellList.add(cell);
                moveY++;
                cell = new Cell("会员卡", moveX, moveY, 1, 1);
                cellList.add(cell);

                moveX++;
                moveY=0;
                // 结算类型
                cell = new Cell(item.getMerchantChannelType(), moveX, moveY, 1, 3);
                // Settlement column (5): the item's settlement type has a trailing 1, 3 for the
                // three card-channel sub-rows, then a literal cash label fills sub-rows 3 to 5.
                cellList.add(cell);
                moveY += 3;
                cell = new Cell("现金", moveX, moveY, 1, 3);
                cellList.add(cell);

                moveX++;
                moveY = 0;

                // 笔数
                cell = new Cell(item.getWxOrderCount(), moveX, moveY, 1, 1);
                // Counts column (6) follows the sub-row order: three channels, cash recharges, all
                // recharges, then consumption orders.
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getAliOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getBankOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // Sub-row 3 takes the cash recharge count, matching the cash label in column 4.
                cell = new Cell(item.getInCashRechargeOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveY++;
                // Sub-row 4 is the recharge total as returned by the query; it is not summed here
                // from the four rows above it.
                cell = new Cell(item.getRechargeOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);
                moveY++;
                cell = new Cell(item.getConsumeOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);

                moveX++;
                moveY = 0;

                // 充值/消费金额
                cell = new Cell(item.getWxRechargeSum(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getAliRechargeSum(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getBankRechargeSum(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getInCashRechargeSum(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getRechargeSum(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // Consumption amount at sub-row 5 uses the three-argument form, while the other
                // cells in this column pass 1, 1.
                cell = new Cell(item.getConsumeSum(), moveX, moveY);
                cellList.add(cell);

                moveX++;
                moveY = 0;
                //赠送/消费返金额
                cell = new Cell(item.getWxGiveMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getAliGiveMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getBankGiveMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getInCashRechargeGiveMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(item.getRechargeGiveMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // Sub-row 5 of the bonus column holds the amount returned for consumption,
                // parallel to the consumption amount beside it.
                cell = new Cell(item.getConsumeGiveMoney(), moveX, moveY, 1, 1);
                cellList.add(cell);

                moveX++;
                moveY = 0;
                // 会员卡总余额

                cell = new Cell((item.getMemberBalance() == null ? "-" : item.getMemberBalance()), moveX, moveY, 1, 6);
                // Column 9 holds one balance per item with a trailing 1, 6; a balance still null
                // after the backfill is written as the string "-".
                cellList.add(cell);

                // As in the other transformers, coordinates are block-relative and scaleCol and
                // scaleRow are passed through unchanged.
                return new Row(cellList, scaleCol, scaleRow);
            }
        });
        return workbook;
    }

    /**
     * Member-account detail sheet: one flat row per member order, sixteen columns, no merged
     * cells.
     */
    @Override
    public XSSFWorkbook createMemberBillListSheet(XSSFWorkbook workbook, String merchantCode, Date startDate, Date endDate) {
        if (workbook == null) {
            workbook = new XSSFWorkbook();
        }
        // Unlike the member statistics, these rows get no balance backfill; a null balance is
        // passed to the cell as it is.
        List<MemberOrderVO> data = billStatisticsMapper
            .selectMemberBillList(merchantCode, startDate, endDate);
        ComplexExcelUtil.addData(workbook, "会员账单明细", data, new ComplexExcelUtil.Transformer<MemberOrderVO>() {

            // Sixteen headers at columns 0 to 15; getRow advances moveX once per cell, so adding
            // or removing a column here needs the same change there.
            public Row getHeader(XSSFWorkbook workbook, List<MemberOrderVO> dataList) {
                List<Cell> cellList = new ArrayList<>();
                Cell cell = new Cell("订单号", 0, 0);
                cellList.add(cell);
                cell = new Cell("第三方订单号", 1, 0);
                cellList.add(cell);
                cell = new Cell("会员名称", 2, 0);
                cellList.add(cell);
                cell = new Cell("会员手机号", 3, 0);
                cellList.add(cell);
                cell = new Cell("收款方式", 4, 0);
                cellList.add(cell);
                cell = new Cell("交易类型", 5, 0);
                cellList.add(cell);
                cell = new Cell("充值/消费金额", 6, 0);
                cellList.add(cell);
                cell = new Cell("手续费", 7, 0);
                cellList.add(cell);
                cell = new Cell("现金到账", 8, 0);
                cellList.add(cell);
                cell = new Cell("银行卡到账", 9, 0);
                cellList.add(cell);
                cell = new Cell("赠送金额", 10, 0);
                cellList.add(cell);
                cell = new Cell("剩余金额", 11, 0);
                cellList.add(cell);
                cell = new Cell("收银员", 12, 0);
                cellList.add(cell);
                cell = new Cell("备注", 13, 0);
                cellList.add(cell);
                cell = new Cell("创建时间", 14, 0);
                cellList.add(cell);
                cell = new Cell("付款时间", 15, 0);
                cellList.add(cell);
                return new Row(cellList, 0, 0);
            }

            // Every cell passes 1, 1 and moveY stays 0, so each item takes exactly one row; moveX
            // runs from 0 to 15.
            @Override
            public Row getRow(XSSFWorkbook workbook, MemberOrderVO item, int scaleCol, int scaleRow,
                int position) {
                // x、y分别表示合并后所在区域的左上角位置，通过move改变左上角位置
                int moveX = 0, moveY = 0;
                List<Cell> cellList = new ArrayList<>();
                // Column order: order number, third-party number, member name, phone, payment
                // type, order type, amount, fee, cash, card, bonus, balance, cashier, remark,
                // created and paid time.
                Cell cell = new Cell(item.getOrderNumber(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getThirdOrderNo(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getNickName(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getPhone(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getPayType(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getOrderType(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getOrderFee(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getServiceRecharge(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getInCashMoney(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getCardMoney(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);

                // Bonus amount goes to column 10 and balance to column 11, matching the header
                // order.
                cell = new Cell(item.getGiveMoney(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getMemberBalance(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getStaffName(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getRemark(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                cell = new Cell(item.getCreateDt(), moveX, moveY, 1, 1);
                moveX++;
                cellList.add(cell);
                // The last cell is column 15; moveX is not advanced after it.
                cell = new Cell(item.getTransDt(), moveX, moveY, 1, 1);
                cellList.add(cell);

                // The Row carries the scale offsets unchanged for placement.
                return new Row(cellList, scaleCol, scaleRow);
            }
        });
        return workbook;
    }

    /**
     * Per-staff statistics sheet built from BillStatisticsVO like the transaction sheet, but each
     * block has five sub-rows because cash is added between UnionPay and the total.
     */
    @Override
    public XSSFWorkbook createStaffBillStatisticsSheet(XSSFWorkbook workbook, String merchantCode, Date startDate,
                                                       Date endDate) {
        if (workbook == null) {
            workbook = new XSSFWorkbook();
        }
        // Same item type as the transaction statistics, so the same getters are shared, plus the
        // cash-specific count, amount and credited fields.
        List<BillStatisticsVO> data = billStatisticsMapper
                .selectStaffBillStatistics(merchantCode, startDate, endDate);
        // The header is the same twelve columns as the transaction statistics; only the block
        // height and cash row differ.
        ComplexExcelUtil.addData(workbook, "员工账单统计", data, new ComplexExcelUtil.Transformer<BillStatisticsVO>() {

            public Row getHeader(XSSFWorkbook workbook, List<BillStatisticsVO> dataList) {
                List<Cell> cellList = new ArrayList<>();
                Cell cell = new Cell("账单名称", 0, 0);
                cellList.add(cell);
                cell = new Cell("起始时间", 1, 0);
                cellList.add(cell);
                cell = new Cell("截止时间", 2, 0);
                cellList.add(cell);
                cell = new Cell("结算类型", 3, 0);
                cellList.add(cell);
                cell = new Cell("收款方式", 4, 0);
                cellList.add(cell);
                cell = new Cell("订单笔数", 5, 0);
                cellList.add(cell);
                cell = new Cell("退款笔数", 6, 0);
                cellList.add(cell);
                cell = new Cell("实收金额", 7, 0);
                cellList.add(cell);
                cell = new Cell("优惠金额", 8, 0);
                cellList.add(cell);
                cell = new Cell("活动补贴", 9, 0);
                cellList.add(cell);
                cell = new Cell("手续费", 10, 0);
                cellList.add(cell);
                cell = new Cell("实际到账", 11, 0);
                cellList.add(cell);
                return new Row(cellList, 0, 0);
            }

            // Builds a five-sub-row block: WeChat, Alipay, UnionPay, cash, total. Each value
            // column resets moveY to 0 before writing.
            @Override
            public Row getRow(XSSFWorkbook workbook, BillStatisticsVO billStatisticsVO, int scaleCol, int scaleRow,
                              int position) {
                // x、y分别表示合并后所在区域的左上角位置，通过move改变左上角位置
                int moveX = 0, moveY = 0;
                List<Cell> cellList = new ArrayList<>();
                // Name and dates carry a trailing 1, 5, matching sub-rows 0 to 4.
                Cell cell = new Cell(billStatisticsVO.getBillName(), moveX, moveY, 1, 5);
                moveX++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getStartDate(), moveX, moveY, 1, 5);
                moveX++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getEndDate(), moveX, moveY, 1, 5);
                moveX++;
                cellList.add(cell);
                // The settlement type covers only the three card-channel sub-rows (trailing 1, 3);
                // moveY then jumps to 3 for the filler below it.
                cell = new Cell(billStatisticsVO.getMerchantChannelType(), moveX, moveY, 1, 3);
                moveY += 3;
                cellList.add(cell);
                // An empty-string cell fills sub-rows 3 and 4 (cash and total) of the settlement
                // column, and moveX advances only after it, so both cells share column 3.
                cell = new Cell("", moveX, moveY, 1, 2);
                moveX++;
                cellList.add(cell);
                moveY = 0;
                // Sub-row labels in column 4; each later column must write five values in this
                // order.
                cell = new Cell("微信", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("支付宝", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("银联", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("现金", moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell("总计", moveX, moveY, 1, 1);
                cellList.add(cell);

                // 订单笔数
                moveX++;
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // The cash count is read from its own field and sits at sub-row 3 before the
                // total.
                cell = new Cell(billStatisticsVO.getInCashOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);

                // 退款笔数
                moveX++;
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxRefundOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliRefundOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankRefundOrderCount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // Refund counts for cash are always written as 0; no cash refund field is read.
                cell = new Cell(0, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllRefundOrderCount(), moveX, moveY, 1, 1);
                cellList.add(cell);

                // 实收金额
                moveX++;
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getInCashInMoney(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllInMoney(), moveX, moveY, 1, 1);
                cellList.add(cell);

                // 优惠金额
                moveX++;
                moveY = 0;
                // Discounts are BigDecimal.ZERO for all five sub-rows.
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                cellList.add(cell);

                // 活动补贴
                moveX++;
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxSubsidy(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliSubsidy(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankSubsidy(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // The cash subsidy is always BigDecimal.ZERO, while the total reads the item's
                // all-channel subsidy.
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllSubsidy(), moveX, moveY, 1, 1);
                cellList.add(cell);

                // 手续费
                moveX++;
                moveY = 0;
                // Channel service charges are derived as received minus credited and stored on the
                // item, as in the transaction sheet; for example 50.00 received and 49.70 credited
                // give 0.30. Both amounts must be non-null.
                billStatisticsVO
                        .setWxServiceCharge(billStatisticsVO.getWxInMoney().subtract(billStatisticsVO.getWxInAccount()));
                cell = new Cell(billStatisticsVO.getWxServiceCharge(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                billStatisticsVO
                        .setAliServiceCharge(billStatisticsVO.getAliInMoney().subtract(billStatisticsVO.getAliInAccount()));
                cell = new Cell(billStatisticsVO.getAliServiceCharge(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                billStatisticsVO.setBankServiceCharge(
                        billStatisticsVO.getBankInMoney().subtract(billStatisticsVO.getBankInAccount()));
                cell = new Cell(billStatisticsVO.getBankServiceCharge(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // The cash service charge is written as BigDecimal.ZERO instead of being derived,
                // while the total is derived from the two total amounts.
                cell = new Cell(BigDecimal.ZERO, moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                billStatisticsVO
                        .setAllServiceCharge(billStatisticsVO.getAllInMoney().subtract(billStatisticsVO.getAllInAccount()));
                cell = new Cell(billStatisticsVO.getAllServiceCharge(), moveX, moveY, 1, 1);
                cellList.add(cell);

                // 实际到账
                moveX++;
                moveY = 0;
                cell = new Cell(billStatisticsVO.getWxInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAliInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getBankInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                // The cash credited amount sits at sub-row 3, read from its own field rather than
                // derived.
                cell = new Cell(billStatisticsVO.getInCashInAccount(), moveX, moveY, 1, 1);
                moveY++;
                cellList.add(cell);
                cell = new Cell(billStatisticsVO.getAllInAccount(), moveX, moveY, 1, 1);
                cellList.add(cell);
                // Coordinates are relative to the block; the scale offsets go into the Row
                // unchanged.
                return new Row(cellList, scaleCol, scaleRow);
            }
        });
        // The same workbook instance is returned so further sheets can be added to it.
        return workbook;
    }
}
