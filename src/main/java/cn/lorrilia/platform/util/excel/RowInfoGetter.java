/*
 * Callback that builds one object from a record's rows; returning null skips it.
 */
package cn.lorrilia.platform.util.excel;

import cn.lorrilia.platform.util.excel.model.RowInfo;

/**
 * @description: 获取对象的具体数值
 */
public interface RowInfoGetter<T> {
	T getEntity(RowInfo rowInfo,int index);
}
