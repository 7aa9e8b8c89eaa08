/*
 * Declares merchant split setting operations: a paged view-object query, a list of settings by
 * chieMerchantCode, and removal of a given list of settings.
 */
package cn.lorrilia.platform.mercSplitSetting;

import cn.lorrilia.platform.entity.MerchantSplitSetting;
import cn.lorrilia.platform.vo.MerchantSplitSettingVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantSplitSettingService extends IService<MerchantSplitSetting> {

    Page<MerchantSplitSettingVO> pageData(Page<MerchantSplitSettingVO> page, MerchantSplitSettingVO merchantSplitSettingVO);

    List<MerchantSplitSetting> listChieMerchantCode(String merchantCode);

    void removeList(List<MerchantSplitSetting> oldList);
}
