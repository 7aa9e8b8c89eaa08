/*
 * MyBatis-Plus mapper for bank codes that adds a lookup by contact line through a default method.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.BankCodeYs;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface BankCodeYsMapper extends BaseMapper<BankCodeYs> {


    /**
     * Builds an equality condition on the contactLine column and calls the inherited selectOne, so
     * no match returns null and more than one matching row makes selectOne fail instead of picking
     * one.
     */
    default BankCodeYs selectByContactLine(String contactLine){
        LambdaQueryWrapper<BankCodeYs> qWrapper = new LambdaQueryWrapper<BankCodeYs>().eq(BankCodeYs::getContactLine,contactLine);
        return selectOne(qWrapper);
    }

}
