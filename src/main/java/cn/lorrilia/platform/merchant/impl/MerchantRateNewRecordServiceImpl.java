/*
 * Records merchant rate-change requests and handles their outcomes. apiPage checks that the caller
 * may see a user's records, finds that user's merchant ids through channel-status rows, and
 * returns a page of view objects. onSuccess and onFail each run inside one TransactionTemplate
 * transaction. Each sets the record's status and saves it, then writes Notice rows and sends a
 * push to the promoter user and, if one is set, that user's parent. onSuccess also writes the
 * requested values into the merchant's rate row for that channel.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.channel.MchChannelRateNewService;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.dto.MerchantRateNewRecordDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.NoticeTemplate;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantRateNewRecordMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantRateNewRecordService;
import cn.lorrilia.platform.merchant.MerchantRateNewService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.notice.template.NoticeTemplateService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.MerchantRateNewRecordVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The rate-change record table is reached through the inherited ServiceImpl methods page and
 * saveOrUpdate, which work on MerchantRateNewRecordMapper.
 */
@Service
public class MerchantRateNewRecordServiceImpl extends ServiceImpl<MerchantRateNewRecordMapper, MerchantRateNewRecord> implements MerchantRateNewRecordService {
    @Autowired
    private UserAppService userAppService;
    @Autowired
    private MerchantChannelStatusService mcsService;
    @Autowired
    private MerchantRateNewService rateNewService;
    @Autowired
    @Lazy
    private NoticeService noticeService;
    @Autowired
    private MerchantBaseInfoService mbiService;
    @Autowired
    private GeneralPushUtil generalPushUtil;
    @Autowired
    @Lazy
    private NoticeTemplateService nTempService;
    /**
     * Injected through the setter at the end of the class rather than on the field. Its
     * getDefaultRate supplies the rate row when a merchant has none for the channel.
     */
    private MchChannelRateNewService ryxChangeRateNewService;
    /**
     * Used so that every database write in onSuccess and onFail commits together. A runtime
     * exception thrown inside the callback, the push call included, rolls them all back.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    /**
     * Pages rate-change records for the user in entity.getUserId(). Access is allowed when that id
     * equals the token user's id as a string, or when the searched user's parentId equals the
     * token user's id. Otherwise "拒绝访问" is thrown.
     */
    @Override
    public Page<MerchantRateNewRecordVO> apiPage(Page<MerchantRateNewRecord> page, MerchantRateNewRecordDTO entity) {
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        LambdaQueryWrapper<UserApp> qWrapperSearchUserApp = new LambdaQueryWrapper<>();
        qWrapperSearchUserApp.eq(UserApp::getUserId, entity.getUserId());
        UserApp searchUserApp = userAppService.getOne(qWrapperSearchUserApp);
        // The token user's numeric id is turned into a string with + "" so it can be compared with
        // the DTO's string id. With id 42, "42" matches but a null or " 42" does not.
        if (!Objects.equals(entity.getUserId(), tokenUserApp.getUserId() + "")) {
            if (searchUserApp == null || !Objects.equals(searchUserApp.getParentId(), tokenUserApp.getUserId())) {
                throw new MsgException("拒绝访问");
            }
        }
        // A user with no merchant code is rejected with "暂未进件" before any channel lookup.
        if (searchUserApp.getMerchantCode() == null) {
            throw new MsgException("暂未进件");
        }

        LambdaQueryWrapper<MerchantChannelStatus> qWrapperMcs = new LambdaQueryWrapper<>();
        // Only channel-status rows with status "3" for this merchant code count. Their merchantId
        // values are the keys of the records that may be shown.
        qWrapperMcs.eq(MerchantChannelStatus::getMerchantCode, searchUserApp.getMerchantCode())
                .eq(MerchantChannelStatus::getStatus, "3");
        List<MerchantChannelStatus> mcsList = mcsService.list(qWrapperMcs);
        List<String> merchantIdList = new ArrayList<>();
        for (MerchantChannelStatus mcs : mcsList) {
            merchantIdList.add(mcs.getMerchantId());
        }
        // With no matching channel rows, an empty page is returned with the caller's current, size
        // and total. The IN query below is never run with an empty list.
        if (merchantIdList.isEmpty()) {
            Page<MerchantRateNewRecordVO> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
            resultPage.setRecords(new ArrayList<>());
            return resultPage;
        }
        LambdaQueryWrapper<MerchantRateNewRecord> qWrapper = new LambdaQueryWrapper<>();
        // Records for any of the collected merchant ids are returned, newest createTime first.
        qWrapper.in(MerchantRateNewRecord::getMerchantId, merchantIdList)
                .orderByDesc(MerchantRateNewRecord::getCreateTime);
        // The inherited page call runs the paged query with the caller's Page object and returns
        // the rows for the requested page.
        Page<MerchantRateNewRecord> queryData = page(page, qWrapper);
        List<MerchantRateNewRecordVO> resultList = new ArrayList<>();
        for (MerchantRateNewRecord queryDatum : queryData.getRecords()) {
            MerchantRateNewRecordVO vo = Converter.INSTANCE.toVO(queryDatum);
            // Channel 4 is shown as "D0" and every other channel as "D1". For example, channel 4
            // gives "D0", while channel 2 or a null channel gives "D1".
            if (Objects.equals(vo.getChannel(), 4)) {
                vo.setChannelType("D0");
            } else {
                vo.setChannelType("D1");
            }
            // A static helper on the VO class is called with each converted view before it is
            // added to the list.
            MerchantRateNewRecordVO.setRateValue(vo);
            resultList.add(vo);
        }
        Page<MerchantRateNewRecordVO> resultPage = new Page<>(page.getCurrent(), page.getSize(), page.getTotal());
        resultPage.setRecords(resultList);
        return resultPage;
    }

