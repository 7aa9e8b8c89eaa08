/*
 * Mapper for mini-program info that adds one inline SQL lookup to the inherited BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AppletInfo;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

public interface AppletInfoMapper extends BaseMapper<AppletInfo> {

    /**
     * Selects every column of the row whose appid column equals the argument; #{appid} is bound as
     * a parameter, not spliced into the SQL text.
     */
    @Select("SELECT * FROM tb_pluss_applet_info WHERE appid = #{appid}")
    /**
     * 根据AppId查询小程序信息
     */
    AppletInfo getAppletInfoByAppId(String appid);
}
