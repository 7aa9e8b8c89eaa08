/*
 * Manages receipt records that each carry a payment QR code: creating them with their image and
 * allowed payment methods, listing, closing, showing details with paid totals, and resolving a
 * token for the payer. The payer flow starts in wapCheckTk. It requires an Alipay user agent,
 * binds the token to the first client IP, checks blacklist, status and time window, and returns
 * the URL to jump to. getPayInfo runs that check again, then fills request attributes for the
 * payment page. A cookie named by the merchant's user id links the two: without it the payer is
 * sent to Alipay authorization, and getPayInfo stores the resulting Alipay user id in it.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.common.RiskBlacklistService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftPaymentInfo;
import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.entity.JftReceiptPayment;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.ForbiddenException;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftReceiptInfoService;
import cn.lorrilia.platform.jft.JftReceiptPaymentService;
import cn.lorrilia.platform.mapper.JftPaymentInfoMapper;
import cn.lorrilia.platform.mapper.JftReceiptInfoMapper;
import cn.lorrilia.platform.mapper.JftReceiptOrderMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.AliUtil;
import cn.lorrilia.platform.util.CookieUtils;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.IpUtils;
import cn.lorrilia.platform.util.OssOperatUtil;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.QRCodeMaxUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.JftReceiptInfoVO;

import com.alibaba.fastjson.JSONArray;
import com.alipay.api.response.AlipaySystemOauthTokenResponse;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 *  jft_receipt_info Service实现类
 */
