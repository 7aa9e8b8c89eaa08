/*
 * Declares member-setting reads for merchants: one for the app caller's own settings and one by
 * numeric user id.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.MercMemberSet;
import cn.lorrilia.platform.vo.MercMemberSetVO;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MercMemberSetService extends IService<MercMemberSet> {

    /**
     * app查看自己的商户会员设置
     */
    public MercMemberSetVO apiSet();

    MercMemberSetVO getSetByUserId(Long userId);
}
