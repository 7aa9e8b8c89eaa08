package cn.lorrilia.platform.util;

import java.util.List;

import lombok.Data;

/**
 * 源数据生产工厂
 *
 */

@Data
public class DataFactory<T> {

    /**
     * 源数据列表
     */
    private List<T> srcList;
    /**
     * 配置项
     */
    private final Configuration<T> configuration;

    /**
     * 构造器
     *
     * @param configuration 配置项
     */
    public DataFactory(Configuration<T> configuration) {
        this.configuration = configuration;
    }

    /**
     * 从中得到条件相同的数据
     *
     * @param condition 查询条件
     * @return 满足条件的数据
     */
    public T get(T condition) {
        // The list loads lazily and reloads whenever it is null or empty, so a source with no data
        // calls getData on every get. A null from getData makes the loop throw.
        if (srcList == null || srcList.size() == 0) {
            srcList = configuration.getData();
        }
        // The first element in list order that satisfies compare is returned.
        for (T data : srcList) {
            if (configuration.compare(data, condition)) {
                return data;
            }
        }
        // Null means no element matched.
        return null;
    }

    /**
     * 生产配置项
     *
     * @param <S> 源数据类
     */

    public interface Configuration<S> {

        /**
         * 获得全部数据
         *
         * @return 数据列表
         */
        List<S> getData();

        /**
         * 比较数据是否相同
         *
         * @param data      当前数据
         * @param condition 查询条件
         * @return 是否符合
         */
        boolean compare(S data, S condition);

    }

}
