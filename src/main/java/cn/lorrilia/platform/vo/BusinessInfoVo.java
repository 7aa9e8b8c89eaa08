package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 业务信息分页的查询条件与结果行（BusinessInfoMapper.selectPage）；Java 代码未读取任何字段。
 */
@Data
public class BusinessInfoVo {
}
