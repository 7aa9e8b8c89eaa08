package cn.lorrilia.platform.leshuaMakeMoney;

import cn.lorrilia.platform.entity.LeshuaMakeMoney;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 赚客用户赚钱推广购买关系(LeshuaMakeMoney)服务接口
 */
public interface LeshuaMakeMoneyService extends IService<LeshuaMakeMoney> {


    /**
     * 按条件查询单条数据
     */
    public LeshuaMakeMoney queryLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney);

    /**
     * 添加赚客用户赚钱推广购买关系 
     */
    public void saveLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney);
	
    /**
     * 修改赚客用户赚钱推广购买关系 
     */
    public void updateLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney);

    /**
     * 删除赚客用户赚钱推广购买关系
     */
    public void deleteLeshuaMakeMoney(LeshuaMakeMoney leshuaMakeMoney);

    /**
     * 分页查询赚客用户赚钱推广购买关系
     */
    public List<LeshuaMakeMoney> queryLeshuaMakeMoneyPage(Map map);
    
    /**
     * 赚客用户赚钱推广购买关系分页总数
     *@return  Integer
     */
    public Integer queryLeshuaMakeMoneyPageCount(Map map);
    
    
}
