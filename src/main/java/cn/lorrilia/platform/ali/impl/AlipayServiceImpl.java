/*
 * Sends a withdrawal payout to an Alipay user as one transfer call. remit builds a client from the
 * configured gateway and the app keys in ParametersUtil, then fills the transfer JSON and executes
 * it. A reply that reports failure, or an SDK error, becomes a MsgException. Callers learn of
 * failure only through that exception, since the method returns nothing.
 */
package cn.lorrilia.platform.ali.impl;

import cn.lorrilia.platform.ali.AlipayService;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.ParametersUtil;

import com.alibaba.fastjson.JSONObject;
import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayFundTransUniTransferRequest;
import com.alipay.api.response.AlipayFundTransUniTransferResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 支付宝打款：单笔转账到支付宝账户（alipay.fund.trans.uni.transfer），网关取配置 alipay.gateway。
 */
@Service("alipayService")
public class AlipayServiceImpl implements AlipayService {

    private static final Logger log = LoggerFactory.getLogger(AlipayServiceImpl.class);

    /**
     * 支付宝网关地址
     */
    @Value("${alipay.gateway}")
    private String gateway;

    /**
     * 单笔转账，失败时抛出 MsgException
     *
     * @param orderNo      商户转账单号（out_biz_no）
     * @param alipayUserID 收款方支付宝用户ID
     * @param money        转账金额（元）
     */
    @Override
    public void remit(String orderNo, String alipayUserID, String money) {
        // A new client is built on every call, signing with RSA2 over UTF-8 JSON.
        AlipayClient alipayClient = new DefaultAlipayClient(gateway, ParametersUtil.ZY_ALI_APP_ID,
                ParametersUtil.ZY_PRI, "json", "UTF-8", ParametersUtil.ZY_PUB, "RSA2");
        AlipayFundTransUniTransferRequest request = new AlipayFundTransUniTransferRequest();
        JSONObject payeeInfo = new JSONObject();
        // The payee is identified by Alipay user ID, not by login account, so alipayUserID must
        // hold that ID.
        payeeInfo.put("identity", alipayUserID);
        payeeInfo.put("identity_type", "ALIPAY_USER_ID");
        JSONObject bizContent = new JSONObject();
        bizContent.put("out_biz_no", orderNo);
        // The amount is sent exactly as the string given, in yuan, so the caller must format it,
        // e.g. "12.50".
        bizContent.put("trans_amount", money);
        bizContent.put("product_code", "TRANS_ACCOUNT_NO_PWD");
        bizContent.put("biz_scene", "DIRECT_TRANSFER");
        bizContent.put("order_title", "分润提现");
        bizContent.put("payee_info", payeeInfo);
        request.setBizContent(bizContent.toJSONString());
        try {
            AlipayFundTransUniTransferResponse response = alipayClient.execute(request);
            log.info("=====支付宝转账=====单号:{},结果:{}", orderNo, response.getBody());
            // A reply that arrives but reports failure carries its reason in subMsg, which is put
            // into the message shown to the user.
            if (!response.isSuccess()) {
                throw new MsgException("支付宝打款失败：" + response.getSubMsg());
            }
        } catch (AlipayApiException e) {
            // Here the SDK error detail is printed but not passed on; the user sees only the
            // generic try-again message.
            e.printStackTrace();
            throw new MsgException("支付宝打款失败，请稍后再试");
        }
    }
}
