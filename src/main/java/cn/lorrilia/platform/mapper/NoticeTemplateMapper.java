/*
 * Generic MyBatis-Plus CRUD for NoticeTemplate, with no added methods.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.NoticeTemplate;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface NoticeTemplateMapper extends BaseMapper<NoticeTemplate> {


}
