/*
 * Reads and resets a merchant's channel status records through MyBatis-Plus, mostly keyed by
 * merchant code, and declares the audit, channel-switching and lookup operations an implementation
 * must supply. Several default methods cast the base mapper to MerchantChannelStatusMapper, so an
 * implementation must bind that mapper. Lookups that can miss fall back to broader queries: first
 * by channel and then without one, or first by preferred status and then any row.
 */
package cn.lorrilia.platform.merchantChannelStatus;

import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.vo.ChannelStatusVO;
import cn.lorrilia.platform.vo.MerchantChannelStatusVO;
import cn.lorrilia.platform.vo.UserNumVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public interface MerchantChannelStatusService extends IService<MerchantChannelStatus>{

    default MerchantChannelStatus getByIdLock(Integer id){
        return ((MerchantChannelStatusMapper)getBaseMapper()).getByIdLock(id);
    }

    default List<MerchantChannelStatusVO> listByMerchantCodeList(List<String> merchantCodeList){
        return ((MerchantChannelStatusMapper)getBaseMapper()).selectListByMerchantCode(merchantCodeList);
    }

    /**
     * channelType is compared with the virChannelFlag column, not channel. getOne throws when more
     * than one row matches both conditions.
     */
    default MerchantChannelStatus getByMerchantCodeAndChannelType(String merchantCode, String channelType) {
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(MerchantChannelStatus::getVirChannelFlag, channelType);
        qWrapper.eq(MerchantChannelStatus::getMerchantCode, merchantCode);
        return getOne(qWrapper);
    }

    MerchantChannelStatus auditCheck(String repayLoginId);

    default MerchantChannelStatus getByMerchantCodeWithChannel(String merchantCode, String channelType){
        QueryWrapper<MerchantChannelStatus> qWrapper = new QueryWrapper<>();
        // Uses raw column names, so these strings must match the table's columns. Here channelType
        // is compared with the channel column.
        qWrapper.eq("merchantCode", merchantCode).eq("channel",channelType);
        return getBaseMapper().selectOne(qWrapper);
    }


    default MerchantChannelStatus getByMerchantCode(String merchantCode){
        // A null or empty code returns null without a database call.
        if(StringUtils.isEmpty(merchantCode)){
            return null;
        }
        return ((MerchantChannelStatusMapper)getBaseMapper()).getByMerchantCode(merchantCode);
    }

    default MerchantChannelStatus getValidData(String merchantCode) {
        if (StringUtils.isEmpty(merchantCode)) {
            return null;
        }
        // The first pass keeps only rows with status "3" or "6". It orders by valid descending,
        // then id ascending, and the limit keeps one row. Example: rows (id 5, status 3, valid 0)
        // and (id 7, status 6, valid 1) yield id 7.
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper2 = Wrappers.lambdaQuery();
        qWrapper2.eq(MerchantChannelStatus::getMerchantCode, merchantCode)
                .in(MerchantChannelStatus::getStatus, "3", "6")
                .orderByDesc(MerchantChannelStatus::getValid)
                .orderByAsc(MerchantChannelStatus::getId)
                .last("limit 1");
        MerchantChannelStatus mcs = getBaseMapper().selectOne(qWrapper2);
        if(mcs != null){
            return mcs;
        }
        // No row had status 3 or 6, so the same ordering is applied to all of the merchant's rows.
        // The result is null when the merchant has none.
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper =
            new LambdaQueryWrapper<MerchantChannelStatus>().eq(MerchantChannelStatus::getMerchantCode, merchantCode)
                .orderByDesc(MerchantChannelStatus::getValid)
                .orderByAsc(MerchantChannelStatus::getId)
                .last("limit 1");
        return getBaseMapper().selectOne(qWrapper);
    }

    default MerchantChannelStatus getByMerchantCodeNoChannel(String merchantCode){
        // Matches rows whose channel column is SQL NULL, such as rows reset by
        // clearRejectedChannel.
        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = new LambdaQueryWrapper<MerchantChannelStatus>()
                .eq(MerchantChannelStatus::getMerchantCode, merchantCode)
                .isNull(MerchantChannelStatus::getChannel);
        return getOne(qWrapper);
    }

    default MerchantChannelStatus getByMerchantCode(String merchantCode, Integer channel){
        if(StringUtils.isEmpty(merchantCode)){
            return null;
        }
        MerchantChannelStatus result = ((MerchantChannelStatusMapper)getBaseMapper())
            .getByMerchantCode(merchantCode, channel);
        // No row exists for the given channel, so this falls back to the merchant's row without a
        // channel.
        if(result == null){
            result = getByMerchantCodeNoChannel(merchantCode);
        }
        return result;
    }
    MerchantChannelStatus getSxfMerchantStatusInfo(String repayLoginId);

    void reqAudit(String repayLoginId);

    void rejectAudit(String repayLoginId, String reason);

    default List<MerchantChannelStatus> listWithUserId(QueryWrapper<MerchantChannelStatus> queryWrapper){
        // The caller's wrapper conditions are passed to the custom selectListWithUserId query.
        return ((MerchantChannelStatusMapper)getBaseMapper()).selectListWithUserId(queryWrapper);
    }

    ChannelStatusVO appQuickCash();

    ChannelStatusVO appSwitchChannel(int channel);

    ChannelStatusVO appCurrent();

    default void clearRejectedChannel(String merchantCode){
        LambdaUpdateWrapper<MerchantChannelStatus> uWrapper = new LambdaUpdateWrapper<MerchantChannelStatus>()
            .eq(MerchantChannelStatus::getMerchantCode, merchantCode);
        // Grouping inside and() keeps the OR in parentheses: rows with status 2 or 0, or status 1
        // with thirdStatus -999. Without the grouping, the OR would escape the merchantCode
        // condition.
        uWrapper.and(wrapper -> {
            wrapper.in(MerchantChannelStatus::getStatus, 2, 0)
                .or(wrapper2 -> wrapper2.eq(MerchantChannelStatus::getStatus, 1).eq(MerchantChannelStatus::getThirdStatus, -999));
        });
        uWrapper.set(MerchantChannelStatus::getChannel, null)
        .set(MerchantChannelStatus::getStatus, "1")
        .set(MerchantChannelStatus::getThirdStatus, "-100")
        .set(MerchantChannelStatus::getMerchantId,null)
        .set(MerchantChannelStatus::getApplicationId,null);
        // A null entity means only the set() columns are written. Every matched row goes back to
        // status "1" with no channel, merchant id or application id.
        getBaseMapper().update(null, uWrapper);
    }

    default MerchantChannelStatus getByMerchantIdLock(String merchantId){
        return ((MerchantChannelStatusMapper)getBaseMapper()).getByMerchantIdLock(merchantId);
    }

    MerchantChannelStatus getChannelByMerchantId(String merchantId);

    void verifyWxAuthStatus(MerchantChannelStatus channelStatus);

    MerchantChannelStatus getByMerchantId(String merchantId);

    void sendSignMsg(String repayLoginId);

    UserNumVO getUserNumInfo(Long userId, String appId, Integer apiType);
}
