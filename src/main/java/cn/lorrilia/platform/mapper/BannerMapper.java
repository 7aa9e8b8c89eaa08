/*
 * Gives Banner rows the generic BaseMapper CRUD plus its own statements. These cover lookup and
 * list by example, save, update, delete, a paged query with a count over the same parameter map,
 * and batch save.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Banner;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BannerMapper extends BaseMapper<Banner>{

    Banner queryBanner(Banner banner);

    List<Banner> queryBannerList(Banner banner);

    void saveBanner(Banner banner);

    void updateBanner(Banner banner);

    void deleteBanner(Banner banner);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<Banner> queryBannerPage(Map params);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryBannerPageCount(Map params);

    /**
     * Hands the whole list to one statement call instead of one saveBanner call per row.
     */
    void saveBannerBatch(List<Banner> list);
}
