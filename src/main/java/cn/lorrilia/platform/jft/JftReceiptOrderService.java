package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.jft.JftPayDataDTO;
import cn.lorrilia.platform.dto.jft.JftReceiptOrderDTO;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.vo.JftReceiptOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Orders paid against receipts. Orders can be listed by receipt id and pay status, found by
 * number, created, marked paid from a notification, and paged by receipt number and id. tradePay
 * takes the payment data together with the servlet request.
 */
public interface JftReceiptOrderService extends IService<JftReceiptOrder> {

    /**
     * list order by receipt_id
     *
     * @param receiptId
     * @param payStatus
     * @return List
     */
    List<JftReceiptOrder> listByReceiptId(Long receiptId, String payStatus);

    /**
     * create order saas new interface
     *
     * @param jftReceiptOrderDTO
     * @return JSONObject
     */
    JSONObject createOrder(JftReceiptOrderDTO jftReceiptOrderDTO);

    /**
     * findByWhere order_no
     *
     * @param receiptNo
     * @return JftReceiptOrder
     */
    JftReceiptOrder getOrderByNo(String receiptNo);

    /**
     * update order info
     *
     * @param jftReceiptOrder
     */
    void updatePaySuccessNotify(JftReceiptOrder jftReceiptOrder);

    /**
     * 收款
     *
     * @param jftPayDataDTO
     * @param request
     * @return order_no
     */
    Result<Object> tradePay(JftPayDataDTO jftPayDataDTO, HttpServletRequest request);

    /**
     * list order by receipt_no & receipt_id
     *
     * @param page
     * @param jftReceiptOrderDTO
     * @return page<jftReceiptOrderVO>
     */
    Page<JftReceiptOrderVO> pageData(Page<JftReceiptOrderVO> page, JftReceiptOrderDTO jftReceiptOrderDTO);
}
