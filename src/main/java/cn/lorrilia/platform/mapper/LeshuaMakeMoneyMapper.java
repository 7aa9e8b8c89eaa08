/*
 * Adds hand-declared paging, a page count and a batch insert to inherited MyBatis-Plus CRUD for
 * LeshuaMakeMoney rows.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.LeshuaMakeMoney;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface LeshuaMakeMoneyMapper extends BaseMapper<LeshuaMakeMoney> {

    /**
     * Use with queryLeshuaMakeMoneyPageCount and the same params Map so the page and total agree.
     */
    List<LeshuaMakeMoney> queryLeshuaMakeMoneyPage(Map params);

    Integer queryLeshuaMakeMoneyPageCount(Map params);

    void saveLeshuaMakeMoneyBatch(List<LeshuaMakeMoney> list);
}
