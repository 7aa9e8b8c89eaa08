/*
 * Resolves the reward for an account opening from per-role configurations and guards inserts of
 * new ones. The lookup matches the merchant's hyphenated address against province, city and area
 * codes or falls back to a type "01" default row. Save requires one default per role before any
 * regional type "02" row and refuses duplicate regions.
 */
package cn.lorrilia.platform.openAccount.impl;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.OpenAccountConfig;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.OpenAccountConfigMapper;
import cn.lorrilia.platform.openAccount.OpenAccountConfigService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 开户奖励配置表 service impl
 */
@Service
public class OpenAccountConfigServiceImpl extends ServiceImpl<OpenAccountConfigMapper, OpenAccountConfig> implements OpenAccountConfigService {

    private static final Logger log = LoggerFactory.getLogger(OpenAccountConfigServiceImpl.class);

    @Override
    public BigDecimal getOpendAccountReward(MerchantBaseInfo merchant, UserApp userApp) {
        BigDecimal rewardAmt = BigDecimal.ZERO;

        String addressNo = merchant.getAddressNo();

        // Configurations are selected by the role of the user passed in; with none, the reward is
        // zero.
        List<OpenAccountConfig> list = baseMapper.listByRoleCode(userApp.getRoleCode());
        if (list.isEmpty()) {
            return BigDecimal.ZERO;
        }

        try {
            // Expects province-city-area, e.g. "P-C-A" gives three parts; fewer parts throw on
            // indexing and the catch returns the amount found so far.
            String[] areaCodeInfo = addressNo.split("-");
            for (OpenAccountConfig config : list) {
                // A type "01" row returns at once, so regional rows after it in the list are never
                // examined.
                if ("01".equals(config.getType())) {
                    // 默认配置
                    return config.getRewardAmt();
                }
                // Each matching level overwrites rewardAmt, so the last matching row in list order
                // wins rather than the most specific.
                if (config.getProvinceCode().equals(areaCodeInfo[0]) && config.getCityCode().equals(areaCodeInfo[1]) && config.getAreaCode().equals(areaCodeInfo[2])) {
                    // 区级别
                    rewardAmt = config.getRewardAmt();
                } else if (config.getProvinceCode().equals(areaCodeInfo[0]) && config.getCityCode().equals(areaCodeInfo[1])) {
                    // 市级
                    rewardAmt = config.getRewardAmt();
                } else if (config.getProvinceCode().equals(areaCodeInfo[0])) {
                    // 省级
                    rewardAmt = config.getRewardAmt();
                }
            }
            return rewardAmt;
        } catch (Exception e) {
            // A null address or code also lands here and yields the amount found so far.
            e.printStackTrace();
            log.error("【开户奖励配置】数据获取异常，异常信息：{}", e.getMessage());
            return rewardAmt;
        }
    }
    @Override
    public boolean save(OpenAccountConfig entity) {
        entity.checkParams();
        QueryWrapper<OpenAccountConfig> queryWrapper = new QueryWrapper<>();
        // The first row for a role must be the default; a second default is refused.
        queryWrapper.eq("roleCode", entity.getRoleCode()).eq("type", "01");
        List<OpenAccountConfig> list = baseMapper.selectList(queryWrapper);
        if (list.isEmpty()) {
            if (!entity.getType().equals("01")) {
                MsgException.throwException("请先添加一个类型为默认的开户奖配置，当未匹配到该地区的开户奖时，会选取默认配置的开户奖进行发放");
            }
        } else {
            if (entity.getType().equals("01")) {
                MsgException.throwException("默认的类型的开户奖配置有且只能配置一个");
            }
        }
        if (entity.getType().equals("02")) {
            // 判断当前省市区，如果有，就不让录入
            QueryWrapper<OpenAccountConfig> checkWapper = new QueryWrapper();
            checkWapper.eq("roleCode", entity.getRoleCode()).eq("type", entity.getType());
            // Level sets which codes the duplicate check compares: 1 province, 2 adds city, 3 adds
            // area.
            int level = entity.getLevel();
            if (level == 1) {
                checkWapper.eq("provinceCode", entity.getProvinceCode());
            } else if (level == 2) {
                checkWapper.eq("provinceCode", entity.getProvinceCode());
                checkWapper.eq("cityCode", entity.getCityCode());
            } else if (level == 3) {
                checkWapper.eq("provinceCode", entity.getProvinceCode());
                checkWapper.eq("cityCode", entity.getCityCode());
                checkWapper.eq("areaCode", entity.getAreaCode());
            } else {
                MsgException.throwException("等级level参数异常");
            }
            List<OpenAccountConfig> checklist = baseMapper.selectList(checkWapper);
            if (!checklist.isEmpty()) {
                MsgException.throwException("已存在一个当前区域的配置");
            }
        }
        // Returns true without checking how many rows the insert affected.
        baseMapper.insert(entity);
        return true;
    }
}
