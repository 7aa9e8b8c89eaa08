package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.mapper.BankCardMapper;
import cn.lorrilia.platform.vo.BankCardRecordVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 银行卡 服务类
 *
 */
public interface BankCardService extends IService<BankCard> {

    /**
     * 小微进件
     */
    List<Map<String, Object>> getAccBankCardList(String wxMchId);

    /**
     * 保存认证卡
     * @param bankCard
     * @return
     */
    boolean saveCertBankCard(BankCard bankCard);

    /**
     * 保存结算卡
     * @param bankCard
     * @return
     */
    boolean saveAccountBankCard(BankCard bankCard);

    /**
     * 校验银行卡信息
     * @param bankCard
     */
    void checkBankInfo(BankCard bankCard);

    /**
     * 获取未使用的银行卡
     * @param userId
     * @return
     */
    default BankCard getUnusedBankCard(String userId) {
        // The cast only works if the implementing service is built on BankCardMapper. Otherwise
        // the call fails with ClassCastException. The meaning of "unused" comes from the mapper
        // query, not from this interface.
        return ((BankCardMapper) getBaseMapper()).getUnusedBankCard(userId);
    }

    /**
     *  分页获取 - 银行卡支付记录
     * @param page
     * @param userId
     * @return
     */
    Page<BankCardRecordVO> pageBankCardRecord(Page<BankCardRecordVO> page, Long userId);
}
