/*
 * Encrypts a string with an RSA public key embedded in this class and returns the ciphertext as
 * Base64. The one-argument overload takes the key from the embedded PEM certificate and uses
 * PKCS#1 v1.5 padding from the SunJCE provider. The two-argument overload takes the key from the
 * embedded PEM public key and uses OAEP with SHA-1 and MGF1 from the default provider. Both
 * rebuild the key on every call, and neither keeps any state between calls.
 */
package cn.lorrilia.platform.util;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.security.cert.X509Certificate;

public class RSAEncryptUtil {

    private static final String ALGORITHOM = "RSA";

    private static final String CIPHER_PROVIDER = "SunJCE";

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, so a 2048-bit key (256-byte modulus)
     * accepts at most 256 − 11 = 245 plaintext bytes.
     */
    private static final String TRANSFORMATION_PKCS1Paddiing = "RSA/ECB/PKCS1Padding";

    /**
     * OAEP with SHA-1 takes 2 × 20 + 2 = 42 bytes, so a 2048-bit key accepts at most 256 − 42 =
     * 214 plaintext bytes.
     */
    private static final String RSA_PKCS1_OAEP_PADDING = "RSA/ECB/OAEPWITHSHA-1ANDMGF1PADDING";

    private static final String CHAR_ENCODING = "UTF-8";

    /**
     * The lines are joined with CRLF so the text stays valid PEM; it is parsed as a whole on each
     * call to the one-argument overload.
     */
    private static final String CERT="-----BEGIN CERTIFICATE-----\r\n" +
            "MIID3DCCAsSgAwIBAgIUTz/ylkJ1ui0tgyC8gYf7PhjSLf4wDQYJKoZIhvcNAQEL\r\n" +
            "BQAwXjELMAkGA1UEBhMCQ04xEzARBgNVBAoTClRlbnBheS5jb20xHTAbBgNVBAsT\r\n" +
            "FFRlbnBheS5jb20gQ0EgQ2VudGVyMRswGQYDVQQDExJUZW5wYXkuY29tIFJvb3Qg\r\n" +
            "Q0EwHhcNMTkwOTE5MDYzOTI4WhcNMjQwOTE3MDYzOTI4WjBuMRgwFgYDVQQDDA9U\r\n" +
            "ZW5wYXkuY29tIHNpZ24xEzARBgNVBAoMClRlbnBheS5jb20xHTAbBgNVBAsMFFRl\r\n" +
            "bnBheS5jb20gQ0EgQ2VudGVyMQswCQYDVQQGDAJDTjERMA8GA1UEBwwIU2hlblpo\r\n" +
            "ZW4wggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQCgVuNIZDy2F7UYQw7+\r\n" +
            "QjkWSBLbAimkhZ6Qa6jhquZvUruD1/YpKbtghk/ecxrSDpC8Pqsjl/QjrmkTPWv7\r\n" +
            "vNihoAMftuR/nAusmBrTkNlzxEBVvRpf4JRsIHg73wUi5zUJkZn7eAZ7kHVa0zow\r\n" +
            "qflsl7w29guTvqUPP1P1+gH+xD3b3fCM1uRINDDqTyFff6p1hM7Fn9wnapKDmcO7\r\n" +
            "57QkL8VGNAWknVkBpMYiAmK2R7DlPW5zUleO9M30koNYSIRVwgHiS2Kutd1/gvW7\r\n" +
            "g5oC+nDLSgQkwgUoonrXzo1bUkE05icf92v89hDVccaXKzVjGgMP407s88++amNV\r\n" +
            "5J65AgMBAAGjgYEwfzAJBgNVHRMEAjAAMAsGA1UdDwQEAwIE8DBlBgNVHR8EXjBc\r\n" +
            "MFqgWKBWhlRodHRwOi8vZXZjYS5pdHJ1cy5jb20uY24vcHVibGljL2l0cnVzY3Js\r\n" +
            "P0NBPTFCRDQyMjBFNTBEQkMwNEIwNkFEMzk3NTQ5ODQ2QzAxQzNFOEVCRDIwDQYJ\r\n" +
            "KoZIhvcNAQELBQADggEBAABTz0NLnc0bn7InEDVuYMEebEzZv3BxhHVdnzX6R0gQ\r\n" +
            "Ug0QifHdAtbh/qL10E4FjVACyWOOWgPoX/9I1BZjfxddzQgbUib3XybloR6eE0z3\r\n" +
            "WUh/B88cCM3GsJU4btaxY0qpTkEjEcqP7K+4ZrJyfCItAfxWqYh6sllGbFVvRSYa\r\n" +
            "brlEI+lbdlNVnshrRNegtFZIJ40O8aSpNA/2R0+5lEKPeYiQUO4qYbCE3lkPpY9S\r\n" +
            "p0SMyX0UmB9SIwOFAX+BX3KJ6GBKh+zqSmd0hm4NtbCNRmEG9gYQPl845FdYizKJ\r\n" +
            "RIk+gkdXBduIpO3/ZkzED/PYMOj/hhJdLNByPe78Ipo=\r\n" +
            "-----END CERTIFICATE-----";

