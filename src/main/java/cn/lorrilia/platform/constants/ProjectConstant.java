package cn.lorrilia.platform.constants;

/**
 * 项目通用常量。
 */
public class ProjectConstant {

    /**
     * 默认每页数据量
     */
    public static final int PAGE_SIZE = 10;
}
