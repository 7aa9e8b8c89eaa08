/*
 * Declares the operations the platform calls on Leshua. There are generic API requests with and
 * without file uploads, a payment request, image upload, merchant service opening, transaction
 * query, trade payment and a return operation. Results come back as Result wrappers, maps or
 * strings, and most methods may throw Exception.
 */
package cn.lorrilia.platform.leshua;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.vo.MerchantOrderVO;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface LeshuaService {

	 //乐刷对外接口调用
    Result<Object> requestApi(String apiUrl, JSONObject requestParams);

    //乐刷文件上传接口调用
    Result<Object> requestApi(String apiUrl, JSONObject jsonObject, Map<String, File> mapFiles);

    /**
     * Sends the given parameter map to the payment URL and returns the response as a string. The
     * boolean flag is passed through to the implementation.
     */
    String requestPay(Map<String,String> jsonObject, String payUrl, boolean notifyUrlFlag) throws Exception;
    
    //乐刷图片上传接口
    public String leshuaImgUpload(String request)throws Exception;
    
    //乐刷开通商户服务
    public Result<Map<String,Object>> openMerchantService(Map<String,Object> map)throws Exception;
    
    
    /**
     * 交易查询接口
     * @param merchantOrder
     * @param key
     * @return
     * @throws Exception
     */
    public Map<String,Object> requestTransQuery(MerchantOrder merchantOrder, String key)throws Exception;
    
    
    /**
     * @param paramMap
     * @param request
     * @param merchantStore
     * @param type
     * @return
     * @throws Exception
     */
    public Map<String,Object> tradePay(Map<String, String> paramMap,HttpServletRequest request, MerchantStore merchantStore, String type)throws Exception;
    
    /**
     * @param merchantOrderVO
     * @param key
     * @return
     */
    public Map<String,Object> leshuaReturn(MerchantOrderVO merchantOrderVO, String key);

}
