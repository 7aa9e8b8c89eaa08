/*
 * Finds merchant member code rows by code value and deletes them by card number, on top of the
 * inherited CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMemberCode;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Select;

/**
 * getByCode expects at most one row per code, because MyBatis throws on more. removeByCardNo
 * deletes every row that carries the given cardNo.
 */
public interface MerchantMemberCodeMapper extends BaseMapper<MerchantMemberCode>{

	/**
	 * 根据二维码查找
	 *
	 * @param code 二维码
	 * @return MerchantMemberCode
	 */
    @Select("SELECT * FROM tb_pluss_merchant_member_code WHERE `code` = #{code}")
    MerchantMemberCode getByCode(String code);

	/**
	 * 根据卡号删除
	 *
	 * @param cardNo 卡号
	 */
	@Delete("DELETE FROM tb_pluss_merchant_member_code WHERE `cardNo` = #{cardNo}")
	public void removeByCardNo(String cardNo);
}
