package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 推广用户列表行（未实名 / 已实名 / 已成商户分页，UserAppMapper）；Java 代码未读取任何字段。
 */
@Data
public class UserExpandVO {
}
