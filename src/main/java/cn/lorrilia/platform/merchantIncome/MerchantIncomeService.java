/*
 * Declares the merchant income service on top of MyBatis-Plus IService. Default methods pass
 * single-record CRUD straight to the base mapper and send the two paging queries to
 * MerchantIncomeMapper with the same parameter map, one returning rows and one the count. Bill
 * paging, fee totals and the latest-five list are left to the implementing class.
 */
package cn.lorrilia.platform.merchantIncome;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.dto.LeshuaBillsDTO;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.MerchantIncomeMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 乐刷商户收益表 服务类
 * </p>
 *
 */
public interface MerchantIncomeService extends IService<MerchantIncome> {

    /**
     * 查询乐刷商户收益
     * @param merchantIncome
     * @return
     */
    public default MerchantIncome queryMerchantIncome(MerchantIncome merchantIncome) {
        // An entity wrapper matches every non-null field of the argument; more than one matching
        // row makes selectOne fail.
        return this.getBaseMapper().selectOne(new QueryWrapper<>(merchantIncome));
    }

    /**
     * 添加乐刷商户收益
     * @param merchantIncome
     */
    public default void saveMerchantIncome(MerchantIncome merchantIncome) {
        this.getBaseMapper().insert(merchantIncome);
    }

    /**
     * 修改乐刷商户收益
     * @param merchantIncome
     */
    public default void updateMerchantIncome(MerchantIncome merchantIncome) {
        this.getBaseMapper().updateById(merchantIncome);
    }

    /**
     * 删除乐刷商户收益
     * @param merchantIncome
     */
    public default void deleteMerchantIncome(MerchantIncome merchantIncome) {
        // Deletes by id only; the argument's other fields are ignored.
        this.getBaseMapper().deleteById(merchantIncome.getId());
    }

    /**
     * 乐刷收益分页
     * @param map
     * @return
     */
    public default List<MerchantIncome> queryMerchantIncomePage(Map map) {
        // The cast holds only when the base mapper is a MerchantIncomeMapper, as the ServiceImpl
        // type parameters of the implementation make it.
        return ((MerchantIncomeMapper)this.getBaseMapper()).queryMerchantIncomePage(map);
    }

    /**
     * 乐刷分页条数
     * @param map
     * @return
     */
    public default Integer queryMerchantIncomePageCount(Map map) {
        return ((MerchantIncomeMapper)this.getBaseMapper()).queryMerchantIncomePageCount(map);
    }

    /**
     * 乐刷（账单）收益分页
     * @param leshuaBillsDTO
     * @return
     * @throws ParseException 
     */
    public PageInfo<MakeMoney> queryLeshuaBills(LeshuaBillsDTO leshuaBillsDTO) throws ParseException;

    /**
     * Dates are yyyy-MM-dd, and a null or empty merchant code means the token user's merchant.
     */
    public Map<String,Object> queryTotalEnterFee(String merchantCode, String startTime, String endTime);

    public List<MerchantIncome> queryLastFiveMerchantIncome2(UserApp userApp);
}
