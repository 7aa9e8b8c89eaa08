/*
 * Adds to the generic MyBatis-Plus service for MccInfoSort rows a default lookup that rejects
 * unknown MCC codes with a MsgException.
 */
package cn.lorrilia.platform.mcc;

import cn.lorrilia.platform.entity.MccInfoSort;
import cn.lorrilia.platform.exception.MsgException;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

public interface MccInfoSortService extends IService<MccInfoSort> {

    default MccInfoSort getByMcc(String mccCode) {
        // The raw "limit 1" keeps getOne from failing when several rows share a code; the first
        // row returned is used.
        MccInfoSort entity = this.getOne(new QueryWrapper<MccInfoSort>().eq("mccCode", mccCode).last("limit 1"));
        if (entity == null) {
            throw new MsgException("该MCC不存在，请修改MCC");
        }
        return entity;
    }

}
