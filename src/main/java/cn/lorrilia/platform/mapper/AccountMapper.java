/*
 * MyBatis-Plus mapper for Account. It inherits the generic CRUD methods from BaseMapper and adds
 * counting and lookup queries keyed by certificate number or user id, with each argument bound to
 * its query through its @Param name.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.MerchantBaseInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface AccountMapper extends BaseMapper<Account> {

    /**
     * 查询用户成为对公商户的数量
     * @param certNo 身份证
     * @return 对公商户数量
     */
    Integer selectMicroMbiAccountNum(@Param("certNo") String certNo);

    /**
     * 查询用户同一证件下的开户的成功会员账户的数量
     * @param certNoList 证件号列表
     */
    Integer selectAccountNum(@Param("certNoList") List<String> certNoList);

    /**
     * 从分组查询实名认证需要的用户信息
     */
    List<Map<String,Object>> selectGroupMaps();

    /**
     * 查询已认证小微数量
     */
    Integer selectYSAuditSmallCount(@Param("userId") String userId);

    /**
     * Returns the merchant base info rows for one certificate number; the argument is bound under
     * the name certNo.
     */
    List<MerchantBaseInfo> selectMbiListByCertNo(@Param("certNo") String certNo);
}
