/*
 * Fetches Ryx transaction data as column-name maps, paged by explicit numbers rather than a Page
 * object.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Account;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface RyxTransMapper extends BaseMapper<Account> {
    /**
     * lastDate, pageNo and pageSize go straight to the statement, which does its own paging.
     */
    List<Map<String,Object>> selectRyxTrans(@Param("lastDate") String lastDate, @Param("pageNo") int pageNo, @Param("pageSize") int pageSize);

    List<Map<String,Object>> selectRyxInfoYesterday(@Param("pageNo") int pageNo, @Param("pageSize") int pageSize);
}
