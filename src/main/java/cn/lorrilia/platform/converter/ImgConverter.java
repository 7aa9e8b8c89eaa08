/*
 * Declares a MapStruct mapper that produces a new MerchantImage holding the properties of the
 * given one, reached through INSTANCE.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.entity.MerchantImage;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 *
 * @Description:  商家Dao Copy
 **/
@Mapper
public interface ImgConverter {

    ImgConverter INSTANCE = Mappers.getMapper(ImgConverter.class);

    MerchantImage imgCopy(MerchantImage merchantImage);
}
