package cn.lorrilia.platform.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * HTTP 请求结果：状态码与响应体（HttpUtil.doGet / doPost 返回）
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class HttpResult {

    /**
     * HTTP 状态码
     */
    private int code;

    /**
     * 响应体（UTF-8 文本）
     */
    private String body;
}
