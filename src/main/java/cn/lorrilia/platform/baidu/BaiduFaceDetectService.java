/*
 * Contract for face services: access-token retrieval, plus face comparison for given images or for
 * the current user.
 */
package cn.lorrilia.platform.baidu;

/**
 * 百度人脸
 */
public interface BaiduFaceDetectService {

    /**
     * 根据百度人脸的appkey和密钥获取百度token
     *
     * @return 访问token
     */
    String getAuth();
    String apiGetAuth();
    void checkFaceMatch(String src, String dist);
    void apiCheckFaceMatch(String dist);
}
