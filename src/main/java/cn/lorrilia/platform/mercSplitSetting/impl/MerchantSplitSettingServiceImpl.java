/*
 * Implements split setting access on the MyBatis-Plus base mapper. Paging goes through the
 * mapper's custom pageInfo query, listing filters on one column, and removal deletes rows one at a
 * time by id.
 */
package cn.lorrilia.platform.mercSplitSetting.impl;

import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.mapper.MerchantSplitSettingMapper;
import cn.lorrilia.platform.mercSplitSetting.MerchantSplitSettingService;
import cn.lorrilia.platform.vo.MerchantSplitSettingVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MerchantSplitSettingServiceImpl extends ServiceImpl<MerchantSplitSettingMapper, MerchantSplitSetting> implements MerchantSplitSettingService {

    @Override
    public Page<MerchantSplitSettingVO> pageData(Page<MerchantSplitSettingVO> page, MerchantSplitSettingVO merchantSplitSettingVO) {
        return baseMapper.pageInfo(page, merchantSplitSettingVO);
    }

    @Override
    public List<MerchantSplitSetting> listChieMerchantCode(String merchantCode) {
        QueryWrapper<MerchantSplitSetting> queryWrapper = new QueryWrapper<>();
        // The given merchant code is compared against the chieMerchantCode column; an unmatched
        // code yields an empty list.
        queryWrapper.eq("chieMerchantCode", merchantCode);
        return baseMapper.selectList(queryWrapper);
    }

    @Override
    public void removeList(List<MerchantSplitSetting> oldList) {
        // An empty list returns at once. Otherwise one delete by id is issued per element, so a
        // list of three settings gives three delete statements.
        if (oldList.isEmpty()) return;
        oldList.forEach(e -> baseMapper.deleteById(e.getId()));
    }
}
