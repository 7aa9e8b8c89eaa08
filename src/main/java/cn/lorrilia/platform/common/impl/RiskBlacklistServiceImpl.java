/*
 * Puts merchants on a risk blacklist and takes them off again, closing or reopening their stores
 * and user accounts. addData resolves a user to one or all of its merchants and sends each through
 * closeMerch via the lazily injected self proxy, so each closure runs in its own transaction.
 * closeMerch expands one identity to every merchant registered under the same ID number, writing
 * blacklist rows, operation records and store status together. One RiskBlacklistDTO is mutated
 * throughout (userId, merchantCode, certName, idcardNo, count), and batchAddData reuses it for
 * every id. relieve undoes a single user's entry.
 */
package cn.lorrilia.platform.common.impl;

import cn.lorrilia.platform.common.RiskBlacklistService;
import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.dto.RiskBlacklistDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.entity.RiskBlacklist;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.RiskBlacklistMapper;
import cn.lorrilia.platform.merchant.AccountService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.operationRecord.OperationRecordService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.vo.RiskBlacklistVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 风控黑名单 服务实现类
 * </p>
 */
@Service
public class RiskBlacklistServiceImpl extends ServiceImpl<RiskBlacklistMapper, RiskBlacklist> implements RiskBlacklistService {

    private static final Logger log = LoggerFactory.getLogger(RiskBlacklistServiceImpl.class);
    @Autowired
    private AccountService accountService;
    @Autowired
    private UserAppService uaService;
    @Autowired
    private UserInfoService uiService;
    @Autowired
    @Lazy
    private RiskBlacklistService self;
    @Autowired
    private MerchantBaseInfoService mbiService;
    @Autowired
    private OperationRecordService opRecordService;
    @Autowired
    private MerchantStoreService msService;

    @Override
    public void addData(RiskBlacklistDTO riskBlacklistDTO) {
        // causeUserId keeps the requested user before the loops below overwrite userId; in a batch
        // it is reset on each call.
        riskBlacklistDTO.setCauseUserId(riskBlacklistDTO.getUserId());
        if (riskBlacklistDTO.getUserId() == null) {
            throw new MsgException("缺少用户id");
        }
        if (riskBlacklistDTO.getPayWay() == null) {
            throw new MsgException("缺少付款方式");
        }
        if (riskBlacklistDTO.getChannel() == null) {
            throw new MsgException("缺少进件渠道");
        }
        // Compared as text so both an Integer 1 and a String "1" match; any other value, including
        // null, takes the single-merchant path.
        if ("1".equals(riskBlacklistDTO.getConnectFlag() + "")) {
            List<MerchantBaseInfo> mbiList = mbiService.getAllByUserId(riskBlacklistDTO.getUserId() + "");
            RuntimeException failure = null;
            for (MerchantBaseInfo mbi : mbiList) {
                // userId now names the merchant's user, so later steps act on that merchant while
                // causeUserId still holds the requested one.
                riskBlacklistDTO.setUserId(Integer.parseInt(mbi.getUserId()));
                riskBlacklistDTO.setMerchantCode(mbi.getMerchantCode());
                try {
                    self.closeMerch(riskBlacklistDTO);
                } catch (RuntimeException e) {
                    log.warn("关闭商户【{}】交易权限失败, 错误信息：{}", riskBlacklistDTO.getUserId(), e.getMessage());
                    failure = e;
                }
            }
            // The other merchants are still closed; a failure is reported once all were tried.
            if (failure != null) {
                throw failure;
            }
        } else {
            // Only the merchant returned for this user id is closed; a failure is logged and
            // rethrown unchanged.
            MerchantBaseInfo mbi = mbiService.getMerchantBaseInfoByUserId(riskBlacklistDTO.getUserId() + "");
            riskBlacklistDTO.setUserId(Integer.parseInt(mbi.getUserId()));
            riskBlacklistDTO.setMerchantCode(mbi.getMerchantCode());
            try {
                self.closeMerch(riskBlacklistDTO);
            } catch (Exception e) {
                log.warn("关闭商户【{}】交易权限失败", riskBlacklistDTO.getUserId());
                throw e;
            }
        }
    }

