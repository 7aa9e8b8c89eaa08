/*
 * Declares a single remittance that takes the order number, the Alipay user ID and the amount, all
 * as strings.
 */
package cn.lorrilia.platform.ali;

/**
 * 阿里支付服务接口
 */
public interface AlipayService {

    void remit(String orderNo, String alipayUserID, String money);

}
