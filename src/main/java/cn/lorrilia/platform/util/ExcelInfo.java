package cn.lorrilia.platform.util;

import java.util.List;
import java.util.Map;

/**
 * excel 工具配置文件
 *
 */
public interface ExcelInfo<T> {

    /**
     * 生产每一行数据（列表形式）
     *
     * @param data 每一条数据
     * @return 每一行数据
     */
    default List<Object> getRowData(T data) {
        // Both defaults return null, so an implementation overrides whichever row form it needs.
        return null;
    }

    /**
     * 生产每一行数据（Map 形式）
     *
     * @param data 每一条数据
     * @return 每一行数据
     */
    default Map<String, Object> getRowDataMap(T data) {
        return null;
    }

}
