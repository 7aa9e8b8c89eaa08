/*
 * Report, or report again, the record identified by infoId.
 */
package cn.lorrilia.platform.channel.ys;

/**
 * 银盛向第三方报备服务
 */
public interface YsExtensionService {
	
	void report(Long infoId);

	void reportAgain(Long infoId);

}
