/*
 * Processes a merchant onboarding audit result in a shared base that channel-specific handlers
 * extend by supplying auditCallback and afterAudit. The asynchronous entry point runs execute,
 * which asks the subclass to record the callback and re-reads the saved channel status. Only when
 * that status is "3" does it create a remote shop and a default cash place. afterAudit runs once
 * execute returns. Subclass hooks are called through the injected self reference so Spring proxies
 * on them take effect, and each later step catches its own exceptions so one failure does not stop
 * the next.
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.mapper.MerchantImageMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserInfoMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.LogExceptionUtils;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

public abstract class BaseMerAuditHandler<T extends IMerAuditHandler> implements IMerAuditHandler {

    private static final Logger log = LoggerFactory.getLogger(BaseMerAuditHandler.class);

    /**
     * Bean of the subclass type; calling through it instead of this lets proxy-based annotations
     * on subclass methods apply, and the lazy proxy avoids a circular reference at startup.
     */
    @Autowired
    @Lazy
    protected T self;
    @Autowired
    protected RestTemplate restTemplate;
    @Autowired
    protected MerchantBaseInfoService merchantBaseInfoService;
    @Autowired
    protected MerchantCashPlaceService cashPlaceService;
    @Resource
    protected UserAppMapper userAppMapper;
    @Resource
    protected UserInfoMapper userInfoMapper;
    @Resource
    protected MerchantStoreMapper merchantStoreMapper;
    @Resource
    protected MerchantImageMapper merchantImageMapper;
    @Autowired
    @Lazy
    protected MerchantChannelStatusService mcsService;
    /**
     * Base address of the remote shop system, read from the we7.shopUrl property; createStore
     * appends its fixed path and query to it.
     */
    @Value("${we7.shopUrl}")
    protected String we7ShopUrl;

    @Override
    @Async
    public void auditHandler(JSONObject auditResult) {
        this.execute(auditResult);

        // Reached only when execute returned without throwing; failures in afterAudit are printed
        // and swallowed.
        try {
            self.afterAudit(auditResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void execute(JSONObject auditResult) {

        // Goes through self so the subclass's persistence runs under its proxy.
        MerchantChannelStatus mcs = self.auditCallback(auditResult);

        //渠道入网同步结果不是成功，直接返回
        if (mcs == null) {
            return;
        }

        // Reloaded by id so the status check uses the value just stored rather than the object the
        // callback returned.
        mcs = mcsService.getById(mcs.getId());
        //审核没有成功，直接返回
        if (!mcs.getStatus().equals("3")) {
            return;
        }

        //创建门店
        try {
            // A failed store creation is logged and swallowed so the default cash place below is
            // still attempted.
            log.info("===================>进件回调，创建店铺开始,商户编号mno为:{}<=====================", auditResult.getString("mno"));
            self.createStore(mcs);
        } catch (Exception e) {
            e.printStackTrace();
            log.info("创建店铺信息异常,异常信息:{}", e.getMessage());
        }

        try {
            MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(mcs.getMerchantCode());
            // The user id is stored as text: a blank one skips the cash place, and a non-numeric
            // one throws NumberFormatException, which the catch below handles with any other
            // failure.
            if (StringUtils.isNotBlank(merchantBaseInfo.getUserId())) {
                //创建默认收银点
                cashPlaceService.createDefaultCashPlace(Long.parseLong(merchantBaseInfo.getUserId()));
            }
        } catch (Exception e) {
            LogExceptionUtils.printStack(log,e,"创建默认收银点失败,异常信息:{}");
        }

    }

    /**
     * 创建店铺
     */
    @Override
    public void createStore(MerchantChannelStatus merchantChannelStatus) {
        // The user is reached through the UserApp row for this merchant code; when no user is
        // found, nothing is sent.
        UserApp userApp = userAppMapper.selectByMerchantCode(merchantChannelStatus.getMerchantCode());
        UserInfo userInfo = userInfoMapper.selectById(userApp.getUserId());

        log.info("==============>当前需要同步的用户进件数据为：:{}<===================", JSONObject.toJSONString(merchantChannelStatus));
        //登录名，登录密码创建用户，通过接口远程调用累加分销店铺会员体系
        if (userInfo != null) {
            //查询商户门店
            MerchantStore merchantStore = new MerchantStore().setMerchantCode(merchantChannelStatus.getMerchantCode());
            // An entity-based QueryWrapper turns the non-null fields, here only merchantCode, into
            // equality conditions; selectOne expects at most one matching store.
            merchantStore = merchantStoreMapper.selectOne(new QueryWrapper<>(merchantStore));

            MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantChannelStatus.getMerchantCode());

            QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<MerchantImage>()
                    .eq("merchantCode", merchantChannelStatus.getMerchantCode())
                    .eq("photoType", "06");
            // The image of photo type "06", if present, becomes the shop logo below.
            MerchantImage merchantImage = merchantImageMapper.selectOne(queryWrapper);

            String baseUrl = we7ShopUrl + "/web/wmerchant.php?c=site&a=entry&ctrl=store&ac=oauth&op=add_merchan&do=web&m=we7_wmall&i=1";
            StringBuffer sb = new StringBuffer(baseUrl);

            // Placeholder values are collected in a map and expanded later; String.valueOf turns a
            // null field into the text "null" instead of failing.
            String password = userInfo.getPassword().toLowerCase();
            Map<String, Object> uriVariables = new HashMap<>();
            uriVariables.put("title", String.valueOf(merchantBaseInfo.getAlias()));
            uriVariables.put("password", password);
            uriVariables.put("mobile", String.valueOf(userInfo.getLoginName()));
            uriVariables.put("sybMId", String.valueOf(merchantStore.getId()));
            uriVariables.put("addressNo", String.valueOf(merchantBaseInfo.getAddressNo()));
            sb.append("&title={title}");
            sb.append("&password={password}");
            sb.append("&mobile={mobile}");
            sb.append("&syb_m_id={sybMId}");
            sb.append("&addressNo={addressNo}");

            //处理中文参数乱码问题
            String address = merchantBaseInfo.getProvince() + merchantBaseInfo.getCity() + merchantBaseInfo.getDistrict() + merchantBaseInfo.getAddress();
            // Example: province A, city B and district C give area "A-B-C", while address joins
            // the same parts plus the street with no separator.
            String area = merchantBaseInfo.getProvince() + "-" + merchantBaseInfo.getCity() + "-" + merchantBaseInfo.getDistrict();
            try {
                // URLEncoder form-encodes, so a space becomes "+"; address, area and logo are
                // appended already encoded and are not template variables.
                String decodeAddress = URLEncoder.encode(address, "UTF-8");
                sb.append("&address=").append(decodeAddress);

                String decodeArea = URLEncoder.encode(area, "UTF-8");
                sb.append("&area=").append(decodeArea);

                if (merchantImage != null) {
                    String logo = URLEncoder.encode(merchantImage.getPicUrl(), "UTF-8");
                    sb.append("&logo=").append(logo);
                }
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this path is not expected; if it were hit, the
                // parameters after the failing one in this block would be left out.
                e.printStackTrace();
                log.error("=============>请求生成店铺logo门头照转码异常,异常信息:{}<===============", e.getMessage());
            }

            //经纬度
            Map<String, String> latLng = IpUtils.getLocationByAddress(address);
            // Coordinates are added only when the address lookup returns a map, with x and y
            // appended as returned.
            if (latLng != null) {
                sb.append("&location_x=").append(latLng.get("x"));
                sb.append("&location_y=").append(latLng.get("y"));
            }

            // address、area、logo 已编码，只编码模板变量后按原样发送，避免再次编码
            String result = restTemplate.getForObject(URI.create(UriComponentsBuilder.fromUriString(sb.toString())
                    .buildAndExpand(UriUtils.encodeUriVariables(uriVariables)).toUriString()), String.class);
            // 日志中隐去密码
            Map<String, Object> logVariables = new HashMap<>(uriVariables);
            // Masking happens on a copy, so the map used for the request keeps the real password.
            logVariables.put("password", "***");
            // This URL is expanded separately by RestTemplate's template handler, so its encoding
            // may differ from the URL actually sent.
            String logUrl = restTemplate.getUriTemplateHandler().expand(sb.toString(), logVariables).toString();
            log.info("=============>请求生成店铺URL：{}，请求响应返回的参数为:{}<===============", logUrl, result);
        }
    }
}
