/*
 * Keeps one settlement card per user for the fee-payment channel and runs the audited card-change
 * flow. getByUserId reads the user's own card row and falls back to a converted platform bank
 * card. saveBankCard replaces the user's row outright. When the user's payment channel has status
 * "3", apiChangeBankCard does not replace the card: it stores the request as a JSON snapshot in
 * the current card's bak field, sets status "2" and submits an audit through jftAuditService. The
 * audit result later arrives at editSuccess, which applies the snapshot, or at editFail, which
 * drops it. Each of these two runs in a transaction and then sends a system notice and a push
 * message.
 */
package cn.lorrilia.platform.jft.impl;

import cn.hutool.core.util.DesensitizedUtil;
import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.common.AliyunService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.jft.JftAuditService;
import cn.lorrilia.platform.jft.JftBankCardService;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.mapper.JftBankCardMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.web.client.RestTemplate;

/**
 * <p>
 * 缴费通-结算卡 服务实现类
 * </p>
 */
@Service
public class JftBankCardServiceImpl extends ServiceImpl<JftBankCardMapper, JftBankCard> implements JftBankCardService {

    private static final Logger log = LoggerFactory.getLogger(JftBankCardServiceImpl.class);

    @Autowired
    private BankCardService bankCardService;
    @Autowired
    private JftMercPaymentChannelService jftMercPaymentChannelService;
    @Autowired
    private UserAppService uaService;
    @Autowired
    private JftAuditService jftAuditService;
    @Autowired
    private JftMercBaseInfoService jmbiSerivce;
    @Autowired
    private JftMerchantRateService jftMerchantRateService;
    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private IdCardService idCardService;
    @Autowired
    private AliyunService aliyunService;
    @Autowired
    private UserInfoService uiService;
    @Autowired
    private RestTemplate restTemplate;

    /**
     * 以下为前台接口
     */
    @Override
    public Map<String, Object> apiGetAccount() {
        // The user comes from the current request's token, so this only ever serves the logged-in
        // user.
        UserApp uaToken = uaService.queryUserAppByToken();
        //1、实名信息
        IdCard idCard = idCardService.getCertIdCard(uaToken.getUserId());
        //2、账户信息
        JftBankCard bankCard = getByUserId(uaToken.getUserId());
        // bankCard is null when the user has neither a fee-payment card nor a platform card of
        // account type "03".
        Map<String, Object> result = new HashMap<>();
        result.put("idCard", idCard);
        result.put("bankCard", bankCard);
        return result;
    }

    /**
     * 获取结算卡信息
     */
    @Override
    public JftBankCard getByUserId(Long userId) {
        LambdaQueryWrapper<JftBankCard> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftBankCard::getUserId, userId);
        // saveBankCard deletes before it inserts, which keeps this lookup to a single row per
        // user.
        JftBankCard result = baseMapper.selectOne(qWrapper);
        if (result == null) {
            //没有缴费通结算卡时, 取账户类型为03的平台结算卡
            LambdaQueryWrapper<BankCard> qWrapper2 = Wrappers.lambdaQuery();
            qWrapper2.eq(BankCard::getUserId, userId);
            qWrapper2.eq(BankCard::getAccountType, "03");
            BankCard certBankCard = bankCardService.getOne(qWrapper2);
            if (certBankCard != null) {
                // The converted card is only returned here and is not written to the card table by
                // this method.
                result = Converter.INSTANCE.toJftData(certBankCard);
                // Status "1" makes the fallback card look like a card in force, the same status
                // that editSuccess and editFail restore.
                result.setStatus("1");
            }
        }

