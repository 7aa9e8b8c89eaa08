/*
 * Face verification through the Baidu AI platform. getAuth requests a client-credentials token,
 * and checkFaceMatch fetches a new one on each call and posts a certificate photo plus a live
 * photo to the match endpoint, throwing MsgException unless the score exceeds 80. The api* methods
 * first resolve the calling UserApp and run faceCertCheck, which enforces per-day limits counted
 * from OperationRecord. apiCheckFaceMatch then compares the user's certified ID-card front image
 * with a resized upload and marks the user face-certified.
 */
package cn.lorrilia.platform.baidu.impl;

import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.baidu.BaiduFaceDetectService;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.operationRecord.OperationRecordService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.HttpUtil;
import cn.lorrilia.platform.util.ParametersUtil;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

import javax.xml.bind.DatatypeConverter;

import net.coobird.thumbnailator.Thumbnails;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 百度人脸
 */
@Service
public class BaiduFaceDetectServiceImpl implements BaiduFaceDetectService {

    private static final Logger log = LoggerFactory.getLogger(BaiduFaceDetectServiceImpl.class);
    @Autowired
    private RestTemplate restTemplate;
    @Value("${baidu.aipUrl}")
    private String aipUrl;

    @Autowired
    private UserAppService uaService;
    @Autowired
    private UserInfoService uiService;

    @Autowired
    private IdCardService idCardService;

    @Autowired
    private OperationRecordService opService;
    /**
     * 根据百度人脸的appkey和密钥获取百度token
     *
     * @return 访问token
     */
    @Override
    public String getAuth(){

        // 官网获取的 API Key
        String baiduApiKey = ParametersUtil.baiduAK2;
        // 官网获取的 Secret Key
        String baiduSecretKey = ParametersUtil.baiduSK2;

        // The token is requested with grant_type=client_credentials; whatever getAuth returns is
        // used unparsed as the access_token query value in checkFaceMatch.
        String authHost = aipUrl + "/oauth/2.0/token?";
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + baiduApiKey
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + baiduSecretKey;

        return HttpUtil.baiduGET(getAccessTokenUrl);
    }
    /**
     * 校验当日人脸认证次数后获取百度token
     *
     * @return 访问token
     */
    @Override
    public String apiGetAuth(){

        UserApp tokenUa = uaService.queryUserAppByToken();
        // The daily limits are checked before a token is issued, so a user over either limit never
        // reaches getAuth.
        faceCertCheck(tokenUa);
        return this.getAuth();

    }

    /**
     * Throws MsgException when today's records for this user reach either limit; it only counts
     * and never writes a record itself.
     */
    private void faceCertCheck(UserApp tokenUa) {

        LambdaQueryWrapper<OperationRecord> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(OperationRecord::getUserId, tokenUa.getUserId());
        qWrapper2.in(OperationRecord::getDictValue, "APP_FACE_CERT");
        qWrapper2.between(OperationRecord::getCreateTime, DateUtils.getDayBegin(), DateUtils.getDayEnd());
        int faceCertCount = opService.count(qWrapper2);
        // Three face-certification records today block further attempts: counts 0, 1 and 2 pass, 3
        // throws.
        if(faceCertCount >= 3){
            throw new MsgException("人脸认证次数超限，请明天再试");
        }
        LambdaQueryWrapper<OperationRecord> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(OperationRecord::getUserId, tokenUa.getUserId());
        qWrapper.in(OperationRecord::getDictValue, "BAIDU_ACCESS_TOKEN");
        qWrapper.between(OperationRecord::getCreateTime, DateUtils.getDayBegin(), DateUtils.getDayEnd());
        int reqAccessTokenCount = opService.count(qWrapper);
        // Token requests have a separate, looser cap: 10 recorded requests today make any further
        // call throw, while 9 still passes.
        if(reqAccessTokenCount >= 10){
            throw new MsgException("人脸认证次数超限，请明天再试");
        }
    }


    /**
     * 人脸比对，相似度不超过80时抛出异常
     *
     * @param src 证件图片地址
     * @param dist 待比对图片
     */
    @Override
    public void checkFaceMatch(String src,String dist){
        // 请求url
        String url = aipUrl + "/rest/2.0/face/v4/mingjing/match";
        String accessToken = this.getAuth();
        url += "?access_token="+accessToken;
        JSONObject param = new JSONObject();
        param.put("image",src);
        // src is sent as a URL with face type CERT, while dist is sent as the registered LIVE
        // image with liveness control off.
        param.put("image_type","URL");
        param.put("face_type","CERT");
        param.put("register_image",dist);
        param.put("register_face_type","LIVE");
        param.put("register_liveness_control","NONE");

        JSONObject result = restTemplate.postForObject(url,param,JSONObject.class);
        // A null body and a body without result both count as a failed match, so error responses
        // surface as the same message.
        if(result==null){
            throw new MsgException("人脸对比不通过");
        }
        log.info("result : "+result);
        JSONObject result1 = result.getJSONObject("result");
        if(result1==null){
            throw new MsgException("人脸对比不通过");
        }
        BigDecimal score = result1.getBigDecimal("score");
        // The threshold is exclusive: a score of exactly 80 fails, 80.01 passes.
        if(score.compareTo(BigDecimal.valueOf(80))<=0){
            throw new MsgException("人脸对比不通过");
        }
    }


    /**
     * 当前用户的人脸与实名证件照比对，通过后更新人脸认证状态
     *
     * @param dist 人脸图片的base64
     */
    @Override
    public void apiCheckFaceMatch(String dist){
        UserApp tokenUa = uaService.queryUserAppByToken();
        this.faceCertCheck(tokenUa);
        // The comparison uses the front image of the user's certified ID card as the reference
        // URL.
        IdCard certIdCard = idCardService.getCertIdCard(tokenUa.getUserId());

        String imgPositive = certIdCard.getImgPositive();

        // dist arrives as Base64; it is decoded, passed through Thumbnailator to fit within
        // 1920x1080 with aspect ratio kept, and re-encoded, e.g. a 4000x3000 photo becomes
        // 1440x1080.
        byte[] bytes = DatatypeConverter.parseBase64Binary(dist);
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            Thumbnails.of(bais).size(1920,1080).toOutputStream(baos);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        dist = DatatypeConverter.printBase64Binary(baos.toByteArray());
        // checkFaceMatch throws on a mismatch, so the flags below are written only after a passing
        // score.
        this.checkFaceMatch(imgPositive,dist);
        // A UserInfo carrying only the id and the two flags goes to updateById, setting faceCert
        // and faceCompare to "1".
        UserInfo userInfo = new UserInfo();
        userInfo.setId(tokenUa.getUserId());
        userInfo.setFaceCert("1");
        userInfo.setFaceCompare("1");
        uiService.updateById(userInfo);
    }
}
