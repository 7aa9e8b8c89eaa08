/*
 * Applies the result of a merchant rate-change request to the database and tells the merchant.
 * onSuccess copies the approved record onto the merchant's current rate row, marks the record "1"
 * and sends a message built from a notice template. onFail marks the record "2" and sends a fixed
 * failure message, leaving the rate row untouched. Both methods run inside a TransactionTemplate
 * transaction. Both find the user through the payment channel looked up by the record's merchant
 * id, and both save a system notice before sending the push.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.JftMerchantRateRecord;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.NoticeTemplate;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.jft.JftMercBaseInfoService;
import cn.lorrilia.platform.jft.JftMerchantRateRecordService;
import cn.lorrilia.platform.jft.JftMerchantRateService;
import cn.lorrilia.platform.mapper.JftMerchantRateRecordMapper;
import cn.lorrilia.platform.merchant.JftMercPaymentChannelService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.notice.template.NoticeTemplateService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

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
 * 缴费通-商户费率变更记录 服务实现类
 * </p>
 */
@Service
public class JftMerchantRateRecordServiceImpl extends ServiceImpl<JftMerchantRateRecordMapper, JftMerchantRateRecord> implements JftMerchantRateRecordService {

    private static final Logger log = LoggerFactory.getLogger(JftMerchantRateRecordServiceImpl.class);

    @Autowired
    private TransactionTemplate transactionTemplate;
    @Autowired
    private JftMerchantRateService jmrService;
    @Autowired
    private UserAppService userAppService;
    @Autowired
    private UserInfoService uiService;
    @Autowired
    private JftMercPaymentChannelService jpcService;
    @Autowired
    private JftMercBaseInfoService jbiService;
    @Autowired
    private NoticeTemplateService nTempService;
    @Autowired
    private NoticeService noticeService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    private RestTemplate restTemplate;

    /**
     * 费率变更成功后的操作
     */
    @Override
    public void onSuccess(JftMerchantRateRecord entity) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                //费率信息
                LambdaQueryWrapper<JftMerchantRate> qWrapper = Wrappers.lambdaQuery();
                qWrapper.eq(JftMerchantRate::getMerchantId, entity.getMerchantId());
                // The current rate row is found by merchant id, and getOne expects at most one
                // matching row.
                JftMerchantRate rateNewExist = jmrService.getOne(qWrapper);
                //查询商户支付渠道
                JftMercPaymentChannel jpc = jpcService.getByMerchantId(entity.getMerchantId());

                //同步数据库
                Converter.INSTANCE.cp(entity, rateNewExist);
                entity.setStatus("1");
                entity.setUpdateTime(new Date());
                // The rate row is saved before the record itself, and both writes sit in the same
                // transaction.
                jmrService.saveOrUpdate(rateNewExist);

                //保存修改记录
                saveOrUpdate(entity);

                //通知用户审核通过
                //查询平台用户表
                UserApp ua = userAppService.getUserAppByUserId(jpc.getUserId());
                UserInfo ui =uiService.getById(ua.getUserId());

                List<String> aliasList = new ArrayList<>();
                aliasList.add(ua.getUserId() + "");

                // When no template of type "14" exists, the built-in default text is used instead.
                NoticeTemplate template = nTempService.getNoticeTemplateByType("14");
                String templateContent;
                if (template == null) {
                    templateContent = "尊敬的商户“$1”，您的缴费通交易费率调整审核已通过，如有疑问请咨询您的业务员。";
                } else {
                    templateContent = template.getContent();
                }
                // String.replace swaps every "$1" in the template for the user's name.
                templateContent = templateContent.replace("$1", ua.getUserName());

                //系统通知
                List<Notice> noticeList = new ArrayList<>();
                Notice notice = new Notice(1, -1, ua.getUserId() + "", ua.getUserName());
                notice.setConrtent(templateContent);
                // The same text is used for both the notice's content and its description.
                notice.setDesc(templateContent);
                notice.setTitle("缴费通费率修改通知");
                noticeList.add(notice);
                noticeService.saveBatch(noticeList);

                //发送app通知
                generalPushUtil.sendAllPlatByAlias(aliasList, "费率修改通知", templateContent, "1");
            }
        });
    }

    /**
     * 费率修改失败后的操作
     */
    @Override
    public void onFail(JftMerchantRateRecord entity) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // Failure does not touch the rate row, so the merchant keeps the current rate.
                JftMercPaymentChannel jpc = jpcService.getByMerchantId(entity.getMerchantId());
                //查询平台用户表
                UserApp ua = userAppService.getUserAppByUserId(jpc.getUserId() + "");
                List<String> aliasList = new ArrayList<>();
                aliasList.add(ua.getUserId() + "");
                //更新修改记录表信息
                entity.setStatus("2");
                saveOrUpdate(entity);
                //系统通知
                List<Notice> noticeList = new ArrayList<>();
                Notice notice = new Notice(1, -1, ua.getUserId() + "", ua.getUserName());
                notice.setConrtent("缴费通费率修改失败");
                notice.setDesc("缴费通费率修改失败");
                notice.setTitle("缴费通费率修改通知");
                noticeList.add(notice);
                noticeService.saveBatch(noticeList);
                //发送app通知
                generalPushUtil.sendAllPlatByAlias(aliasList, "费率修改通知", "缴费通费率修改失败", "1");
            }
        });
    }
}
