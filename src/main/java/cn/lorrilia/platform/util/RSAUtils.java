package cn.lorrilia.platform.util;

import cn.lorrilia.platform.exception.MsgException;

import com.aliyun.oss.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA signing, verification and encryption helpers that take Base64 key strings and return Base64
 * text.
 */
public class RSAUtils {

    public static final String RSA = "RSA";

    public static final String CIPHERALGORITHM = "RSA/ECB/PKCS1Padding";

    private RSAUtils() {
    }

    /**
     * 签名
     * @param privateKey 私钥
     * @param src 对应签名数据
     * @return 签名结果
     * @throws Exception 异常
     */
    public static String sign(String privateKey, String src) throws Exception {
        // The cast holds because getPrivateKey builds keys with the "RSA" KeyFactory.
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey)getPrivateKey(privateKey);
        return sign(rsaPrivateKey,src);
    }

    /**
     * 验签
     * @param publicKey 公钥
     * @param src 对应签名数据
     * @param sign 验签数据
     * @return 验签结果
     * @throws Exception 异常
     */
    public static boolean checkSign(String publicKey, String src, String sign) throws Exception {
        RSAPublicKey rsaPublicKey = (RSAPublicKey)getPublicKey(publicKey);
        return checkSign(rsaPublicKey,src,sign);
    }

    /**
     * 签名 (SHA256)
     * @param privateKey 私钥
     * @param src 对应签名数据
     * @return 签名结果
     * @throws Exception 异常
     */
    public static String signSHA256(String privateKey, String src) throws Exception {
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey)getPrivateKey(privateKey);
        return signSHA256WithRSA(rsaPrivateKey,src);
    }

    /**
     * 验签 (SHA256)
     * @param publicKey 公钥
     * @param src 对应签名数据
     * @param sign 验签数据
     * @return 验签结果
     * @throws Exception 异常
     */
    public static boolean checkSignSHA256(String publicKey, String src, String sign) throws Exception {
        RSAPublicKey rsaPublicKey = (RSAPublicKey)getPublicKey(publicKey);
        return checkSignSHA256WithRSA(rsaPublicKey,src,sign);
    }

    /**
     *  签名
     * @param rsaPrivateKey 私钥
     * @param plainTextData 待签名数据
     * @return 结果
     * @throws Exception 异常
     */
    public static String sign(RSAPrivateKey rsaPrivateKey, String plainTextData) throws Exception {
        // Turns a missing key into a MsgException with a readable message instead of the
        // InvalidKeyException that initSign would raise.
        if(rsaPrivateKey ==null){
            throw new MsgException("签名私钥为空, 请设置");
        }
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(rsaPrivateKey);
        signature.update(plainTextData.getBytes(StandardCharsets.UTF_8));
        byte[] result = signature.sign();
        return Base64.getEncoder().encodeToString(result);
    }

    /**
     *  签名 (SHA256)
     * @param rsaPrivateKey 私钥
     * @param plainTextData 待签名数据
     * @return 结果
     * @throws Exception 异常
     */
    public static String signSHA256WithRSA(RSAPrivateKey rsaPrivateKey, String plainTextData) throws Exception {
        if(rsaPrivateKey ==null){
            throw new MsgException("签名私钥为空, 请设置");
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(rsaPrivateKey);
        signature.update(plainTextData.getBytes(StandardCharsets.UTF_8));
        byte[] result = signature.sign();
        return Base64.getEncoder().encodeToString(result);
    }

    /**
     * 验签
     * @param rsaPublicKey 验签密钥
     * @param src 原字符串
     * @param sign 签名字符串
     * @return 是否成功
     * @throws Exception 抛出异常
     */
    public static boolean checkSign(RSAPublicKey rsaPublicKey, String src, String sign) throws Exception {
        // Verification only succeeds against signatures made with the same digest: SHA1withRSA
        // pairs with sign, and SHA256withRSA pairs with signSHA256WithRSA. A mismatch returns
        // false rather than throwing.
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initVerify(rsaPublicKey);
        signature.update(src.getBytes(StandardCharsets.UTF_8));
        // Malformed Base64 in sign throws IllegalArgumentException instead of returning false.
        return signature.verify(Base64.getDecoder().decode(sign));
    }

    /**
     * 验签 (SHA256)
     * @param rsaPublicKey 验签密钥
     * @param src 原字符串
     * @param sign 签名字符串
     * @return 是否成功
     * @throws Exception 抛出异常
     */
    public static boolean checkSignSHA256WithRSA(RSAPublicKey rsaPublicKey, String src, String sign) throws Exception {
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(rsaPublicKey);
        signature.update(src.getBytes(StandardCharsets.UTF_8));
        return signature.verify(Base64.getDecoder().decode(sign));
    }

    /**
     * BASE64 解码转换成密钥
     * @param key 原始密钥串
     * @return 返回公钥
     * @throws Exception 异常
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        // The key must be Base64 of a DER X.509 public key with no PEM header lines or line
        // breaks; the basic decoder rejects those with IllegalArgumentException.
        byte[] keyBytes = Base64.getDecoder().decode(key);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * BASE64 解码转换成密钥
     * @param key 原始密钥串
     * @return 返回私钥
     * @throws Exception 异常
     */
    public static PrivateKey getPrivateKey(String key) throws Exception
    {
        // The key must be Base64 of a DER PKCS#8 key; other encodings make generatePrivate throw
        // InvalidKeySpecException.
        byte[] keyBytes = Base64.getDecoder().decode(key);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 通过公钥加密
     * @param rsaPublicKey 公钥
     * @param plainTextData 明文
     * @return base64串
     * @throws Exception 异常
     */
    public static String encrypt(RSAPublicKey rsaPublicKey, String plainTextData) throws Exception {
        if(rsaPublicKey ==null){
            throw new MsgException("加密公钥为空, 请设置");
        }
        Base64.Encoder encoder = Base64.getEncoder();
        // Plain "RSA" takes the provider's default mode and padding. The whole input must fit in
        // one RSA block.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
        byte[] output = cipher.doFinal(plainTextData.getBytes(StandardCharsets.UTF_8));
        return encoder.encodeToString(output);
    }

    /**
     * 通过私钥解密
     * @param rsaPrivateKey 私钥
     * @param encryptParam base64密文
     * @return 明文, 失败时为null
     * @throws Exception 异常
     */
    public static String decrypt(RSAPrivateKey rsaPrivateKey, String encryptParam) throws Exception{
        Base64.Decoder decoder = Base64.getDecoder();
        Base64.Encoder encoder = Base64.getEncoder();
        // Any failure, including bad Base64, a wrong key or bad padding, is printed and yields
        // null, so callers must check for null rather than expect an exception.
        try {
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, rsaPrivateKey);
            byte[] output = cipher.doFinal(decoder.decode(encryptParam));
            return new String(output,StandardCharsets.UTF_8);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decrypts consecutive key-sized blocks one at a time and joins the results; keyLength is in
     * bits. reserveSize only sizes the initial buffer. Example: keyLength 2048 gives 256-byte
     * blocks; 512 bytes of input are 2 blocks, and with reserveSize 11 the buffer starts at 2 *
     * 245 = 490 bytes.
     */
    public static byte[] decryptEcb(byte[] encryptedBytes, PrivateKey privateKey, int keyLength, int reserveSize) throws ServiceException {
        int keyByteSize = keyLength / 8;
        int decryptBlockSize = keyByteSize - reserveSize;
        int nBlock = encryptedBytes.length / keyByteSize;

        try{
            Cipher cipher = Cipher.getInstance(CIPHERALGORITHM);
            // 2 is Cipher.DECRYPT_MODE. One Cipher serves all blocks because each doFinal resets
            // it for the next block.
            cipher.init(Cipher.DECRYPT_MODE,privateKey);
            ByteArrayOutputStream outbuf = new ByteArrayOutputStream(nBlock * decryptBlockSize);

            for(int offset = 0; offset < encryptedBytes.length; offset += keyByteSize) {
                // Input whose length is not a multiple of keyByteSize leaves a shorter last block,
                // which is passed to doFinal as it is.
                int inputLen = encryptedBytes.length - offset;
                if(inputLen > keyByteSize) {
                    inputLen = keyByteSize;
                }

                byte[] decryptedBlock = cipher.doFinal(encryptedBytes, offset, inputLen);
                outbuf.write(decryptedBlock);
            }

            // flush and close have no effect on a ByteArrayOutputStream, and toByteArray still
            // works after close.
            outbuf.flush();
            outbuf.close();
            return outbuf.toByteArray();
        } catch (NoSuchAlgorithmException e) {
            throw new ServiceException(String.format("没有[%s]此类解密算法", "RSA/ECB/PKCS1Padding"));
        } catch (NoSuchPaddingException e) {
            throw new ServiceException(String.format("没有[%s]此类填充模式", "RSA/ECB/PKCS1Padding"));
        } catch (InvalidKeyException e) {
            throw new ServiceException("无效密钥");
        } catch (IllegalBlockSizeException e) {
            throw new ServiceException("解密块大小不合法");
        } catch (BadPaddingException e) {
            throw new ServiceException("错误填充模式");
        } catch (IOException e) {
            throw new ServiceException("字节输出流异常");
        }
    }
}
