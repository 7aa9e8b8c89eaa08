/*
 * Writes a Result straight to a servlet response as UTF-8 JSON, for code paths that answer without
 * returning from a controller.
 */
package cn.lorrilia.platform.util;

import cn.lorrilia.platform.api.Result;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通用工具：在拦截器等不经过消息转换器的地方，把 Result 以 UTF-8 JSON 直接写入响应。
 */
public class ComUtil {

    private static final Logger log = LoggerFactory.getLogger(ComUtil.class);

    /**
     * 把 Result 序列化为 JSON 写入响应（HTTP 200，application/json;charset=UTF-8）
     */
    public static void responseResult(HttpServletResponse response, Result result) {
        // The encoding is set before getWriter, because the writer's charset is fixed when it is
        // obtained.
        response.setCharacterEncoding(StandardCharsets.UTF_8.name());
        response.setHeader("Content-type", "application/json;charset=UTF-8");
        // The HTTP status is always 200, so success or failure can be seen only in the serialized
        // Result body.
        response.setStatus(200);
        try {
            PrintWriter writer = response.getWriter();
            writer.write(JSON.toJSONString(result));
            writer.flush();
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told and the response may be
            // incomplete.
            log.error("响应写入失败", e);
        }
    }
}
