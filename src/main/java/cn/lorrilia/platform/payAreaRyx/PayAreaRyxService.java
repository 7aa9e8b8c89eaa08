/*
 * Service for PayAreaRyx records, adding a lookup by province, city and area to the inherited
 * MyBatis-Plus operations.
 */
package cn.lorrilia.platform.payAreaRyx;

import cn.lorrilia.platform.entity.PayAreaRyx;

import com.baomidou.mybatisplus.extension.service.IService;

public interface PayAreaRyxService extends IService<PayAreaRyx> {

    /**
     * 根据省市区查询一条记录
     */
    PayAreaRyx getByArea(String province, String city, String area);
}
