/*
 * Combines inherited MyBatis-Plus CRUD for help videos with a parallel set of hand-declared query,
 * write, paging and batch statements, so the same table can be changed either way.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.HelpVideo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HelpVideoMapper extends BaseMapper<HelpVideo> {

    HelpVideo queryHelpVideo(HelpVideo helpVideo);

    List<HelpVideo> queryHelpVideoList(HelpVideo helpVideo);

    void saveHelpVideo(HelpVideo helpVideo);

    void updateHelpVideo(HelpVideo helpVideo);

    void deleteHelpVideo(HelpVideo helpVideo);

    /**
     * Use with queryHelpVideoPageCount and the same params Map so the page and its total agree.
     */
    List<HelpVideo> queryHelpVideoPage(Map params);

    Integer queryHelpVideoPageCount(Map params);

    void saveHelpVideoBatch(List<HelpVideo> list);
}
