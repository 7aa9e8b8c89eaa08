/*
 * Accepts a base64-encoded image in the request body, checks its decoded size against a limit,
 * writes it as a .jpg file under a configured save directory and returns only the URL for that
 * file. Both handlers run the same steps. They differ only in the limit passed to the size check
 * (1 versus 5) and in the failure message. The save path and URL base come from ParametersUtil,
 * and fixed local values replace them when the JVM reports a Windows operating system.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.Images;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Properties;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/upLoadImage")
@Transactional
@Api(value = "UpLoadImage控制类", tags = {"UpLoadImage接口"})
public class UploadImageController {

    /**
     * 新增 图片base64
     *
     * @param image 上传的图片实例
     */
    @PostMapping
    @ApiOperation(tags = "页面-设置", value = "图片上传, 只用于乐刷进件", notes = "图片的base64字符串", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "Image", value = "上传的图片实例", paramType = "body", dataType = "Image", required = true)
    })
    public Result<Images> add(@RequestBody Images image) {
        Integer size = FileUtil.imageSize(image.getBase64());
        // A true result rejects the upload before anything is written; the second argument is the
        // limit, which matches the 1M in the failure message.
        boolean bytesToKB = FileUtil.bytesToKB(size.intValue(), 1);
        if (bytesToKB) {
            return ResultGenerator.genFailResult("请上传小于1M的图片（可以添加图片的时候点击编辑，裁剪多余的部分就可以小于1M）");
        }
        String visit = ParametersUtil.upload_visit_path;
        String fileName = null;
        String name = null;
        String picUrl = "";
        try {
            String path = ParametersUtil.upload_save_path;
            Properties prop = System.getProperties();
            String os = prop.getProperty("os.name");
            // The os.name property starts with "Windows" on that platform; the path and the URL
            // base are replaced together so that the returned URL still points at the file that
            // was written.
            if (os.startsWith("win") || os.startsWith("Win")) {
                path = "D:\\xm\\media\\java\\Media\\resources\\manage\\upload";
                visit = "http://127.0.0.1/resources/manage/upload";
            }
            // The generated name is used both for the file on disk and for the returned URL, so
            // the two stay in step; the extension is always .jpg whatever the real image format
            // is.
            name = StringUtil.getBillno();
            fileName = path + "/" + name + ".jpg";
            Base64Util.decoderBase64File(image.getBase64(), fileName);
            picUrl = visit + "/" + name + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult(e.getMessage());
        }
        // A fresh Images object is returned, so the response carries only visitUrl and not the
        // uploaded base64 data.
        image = new Images();
        image.setVisitUrl(picUrl);
        return ResultGenerator.genSuccessResult(image);
    }

    @PostMapping(value = "/other")
    @ApiOperation(tags = "页面-设置", value = "图片上传, 意见反馈等", notes = "图片的base64字符串", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "Image", value = "上传的图片实例", paramType = "body", dataType = "Image", required = true)
    })
    public Result<Images> addOther(@RequestBody Images image) {
        Integer size = FileUtil.imageSize(image.getBase64());
        // Same flow as add, with a limit of 5 passed to the size check instead of 1.
        boolean bytesToKB = FileUtil.bytesToKB(size.intValue(), 5);
        if (bytesToKB) {
            return ResultGenerator.genFailResult("请上传小于5M的图片（可以添加图片的时候点击编辑，裁剪多余的部分就可以小于1M）");
        }
        String visit = ParametersUtil.upload_visit_path;
        String fileName = null;
        String name = null;
        String picUrl = "";
        try {
            String path = ParametersUtil.upload_save_path;
            Properties prop = System.getProperties();
            String os = prop.getProperty("os.name");
            if (os.startsWith("win") || os.startsWith("Win")) {
                path = "D:\\xm\\media\\java\\Media\\resources\\manage\\upload";
                visit = "http://127.0.0.1/resources/manage/upload";
            }
            name = StringUtil.getBillno();
            fileName = path + "/" + name + ".jpg";
            Base64Util.decoderBase64File(image.getBase64(), fileName);
            picUrl = visit + "/" + name + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
            return ResultGenerator.genFailResult(e.getMessage());
        }
        image = new Images();
        image.setVisitUrl(picUrl);
        return ResultGenerator.genSuccessResult(image);
    }
}
