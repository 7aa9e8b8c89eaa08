/*
 * Maps tb_pluss_fans_consum_return with only an auto-increment id declared. MyBatis-Plus therefore
 * selects and writes just that column through this class.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * <p>
 * 粉丝消费返现记录
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_fans_consum_return")
public class FansConsumReturn implements Serializable {

    private static final long serialVersionUID = 1L;

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

}
