package cn.lorrilia.platform.aliMcc;

/**
 * 支付宝 MCC 服务接口：把商户的 MCC 换成支付宝的 MCC 编码。
 */
public interface AliMccService {

    /**
     * 查询 MCC 对应的支付宝 MCC 编码
     *
     * @param mcc 商户 MCC
     * @return 支付宝 MCC 编码
     */
    String queryMccCode(String mcc);
}
