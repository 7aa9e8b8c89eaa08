package cn.lorrilia.platform.app;

/**
 * 首页信息相关操作
 */
public interface HomePageService {
}