    /**
     * Applies an approved rate change. It finds or creates the merchant's rate row for the
     * record's merchantId and channel, then saves both rows. Notices and a push go to the promoter
     * user whose merchant code matches the channel-status row, and to that user's parent.
     */
    @Override
    public void onSuccess(MerchantRateNewRecord rateNewRecord) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                LambdaQueryWrapper<MerchantRateNew> qWrapper = new LambdaQueryWrapper<>();
                // getOne expects at most one rate row per merchantId and channel pair.
                qWrapper.eq(MerchantRateNew::getMerchantId, rateNewRecord.getMerchantId())
                        .eq(MerchantRateNew::getChannel, rateNewRecord.getChannel());
                MerchantRateNew rateNewExist = rateNewService.getOne(qWrapper);
                if (rateNewExist == null) {
                    // With no stored rate row, the default rate from the channel rate service is
                    // used. saveOrUpdate below then writes it as well.
                    rateNewExist = ryxChangeRateNewService.getDefaultRate();
                }
                LambdaQueryWrapper<MerchantChannelStatus> qWrapper2 = new LambdaQueryWrapper<>();
                qWrapper2.eq(MerchantChannelStatus::getMerchantId, rateNewRecord.getMerchantId())
                        .eq(MerchantChannelStatus::getChannel, rateNewRecord.getChannel());
                MerchantChannelStatus mcs = mcsService.getOne(qWrapper2);
                // The Converter's cp is given the record and the rate row. The rate row is then
                // saved before the record.
                Converter.INSTANCE.cp(rateNewRecord, rateNewExist);
                // Status "1" and a fresh update time are set on the record before it is saved.
                rateNewRecord.setStatus("1");
                rateNewRecord.setUpdateTime(new Date());
                rateNewService.saveOrUpdate(rateNewExist);
                saveOrUpdate(rateNewRecord);
                List<String> aliasList = new ArrayList<>();
                LambdaQueryWrapper<UserApp> qWrapper3 = Wrappers.lambdaQuery();
                // The merchant code comes from the channel-status row matching merchantId and
                // channel. If that row, the promoter user or the base info is absent, the later
                // dereferences fail inside the transaction.
                qWrapper3.eq(UserApp::getMerchantCode, mcs.getMerchantCode());
                qWrapper3.eq(UserApp::getUserType, "promoter");
                UserApp ua = userAppService.getOne(qWrapper3);
                aliasList.add(ua.getUserId() + "");
                LambdaQueryWrapper<MerchantBaseInfo> qWrapper6 = Wrappers.lambdaQuery();
                qWrapper6.eq(MerchantBaseInfo::getMerchantCode, mcs.getMerchantCode());
                MerchantBaseInfo mbi = mbiService.getOne(qWrapper6);
                UserApp uaParent = null;
                if (ua.getParentId() != null) {
                    LambdaQueryWrapper<UserApp> qWrapper4 = Wrappers.lambdaQuery();
                    qWrapper4.eq(UserApp::getUserId, ua.getParentId());
                    uaParent = userAppService.getOne(qWrapper4);
                    aliasList.add(uaParent.getUserId() + "");
                }
                // Template type "14" supplies the notice text. When no template exists, the
                // built-in text is used instead, and both are expected to contain the "$1"
                // placeholder.
                NoticeTemplate template = nTempService.getNoticeTemplateByType("14");
                String templateContent;
                if (template == null) {
                    templateContent = "尊敬的商户“$1”，您的交易费率调整审核已通过，费率修改记录在个人页面【商户认证】-【商户费率】-右上角【变更记录】中查看，如有疑问请咨询您的业务员。";
                } else {
                    templateContent = template.getContent();
                }
                // Every "$1" is replaced with the merchant's alias from MerchantBaseInfo.
                templateContent = templateContent.replace("$1", mbi.getAlias());
                List<Notice> noticeList = new ArrayList<>();
                // One Notice is built per recipient, with the same text used for both content and
                // description.
                Notice notice = new Notice(1, -1, ua.getUserId() + "", ua.getUserName());
                notice.setConrtent(templateContent);
                notice.setDesc(templateContent);
                notice.setTitle("费率修改通知");
                noticeList.add(notice);
                if (uaParent != null) {
                    Notice notice2 = new Notice(1, -1, uaParent.getUserId() + "", uaParent.getUserName());
                    notice2.setConrtent(templateContent);
                    notice2.setDesc(templateContent);
                    notice2.setTitle("费率修改通知");
                    noticeList.add(notice2);
                }
                // Notices are saved before the push is sent. Because both happen inside the
                // callback, a failing push also undoes the saved rows.
                noticeService.saveBatch(noticeList);
                generalPushUtil.sendAllPlatByAlias(aliasList, "费率修改通知", templateContent, "1");
            }
        });
    }

    /**
     * Marks the record as failed and notifies the same recipients as onSuccess with a fixed text.
     * The rate row is not touched.
     */
    @Override
    public void onFail(MerchantRateNewRecord rateNewRecord) {
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {

            @Override
            protected void doInTransactionWithoutResult(TransactionStatus status) {
                // The channel-status row is looked up by merchant id alone, not by merchant id and
                // channel as in onSuccess.
                MerchantChannelStatus mcs = mcsService.getByMerchantId(rateNewRecord.getMerchantId());

                UserApp userApp = new UserApp().setMerchantCode(mcs.getMerchantCode()).setUserType("promoter");
                // A QueryWrapper built from an entity matches on that entity's non-null fields.
                // Here those are merchantCode and userType "promoter".
                UserApp ua = userAppService.getOne(new QueryWrapper<>(userApp));

                List<String> aliasList = new ArrayList<>();
                aliasList.add(ua.getUserId() + "");
                UserApp uaParent = null;
                // The parent's id is added to the push alias list as well, when a parent is set.
                if (ua.getParentId() != null) {
                    LambdaQueryWrapper<UserApp> qWrapper4 = Wrappers.lambdaQuery();
                    qWrapper4.eq(UserApp::getUserId, ua.getParentId());
                    uaParent = userAppService.getOne(qWrapper4);
                    aliasList.add(uaParent.getUserId() + "");
                }
                // Status "2" is set and the record saved only after the recipients have been
                // resolved.
                rateNewRecord.setStatus("2");
                saveOrUpdate(rateNewRecord);

                List<Notice> noticeList = new ArrayList<>();
                Notice notice = new Notice(1, -1, ua.getUserId() + "", ua.getUserName());
                notice.setConrtent("费率修改失败");
                notice.setDesc("费率修改失败");
                notice.setTitle("费率修改通知");
                noticeList.add(notice);
                if (uaParent != null) {
                    Notice notice2 = new Notice(1, -1, uaParent.getUserId() + "", uaParent.getUserName());
                    notice2.setConrtent("费率修改失败");
                    notice2.setDesc("费率修改失败");
                    notice2.setTitle("费率修改通知");
                    noticeList.add(notice2);
                }
                noticeService.saveBatch(noticeList);

                // The push uses the same aliases, which are the stringified user ids of the
                // promoter and, when present, the parent.
                generalPushUtil.sendAllPlatByAlias(aliasList, "费率修改通知", "费率修改失败", "1");
            }
        });
    }

    /**
     * Setter injection for the channel rate service used only by onSuccess's default-rate
     * fallback.
     */
    @Autowired
    public void setRyxChangeRateNewService(MchChannelRateNewService ryxChangeRateNewService) {
        this.ryxChangeRateNewService = ryxChangeRateNewService;
    }
}
