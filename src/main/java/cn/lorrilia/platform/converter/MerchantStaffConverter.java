/*
 * Declares the mapping from a merchant staff DTO to a UserInfo entity and exposes one shared
 * mapper instance for callers.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.MerchantStaffDTO;
import cn.lorrilia.platform.entity.UserInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.NullValuePropertyMappingStrategy;
import org.mapstruct.factory.Mappers;

/**
 * 商户员工对象转换类
 */
@Mapper(nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
public interface MerchantStaffConverter {

    MerchantStaffConverter INSTANCE = Mappers.getMapper(MerchantStaffConverter.class);

    /**
     * The DTO's userId becomes the entity's primary id; the other properties map by matching
     * names.
     */
    @Mapping(source = "userId", target = "id")
    UserInfo toUserInfo(MerchantStaffDTO merchantStaffDTO);

}
