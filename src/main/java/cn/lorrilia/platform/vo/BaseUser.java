package cn.lorrilia.platform.vo;

import java.io.Serializable;

/**
 * 用户基类
 */
public class BaseUser implements Serializable {
}
