/*
 * A MyBatis-Plus entity for rows of tb_pluss_app_menu, also used as a query template: fields
 * marked exist = false are not columns but carry derived values or range filters. The two static
 * helpers convert between the stored flags isApplets, isUniapp and url and the single menuType
 * code (0 native, 1 h5, 2 applets, 3 uniapp). wrapper derives menuType from the flags.
 * setByMenuType writes the flags back from a chosen menuType.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.experimental.Accessors;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * 应用菜单
 * </p>
 */
@TableName("tb_pluss_app_menu")
@Data
@Accessors(chain = true)
public class AppMenu implements Serializable {

    private static final long serialVersionUID = 1L;


    /**
     * Not persisted; it is filled only by wrapper, and setByMenuType reads it.
     */
    @TableField(exist = false)
    private String menuType;

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * With NOT_EMPTY, a null or empty menuGroup is left out of the WHERE clause when this entity
     * serves as query conditions.
     */
    @TableField(value = "menu_group", whereStrategy = FieldStrategy.NOT_EMPTY)
    private String menuGroup;

    @TableField(exist = false)
    private String menuGroupDesc;

    @TableField("name")
    private String name;

    @NotEmpty(message = "菜单code不能为空")
    @TableField("code")
    private String code;

    @NotEmpty(message = "图标链接不能为空")
    @TableField("icon")
    private String icon;

    @NotEmpty(message = "导航code不能为空")
    @TableField(value = "nav_code", whereStrategy = FieldStrategy.NOT_EMPTY)
    private String navCode;

    @TableField("nav_name")
    private String navName;

    @TableField("url")
    private String url;

    @TableField("isUniapp")
    private String isUniapp;

    @TableField("sort")
    private Integer sort;

    @NotEmpty(message = "是否展示必填")
    @TableField("visible")
    private String visible;

    @TableField("isApplets")
    private String isApplets;

    @TableField("userName")
    private String userName;

    @TableField("path")
    private String path;

    @TableField(value = "create_time", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * Range filters: when set, %s becomes this property's placeholder, so create_time must be
     * strictly after this value.
     */
    @TableField(exist = false, condition = "create_time &gt; #{%s}")
    private Date createTimeStart;

    @TableField(exist = false, condition = "create_time &lt; #{%s}")
    private Date createTimeEnd;

    @TableField(value = "update_time", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    @TableField(exist = false, condition = "update_time &gt; #{%s}")
    private Date updateTimeStart;

    @TableField(exist = false, condition = "update_time &lt; #{%s}")
    private Date updateTimeEnd;

    @TableField(exist = false)
    private AppMenuUserType appMenuUserType;

    private String isAndroidEnabled;

    private String isIphoneEnabled;

    private String androidMinVersionName;

    private String iosMinVersionName;


    public static void wrapper(AppMenu entity) {
        if("1".equals(entity.getIsApplets())){
            entity.setMenuType("2");
            return;
        }

        if("1".equals(entity.isUniapp)){
            entity.setMenuType("3");
            return;
        }

        // Any url beginning with "http" (including "https") counts as h5. An empty or relative url
        // such as "/page" falls through to native "0".
        if (!StringUtils.isEmpty(entity.getUrl()) && entity.getUrl().startsWith("http")) {
            entity.setMenuType("1");
            return;
        }
        entity.setMenuType("0");
    }

    /**
     * 0 native 原生
     * 1 h5 网页
     * 2 applets
     * 3 uniapp
     */
    public static void setByMenuType(AppMenu entity) {

        // Switching on a null menuType throws NullPointerException. An unknown code leaves the
        // entity unchanged.
        switch (entity.getMenuType()){
            case "0":
                entity.setIsApplets("0");
                entity.setIsUniapp("0");
                entity.setUrl("");
                break;
            // H5 keeps its url, because the url is what makes a menu type "1". Cases "0", "2" and
            // "3" clear it.
            case "1":
                entity.setIsApplets("0");
                entity.setIsUniapp("0");
                break;
            case "2":
                entity.setUrl("");
                entity.setIsApplets("1");
                entity.setIsUniapp("0");
                break;
            case "3":
                entity.setUrl("");
                entity.setIsApplets("0");
                entity.setIsUniapp("1");
                break;
            default:
                break;
        }
    }
}
