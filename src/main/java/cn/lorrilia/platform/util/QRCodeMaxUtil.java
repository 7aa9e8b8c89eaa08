package cn.lorrilia.platform.util;

import cn.hutool.extra.qrcode.QrCodeUtil;

import java.io.File;
import java.util.UUID;

/**
 * 二维码工具：把内容生成二维码图片文件（hutool QrCodeUtil，依赖 zxing core）
 */
public class QRCodeMaxUtil {

    /**
     * 生成二维码图片文件，文件名随机
     *
     * @param content 二维码内容
     * @param dirPath 保存目录，不存在时创建
     * @param format  图片格式，如 jpg、png
     * @param width   宽（像素）
     * @param height  高（像素）
     * @return 生成的图片文件
     */
    public static File createQrCode(String content, String dirPath, String format, int width, int height) {
        File file = new File(dirPath, UUID.randomUUID().toString().replace("-", "") + "." + format);
        return QrCodeUtil.generate(content, width, height, file);
    }
}
