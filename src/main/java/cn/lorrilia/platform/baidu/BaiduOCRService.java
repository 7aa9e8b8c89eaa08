/*
 * OCR contract: getAuth yields an access token, which getInfo takes as its third argument.
 */
package cn.lorrilia.platform.baidu;

public interface BaiduOCRService {

    /**
     * 根据百度的appkey和密钥获取百度token
     * @return 访问token
     */
    String getAuth();
    String getInfo(String baidu_ocr_idcard,String photoSide,String accessToken);
}
