package cn.lorrilia.platform.level;

import cn.lorrilia.platform.entity.Level;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * (Level)服务接口
 */
public interface LevelService extends IService<Level> {


    /**
     * 查询单条数据
     */
    public Level queryLevel(Level level);
    
    /**
     * 查询列表
     */
    public List<Level> queryLevelList(Level level);

    /**
     * 添加 
     */
    public void saveLevel(Level level);
	
    /**
     * 修改 
     */
    public void updateLevel(Level level);

    /**
     * 删除
     */
    public void deleteLevel(Level level);

    /**
	 * 分页查询
     */
    public List<Level> queryLevelPage(Map map);
    
    /**
	 * 分页总数
     *@return  Integer
     */
    public Integer queryLevelPageCount(Map map);
    
    
}