@Service
public class JftReceiptInfoServiceImpl extends ServiceImpl<JftReceiptInfoMapper, JftReceiptInfo>
        implements JftReceiptInfoService {

    private static final Logger log = LoggerFactory.getLogger(JftReceiptInfoServiceImpl.class);

    @Resource
    private JftReceiptPaymentService jftReceiptPaymentService;

    @Resource
    private JftReceiptOrderMapper jftReceiptOrderMapper;

    @Resource
    private JftPaymentInfoMapper jftPaymentInfoMapper;

    @Resource
    private RiskBlacklistService riskBlacklistService;

    @Resource
    private JftMercBaseInfoService jftMercBaseInfoService;

    @Resource
    private JftMercPaymentChannelService jftMercPaymentChannelService;

    @Resource
    private JftBankCardService jftBankCardService;

    @Autowired
    private UserInfoService uiService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createReceipt(UserApp userApp, JftReceiptInfo info) {
        // Only users whose face certification flag is "1" may create a receipt; this runs before
        // parameter checks and any file work.
        UserInfo ui = uiService.getById(userApp.getUserId());
        // 二维码生成先做了人脸限制
        if (!ui.getFaceCert().equals("1")){
            throw new ForbiddenException("当前账号存在安全问题，需要进行人脸认证");
        }

        info.checkParams(userApp);
        try {
            String savePath = ParametersUtil.upload_save_path;
            // The receipt's qrCodeUrl is drawn as a 300x300 JPG under the configured upload path.
            // The local file is deleted in the finally block whether the upload succeeds or
            // throws, so only the uploaded copy remains.
            File file = QRCodeMaxUtil.createQrCode(info.getQrCodeUrl(), savePath, "jpg", 300, 300);
            String imageUrl;
            try {
                imageUrl = OssOperatUtil.upload(file, "jpg");
            } finally {
                file.delete();
            }
            info.setImageUrl(imageUrl);
            // save must come before the payment links are built, because it fills the id that each
            // JftReceiptPayment refers to.
            save(info);

            // 保存商户支付方式
            List<Long> paymentIds = info.getPaymentIds();
            if(paymentIds!=null && paymentIds.size()>0){
                List<JftReceiptPayment> list = new ArrayList<>(paymentIds.size());
                // Each listed payment id becomes one link object, repeats included; with a null or
                // empty list no links are saved.
                for (Long id : paymentIds) {
                    JftReceiptPayment receiptPayment = new JftReceiptPayment(info.getId(), id);
                    list.add(receiptPayment);
                }
                jftReceiptPaymentService.saveBatch(list);
            }

            return imageUrl;
        }catch (Exception e){
            // Any failure in QR creation, upload or saving is logged with its stack trace and
            // reported to the caller only as a generic server error message.
            log.error("创建收款单异常", e);
            MsgException.throwException("服务器异常！");
        }
        return null;
    }

    @Override
    public Page<JftReceiptInfoVO> pageInfo(Page<JftReceiptInfoVO> page, JftReceiptInfo condition) {
        // Paging and filtering are done entirely by the mapper's pageInfo query with the given
        // condition.
        return baseMapper.pageInfo(page,condition);
    }

    @Override
    public void closeReceipt(JftReceiptInfo info) {
        MsgException.checkNull(info.getId(),"收款单数据有误");
        // Closing only sets the status to CLOSE; wapCheckTk later refuses receipts in that status.
        info.setStatus(JftReceiptInfo.CLOSE);
        baseMapper.updateById(info);
    }

    @Override
    public JftReceiptInfoVO receiptDetail(JftReceiptInfo info) {
        MsgException.checkNull(info.getId(),"收款单数据有误");

        JftReceiptInfo jftInfo = baseMapper.selectById(info.getId());

        MsgException.checkNull(jftInfo, "收款单数据异常");
        JftReceiptInfoVO vo = Converter.INSTANCE.toVO(jftInfo);
        // Only orders with PAY_STATUS_YES count. For example, paid orders of 10.00 and 5.50 give
        // payNum 2 and totalAmount 15.50. With no paid orders, payNum, totalAmount and orderList
        // stay as the converter left them.
        List<JftReceiptOrder> list = jftReceiptOrderMapper.listByReceiptId(vo.getId(), JftReceiptOrder.PAY_STATUS_YES);
        BigInteger num = BigInteger.ZERO;
        BigDecimal totalAmount = BigDecimal.ZERO;
        if(!list.isEmpty()){
            for (JftReceiptOrder order : list) {
                num = num.add(BigInteger.ONE);
                totalAmount = totalAmount.add(order.getAmount());
            }
            vo.setPayNum(num.intValue());
            vo.setTotalAmount(totalAmount);
            vo.setOrderList(list);
        }
        return vo;
    }

    @Override
    public JftReceiptInfoVO getReceipt(JftReceiptInfo info) {
        MsgException.checkBlank(info.getToken(),"token参数为空");
        JftReceiptInfo entity = baseMapper.getByToken(info.getToken());
        MsgException.checkNull(entity,"token参数有误");
        entity.checkDate();

        JftReceiptInfoVO vo = Converter.INSTANCE.toVO(entity);

        // Payment method ids linked at creation are mapped to their codes; if there are no links,
        // or none of the ids resolve, paymentCodeList stays unset.
        List<Long> pids = jftReceiptPaymentService.listByReceiptId(vo.getId());
        if(!pids.isEmpty()){
            List<JftPaymentInfo> list = jftPaymentInfoMapper.selectBatchIds(pids);
            if(!list.isEmpty()){
                List<String> codeList = new ArrayList<>(list.size());
                for (JftPaymentInfo pl : list) {
                    codeList.add(pl.getCode());
                }
                vo.setPaymentCodeList(codeList);
            }
        }
        return vo;
    }

    /**
     * 校验二维码
     */
    @Override
    public JftReceiptInfo wapCheckTk(String tk,HttpServletRequest request) {
        // 先校验 浏览器来源是否为阿里
        String ua = request.getHeader("user-agent");
        // A missing user agent is treated like a non-Alipay one and refused.
        if (ua == null || !ua.toLowerCase().contains("alipay")) {
            MsgException.throwException("请使用支付宝扫码！");
        }
        JftReceiptInfo byToken = baseMapper.getByToken(tk);
        MsgException.checkNull(byToken,"无效tk参数");
        // 已绑定ip且与当前ip不一致时拒绝，否则存入当前ip
        String ipAddr = IpUtils.getIpAddr(request);
        // The first request binds the receipt to its IP. A later request from another IP is
        // refused, while the same IP passes and rewrites the same value.
        if (StringUtil.isNotEmpty(byToken.getIp()) && !ipAddr.equals(byToken.getIp())) {
            MsgException.throwException("当前付款码已被其他用户使用，请重新生成");
        }
        // The IP is stored before the blacklist, status and time checks, so a request that fails
        // those checks still binds the receipt to its IP.
        byToken.setIp(ipAddr);
        baseMapper.updateById(byToken);

        QueryWrapper<RiskBlacklist> queryWrapper = new QueryWrapper<RiskBlacklist>().eq("userId",byToken.getUserId());
        List<RiskBlacklist> list = riskBlacklistService.list(queryWrapper);
        // As its message shows, this rejects when any blacklist row exists for the receipt's
        // owner, the merchant, not the payer.
        MsgException.check(!list.isEmpty(),"黑名单用户，不允许使用该功能");
        Date now = DateUtils.currentDate();

        MsgException.check(JftReceiptInfo.CLOSE.equals(byToken.getStatus()),"当前收款单已关闭");
        // The allowed window runs from createTime to endTime with both ends included; a time
        // before creation is also reported as expired.
        MsgException.check(now.before(byToken.getCreateTime()) || now.after(byToken.getEndTime()),"当前收款单已过期");
        // 往urlString传入 tk 和 userId
        String urlString = ParametersUtil.domain + "/wap/jft/pay?tk=" + tk;
        String ali_appid = ParametersUtil.ZY_ALI_APP_ID;

        // The cookie is named by the merchant's user id and holds the payer's Alipay user id set
        // in getPayInfo; when present, it is appended to the pay URL as userId.
        String cookieValue = CookieUtils.getCookieValue(request,byToken.getUserId().toString(),true);
        if(StringUtil.isNotEmpty(cookieValue)){
            urlString += "&userId="+cookieValue;
        }
        String rurl = null;
        try {
            rurl = URLEncoder.encode(urlString, "utf-8");
            String jmpUrl;
            if(StringUtil.isEmpty(cookieValue)){
                // Without the cookie, the jump goes through Alipay's auth_base authorization with
                // the pay URL as redirect_uri. The URL is encoded because it has its own query
                // parameters.
                jmpUrl = "https://openauth.alipay.com/oauth2/publicAppAuthorize.htm?app_id="+ali_appid+"&scope=auth_base&redirect_uri="+rurl;
                return byToken.setJumpUrl(jmpUrl);
            }
            log.info("url:{}",urlString);
            // With the cookie, the plain pay URL is returned, and setJumpUrl's return value serves
            // as the method result.
            return byToken.setJumpUrl(urlString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            MsgException.throwException("url转码异常");
        }
        return null;
    }

    @Override
    public void getPayInfo(HttpServletRequest request, HttpServletResponse response, String tk, String auth_code, String userId) {


        // wapCheckTk runs again here, so all its checks and the IP binding apply to the payment
        // page as well.
        request.setAttribute("token", tk);
        JftReceiptInfo info = wapCheckTk(tk, request);

        List<JftReceiptOrder> list = jftReceiptOrderMapper.listByReceiptId(info.getId(), JftReceiptOrder.PAY_STATUS_YES);
        // Rejects when the receipt already has any paid order, so a receipt paid once cannot be
        // opened for payment again.
        MsgException.check(!list.isEmpty(),"当前付款码已支付，请重新生成！");

        // 获取商户名
        JftMercBaseInfo baseInfo = jftMercBaseInfoService.getMercBaseInfo(info.getUserId());
        MsgException.checkNull(baseInfo,"商户信息异常");
        request.setAttribute("merchantName",baseInfo.getMerchantName());
        // 金额
        request.setAttribute("amount",info.getAmount());
        request.setAttribute("tk",tk);
        // 查询 支付渠道状态
        JftMercPaymentChannel channel = jftMercPaymentChannelService.getByUserId(info.getUserId());
        MsgException.checkNull(channel,"商户进件信息异常");
        // As its message shows, the merchant's channel must be in status "3", the same status
        // under which rate changes go to the audit service.
        MsgException.check(!"3".equals(channel.getStatus()),"商户状态不可用，请联系客服处理");

        // 获取 结算卡信息
        JftBankCard bankCardInfo = jftBankCardService.getByUserId(baseInfo.getUserId());
        MsgException.checkNull(bankCardInfo,"结算卡信息异常");

        // 获取阿里授权
        if(StringUtil.isNotEmpty(auth_code)){
            log.info("【缴费通】支付宝授权,tk:{}",info.getToken());
            try {
                // When an auth code is present, the Alipay user id from the token exchange
                // replaces the userId argument. It is saved in the cookie that wapCheckTk reads on
                // the next scan.
                AlipaySystemOauthTokenResponse tokenResponse = AliUtil.getAliUserIdV2(auth_code, ParametersUtil.ZY_PRI, ParametersUtil.ZY_PUB,ParametersUtil.ZY_ALI_APP_ID);
                userId = tokenResponse.getUserId();
                log.info("【缴费通】支付宝授权,tk:{},授权回调用户:{}",info.getToken(), userId);
                CookieUtils.setCookie(response,baseInfo.getUserId().toString(),userId,true);
            } catch (Exception e) {
                e.printStackTrace();
                log.info("【缴费通】支付宝授权异常,tk:{},异常信息:{}",info.getToken(),e.getMessage());
                // Any exchange failure is rethrown as a message exception carrying the original
                // message.
                MsgException.throwException(e.getMessage());
            }
        }
        // 查询支付方式
        List<Long> ids = jftReceiptPaymentService.listByReceiptId(info.getId());
        // paymentList is set only when links exist; otherwise the page gets no payment method
        // attribute.
        if(ids.size()>0){
            List<JftPaymentInfo> paymentList = jftPaymentInfoMapper.selectBatchIds(ids);
            request.setAttribute("paymentList",JSONArray.toJSON(paymentList));
        }
        request.setAttribute("pName",info.getProjectName());
        request.setAttribute("userId",userId);
        // Holder name and phone are masked before they reach the payer's page.
        request.setAttribute("cpName", StringUtil.hideSecret(bankCardInfo.getBankHolder()));
        request.setAttribute("cpPhone", StringUtil.isHideMobile(bankCardInfo.getPhone()));
    }
}
