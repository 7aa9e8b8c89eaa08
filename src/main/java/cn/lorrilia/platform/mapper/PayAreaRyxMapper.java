/*
 * Generic MyBatis-Plus CRUD for PayAreaRyx, with no added methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.PayAreaRyx;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface PayAreaRyxMapper extends BaseMapper<PayAreaRyx> {
}
