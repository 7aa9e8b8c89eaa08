package cn.lorrilia.platform.user;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.vo.UserLevelVO;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 用户等级 服务类：按角色与等级编码查等级配置，按团队流水取当前达标等级。
 * </p>
 */
public interface UserLevelService extends IService<UserLevel> {

    /**
     * 根据角色编码和等级编码获取等级信息
     *
     * @param roleCode  角色编码
     * @param levelCode 等级编码
     * @return 等级信息
     */
    UserLevel getLevelInfoByRoleLevel(String roleCode, String levelCode);

    /**
     * 获取当前 App 用户的等级信息及其角色下的等级列表
     *
     * @return 等级信息
     */
    Result<Object> getAppLevelInfo();

    /**
     * 获取角色下的等级列表
     *
     * @param roleCode 角色编码
     * @param type     等级列表类型
     * @return 等级列表
     */
    List<UserLevelVO> getLevelInfoByRole(String roleCode, Integer type);

    /**
     * 根据团队流水获取当前达标的等级
     *
     * @param teamTransFlow 团队流水
     * @return 等级信息
     */
    UserLevel getNowQuotaLevel(BigDecimal teamTransFlow);
}
