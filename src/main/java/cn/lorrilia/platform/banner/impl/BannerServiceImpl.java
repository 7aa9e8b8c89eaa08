/*
 * Banner service in which each method hands its argument straight to the matching BannerMapper
 * statement through the baseMapper that ServiceImpl injects. The class-level @Transactional wraps
 * each public call in a transaction, so a failing mapper statement rolls back that call's writes.
 * Nothing is checked, copied or defaulted here.
 */
package cn.lorrilia.platform.banner.impl;

import cn.lorrilia.platform.banner.BannerService;
import cn.lorrilia.platform.entity.Banner;
import cn.lorrilia.platform.mapper.BannerMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * banner
 *
 */
@Transactional
@Service("bannerService")
public class BannerServiceImpl extends ServiceImpl<BannerMapper, Banner> implements BannerService {
    public Banner queryBanner(Banner banner) {
        return baseMapper.queryBanner(banner);
    }

    public List<Banner> queryBannerList(Banner banner) {
        return baseMapper.queryBannerList(banner);
    }

    public void saveBanner(Banner banner) {
        baseMapper.saveBanner(banner);
    }

    public void updateBanner(Banner banner) {
        baseMapper.updateBanner(banner);
    }

    public void deleteBanner(Banner banner) {
        baseMapper.deleteBanner(banner);
    }

    /**
     * Filter and paging keys are whatever the mapper SQL reads from the map; this method adds
     * none.
     */
    public List<Banner> queryBannerPage(Map map) {
        return baseMapper.queryBannerPage(map);
    }

    public Integer queryBannerPageCount(Map map) {
        return baseMapper.queryBannerPageCount(map);
    }

    /**
     * The whole list goes to one mapper call inside one transaction, so a failure rolls back the
     * entire batch.
     */
    public void saveBannerBatch(List<Banner> bannerList) {
        baseMapper.saveBannerBatch(bannerList);
    }
}
