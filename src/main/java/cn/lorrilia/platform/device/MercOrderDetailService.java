package cn.lorrilia.platform.device;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.MercOrderDetailDTO;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.vo.MercOrderExpressVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
服务类
*/
public interface MercOrderDetailService extends IService<MercOrderDetail> {

    /**
     * 确认收货
     */
    void receiving(Long id);

    /**
     * 根据订单id获取快递信息
     * @param id id
     */
    MercOrderExpressVO getOrderExpressInfo(Long id);

    /**
     * 根据订单号 & 设备编号获取订单详情
     * @param orderNo orderNo
     * @param deviceNo deviceNo
     */
    List<MercOrderDetail> getDetailByOrderNo(String orderNo, String deviceNo);

    /**
     * 退货申请
     * @param bean bean
     */
    void refund(MercOrderDetailDTO bean);

    /**
     * 设置退货寄件单号
     * @param bean bean
     */
    void setRefundExpressNo(MercOrderDetailDTO bean);

    /**
     * 审核设备退货
     */
    Result<Object> auditRefund(MercOrderDetail orderDetail);

    /**
     * 退货收货验证发送手机验证码
     */
    Result<Object> getVerifyCode(PhoneValidateCode phone);

    /**
     * 打印物流信息
     * @param orderDetailId orderDetailId
     */
    Result<Object> printLogistInfo(List<Long> orderDetailId);

    /**
     * 商户分页查退货单
     * @param page page
     * @param dto dto
     */
    Page<MercOrderDetail> pageInfo(Page<MercOrderDetail> page, MercOrderDetail dto);

    /**
     * 拒绝申请退货
     */
    void refundReject(MercOrderDetail dto);

    /**
     * 同意申请退货
     * @param detailId detailId
     */
    void refundAgree(Long detailId);

    /**
     * 承运商退货单输入物流单号
     */
    Result<Object> inputExpressNo(Long detailId, String expressNo);

    /**
     * Takes the same orderNo and deviceNo pair as getDetailByOrderNo and likewise returns a list
     * of details.
     */
    List<MercOrderDetail> listByOrderNoAndCode(String orderNo, String deviceNo);
}
