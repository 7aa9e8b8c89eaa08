/*
 * MyBatis-Plus mapper for MerchantSplitSetting that adds a paged query returning
 * MerchantSplitSettingVO rows.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.vo.MerchantSplitSettingVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

public interface MerchantSplitSettingMapper extends BaseMapper<MerchantSplitSetting> {

    /**
     * The Page is bound as page and supplies page number and size; filter fields are reached in
     * the statement as vo.*.
     */
    Page<MerchantSplitSettingVO> pageInfo(@Param("page") Page<MerchantSplitSettingVO> page, @Param("vo") MerchantSplitSettingVO vo);
}
