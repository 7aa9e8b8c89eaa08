/*
 * Maps one sellable device specification. It carries catalog data (vendor, model, stock group,
 * image, descriptions), pricing (unit price and wholesale price with a minimum wholesale
 * quantity), weight, sort order and a listing status. The class also works as a query object:
 * createDtStart and createDtEnd both map onto the createDt column. When an instance is passed to a
 * MyBatis-Plus entity wrapper, each non-null bound is rendered through its condition template. The
 * &gt; and &lt; entities are used because those templates are inserted into XML mapper SQL, where
 * a bare < breaks parsing.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 设备详情配置表（商品编码 code + 版本 type 确定一个可售设备规格）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_detail")
public class DeviceDetail implements Serializable {

    /**
     * An explicit serialVersionUID means the JVM does not compute one from the class shape, so
     * serialized copies stay readable after fields change.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Integer key from auto-increment. A worked window for the query-only fields: with
     * createDtStart set to S and createDtEnd set to E, the wrapper adds createDt > S AND createDt
     * < E, so rows created exactly at S or E are excluded. Leaving a bound null drops that side
     * under MyBatis-Plus's default not-null strategy.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商品编码
     */
    @TableField(value = "code")
    private String code;

    /**
     * 商品编码描述
     */
    @TableField(value = "codeDesc")
    private String codeDesc;

    /**
     * 厂家编码
     */
    @TableField(value = "venderCode")
    private String venderCode;

    /**
     * 设备图片
     */
    @TableField(value = "deviceLogo")
    private String deviceLogo;

    /**
     * 厂家名称
     */
    @TableField(value = "venderName")
    private String venderName;

    /**
     * 厂家型号
     */
    @TableField(value = "venderModel")
    private String venderModel;

    /**
     * 通道机器型号
     */
    @TableField(value = "aisleModel")
    private String aisleModel;

    /**
     * 库存分组编码
     */
    @TableField(value = "groupNo")
    private String groupNo;

    /**
     * 库存分组名称
     */
    @TableField(value = "groupNoDesc")
    private String groupNoDesc;

    /**
     * 设备简介
     */
    @TableField(value = "introDesc")
    private String introDesc;

    /**
     * 排序
     */
    @TableField(value = "seq")
    private Integer seq;

    /**
     * 状态 1：上架
     */
    @TableField(value = "status")
    private Integer status;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    private Date createDt;

    /**
     * Query-only exclusive lower bound on createDt; never selected, inserted or updated.
     */
    @TableField(value = "createDt", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date createDtStart;

    /**
     * Query-only exclusive upper bound on createDt.
     */
    @TableField(value = "createDt", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &lt; #{%s}")
    private Date createDtEnd;

    /**
     * 尺寸
     */
    @TableField(value = "size")
    private String size;

    /**
     * 批发价
     */
    @TableField(value = "wholesalePrice")
    private BigDecimal wholesalePrice;

    /**
     * 批发起购数量
     */
    @TableField(value = "wholesaleMinNum")
    private Integer wholesaleMinNum;

    /**
     * 设备详情（图文）
     */
    @TableField(value = "detail")
    private String detail;

    /**
     * 重量
     */
    @TableField(value = "weight")
    private BigDecimal weight;

    /**
     * 单价
     */
    @TableField(value = "unitPrice")
    private BigDecimal unitPrice;

    /**
     * 版本描述
     */
    @TableField(value = "typeDesc")
    private String typeDesc;

    /**
     * 版本编码（对应设备规格 spec）
     */
    @TableField(value = "type")
    private String type;

}
