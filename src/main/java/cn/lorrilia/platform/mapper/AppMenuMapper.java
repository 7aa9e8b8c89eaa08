package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AppMenu;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AppMenuMapper extends BaseMapper<AppMenu> {

    /**
     * Binds the nav code and user type by name and returns every matching menu.
     */
    List<AppMenu> getByNavCodeAll(@Param("navCode") String navCode,
                                  @Param("userType") String userType);


    /**
     * Two overloads share this method name; this one binds only the nav code and user type.
     */
    List<AppMenu> getByNavCode(@Param("navCode") String navCode,
                               @Param("userType") String userType);

    /**
     * Adds clientType as a primitive int, so a client type is always supplied and can never be
     * null.
     */
    List<AppMenu> getByNavCode(@Param("navCode") String navCode,
                               @Param("userType") String userType,
                               @Param("clientType") int clientType);
}
