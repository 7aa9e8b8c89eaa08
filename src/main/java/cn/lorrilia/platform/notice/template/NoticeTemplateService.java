/*
 * Declares lookup of a notice template by a notice's second type, on top of MyBatis-Plus's generic
 * service.
 */
package cn.lorrilia.platform.notice.template;

import cn.lorrilia.platform.entity.NoticeTemplate;

import com.baomidou.mybatisplus.extension.service.IService;

public interface NoticeTemplateService extends IService<NoticeTemplate> {

    NoticeTemplate getNoticeTemplateByType(String typeSecond);
}
