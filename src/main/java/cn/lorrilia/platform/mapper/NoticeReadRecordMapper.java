/*
 * MyBatis-Plus mapper for NoticeReadRecord that adds per-user counts and bulk updates, each keyed
 * by the userId parameter.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.NoticeReadRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface NoticeReadRecordMapper extends BaseMapper<NoticeReadRecord> {

    Integer selectBillCount(@Param("userId") String userId);

    /**
     * Each map is one result row, keyed by column label.
     */
    List<Map<String,Object>> selectNoticeCount(@Param("userId") String userId);

    List<Map<String,Object>> selectArticleCount(@Param("userId") String userId);

    /**
     * For an update statement the returned Integer is the number of affected rows; e.g. 0 when
     * nothing matched.
     */
    Integer updateBillNoticeRead(@Param("userId") String userId);

    /**
     * Both arguments are bound by name, as userId and type.
     */
    Integer updateNoticeRead(@Param("userId") String userId,@Param("type") String type);

    Integer updateEventInfoRead(@Param("userId") String userId,@Param("type") String type);

}
