/*
 * Declares the conversions that assemble a UserApp login object. Two update methods merge store
 * data and merchant data into an existing UserApp, and toUserApp builds a fresh one from UserInfo.
 * On updates, null source properties are skipped, so values already on the target survive.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.annotation.ToEntity;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.NullValuePropertyMappingStrategy;
import org.mapstruct.factory.Mappers;

/**
 * APP登录对象转换类
 */
@Mapper(nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
public interface UserAppConverter {

    /**
     * Mappers.getMapper loads UserAppConverterImpl from this package by name.
     */
    UserAppConverter INSTANCE = Mappers.getMapper(UserAppConverter.class);

    /**
     * The store's id goes to storeId2, and status is never taken from the store.
     */
    @ToEntity
    @Mappings({@Mapping(source = "id", target = "storeId2"),@Mapping(target = "status", ignore = true)})
    void copyProperties(MerchantStore merchantStore, @MappingTarget UserApp entity);

    @ToEntity
    @Mappings({@Mapping(source = "alias", target = "merchantName"), @Mapping(source = "id", target = "mercId"),
            @Mapping(target = "status", ignore = true)})
    void copyProperties(MerchantBaseInfo merchantBaseInfo, @MappingTarget UserApp entity);

    /**
     * The user's id becomes userId, while UserApp's own id is left unset.
     */
    @Mappings({@Mapping(source = "createTime", target = "createDt"),
            @Mapping(source = "id", target = "userId"),
            @Mapping(target = "id", ignore = true)})
    UserApp toUserApp(UserInfo userInfo);

}
