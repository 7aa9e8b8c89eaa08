package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Notice;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Extends BaseMapper and also declares its own save, update and delete. That gives two write paths
 * for Notice: inherited and mapped. The page rows and the count are fetched by separate calls.
 */
@Mapper
public interface NoticeMapper extends BaseMapper<Notice> {

    /**
     * 查询对象
     *
     * @param notice
     * @return
     */
    Notice queryNotice(Notice notice);

    /**
     * 查询列表
     *
     * @param notice
     * @return
     */
    List<Notice> queryNoticeList(Notice notice);

    /**
     * 保存
     *
     * @param notice
     */
    void saveNotice(Notice notice);

    /**
     * 更新对象
     *
     * @param notice
     */
    void updateNotice(Notice notice);

    /**
     * 删除对象
     *
     * @param notice
     */
    void deleteNotice(Notice notice);

    /**
     * 查询id
     *
     * @param params
     * @return
     */
    List<Integer> queryNoticeId(Map<String, Object> params);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<Notice> queryNoticePage(Map<String, Object> params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryNoticePageCount(Map<String, Object> params);

    /**
     * 批量保存
     *
     * @param noticeList 待保存批量
     */
    void saveNoticeBatch(List<Notice> noticeList);

}
