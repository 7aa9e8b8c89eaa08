/*
 * Fetches a reconciliation file for an account date in two HTTP steps through the shared
 * RestTemplate. It first builds a form request naming the bill-download-URL method, signs it with
 * the private key from YsConfig and posts it to the settle domain. It then reads a download URL
 * from the JSON reply, fetches the file bytes with a GET, and writes them to a .zip file in a
 * fixed local folder. The File is returned whether or not the write succeeded.
 */
package cn.lorrilia.platform.ys.settle;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.settle.ChannelMakeMoneyService;
import cn.lorrilia.platform.util.FileUtil;
import cn.lorrilia.platform.util.MapUtils;
import cn.lorrilia.platform.util.RSAUtils;
import cn.lorrilia.platform.util.SignUtils;
import cn.lorrilia.platform.ys.YsConfig;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.MultiValueMap;
import org.springframework.web.client.RestTemplate;

@Service("ysMakeMoneyService")
public class YsMakeMoneyServiceImpl implements ChannelMakeMoneyService {

    private static final Logger log = LoggerFactory.getLogger(YsMakeMoneyServiceImpl.class);

    @Autowired
    private RestTemplate restTemplate;

    @Autowired
    private YsConfig ysConfig;

    /**
     * Sent as the request's "method" field, which selects the bill-download-URL operation on the
     * channel side.
     */
    public static final String MAKE_MONEY_METHOD = "ysepay.online.bill.downloadurl.get";

    @Override
    public File getFile(Map<String, Object> params) {
        // A new SimpleDateFormat is created on each call because the class is not thread-safe, and
        // this service is a shared singleton.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject bizContent = new JSONObject();
        // Only account_date is read from params; any other entries are ignored.
        bizContent.put("account_date",params.get("account_date"));
        JSONObject reqData = new JSONObject();
        // biz_content is stored as a JSON string inside the outer request, not as a nested object.
        reqData.put("biz_content", bizContent.toJSONString());
        reqData.put("method", MAKE_MONEY_METHOD);
        reqData.put("partner_id", ysConfig.getSrcMerchantNo());
        reqData.put("timestamp", sdf.format(new Date()));
        reqData.put("charset", "utf-8");
        reqData.put("sign_type", "RSA");
        reqData.put("version", "3.0");
        // The sign content must be built after every other field is set and before "sign" is
        // added. A field added later would not be covered by the signature.
        String signContent = SignUtils.getYSSignContent(reqData);
        try {
            // Any signing failure is logged and rethrown as MsgException, so no request is sent.
            String sign = RSAUtils.sign(ysConfig.getPriKey(), signContent);
            reqData.put("sign", sign);
        } catch (Exception e) {
            log.error("======【银盛对账方法】签名异常", e);
            throw new MsgException("银盛对账签名异常");
        }
        HttpHeaders headers = new HttpHeaders();

        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        headers.add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
        // The JSON fields are turned into form parameters to match the URL-encoded content type
        // set above.
        MultiValueMap<String, Object> multiValueMap = MapUtils.map2MultiValueMap(reqData);
        HttpEntity<MultiValueMap<String, Object>> reqEntity =
                new HttpEntity<>(multiValueMap, headers);
        // postForObject converts the reply body into a JSONObject; a null body is turned into
        // MsgException below.
        JSONObject responseJson = restTemplate.postForObject(ysConfig.getSettleDomain(), reqEntity, JSONObject.class);
        if(Objects.isNull(responseJson))
        {
            throw new MsgException("银盛对账接口异常");
        }
        log.info("返回报文：{}",responseJson.toJSONString());
        // A reply without this wrapper key leaves bizResult null, and the next line then throws
        // NullPointerException.
        JSONObject bizResult = responseJson.getJSONObject("ysepay_online_bill_downloadurl_get_response");
        // 获得文件下载链接
        String downloadUrl = bizResult.getString("bill_download_url");
        log.info("文件下载链接: {}",downloadUrl);

        // 获取文件名
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
        // fileName keeps its leading slash: a URL ending in "/bill" gives "/bill", and
        // File(parent, child) still places it as bill.zip under the folder. The whole file is
        // downloaded into memory as a byte array.
        ResponseEntity<byte[]> response = restTemplate.exchange(
                downloadUrl,
                HttpMethod.GET,
                null,
                byte[].class);
        // A response with no body would make this constructor throw NullPointerException.
        InputStream inputStream = new ByteArrayInputStream(response.getBody());
        // 对账文件存放路径
        File file = new File("C:\\Users\\devuser\\syb\\resources\\ysExcel");
        // mkdirs also creates missing parent folders; its return value is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
        File excelFile = new File(file, fileName + ".zip");
        OutputStream os = null;
        try
        {
            // createNewFile returns false when the file already exists, so a second download of
            // the same name throws MsgException instead of overwriting.
            if (excelFile.createNewFile()) {
                log.info("文件路径：{}",excelFile.getAbsolutePath());
                byte[] bytes = FileUtil.readInputStream(inputStream);
                os = new FileOutputStream(excelFile);
                os.write(bytes);
            } else {
                throw new MsgException("=======【银盛对账】创建文件失败");
            }
        }catch (FileNotFoundException e) {
            // The exception is only logged, so the method goes on to return excelFile, which may
            // be empty.
            e.printStackTrace();
            log.info("=======读取文件流异常");
        }catch (IOException e)
        {
            e.printStackTrace();
            log.info("=======写入文件异常");
        }finally {
            // os stays null when the file was not created, so there is nothing to close.
            if(Objects.nonNull(os))
            {
                try {
                    os.close();
                } catch (IOException e) {
                    log.info("=======文件流关闭异常");
                }
            }
        }
        return excelFile;
    }

    @Override
    public List<Map<String, Object>> readData(File file) {
        return null;
    }

    @Override
    public void insertData(List<Map<String, Object>> readData) {

    }
}
