/*
 * Exposes only the CRUD that BaseMapper inherits for UserIpRecord.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserIpRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserIpRecordMapper extends BaseMapper<UserIpRecord> {
}
