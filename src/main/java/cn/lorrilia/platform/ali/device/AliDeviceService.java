package cn.lorrilia.platform.ali.device;

import cn.lorrilia.platform.alidevice.AliScanCodeDevicePayEntity;
import cn.lorrilia.platform.alidevice.RespDeviceEntity;
import cn.lorrilia.platform.api.Result;

/**
 * @Description: 支付宝刷卡设备，扫码王
 */
public interface AliDeviceService {


    /***
     * 获取扫码王设备的状态
     * @param deviceNo 设备号
     *
     */
    RespDeviceEntity getDeviceStatusV1(String deviceNo);

    /**
     *
     * * 获取扫码王设备的状态
     * @param deviceNo
     * @return
     *
     */
    RespDeviceEntity getDeviceStatusV2(String deviceNo);

    /**
     * 绑定设备
     *
     * @param deviceNo 设备号
     * @param userId   进行绑定的商户
     * @return 绑定结果
     */
    Result<Object> bindDevice(String deviceNo, String userId);


    /**
     * 阿里扫码王刷卡设备和静态码调用接口
     * @param devicePay 阿里云设备提交的信息
     * @param payCode   当前支付方式
     * @return
     */
    RespDeviceEntity orderPay(AliScanCodeDevicePayEntity devicePay, String payCode);

    /**
     * 根据商家网站订单号查询
     *
     * @param out_trade_no 订单编码
     * @return
     */
    RespDeviceEntity orderQuery(String out_trade_no);
}
