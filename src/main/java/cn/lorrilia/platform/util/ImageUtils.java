package cn.lorrilia.platform.util;

import java.io.IOException;
import java.util.Base64;

/**
 * 图片工具：网络图片转 base64（百度 OCR 的 image 参数）
 */
public class ImageUtils {

    /**
     * 网络图片转 base64（标准编码，无换行，不带 data: 前缀）
     *
     * @param imgUrl 图片地址
     */
    public static String image2Base64(String imgUrl) throws IOException {
        return Base64.getEncoder().encodeToString(FileUtil.url2Bytes(imgUrl));
    }
}
