/*
 * Declares the MapStruct mapper that moves merchant base data between the entity, its DTO and its
 * VO, and derives MerchantStore and UserApp records from the entity. The list overload converts
 * element by element through the single-entity DTO mapping.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.MerchantBaseInfoDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantBaseInfoVO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

/**
 * @Description: 商家基本信息封装成VO
 */
@Mapper
public interface MerchantBaseInfoConverter {

    /**
     * Mappers.getMapper loads the implementation class for this interface, so every caller shares
     * this one instance.
     */
    MerchantBaseInfoConverter INSTANCE = Mappers.getMapper(MerchantBaseInfoConverter.class);

    MerchantBaseInfoDTO domain2dto(MerchantBaseInfo entity);

    MerchantBaseInfoVO domain2VO(MerchantBaseInfo entity);

    MerchantBaseInfo vo2domain(MerchantBaseInfoVO entity);

    MerchantBaseInfo dto2Domain(MerchantBaseInfoDTO merchantBaseInfoDTO);

    /**
     * Both the store name and the merchant name of the store record come from the entity's alias
     * rather than from same-named source properties.
     */
    @Mappings({
            @Mapping(source = "alias", target = "storeName"),
            @Mapping(source = "alias", target = "merchantName")
    })
    MerchantStore baseInfo2StoreInfo(MerchantBaseInfo merchantBaseInfo);

    UserApp baseInfo2UserApp(MerchantBaseInfo baseInfo);

    List<MerchantBaseInfoDTO> domain2dto(List<MerchantBaseInfo> info);
}
