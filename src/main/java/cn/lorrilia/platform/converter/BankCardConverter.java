/*
 * Declares a MapStruct mapper with one method that copies a bank-card transfer object into a
 * BankCard entity; callers reach the implementation through the shared INSTANCE field.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.BankInfoDTO;
import cn.lorrilia.platform.entity.BankCard;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 将一个传输对象的数据转移到另一个传输对象中
 *
 **/
@Mapper
public interface BankCardConverter {

    BankCardConverter INSTANCE = Mappers.getMapper(BankCardConverter.class);

    /**
     * 将json的传来银行卡转成domain
     *
     * @param bankInfoDTO
     * @return
     */
    BankCard dto2Domain(BankInfoDTO bankInfoDTO);
}
