/*
 * Plain Lombok data holder that is not mapped to any table; result keeps the nested payload as a
 * fastjson JSONObject.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.JSONObject;

import lombok.Data;

/**
 * 瑞银信接入接口解密后的应答：code（0001 为失败）、msg 与业务结果 result。
 */
@Data
public class RyxAccessResp {

    private String code;

    private String msg;

    private JSONObject result;
}
