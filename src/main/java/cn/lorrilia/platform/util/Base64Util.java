package cn.lorrilia.platform.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import net.coobird.thumbnailator.Thumbnails;

/**
 * Base64 工具：字符串编解码、Base64 图片转流/写文件、Base64 图片压缩
 */
public class Base64Util {

    private Base64Util() {
    }

    /**
     * 字符串 Base64 编码（UTF-8）
     *
     * @param str 原字符串
     * @return Base64 串
     */
    public static String encode(String str) {
        return Base64.getEncoder().encodeToString(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Base64 解码为字符串（UTF-8）
     *
     * @param str Base64 串
     * @return 原字符串
     */
    public static String decode(String str) {
        return new String(Base64.getMimeDecoder().decode(str), StandardCharsets.UTF_8);
    }

    /**
     * Base64 数据转输入流
     *
     * @param base64 Base64 串（不含 data:image 头）
     * @return 输入流
     */
    public static InputStream base64ToInputStream(String base64) {
        return new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64));
    }

    /**
     * Base64 数据解码后写入文件，所在目录不存在时先建好
     *
     * @param base64   Base64 串
     * @param filePath 文件路径
     * @throws IOException 写文件失败
     */
    public static void decoderBase64File(String base64, String filePath) throws IOException {
        if (Paths.get(filePath).getParent() != null) {
            Files.createDirectories(Paths.get(filePath).getParent());
        }
        Files.write(Paths.get(filePath), Base64.getMimeDecoder().decode(base64));
    }

    /**
     * 压缩 Base64 图片，直到不超过指定大小
     *
     * @param base64 图片 Base64 串
     * @param desKB  目标大小（KB）
     * @return 压缩后的 Base64 串，原图不超过目标大小时原样返回
     */
    public static String compressPic(String base64, long desKB) {
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        long limit = desKB * 1024;
        if (bytes.length <= limit) {
            return base64;
        }
        try {
            while (bytes.length > limit) {
                ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
                Thumbnails.of(new ByteArrayInputStream(bytes)).scale(0.9f).outputQuality(0.9f).toOutputStream(out);
                bytes = out.toByteArray();
            }
        } catch (IOException e) {
            throw new UncheckedIOException("图片压缩失败", e);
        }
        return Base64.getEncoder().encodeToString(bytes);
    }
}
