package cn.lorrilia.platform.ryx;

import cn.lorrilia.platform.entity.RyxAccessModel;
import cn.lorrilia.platform.entity.RyxAccessResp;
import cn.lorrilia.platform.entity.RyxPayRequest;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.springframework.core.io.ByteArrayResource;

/**
 * <p>瑞银信接口：进件类接口的加密/解密与请求，支付类接口的加密/解密与请求，对账文件下载。</p>
 */
public interface RyxService {

    /**
     * 协作方接口信息组合加密
     *
     * @param paramMap 请求参数
     * @param files    文件集合
     * @param accessId 请求参数配置的 accessId
     * @param pubKey   请求参数配置的 公钥
     * @return 加密并签名后的请求对象
     */
    RyxAccessModel accessCombineEncrypt(Map<String, Object> paramMap, List<ByteArrayResource> files,
                                        String accessId, String pubKey);

    /**
     * 请求响应结果解密
     *
     * @param ryxAccessModel 请求返回对象
     * @param clazz          返回对象类型
     * @param <T>            泛型类
     * @return 解密结果
     */
    <T> T accessResultDecrypt(RyxAccessModel ryxAccessModel, Class<T> clazz);

    /**
     * 进件类通用请求
     *
     * @param paramMap 请求参数
     * @param files    请求文件
     * @param accessId 标识号
     * @param pubKey   公钥
     * @param url      请求地址
     * @return 状态消息
     */
    RyxAccessResp reqCommon(Map<String, Object> paramMap, List<ByteArrayResource> files, String accessId, String pubKey, String url);

    /**
     * 支付类请求参数加密
     *
     * @param params 支付类请求参数，不含 cooperator 请求参数
     * @param payWay 交易类型
     * @return 交易请求参数
     */
    RyxPayRequest payParamsEncrypt(JSONObject params, String payWay);

    /**
     * 支付类响应参数解密
     *
     * @param respones 响应报文
     * @return 解密结果
     */
    JSONObject analysisPayParamsEncrypt(String respones);

    /**
     * 支付类通用请求
     *
     * @param url     请求地址
     * @param payWay  请求类型
     * @param reqData 请求参数
     * @return 返回结果
     */
    JSONObject analysisCommonPayParams(String url, String payWay, JSONObject reqData);

    /**
     * 下载瑞银信ftp对账文件
     *
     * @param date 对账日期(yyyyMMdd)，为空时取前一天
     * @return 文件目录与文件路径，下载失败时返回 null
     */
    JSONObject downloadFtpFile(String date);
}
