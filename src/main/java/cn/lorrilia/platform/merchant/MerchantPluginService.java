/*
 * Declares the merchant plugin flow per user id: reading the plugin row, requesting an audit,
 * approving, refusing with a reason, and reading a combined info map.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.MerchantPlugin;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Map;

public interface MerchantPluginService extends IService<MerchantPlugin> {

    public default MerchantPlugin getPluginInfo(String userId) {
        MerchantPlugin merchantPlugin = new MerchantPlugin();
        // The id string must be numeric; for example, "42" becomes 42, and anything else throws
        // NumberFormatException. The entity-based QueryWrapper turns the non-null userId into an
        // equality condition, and selectOne returns null when no row matches.
        merchantPlugin.setUserId(Integer.parseInt(userId));
        return getBaseMapper().selectOne(new QueryWrapper<>(merchantPlugin));
    }

    public void reqAudit(String userId);

    public void audit(String userId);

    public void refuse(String userId, String reason);

    public Map<String, Object> getInfo(String userId);
}
