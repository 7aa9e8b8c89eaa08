/*
 * Stores objects in one Aliyun OSS bucket through static methods that upload, presign, download,
 * create folder keys and delete, and it also builds the parameters for direct browser uploads.
 * Spring creates the component, and getConfig then copies the injected OssConfig into a static
 * field. Every static method reads that field, so none of them can run before the bean is
 * initialized. Most methods get a fresh client from config.ossClient() and shut it down when done.
 * Uploads return the presigned URL from getUrl, and failures are logged and turned into null or
 * false instead of being thrown.
 */
package cn.lorrilia.platform.util;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.config.OssConfig;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.common.utils.BinaryUtil;
import com.aliyun.oss.model.GetObjectRequest;
import com.aliyun.oss.model.MatchMode;
import com.aliyun.oss.model.PolicyConditions;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OssOperatUtil {

    private static Logger logger = LoggerFactory.getLogger(OssOperatUtil.class);

    @Autowired
    private OssConfig ossConfig;

    /**
     * Static copy of the injected bean; it stays null until getConfig runs.
     */
    private static OssConfig config = null;

    public static final String APP_PATH = "app/";
    public static final String IMAGE_PATH = "images/";
    /**
     * These are pipe-joined suffix lists that are matched with String.contains, a case-sensitive
     * substring test: "png" selects images/, while "PNG" falls through to other/.
     */
    public static final String imageType = "jpg|png|jpeg|bmp|tif|svg";
    public static final String appType = "apk|ipa";
    public static final String OTHER_PATH = "other/";

    /**
     * Runs once after injection and links the instance field to the static methods.
     */
    @PostConstruct
    public void getConfig(){
        OssOperatUtil.config = this.ossConfig;
    }


    /**
     * 流上传文件，获取Url
     *
     * @param is       要上传的内容
     * @param fileName 文件的名称
     */
    public static String upload(InputStream is, String fileName, String suffix) {
        OSS client = null;
        String folderName = null;
        try {
            // When StringUtil.isEmpty reports the suffix as empty, the method returns null before
            // any client is created.
            if (StringUtil.isEmpty(suffix)) {
                logger.error("===========>上传文件后缀名不能为空<============");
                return null;
            }
            // Every dot is removed, so ".png" becomes "png" before the folder is chosen and the
            // key is built.
            if (suffix.contains(".")) {
                suffix = suffix.replace(".", "");
            }
            if (imageType.contains(suffix)) {
                folderName = OssOperatUtil.IMAGE_PATH;
            } else if (appType.contains(suffix)) {
                folderName = OssOperatUtil.APP_PATH;
            } else {
                folderName = OTHER_PATH;
            }

            client = config.ossClient();
            // Example: fileName "a1" with suffix ".jpg" gives the key "images/a1.jpg".
            String fileKey = folderName + fileName + "." + suffix;
            client.putObject(config.getBucketname(), fileKey, is);
            return getUrl(fileKey);
        } catch (Exception e) {
            logger.error("===============上传文件至oss服务器出错，错误信息：{}===============", e.getMessage());
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.shutdown();
            }
        }
        return null;
    }

    /**
     * Unlike the stream variant, the key is the folder plus file.getName(), with no suffix
     * appended and no dots stripped, so suffix only chooses the folder. A null suffix makes
     * contains throw inside the try, and the method returns null.
     */
    public static String upload(File file, String suffix) {
        OSS client = null;
        try {
            client = config.ossClient();
            String fileName = file.getName();
            String folderName = null;
            if (imageType.contains(suffix)) {
                folderName = OssOperatUtil.IMAGE_PATH;
            } else if (appType.contains(suffix)) {
                folderName = OssOperatUtil.APP_PATH;
            } else {
                folderName = OTHER_PATH;
            }
            String fileKey = folderName + fileName;
            client.putObject(config.getBucketname(), fileKey, file);

            return getUrl(fileKey);
        } catch (Exception e) {
            logger.error("===============上传文件至oss服务器出错，错误信息：{}===============", e.getMessage());
            e.printStackTrace();
        } finally {
            if (client != null) {
                client.shutdown();
            }
        }
        return null;
    }

    /**
     * 获取文件资源路径
     *
     * @param key 文件名称
     * @return Url string
     */
    public static String getUrl(String key) {
        // 设置URL过期时间为10年  3600l* 1000*24*365*10
        OSS oss = config.ossClient();
        Date expiration = new Date(System.currentTimeMillis() + 315360000000L);
        // The presigned URL carries its signature in the query string, which deleteUrlFile cuts
        // off when it maps a URL back to its key.
        URL url = oss.generatePresignedUrl(config.getBucketname(), key, expiration);
        oss.shutdown();
        if (url != null) {
            return url.toString();
        }
        return null;
    }


    /**
     * 从OSS下载文件到服务器
     *
     * @param filename  文件名称
     * @param localpath 下载存储到服务器路径
     * @return download result
     */
    public static boolean download(String filename, String localpath) {
        // flag is never changed, so the catch returns false, and true is returned only after
        // getObject completes without throwing.
        boolean flag = false;
        OSS oss = null;
        try {
            oss = config.ossClient();
            oss.getObject(
                    new GetObjectRequest(config.getBucketname(), filename),
                    new File(localpath));
        } catch (Exception e) {
            logger.error("===============从OSS下载文件出错，错误信息：{}===============", e);
            return flag;
        } finally {
            if (oss != null) {
                oss.shutdown();
            }
        }
        logger.info("===============从OSS下载文件成功！===============");
        return true;
    }

    /**
     * 创建文件夹
     *
     * @param folderName 文件名称
     * @return create info
     */
    public static boolean createFolder(String folderName) {
        OSS oss = null;
        try {
            oss = config.ossClient();
            // The client is created before this check, so an empty name still passes through the
            // finally that shuts it down.
            if (StringUtils.isEmpty(folderName)) {
                return false;
            }

            // A trailing slash is forced, so "docs" becomes "docs/", and a zero-byte object is
            // stored under that key.
            if (!folderName.endsWith("/")) {
                folderName = folderName + "/";
            }

            oss.putObject(config.getBucketname(), folderName, new ByteArrayInputStream(
                    new byte[0]));
            logger.info("===============OSS创建文件夹成功===============");
            return true;
        } catch (OSSException oe) {
            logger.error("===============OSS创建文件夹异常，异常信息：{}===============", oe);
        } catch (ClientException ce) {
            logger.error("===============OSS创建文件夹异常，异常信息：{}===============", ce);
        } finally {
            if (oss != null) {
                oss.shutdown();
            }
        }
        return false;
    }

    /**
     * 根据key删除OSS服务器上的文件
     *
     * @param filename 路径
     */
    public static boolean deleteFile(String filename) {
        // Returns true once deleteObject returns, and false for an empty key or a caught OSS or
        // client exception.
        OSS oss = null;
        try {
            oss = config.ossClient();
            if (StringUtils.isEmpty(filename)) {
                return false;
            }
            oss.deleteObject(config.getBucketname(), filename);
            return true;
        } catch (OSSException oe) {
            logger.error("===============OSS删除文件异常，异常信息：{}===============", oe);
        } catch (ClientException ce) {
            logger.error("===============OSS删除文件异常，异常信息：{}===============", ce);
        } finally {
            if (oss != null) {
                oss.shutdown();
            }
        }
        return false;
    }



    /**
     * 根据url删除OSS服务器上的文件
     *
     * @param url 路径
     */
    public static boolean deleteUrlFile(String url) {
        try {
            URI uri = new URI(url);
            String host = uri.getScheme() + "://" + uri.getHost() + "/";
            String domain = url.split("\\?")[0];
            String fileKey = new URI(domain.replace(host, "")).getPath();

            return deleteFile(fileKey);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            logger.error("阿里云oss文件删除失败，失败原因：{}", e.getMessage());
            return false;
        }
    }


    /**
     * 获取上传的配置信息
     *
     * @return result
     */
    public static Map<String, String> getUploadParam() {
        logger.info("==============>获取上传参数:{}<===================", config);
        Map<String, String> result = new HashMap<>(7);

        // This client is built directly from the endpoint and key pair instead of through
        // config.ossClient(), and it is shut down in the finally.
        OSS ossClient = new OSSClientBuilder().build(config.getEndpoint(),
                config.getKeyid(), config.getKeysecret());

        try {
            // The policy expires 60 seconds after this call, and expireEndTime / 1000 is returned
            // as epoch seconds.
            long expireTime = 60L;
            long expireEndTime = System.currentTimeMillis() + expireTime * 1000L;
            Date expiration = new Date(expireEndTime);

            String dir = OssOperatUtil.APP_PATH;

            String enpoint = config.getEndpoint().replace("https://", "")
                    .replace("http://", "");
            String host = "https://" + config.getBucketname() + "." + enpoint;

            PolicyConditions policyConds = new PolicyConditions();
            // Uploads signed with this policy are limited to 0 to 1048576000 bytes (1000 × 1024 ×
            // 1024) and to keys that start with "app/".
            policyConds.addConditionItem(
                    PolicyConditions.COND_CONTENT_LENGTH_RANGE, 0, 1048576000);
            policyConds.addConditionItem(MatchMode.StartWith,
                    PolicyConditions.COND_KEY, dir);

            String postPolicy = ossClient.generatePostPolicy(expiration,
                    policyConds);
            // The policy is Base64-encoded from its UTF-8 bytes, while the signature is calculated
            // over the unencoded policy string.
            byte[] binaryData = postPolicy.getBytes("utf-8");
            String encodedPolicy = BinaryUtil.toBase64String(binaryData);
            String postSignature = ossClient
                    .calculatePostSignature(postPolicy);

            JSONObject jasonCallback = new JSONObject();
            jasonCallback.put("callbackUrl", config.getCallback());
            // The ${...} placeholders are left for OSS to fill in when it calls callbackUrl after
            // an upload.
            jasonCallback
                    .put("callbackBody",
                            "filename=${object}&size=${size}&mimeType=${mimeType}&height=${imageInfo.height}&width=${imageInfo.width}");
            jasonCallback.put("callbackBodyType", "application/x-www-form-urlencoded");
            String base64CallbackBody = BinaryUtil.toBase64String(jasonCallback
                    .toString().getBytes());
            // 使用uuid作为文件名
            String key = UUID.randomUUID().toString().replace("-", "")
                    .toUpperCase();

            result.put("accessid", config.getKeyid());
            result.put("policy", encodedPolicy);
            result.put("signature", postSignature);
            // The key is "app/" plus the 32 hex digits of a random UUID, with hyphens removed and
            // letters uppercased, so it meets the policy's key prefix condition.
            result.put("key", dir + key);
            result.put("host", host);
            result.put("expire", String.valueOf(expireEndTime / 1000));
            result.put("callBack", base64CallbackBody);

        } catch (Exception e) {
            // 出错时返回已填入的部分参数
        } finally {
            ossClient.shutdown();
        }

        return result;

    }



}
