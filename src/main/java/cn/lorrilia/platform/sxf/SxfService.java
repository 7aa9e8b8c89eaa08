package cn.lorrilia.platform.sxf;

import com.alibaba.fastjson.JSONObject;

/**
 * @desc 随行付业务抽象
 */
public interface SxfService {
    /**
     * 请求随行付接口
     */
    JSONObject requestApi(String apiPath, JSONObject reqParam);

    /**
     * 验证推送消息是否合法
     */
    boolean checkSign(JSONObject data) throws Exception;

}
