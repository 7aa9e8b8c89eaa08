package cn.lorrilia.platform.util;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

/**
 * AES 加解密工具：瑞银信进件接口用 AES/CBC（带 iv），支付接口与动态码参数用 AES/ECB，均为 PKCS5 填充、Base64 密文
 */
public class AESEncrypt {

    private static final String AES = "AES";

    private static final String CBC_TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final String ECB_TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static final String IV_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AESEncrypt() {
    }

    /**
     * 生成随机 128 位 AES 密钥
     *
     * @return 密钥字节
     * @throws Exception 异常
     */
    public static byte[] initKey() throws Exception {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(AES);
        keyGenerator.init(128, RANDOM);
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * 生成指定长度的随机字母数字串，用作 iv 参数或 16 位 AES 密钥
     *
     * @param length 长度
     * @return 随机串
     */
    public static String getIVParam(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(IV_CHARS.charAt(RANDOM.nextInt(IV_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * AES/CBC 加密并转 Base64
     *
     * @param data    明文字节
     * @param key     密钥字节
     * @param ivParam iv 参数（UTF-8 字节）
     * @return Base64 密文
     * @throws Exception 异常
     */
    public static String encryptToString(byte[] data, byte[] key, String ivParam) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, AES),
                new IvParameterSpec(ivParam.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(data));
    }

    /**
     * AES/CBC 解密
     *
     * @param data    密文字节
     * @param key     密钥字节
     * @param ivParam iv 参数（UTF-8 字节）
     * @return 明文字节
     * @throws Exception 异常
     */
    public static byte[] decrypt(byte[] data, byte[] key, String ivParam) throws Exception {
        Cipher cipher = Cipher.getInstance(CBC_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, AES),
                new IvParameterSpec(ivParam.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    /**
     * AES/ECB 加密并转 Base64
     *
     * @param data    明文字节
     * @param key     密钥字节
     * @param ivParam ECB 模式不使用 iv，调用方传 null
     * @return Base64 密文
     * @throws Exception 异常
     */
    public static String encryptEcbToString(byte[] data, byte[] key, String ivParam) throws Exception {
        Cipher cipher = Cipher.getInstance(ECB_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, AES));
        return Base64.getEncoder().encodeToString(cipher.doFinal(data));
    }

    /**
     * AES/ECB 解密并转 UTF-8 字符串
     *
     * @param data    密文字节
     * @param key     密钥字节
     * @param ivParam ECB 模式不使用 iv，调用方传 null
     * @return 明文
     * @throws Exception 异常
     */
    public static String decryptEcbToString(byte[] data, byte[] key, String ivParam) throws Exception {
        Cipher cipher = Cipher.getInstance(ECB_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, AES));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    /**
     * AES/ECB 解密字符串密文（Base64 或十六进制），密钥取字符串的 UTF-8 字节；失败抛出运行时异常
     *
     * @param content 密文
     * @param key     密钥
     * @return 明文（UTF-8）
     */
    public static String decryptEcb(String content, String key) {
        return new AES(Mode.ECB, Padding.PKCS5Padding, key.getBytes(StandardCharsets.UTF_8)).decryptStr(content);
    }
}
