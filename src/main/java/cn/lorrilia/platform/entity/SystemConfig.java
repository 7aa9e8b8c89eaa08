/*
 * MyBatis-Plus entity for a tb_pluss_systemconfig row: a property key and value with description,
 * index and system id.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

@TableName("tb_pluss_systemconfig")
@Data
public class SystemConfig {

	@TableId
	private Integer id;
	private String propertyKey;
	private String propertyValue;
	private String propertyDesc;
	private String propertyIndex;
	private String systemId;

}