    /**
     * rollbackFor = Exception.class rolls back on checked exceptions as well; it applies only when
     * invoked through the proxy, as addData does via self.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void closeMerch(RiskBlacklistDTO riskBlacklistDTO) {
        AccountDTO accountDTO = accountService.getRealAccount(riskBlacklistDTO.getUserId() + "");
        // 参数检查
        if (accountDTO == null || accountDTO.getIdcard() == null) {
            throw new MsgException("未查询到结算身份信息");
        }

        riskBlacklistDTO.setCertName(accountDTO.getIdcard().getCertName());
        riskBlacklistDTO.setIdcardNo(accountDTO.getIdcard().getCertNo());

        // 参数：姓名 + 身份证号码 确定一条名单信息
        LambdaQueryWrapper<RiskBlacklist> qWrapperRiskBlacklist = Wrappers.lambdaQuery();
        // Name plus ID number identify a listing; if any row exists the whole call does nothing,
        // so merchants registered later under that identity stay untouched.
        qWrapperRiskBlacklist.eq(RiskBlacklist::getCertName, riskBlacklistDTO.getCertName())
                .eq(RiskBlacklist::getIdcardNo, riskBlacklistDTO.getIdcardNo())
                .last("limit 1");

        RiskBlacklist existData = getOne(qWrapperRiskBlacklist);
        if (existData != null) {
            return;
        }

        // 获取同一身份证下的商户
        List<MerchantBaseInfo> mbiList = accountService.getMbiListCertNo(riskBlacklistDTO.getIdcardNo());
        List<RiskBlacklist> addList = new ArrayList<>();
        List<String> merchCodeList = new ArrayList<>();
        List<OperationRecord> opRecordList = new ArrayList<>();
        // Example: an ID number with three merchants yields three blacklist rows, three operation
        // records and three merchant codes for the store update.
        for (MerchantBaseInfo mbi : mbiList) {
            // 加入名单信息
            RiskBlacklist entity = new RiskBlacklist();
            entity.setChannel(riskBlacklistDTO.getChannel());
            entity.setRemark(riskBlacklistDTO.getRemark());
            entity.setUserId(Integer.parseInt(mbi.getUserId()));
            entity.setIdcardNo(riskBlacklistDTO.getIdcardNo());
            entity.setCertName(riskBlacklistDTO.getCertName());
            entity.setPayWay(riskBlacklistDTO.getPayWay());
            entity.setCauseUserId(riskBlacklistDTO.getCauseUserId());

            OperationRecord opRecord = new OperationRecord();
            opRecord.setUserId(mbi.getUserId());
            opRecord.setRemark(riskBlacklistDTO.getRemark());
            // 关闭商户交易权限
            opRecord.setDictValue("GBSHJYGN");
            opRecordList.add(opRecord);
            // 加入列表
            addList.add(entity);
            merchCodeList.add(mbi.getMerchantCode());
        }
        // 更新门店状态
        LambdaUpdateWrapper<MerchantStore> uWrapper = Wrappers.lambdaUpdate();
        // Sets status "2" on every store whose merchant code was collected above.
        uWrapper.set(MerchantStore::getStatus, "2")
                .in(MerchantStore::getMerchantCode, merchCodeList);

        saveBatch(addList);
        // count accumulates the rows added, so across a batch it totals every closure made with
        // this DTO.
        riskBlacklistDTO.setCount(riskBlacklistDTO.getCount() + addList.size());

        msService.update(uWrapper);
        opRecordService.saveBatch(opRecordList);

        // 更新用户状态
        UserInfo ui = uiService.getById(riskBlacklistDTO.getUserId());
        // Only the user carried in the DTO is set to -2; other users under the same ID number keep
        // their status, though their stores and blacklist rows change.
        ui.setStatus(-2);
        uiService.updateById(ui);
        LambdaUpdateWrapper<UserInfo> uWrapper3 = Wrappers.lambdaUpdate();
        uWrapper3.set(UserInfo::getStatus, -2)
                .eq(UserInfo::getId, riskBlacklistDTO.getUserId());
        uiService.update(uWrapper3);
    }

    @Override
    public Page<RiskBlacklistVO> page(Page<RiskBlacklistVO> page, Map<String, Object> condition) {
        // Delegates to the mapper's own paged VO query, passing the condition map through
        // unchanged.
        return getBaseMapper().selectPageVO(page, condition);
    }

    @Override
    public void batchAddData(RiskBlacklistDTO riskBlacklistDTO) {
        // An empty id list is rejected; a failing id stops the loop, so later ids are not
        // processed.
        if (riskBlacklistDTO.getUserIdArr().isEmpty()) {
            throw new MsgException("缺少id信息");
        }
        for (String userId : riskBlacklistDTO.getUserIdArr()) {
            riskBlacklistDTO.setUserId(Integer.parseInt(userId));
            addData(riskBlacklistDTO);
        }
    }

    /**
     * Finds the blacklist row by this user id alone; with no row, nothing changes, not even the
     * stores. Otherwise it deletes that row, re-enables the user's stores through msService and
     * sets the user status to 1, while rows for other merchants under the same identity stay in
     * place.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void relieve(Long opUserId, Long userId) {
        RiskBlacklist exist = new RiskBlacklist();
        exist.setUserId(userId.intValue());
        // 查询名单记录
        exist = this.getOne(new QueryWrapper<>(exist));
        if (exist == null) {
            return;
        }
        // 删除名单记录
        this.removeById(exist.getId());
        msService.enableMerchantStore(opUserId, userId, "解除拉黑");
        // 商户状态
        UserInfo ui = uiService.getById(userId);
        ui.setStatus(1);
        uiService.updateById(ui);
    }
}
