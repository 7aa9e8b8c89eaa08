/*
 * Sets fastjson as the message converter with UTF-8 and browser-safe output. String return values
 * are written out as raw UTF-8 bytes, and every other object goes through fastjson.
 */
package cn.lorrilia.platform.configurer.extend;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.support.config.FastJsonConfig;
import com.alibaba.fastjson.support.spring.FastJsonHttpMessageConverter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.HttpMessageNotWritableException;

/**
 * 全局唯一的 HTTP 消息转换器：请求体与响应体（Result 等）都用 fastjson 以 UTF-8 读写，默认输出 application/json。
 * 控制器直接返回的字符串（如回调应答 "success"）原样写出，不再加 JSON 引号。
 */
public class FastJsonHttpMessageConverterEx extends FastJsonHttpMessageConverter {

    public FastJsonHttpMessageConverterEx() {
        FastJsonConfig fastJsonConfig = new FastJsonConfig();
        fastJsonConfig.setCharset(StandardCharsets.UTF_8);
        // 同一对象出现多次时照样输出对象本身，不写 {"$ref": ...}
        fastJsonConfig.setSerializerFeatures(SerializerFeature.BrowserSecure, SerializerFeature.DisableCircularReferenceDetect);
        // BrowserSecure escapes characters such as < and > inside strings, so the JSON cannot be
        // read as markup.
        setFastJsonConfig(fastJsonConfig);
        setDefaultCharset(StandardCharsets.UTF_8);
        // application/json 在前，Accept 为 */* 时选它作响应类型；MediaType.ALL 让其它类型的请求体也由本转换器读取
        setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.ALL));
    }

    /**
     * Strings skip fastjson, so a controller returning "success" writes those seven bytes rather
     * than a quoted JSON string literal.
     */
    @Override
    protected void writeInternal(Object object, HttpOutputMessage outputMessage)
            throws IOException, HttpMessageNotWritableException {
        // Without this branch, fastjson would serialize the String as a JSON string with
        // surrounding quotes, which callback receivers expecting the bare word would reject.
        if (object instanceof String) {
            outputMessage.getBody().write(((String) object).getBytes(StandardCharsets.UTF_8));
            return;
        }
        super.writeInternal(object, outputMessage);
    }
}
