/*
 * Spring bean "levelService" that hands each Level operation, including the paged list and its
 * total count, to the matching custom LevelMapper method inside a class-level transaction, adding
 * no logic of its own.
 */
package cn.lorrilia.platform.level.impl;

import cn.lorrilia.platform.entity.Level;
import cn.lorrilia.platform.level.LevelService;
import cn.lorrilia.platform.mapper.LevelMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * (Level)表服务实现类
 */
@Transactional
@Service("levelService")
public class LevelServiceImpl extends ServiceImpl<LevelMapper, Level> implements LevelService {

    private static final Logger log = LoggerFactory.getLogger(LevelServiceImpl.class);

    @Override
    public Level queryLevel(Level level) {
        return baseMapper.queryLevel(level);
    }

    @Override
    public List<Level> queryLevelList(Level level) {
        return baseMapper.queryLevelList(level);
    }

    @Override
    public void saveLevel(Level level) {
        // Save, update and delete call custom mapper statements rather than the inherited insert,
        // updateById or deleteById, so which rows they affect is set by those statements.
        baseMapper.saveLevel(level);
    }

    @Override
    public void updateLevel(Level level) {
        baseMapper.updateLevel(level);
    }

    @Override
    public void deleteLevel(Level level) {
        baseMapper.deleteLevel(level);
    }

    @Override
    public List<Level> queryLevelPage(Map map) {
        // Callers pair this with queryLevelPageCount and the same map to get one page together
        // with its total.
        return baseMapper.queryLevelPage(map);
    }

    @Override
    public Integer queryLevelPageCount(Map map) {
        return baseMapper.queryLevelPageCount(map);
    }

}
