/*
 * Banner service contract: single and list queries, save, update, delete, batch save and paged
 * querying, on top of the generic MyBatis-Plus service methods it inherits.
 */
package cn.lorrilia.platform.banner;

import cn.lorrilia.platform.entity.Banner;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * banner
 *
 */
public interface BannerService extends IService<Banner> {
    public Banner queryBanner(Banner banner);

    public List<Banner> queryBannerList(Banner banner);

    public void saveBanner(Banner banner);

    public void updateBanner(Banner banner);

    public void deleteBanner(Banner banner);

    /**
     * The page and count methods take the same loosely typed map of filter and paging parameters,
     * so callers build one map for both.
     */
    public List<Banner> queryBannerPage(Map map);

    public Integer queryBannerPageCount(Map map);

    public void saveBannerBatch(List<Banner> bannerList);
}
