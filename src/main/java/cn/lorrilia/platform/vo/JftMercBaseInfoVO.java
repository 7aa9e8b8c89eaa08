package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.JftMercBaseInfo;

import com.alibaba.fastjson.annotation.JSONType;

/**
 * <p>
 * 吉付通商户基本信息 返回 VO
 * </p>
 *
 */
@JSONType(ignores = {"id", "userId", "addressNo"})
public class JftMercBaseInfoVO extends JftMercBaseInfo {
}
