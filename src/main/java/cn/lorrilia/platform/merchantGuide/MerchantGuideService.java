/*
 * Contract for merchant-scoped guide operations called from the app: listing, saving, deleting and
 * picking the chosen guide for the current user's merchant.
 */
package cn.lorrilia.platform.merchantGuide;

import cn.lorrilia.platform.entity.MerchantGuide;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantGuideService extends IService<MerchantGuide> {
    List<MerchantGuide> appList();

    void appSave(MerchantGuide entity);

    void appDel(Integer id);

    void appChoose(MerchantGuide entity);

}
