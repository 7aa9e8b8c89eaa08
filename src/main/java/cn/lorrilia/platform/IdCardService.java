package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.mapper.IdCardMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 身份证管理 服务类
 *
 */
public interface IdCardService extends IService<IdCard> {

    /**
     * 根据证件号码获取代理人数量
     * @param certNo
     * @param userId
     * @return
     */
    default int getAgentCount(String certNo, String userId){
        // The count comes from the mapper query. The cast requires an IdCardMapper-backed
        // implementation.
        return ((IdCardMapper) getBaseMapper()).selectAgentCount(certNo, userId);
    }

    /***
     * 根据证件号码获取证件
     * @param certNo
     * @return
     */
    IdCard getCertIdCard(Object certNo);


    /**
     * 获取企业法人身份证
     * @param userId
     * @return
     */
    IdCard getLegalIdCard(String userId);

    /**
     * APP保存企业法人
     * @param idCard
     * @return
     */
    boolean apiSaveLegalIdCard(IdCard idCard);

    /**
     * APP保存证件认证
     * @param idCard
     * @return
     */
    boolean apiSaveCertIdCard(IdCard idCard);

    /**
     * 获取超级分账接收方
     *
     * @param snNo 机具SN号
     */
    IdCard getReckonerIdCard(String snNo, String deviceMode);

    /**
     * 创建接收方
     * @param sn
     * @return
     */
    IdCard createLegalIdCard(String sn);

    /**
     * 获取余额支付结算卡
     * @param userId
     * @return
     */
    default IdCard getBalanceIdCard(String userId) {
        // Query by example: only the non-null fields set below become WHERE conditions, so no
        // other field may be set on this entity.
        IdCard idCard = new IdCard();
        idCard.setUserType("02");
        idCard.setUserId(userId);
        // The raw "limit 1" appended by last keeps getOne from throwing when several rows match.
        // With no ORDER BY, which matching row comes back is not fixed.
        return this.getOne(new QueryWrapper<>(idCard).last("limit 1"));
    }

    /**
     * 根据渠道商获取渠道商的所有结算卡
     * @param userId
     * @return
     */
    default List<IdCard> getAccountIdCard(String userId) {
        return ((IdCardMapper) getBaseMapper()).getAccountIdCard(userId);
    }

    /**
     * 根据渠道商获取渠道商的微信结算卡
     * @param userId
     * @param channelType
     * @return
     */
    default IdCard getAccountIdCard(String userId, String channelType) {
        // This overload narrows the search by channel type and returns a single card instead of
        // the list.
        return ((IdCardMapper) getBaseMapper()).getAccountIdCard(userId, channelType);
    }

    /**
     * 获取未使用的身份证
     * @param userId
     * @return
     */
    default IdCard getUnusedIdCard(String userId) {
        return ((IdCardMapper) getBaseMapper()).getUnusedIdCard(userId);
    }

    /**
     * 获取人脸认证信息
     * @return
     */
    IdCard apiGetFaceCertInfo();
}
