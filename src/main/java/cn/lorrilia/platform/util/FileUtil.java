package cn.lorrilia.platform.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 文件工具：网络图片/本地文件/输入流读成字节，base64 图片大小计算
 */
public class FileUtil {

    private static final Logger logger = LoggerFactory.getLogger(FileUtil.class);

    /**
     * 下载网络文件为字节数组
     *
     * @param url 文件地址
     */
    public static byte[] url2Bytes(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return readInputStream(in);
        }
    }

    /**
     * 网络图片转 base64（标准编码，无换行）
     *
     * @param url 图片地址
     * @return base64 字符串，读取失败返回 null
     */
    public static String getBase64FromUrl(String url) {
        try {
            return ImageUtils.image2Base64(url);
        } catch (IOException e) {
            logger.error("读取图片失败,url:{},异常信息:{}", url, e.getMessage());
            return null;
        }
    }

    /**
     * 读取输入流全部内容（不关闭流）
     */
    public static byte[] readInputStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * 读取本地文件为字节数组
     *
     * @param filePath 文件路径
     */
    public static byte[] fileToByte(String filePath) throws IOException {
        return Files.readAllBytes(Paths.get(filePath));
    }

    /**
     * 读取本地文件为字节数组，同 fileToByte
     *
     * @param filePath 文件路径
     */
    public static byte[] File2byte2(String filePath) throws IOException {
        return fileToByte(filePath);
    }

    /**
     * 计算 base64 图片解码后的字节数，忽略 "data:image/...;base64," 前缀和末尾的 "=" 补位
     *
     * @param base64 图片 base64 字符串
     */
    public static Integer imageSize(String base64) {
        String str = base64.substring(base64.indexOf(",") + 1);
        int equalIndex = str.indexOf("=");
        if (equalIndex > 0) {
            str = str.substring(0, equalIndex);
        }
        return str.length() * 3 / 4;
    }

    /**
     * 字节数是否达到给定的 MB 数
     *
     * @param size 字节数
     * @param mb   上限（MB）
     * @return size >= mb * 1024 * 1024 时返回 true
     */
    public static boolean bytesToKB(int size, int mb) {
        return size >= mb * 1024 * 1024;
    }
}