        return result;
    }

    /**
     * 保存结算卡
     */
    @Override
    public void apiSaveBankCard(JftBankCard jftBankCard) {
        UserApp tokenUa = uaService.queryUserAppByToken();
        JftMercPaymentChannel jpc = jftMercPaymentChannelService.getByUserId(tokenUa.getUserId());
        // A user with no channel may save. A channel in any status other than "1" blocks the save;
        // for example, status "3" is refused here and has to go through apiChangeBankCard.
        if (jpc != null && !"1".equals(jpc.getStatus())) {
            throw new MsgException("当前状态不允许执行该操作");
        }
        jftBankCard.setUserId(tokenUa.getUserId());
        IdCard certIdCard = idCardService.getCertIdCard(tokenUa.getUserId());
        // The phone and card number are checked against the certified name and ID number, and the
        // holder is then taken from the certificate whatever the client sent.
        aliyunService.checkBankCorrect(jftBankCard.getPhone(), jftBankCard.getBankCardNo(),
                certIdCard.getCertNo(), certIdCard.getCertName());
        jftBankCard.setBankHolder(certIdCard.getCertName());
        saveBankCard(jftBankCard);
    }

    /**
     * 保存结算卡
     */
    @Override
    public void saveBankCard(JftBankCard jftBankCard) {
        LambdaQueryWrapper<JftBankCard> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(JftBankCard::getUserId, jftBankCard.getUserId());
        // The user's old row is deleted first, so the insert that follows leaves exactly one card
        // for this user.
        baseMapper.delete(qWrapper);
        baseMapper.insert(jftBankCard);
    }

    /**
     * 变更结算卡, 商户支付渠道状态为3时提交审核, 否则直接保存
     */
    @Override
    public void apiChangeBankCard(JftBankCard jftBankCard) {
        UserApp tokenUa = uaService.queryUserAppByToken();
        jftBankCard.setUserId(tokenUa.getUserId());
        IdCard certIdCard = idCardService.getCertIdCard(tokenUa.getUserId());
        // Verification comes before the status check, so an unverified card is rejected on both
        // the audit path and the direct-save path.
        aliyunService.checkBankCorrect(jftBankCard.getPhone(), jftBankCard.getBankCardNo(),
                certIdCard.getCertNo(), certIdCard.getCertName());
        //获取该用户的商户支付渠道信息
        JftMercPaymentChannel auditInfo = jftMercPaymentChannelService.getByUserId(tokenUa.getUserId());
        if (auditInfo != null && auditInfo.getStatus().equals("3")) {
            // The card in force may be the platform card that getByUserId falls back to; it is
            // then stored as this user's card, with the change pending on it.
            JftBankCard exist = getByUserId(jftBankCard.getUserId());
            // Only the card number is compared, so a request that keeps the same number but
            // changes other fields is refused on the audit path.
            if (Objects.equals(jftBankCard.getBankCardNo(), exist.getBankCardNo())) {
                throw new MsgException("结算卡未发生变更!");
            }
            // The whole request is serialised into bak, while the row keeps its old card data
            // until editSuccess copies bak over it. Status "2" marks the change as pending.
            exist.setBak((JSONObject) JSON.toJSON(jftBankCard));
            exist.setStatus("2");
            saveOrUpdate(exist);
            // The audit is submitted only after the pending row has been saved.
            jftAuditService.editBankCard(jftBankCard.getUserId());
            return;
        }
        // With no channel, or any status other than "3", the new card replaces the old one at once
        // and no audit takes place.
        saveBankCard(jftBankCard);
    }

    /**
     * 修改费率
     */
    @Override
    public void changeRate(Long userId) {
        JftMerchantRate auditRate = jftMerchantRateService.getAuditRate(userId);
        JftMerchantRate current = jftMerchantRateService.getRateByUserId(userId);
        // Only the Alipay rate is compared. For example, an audit rate of 38 and a current rate of
        // 38 only log and return, while 38 against 60 submits through editBankCard, the same audit
        // call used for a card change.
        if (Objects.equals(auditRate.getAliRate(), current.getAliRate())) {
            log.info("费率无须修改");
            return;
        }
        jftAuditService.editBankCard(userId);
    }

    /**
     * 结算卡变更成功
     */
    @Override
    public void editSuccess(JftMercPaymentChannel entity) {
        // The card update and the notice save commit or roll back together. The push is sent
        // inside the callback, which is before the transaction commits.
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // This expects the pending row that apiChangeBankCard saved, with the request
                // snapshot held in bak.
                JftBankCard jftBankCard = getByUserId(entity.getUserId());
                //解析bak字段对象
                JSONObject bak = jftBankCard.getBak();
                // The snapshot takes the old row's id, so updateById overwrites the existing row
                // in place; every other field comes from the snapshot, and the status returns to
                // "1" as in editFail.
                JftBankCard newBankCard = JSONObject.toJavaObject(bak, JftBankCard.class);
                newBankCard.setId(jftBankCard.getId());
                newBankCard.setStatus("1");
                updateById(newBankCard);

                //通知
                List<String> idList = new ArrayList<>();
                // The user id, turned into a string, is the push alias.
                idList.add(entity.getUserId() + "");

                Notice notice = new Notice();
                notice.setUserId(entity.getUserId() + "");
                notice.setTitle("缴费通结算卡变更通知");
                // A random UUID with its dashes removed gives a 32-character hex notice code.
                notice.setNoticeCode(UUID.randomUUID().toString().replace("-", ""));
                // DesensitizedUtil.bankCard masks the middle digits, so the notice shows only part
                // of the new card number.
                notice.setConrtent("缴费通结算卡变更成功, 新的结算卡为" + DesensitizedUtil.bankCard(newBankCard.getBankCardNo()));
                noticeService.saveSystemNotice(notice);
                generalPushUtil.sendAllPlatByAlias(idList, "缴费通结算卡变更通知", "缴费通结算卡变更成功", "1");
            }
        });
    }

    /**
     * 结算卡变更失败
     */
    @Override
    public void editFail(JftMercPaymentChannel entity, String failReason) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                JftBankCard jftBankCard = getByUserId(entity.getUserId());
                jftBankCard.setBak(null);
                // Only bak and the status are reset, so the old card data stays in force.
                jftBankCard.setStatus("1");
                updateById(jftBankCard);

                Notice notice = new Notice();
                notice.setUserId(entity.getUserId() + "");
                notice.setTitle("缴费通结算卡变更通知");
                notice.setNoticeCode(UUID.randomUUID().toString().replace("-", ""));
                // failReason is appended to the notice text exactly as passed in.
                notice.setConrtent("缴费通结算卡变更失败: " + failReason);
                noticeService.saveSystemNotice(notice);
                generalPushUtil.sendAllPlatByAlias(Collections.singletonList(entity.getUserId() + ""), "缴费通结算卡变更通知",
                        "缴费通结算卡变更失败", "1");
            }
        });

    }
}
