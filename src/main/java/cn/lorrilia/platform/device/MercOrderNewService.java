package cn.lorrilia.platform.device;

import cn.lorrilia.platform.dto.MercOrderNewDTO;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.vo.MercOrderExpressVO;
import cn.lorrilia.platform.vo.MercOrderNewVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Date;

/**
服务类
*/
public interface MercOrderNewService extends IService<MercOrderNew> {

    /**
     * 分页
     * @param page page
     * @param orderNew dto
     */
    Page<MercOrderNewVO> pageInfo(Page<MercOrderNewVO> page, MercOrderNewVO orderNew);

    /**
     * 确认收货
     */
    void receiving(Long id);

    /**
     * 根据订单id获取快递信息
     * @param orderId orderId
     */
    MercOrderExpressVO getOrderExpressInfo(Long orderId);

    /**
     * Api下单
     * @param bean bean
     */
    Object apiCreateOrder(MercOrderNewDTO bean);

    /**
     * WEB下单
     */
    Object createOrder(MercOrderNewDTO dto);

    /**
     * 获取邮费信息
     * @param bean bean
     */
    Object getOrderPostageInfo(MercOrderNewDTO bean);

    /**
     * 获取订单信息
     * @param orderId orderId
     */
    MercOrderNew getOrderByNo(String orderId);

    /**
     * proPay支付成功通知
     * @param mercOrderNew mercOrderNew
     * @param paySuccessTime paySuccessTime
     * @param payNo payNo
     * @param email email
     */
    void proPayCallback(MercOrderNew mercOrderNew, Date paySuccessTime, String payNo, String email);

    /**
     * 设备支付成功通知V2
     * @param payMethod payMethod
     * @param spId spId
     * @param payNo payNo
     * @param payTime payTime
     * @param mercOrderNew mercOrderNew
     */
    void devicePaySuccessNotifyV2(String payMethod, String spId, String payNo, Date payTime, MercOrderNew mercOrderNew);

    /**
     * 查询商品与物流信息
     * @param bean bean
     */
    Object getOrderStatusInfo(MercOrderNewDTO bean);

}
