/*
 * Stores uploaded images in object storage through OssOperatUtil.upload and returns the resulting
 * URL in a success result. One endpoint takes a base64 string parameter, the other a multipart
 * file. Both name the object with a random UUID stripped of dashes, 32 hex characters, and always
 * pass "png" as the extension whatever the content.
 */
package cn.lorrilia.platform.controller.common;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.OssOperatUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/imageUpload")
public class ImageUploadController {


    @PostMapping("/base64")
    public Result<?> imageUpload(String base64) {
        InputStream inputStream = Base64Util.base64ToInputStream(base64);
        String url = OssOperatUtil.upload(inputStream, UUID.randomUUID().toString().replace("-", ""), "png");
        return ResultGenerator.genSuccessResult(url);
    }

    @PostMapping("/image")
    public Result<?> imageUpload(@RequestParam("file") MultipartFile file) {
        System.out.println("26sa1d521sa561s56");
        String url;
        try {
            // Reading the multipart stream can fail with IOException, which is rethrown as
            // MsgException so the client gets a file read error message.
            url = OssOperatUtil.upload(file.getInputStream(), UUID.randomUUID().toString().replace("-", ""), "png");
        } catch (IOException e) {
            throw new MsgException("文件读取异常");
        }
        return ResultGenerator.genSuccessResult(url);
    }
}
