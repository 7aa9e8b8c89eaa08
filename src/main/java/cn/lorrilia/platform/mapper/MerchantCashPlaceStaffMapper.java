package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

/**
 * 收银员 Mapper 接口
 */
public interface MerchantCashPlaceStaffMapper extends BaseMapper<MerchantCashPlaceStaff> {

	/**
	 * 根据条件查询对象
	 * @param ew
	 * @return
	 */
	<T extends MerchantCashPlaceStaff> T selectCustom(@Param(Constants.WRAPPER) Wrapper<Object> ew);

	/**
	 * 根据条件查询对象列表
	 * @param cashPlaceStaffPage
	 * @param ew
	 * @return
	 */
	<T extends MerchantCashPlaceStaff> Page<T> selectCustom(Page<MerchantCashPlaceStaff> cashPlaceStaffPage, @Param(Constants.WRAPPER) Wrapper<Object> ew);
}
