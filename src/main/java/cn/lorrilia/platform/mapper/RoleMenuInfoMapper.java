package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RoleMenuInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface RoleMenuInfoMapper extends BaseMapper<RoleMenuInfo> {

    /**
     * 根据条件查询
     * @param roleMenuInfo
     * @return RoleMenuInfo
     */
    RoleMenuInfo queryRoleMenuInfo(RoleMenuInfo roleMenuInfo);

    /**
     * 根据条件查询
     * @param roleMenuInfo
     * @return List<RoleMenuInfo>
     */
    List<RoleMenuInfo> queryRoleMenuInfoList(RoleMenuInfo roleMenuInfo);

    /**
     * 添加
     * @param roleMenuInfo
     */
    void saveRoleMenuInfo(RoleMenuInfo roleMenuInfo);

    /**
     * 修改
     * @param roleMenuInfo
     */
    void updateRoleMenuInfo(RoleMenuInfo roleMenuInfo);

    /**
     * 删除
     * @param roleMenuInfo
     */
    void deleteRoleMenuInfo(RoleMenuInfo roleMenuInfo);

    /**
     * 分页页查询数据
     * @param params
     * @return List<RoleMenuInfo>
     */
    List<RoleMenuInfo> queryRoleMenuInfoPage(Map params);
    /**
     * 分页查询条数
     * @param params
     * @return Integer
     */
    Integer queryRoleMenuInfoPageCount(Map params);

    /**
     * 批量插入
     * @param roleMenuInfoList
     */
    void saveRoleMenuInfoBatch(List<RoleMenuInfo> roleMenuInfoList);




}
