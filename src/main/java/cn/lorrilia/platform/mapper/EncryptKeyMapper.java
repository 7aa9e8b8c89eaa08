/*
 * Exposes only the generic BaseMapper CRUD for EncryptKey rows and adds no statements of its own.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.EncryptKey;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface EncryptKeyMapper extends BaseMapper<EncryptKey> {
}
