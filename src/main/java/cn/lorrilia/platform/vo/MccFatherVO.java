package cn.lorrilia.platform.vo;

import lombok.Data;

/**
 * 二级经营类目（MccGrandpaVO 的子项）；调用方未读取任何字段。
 */
@Data
public class MccFatherVO {
}
