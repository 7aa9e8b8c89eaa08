/*
 * Service contract for MccInfoYs rows: inherited generic CRUD plus an MCC check by code and
 * merchant type.
 */
package cn.lorrilia.platform.mcc;

import cn.lorrilia.platform.entity.MccInfoYs;

import com.baomidou.mybatisplus.extension.service.IService;

public interface MccInfoYsService extends IService<MccInfoYs> {

    void checkMcc(String mccCode, String merchantType);

}
