/*
 * Declares the service for sub-merchant apply orders: listing orders, detailed paging driven by
 * string parameters, completing an application for an app user, and fetching the information an
 * app user submits for WeChat review.
 */
package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 二级商户申请订单管理 服务类
 *
 */
public interface SubMerchantApplyOrderService extends IService<SubMerchantApplyOrder> {

    /**
     * 小程序进件

     * @return
     */
    List<SubMerchantApplyOrder> listNoCertData();

    /**
     * 分页查询(详细)
     * @param page
     * @param params
     * @return
     */
    Page<Map<String, Object>> pageMoreDetail(Page<Map<String, Object>> page, Map<String, String> params);

    void complete(UserApp userApp);

    /**
     * APP获取提交至微信审核信息
     *
     * @param userApp
     * @return
     */
    SubMerchantApplyOrder apiGetWxAuditInfo(UserApp userApp);
}