    /**
     * The armor lines and the CRLF breaks are removed at use, leaving the Base64 body of an X.509
     * SubjectPublicKeyInfo.
     */
    private static final String PUBLIC_KEY="-----BEGIN PUBLIC KEY-----\r\n" +
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArjSigZVVYy1LzeKmjrJY\r\n" +
            "TVh1pS2mYa07hcXOH0vDGBFp8XY1HlJTedTDmYL9pBH/q6PSAf/mvQrXjEbOgFoa\r\n" +
            "ro2qEr+SLIze47hxXdZKtgHOKdX6XmjJ9zc1VgB1xHGL339fyOsAz9+lYy1aBClw\r\n" +
            "eInkruUBHSudF38dQY43UtHjLoXnrX+CiQCofTqcjbfjVgl/MKcsF6XVajkZ/yOa\r\n" +
            "I3kOaQ+YAxB45lAn8vt7rK+VvdkwEf/A1U0+jxwChpdzNlTGMy9qpIWQiILA1Z4+\r\n" +
            "9PtWq/3EYxGPKJyxG0PCSGT495v/rAbnYHDt37E4PqslBYBskYLlmQOIh4oltVMX\r\n" +
            "wwIDAQAB\r\n" +
            "-----END PUBLIC KEY-----";

    /**
     * Encrypts everything in one doFinal, with no splitting into blocks, so data longer than the
     * padding limit makes doFinal throw.
     */
    private static byte[] encryptPkcs1padding(PublicKey publicKey, byte[] data) throws Exception{
        Cipher ci = Cipher.getInstance(TRANSFORMATION_PKCS1Paddiing,CIPHER_PROVIDER);
        ci.init(Cipher.ENCRYPT_MODE, publicKey);
        return ci.doFinal(data);
    }

    private static String encodeBase64(byte[] bytes) throws Exception{
        return Base64.getEncoder().encodeToString(bytes);
    }

    /**
     * Content is encoded as UTF-8 before encryption, so the size limit is in bytes: each Chinese
     * character costs 3 bytes. The padding is random, so the same input gives different Base64
     * output on each call. A null Content throws NullPointerException.
     */
    public static String rsaEncrypt(String Content) throws Exception{
        // Parses the PEM certificate text; its armor is ASCII, so the default charset used by
        // getBytes does not change the bytes.
        X509Certificate certificate = X509Certificate.getInstance(CERT.getBytes());
        PublicKey publicKey = certificate.getPublicKey();
        System.out.println(publicKey);
        return encodeBase64(encryptPkcs1padding(publicKey,Content.getBytes(CHAR_ENCODING)));
    }

    public static String rsaEncrypt(String Content, String ras) throws Exception{
        // Removes the armor and then all whitespace, because the basic Base64 decoder rejects the
        // CRLF line breaks.
        String keyBody = PUBLIC_KEY.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replaceAll("\\s", "");
        PublicKey publicKey = KeyFactory.getInstance(ALGORITHOM).generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(keyBody)));
        System.out.println(publicKey);
        // No provider is named here, so the JCE chooses the first installed provider that supports
        // this OAEP transformation.
        Cipher ci = Cipher.getInstance(RSA_PKCS1_OAEP_PADDING );
        ci.init(Cipher.ENCRYPT_MODE, publicKey);
        return encodeBase64(ci.doFinal(Content.getBytes(CHAR_ENCODING)));
    }
}
