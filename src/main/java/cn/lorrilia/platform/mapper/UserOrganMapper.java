package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserOrgan;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>
 * 用户机构管理表 Mapper 接口：查询、删除与分页建在 BaseMapper 的通用方法上，保存与更新见 UserOrganMapper.xml。
 * </p>
 */
@Mapper
public interface UserOrganMapper extends BaseMapper<UserOrgan> {

    /**
     * 查询对象，userOrgan 中不为 null 的字段作为等值条件
     *
     * @param userOrgan 查询条件
     * @return 用户机构
     */
    default UserOrgan queryUserOrgan(UserOrgan userOrgan) {
        return selectOne(new QueryWrapper<>(userOrgan));
    }

    /**
     * 查询列表，userOrgan 中不为 null 的字段作为等值条件
     *
     * @param userOrgan 查询条件
     * @return 用户机构列表
     */
    default List<UserOrgan> queryUserOrganList(UserOrgan userOrgan) {
        return selectList(new QueryWrapper<>(userOrgan));
    }

    /**
     * 保存（实体只有 id，语句在 UserOrganMapper.xml）
     *
     * @param userOrgan 用户机构
     */
    void saveUserOrgan(UserOrgan userOrgan);

    /**
     * 按 id 更新（语句在 UserOrganMapper.xml）
     *
     * @param userOrgan 用户机构
     */
    void updateUserOrgan(UserOrgan userOrgan);

    /**
     * 按 id 删除
     *
     * @param userOrgan 用户机构
     */
    default void deleteUserOrgan(UserOrgan userOrgan) {
        deleteById(userOrgan.getId());
    }

    /**
     * 分页查询，params 含 offset、pageSize，按 id 倒序
     *
     * @param params 分页参数
     * @return 用户机构列表
     */
    default List<UserOrgan> queryUserOrganPage(Map params) {
        long pageSize = Long.parseLong(String.valueOf(params.get("pageSize")));
        long offset = Long.parseLong(String.valueOf(params.get("offset")));
        // offset 恒为 (页码 - 1) * pageSize，换算回页码交给分页插件，不再单独查总数
        Page<UserOrgan> page = new Page<>(offset / pageSize + 1, pageSize, false);
        return selectPage(page, new QueryWrapper<UserOrgan>().orderByDesc("id")).getRecords();
    }

    /**
     * 分页查询总数
     *
     * @param params 分页参数
     * @return 总数
     */
    default Integer queryUserOrganPageCount(Map params) {
        return selectCount(null);
    }

    /**
     * 批量保存
     *
     * @param userOrganList 待保存批量
     */
    default void saveUserOrganBatch(List<UserOrgan> userOrganList) {
        for (UserOrgan userOrgan : userOrganList) {
            insert(userOrgan);
        }
    }
}
