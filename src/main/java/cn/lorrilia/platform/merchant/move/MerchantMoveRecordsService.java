package cn.lorrilia.platform.merchant.move;

import cn.lorrilia.platform.entity.MerchantMoveRecords;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 服务类
 * </p>
 *
 */
public interface MerchantMoveRecordsService extends IService<MerchantMoveRecords> {

    /**
     * 生成动态口令
     * @return
     */
    MerchantMoveRecords createToken();

    /**
     * 检验当前动态口令次数
     *
     * @param token
     */
    void checkCount(String token);
}
