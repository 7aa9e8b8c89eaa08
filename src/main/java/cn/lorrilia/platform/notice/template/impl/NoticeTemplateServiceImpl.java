/*
 * Finds notice templates with a MyBatis-Plus equality query on the type column. It raises
 * MsgException through throwException when no row matches, instead of returning an empty result.
 */
package cn.lorrilia.platform.notice.template.impl;

import cn.lorrilia.platform.entity.NoticeTemplate;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.NoticeTemplateMapper;
import cn.lorrilia.platform.notice.template.NoticeTemplateService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class NoticeTemplateServiceImpl extends ServiceImpl<NoticeTemplateMapper, NoticeTemplate> implements NoticeTemplateService {


    @Override
    public NoticeTemplate getNoticeTemplateByType(String type) {
        QueryWrapper<NoticeTemplate> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("type", type);
        List<NoticeTemplate> noticeTemplates = baseMapper.selectList(queryWrapper);
        if (noticeTemplates.isEmpty()) {
            MsgException.throwException("暂无可用模板，请先在自定义模板中添加模板");
        }
        // When several templates share a type, the first row returned is used; no ordering is set,
        // so which row comes first is up to the database.
        return noticeTemplates.get(0);
    }
}
