package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.JftReceiptInfoVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Receipts and their face-to-face cashier flow. A token is checked first to find the receipt, then
 * pay info is produced for that receipt number and pay type. Closing, paging, detail and single
 * lookups work from a receipt entity.
 */
public interface JftReceiptInfoService extends IService<JftReceiptInfo> {

    /**
     * create receipt & preEntry wx jsapi
     *
     * @param userApp
     * @param jftReceiptInfo
     * @return receipt_no
     */
    String createReceipt(UserApp userApp, JftReceiptInfo jftReceiptInfo);

    /**
     * receipt page info
     *
     * @param page
     * @param jftReceiptInfo
     * @return page<jftReceiptInfoVO>
     */
    Page<JftReceiptInfoVO> pageInfo(Page<JftReceiptInfoVO> page, JftReceiptInfo jftReceiptInfo);

    /**
     * receipt close
     *
     * @param jftReceiptInfo
     */
    void closeReceipt(JftReceiptInfo jftReceiptInfo);

    /**
     * Returns the detail view of one receipt as a view object.
     */
    JftReceiptInfoVO receiptDetail(JftReceiptInfo jftReceiptInfo);

    /**
     * query receipt info
     *
     * @param jftReceiptInfo
     * @return jftReceiptInfo
     */
    JftReceiptInfoVO getReceipt(JftReceiptInfo jftReceiptInfo);


    /**
     * faceCashier check tk
     *
     * @param token
     * @param request
     * @return receipt info
     */
    JftReceiptInfo wapCheckTk(String token, HttpServletRequest request);

    /**
     * faceCashier getPayInfo by wapCheckTk receipt_no
     *
     * @param request
     * @param response
     * @param receiptNo
     * @param payType
     * @param openId
     */
    void getPayInfo(HttpServletRequest request, HttpServletResponse response, String receiptNo, String payType, String openId);

}
