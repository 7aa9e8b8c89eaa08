/*
 * Lists merchant guide entries filtered by merchant code and merchant name, on top of the
 * inherited CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantGuide;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MerchantGuideMapper extends BaseMapper<MerchantGuide> {

    /**
     * The two filters reach the SQL under the names merchantCode and merchantName.
     */
    List<MerchantGuide> userMerchantGuide(@Param("merchantCode") String merchantCode, @Param("merchantName") String merchantName);
}
