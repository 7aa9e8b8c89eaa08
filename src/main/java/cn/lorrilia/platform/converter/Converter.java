/*
 * Declares MapStruct conversions between entities, DTOs and VOs. Create methods return a new
 * object. Each cp method instead merges a source into an existing target. The mapper-wide IGNORE
 * strategy applies to those update methods: a null source property leaves the target's value
 * untouched instead of clearing it. Create methods still copy nulls as nulls.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.AccountDTO;
import cn.lorrilia.platform.dto.BankCardDTO;
import cn.lorrilia.platform.dto.BankInfoDTO;
import cn.lorrilia.platform.dto.DeviceStockDTO;
import cn.lorrilia.platform.dto.MercTradeDataDTO;
import cn.lorrilia.platform.dto.RegionReflectDTO;
import cn.lorrilia.platform.entity.Account;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.DeviceDetail;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.IpLocationCache;
import cn.lorrilia.platform.entity.JftBankCard;
import cn.lorrilia.platform.entity.JftMercBaseInfo;
import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.JftMerchantRate;
import cn.lorrilia.platform.entity.JftMerchantRateRecord;
import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.entity.MercMemberSet;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.entity.MerchantRateNewRecord;
import cn.lorrilia.platform.entity.RegionReflect;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserVoice;
import cn.lorrilia.platform.vo.AccountVO;
import cn.lorrilia.platform.vo.ChannelStatusVO;
import cn.lorrilia.platform.vo.DeviceDetailVO;
import cn.lorrilia.platform.vo.DeviceStockVO;
import cn.lorrilia.platform.vo.JftMercBaseInfoVO;
import cn.lorrilia.platform.vo.JftMercPaymentChannelVO;
import cn.lorrilia.platform.vo.JftReceiptInfoVO;
import cn.lorrilia.platform.vo.MercMemberSetVO;
import cn.lorrilia.platform.vo.MerchantCashPlaceStaffVO;
import cn.lorrilia.platform.vo.MerchantRateNewRecordVO;
import cn.lorrilia.platform.vo.MerchantRateNewVO;
import cn.lorrilia.platform.vo.UserAppVO;

import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.NullValuePropertyMappingStrategy;
import org.mapstruct.factory.Mappers;

/**
 * 通用对象转换器（MapStruct）：entity、DTO、VO 之间的转换（toVO/toDTO/toEntity/trans/toRecord/toJftData），
 * 以及把源对象的非空属性合并到已有目标对象上（cp）。实现类为 ConverterImpl。
 */
@Mapper(nullValuePropertyMappingStrategy = NullValuePropertyMappingStrategy.IGNORE)
public interface Converter {

    /**
     * Singleton taken from the generated implementation; use it instead of creating instances.
     */
    Converter INSTANCE = Mappers.getMapper(Converter.class);

    MerchantCashPlaceStaffVO toVO(MerchantCashPlaceStaff cashPlaceStaff);

    ChannelStatusVO toVO(MerchantChannelStatus entity);

    RegionReflect toEntity(RegionReflectDTO dto);

    MerchantRateNewVO toVO(MerchantRateNew merchantRateNew);

    /**
     * This trans pair converts between the live rate and its record. It has no ignore rules, so
     * the id and the timestamps carry over whenever both types have them.
     */
    MerchantRateNew trans(MerchantRateNewRecord rateNewRecord);

    MerchantRateNewRecord trans(MerchantRateNew rateNew);

    /**
     * 费率记录合并到费率，主键和创建/更新时间保持目标原值
     */
    @Mapping(target = "id", ignore = true)
    @Mapping(target = "createTime", ignore = true)
    @Mapping(target = "updateTime", ignore = true)
    void cp(MerchantRateNewRecord source, @MappingTarget MerchantRateNew target);

    MerchantRateNewRecordVO toVO(MerchantRateNewRecord rateNewRecord);

    AccountDTO toDTO(Account account);

    Account toEntity(AccountDTO accountDTO);

    /**
     * Merges a newly submitted ID card into the stored one. The stored key and times are kept, and
     * fields left null in the source keep their old values.
     */
    @Mapping(target = "id", ignore = true)
    @Mapping(target = "createTime", ignore = true)
    @Mapping(target = "updateTime", ignore = true)
    void cp(IdCard source, @MappingTarget IdCard target);

    @Mapping(target = "id", ignore = true)
    @Mapping(target = "createTime", ignore = true)
    @Mapping(target = "updateTime", ignore = true)
    void cp(BankCard source, @MappingTarget BankCard target);

    /**
     * Unlike the IdCard and BankCard merges, this merge ignores nothing, so any same-named
     * property, including an id, is copied when it is non-null.
     */
    void cp(Account source, @MappingTarget AccountDTO target);

    void cp(AccountDTO source, @MappingTarget Account target);

    /**
     * Applies settlement bank details onto an existing card by property name. Null fields in the
     * DTO leave the card's values unchanged.
     */
    void cp(BankInfoDTO source, @MappingTarget BankCard target);

    void cp(UserApp source, @MappingTarget UserAppVO target);

    AccountVO toVO(AccountDTO accountDTO);

    DeviceStock toEntity(DeviceStockDTO deviceStockDTO);

    BankCard toEntity(BankCardDTO bankCardDTO);

    /**
     * Converts in both directions between the IP location cache row and the Aliyun GeoIP response,
     * so a cached row can be turned back into a response object and a fresh response can be saved
     * as a row.
     */
    void cp(IpLocationCache source, @MappingTarget DescribeIpv4LocationResponse target);

    void cp(DescribeIpv4LocationResponse source, @MappingTarget IpLocationCache target);

    DeviceStockVO toVO(DeviceStock entity);

    DeviceDetailVO toVO(DeviceDetail entity);

    /**
     * A same-type merge overlays only the non-null fields of the source. For example, a source
     * with only a new name set changes just that field.
     */
    void cp(UserVoice source, @MappingTarget UserVoice target);

    /**
     * Used to fill in a trade-data row: for example, a source holding only tradeSumAmt and
     * tradeSumNum updates those two fields and keeps the target's merchant details.
     */
    void cp(MercTradeDataDTO source, @MappingTarget MercTradeDataDTO target);

    JftReceiptInfoVO toVO(JftReceiptInfo entity);

    /**
     * 银行卡转缴费通银行卡，不带主键
     */
    @Mapping(target = "id", ignore = true)
    JftBankCard toJftData(BankCard bankCard);

    /**
     * 费率生成费率记录，不带主键
     */
    @Mapping(target = "id", ignore = true)
    JftMerchantRateRecord toRecord(JftMerchantRate entity);

    /**
     * Applies a rate record onto the live rate, keeping the live key and times. Its counterpart
     * toRecord drops only the id.
     */
    @Mapping(target = "id", ignore = true)
    @Mapping(target = "createTime", ignore = true)
    @Mapping(target = "updateTime", ignore = true)
    void cp(JftMerchantRateRecord source, @MappingTarget JftMerchantRate target);

    MercMemberSetVO toVO(MercMemberSet mercMemberSet);

    JftMercBaseInfoVO toVO(JftMercBaseInfo jftMercBaseInfo);

    JftMercPaymentChannelVO toVO(JftMercPaymentChannel jftMercPaymentChannel);
}
