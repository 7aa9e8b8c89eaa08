/*
 * Declares a MapStruct mapper that turns a cash-place entity into its view object; callers use the
 * shared INSTANCE, as the other converters here do.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.vo.MerchantCashPlaceVO;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface MerchantCashPlaceConverter {

    MerchantCashPlaceConverter INSTANCE = Mappers.getMapper(MerchantCashPlaceConverter.class);

    MerchantCashPlaceVO entity2VO(MerchantCashPlace merchantCashPlace);

}
