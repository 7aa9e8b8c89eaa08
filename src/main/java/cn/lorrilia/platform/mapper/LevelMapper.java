/*
 * Declares explicit query, write, paging and batch statements for Level rows alongside inherited
 * MyBatis-Plus CRUD, so two paths exist to change the same table.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Level;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LevelMapper extends BaseMapper<Level> {

    Level queryLevel(Level level);

    List<Level> queryLevelList(Level level);

    void saveLevel(Level level);

    void updateLevel(Level level);

    void deleteLevel(Level level);

    /**
     * Pair with queryLevelPageCount using identical params.
     */
    List<Level> queryLevelPage(Map params);

    Integer queryLevelPageCount(Map params);

    void saveLevelBatch(List<Level> list);
}
