/*
 * Exposes only the CRUD that BaseMapper inherits for UserVoice.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserVoice;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface UserVoiceMapper extends BaseMapper<UserVoice> {
}
