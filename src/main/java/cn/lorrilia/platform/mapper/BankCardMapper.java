package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.BankCard;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 会员银行卡信息 Mapper 接口
 * </p>
 */
public interface BankCardMapper extends BaseMapper<BankCard> {


    /**
     * 获取平台已保存未使用的银行卡信息
     *
     * @param userId
     * @return
     */
    @Select("SELECT * FROM tb_pluss_bank_card bc LEFT JOIN tb_pluss_account acc ON acc.userId = bc.userId AND acc.idCardId = bc.id WHERE acc.id IS NULL AND bc.userType = '01' AND bc.userId = #{userId}")
    BankCard getUnusedBankCard(@Param("userId") String userId);

}
