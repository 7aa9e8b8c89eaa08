/*
 * Converts between the platform's stored entities, request DTOs, view VOs and an Alibaba Cloud
 * geo-IP response by copying properties one at a time through getters and setters. Two kinds of
 * method sit side by side. The toVO, toDTO, toEntity, trans, toRecord and toJftData methods build
 * and return a new object, and return null for a null argument. Every cp overload instead merges
 * the non-null properties of a source into a target the caller already holds. The class has no
 * fields, so each result depends only on the arguments. A few methods reuse others here: cp for
 * UserApp calls the BankCard and IdCard merges, and toVO for JftReceiptInfo calls two other toVO
 * overloads.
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
import cn.lorrilia.platform.entity.MerchantImage;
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

import com.alibaba.fastjson.JSONObject;
import com.aliyuncs.geoip.model.v20200101.DescribeIpv4LocationResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own, so one instance can serve every caller. Many methods share the names
 * toVO, toEntity, trans and cp, and Java picks among them by the compile-time types of the
 * arguments. A variable declared with a different type than the one expected can therefore select
 * another overload or fail to compile.
 */
public class ConverterImpl implements Converter {

    /**
     * Copies all eleven properties of a cash-place staff row one to one. These include the
     * createTimeStart/End and updateTimeStart/End bounds, which are copied next to the plain
     * createTime and updateTime values. No value is converted, so each getter's result goes
     * straight to the matching setter.
     */
    @Override
    public MerchantCashPlaceStaffVO toVO( MerchantCashPlaceStaff cashPlaceStaff ) {

        // A null entity maps to a null VO, not an empty one. Callers can pass a possibly missing
        // lookup result straight through, but must null-check what comes back. Every other
        // returning method in this class follows the same rule.
        if ( cashPlaceStaff == null ) {
            return null;
        }

        // A new VO is created on each call, so changing the result never alters the entity's own
        // fields. Object-typed values such as dates are still shared between the two.
        MerchantCashPlaceStaffVO merchantCashPlaceStaffVO = new MerchantCashPlaceStaffVO();

        merchantCashPlaceStaffVO.setId( cashPlaceStaff.getId() );
        merchantCashPlaceStaffVO.setUserId( cashPlaceStaff.getUserId() );
        merchantCashPlaceStaffVO.setCashPlaceId( cashPlaceStaff.getCashPlaceId() );
        merchantCashPlaceStaffVO.setRemark( cashPlaceStaff.getRemark() );
        merchantCashPlaceStaffVO.setStatus( cashPlaceStaff.getStatus() );
        merchantCashPlaceStaffVO.setCreateTime( cashPlaceStaff.getCreateTime() );
        merchantCashPlaceStaffVO.setCreateTimeStart( cashPlaceStaff.getCreateTimeStart() );
        merchantCashPlaceStaffVO.setCreateTimeEnd( cashPlaceStaff.getCreateTimeEnd() );
        merchantCashPlaceStaffVO.setUpdateTime( cashPlaceStaff.getUpdateTime() );
        merchantCashPlaceStaffVO.setUpdateTimeStart( cashPlaceStaff.getUpdateTimeStart() );
        merchantCashPlaceStaffVO.setUpdateTimeEnd( cashPlaceStaff.getUpdateTimeEnd() );

        return merchantCashPlaceStaffVO;
    }

    /**
     * Maps a merchant channel status row to its view object. Every shown property is passed
     * through as it is, except extra, which gets its own JSONObject wrapper. Both virChannelFlag
     * and valid are copied, so the view shows the same flags the row holds.
     */
    @Override
    public ChannelStatusVO toVO( MerchantChannelStatus entity ) {

        if ( entity == null ) {
            return null;
        }

        ChannelStatusVO channelStatusVO = new ChannelStatusVO();

        channelStatusVO.setId( entity.getId() );
        channelStatusVO.setChannel( entity.getChannel() );
        channelStatusVO.setMerchantCode( entity.getMerchantCode() );
        channelStatusVO.setMerchantId( entity.getMerchantId() );
        channelStatusVO.setStatus( entity.getStatus() );
        channelStatusVO.setAuthorizationStatus( entity.getAuthorizationStatus() );
        channelStatusVO.setThirdStatus( entity.getThirdStatus() );
        channelStatusVO.setRemark( entity.getRemark() );
        channelStatusVO.setCreateTime( entity.getCreateTime() );
        channelStatusVO.setUpdateTime( entity.getUpdateTime() );
        channelStatusVO.setApplicationId( entity.getApplicationId() );
        channelStatusVO.setCallbackStatus( entity.getCallbackStatus() );
        channelStatusVO.setSettlementType( entity.getSettlementType() );
        channelStatusVO.setSrcMerchantNo( entity.getSrcMerchantNo() );
        channelStatusVO.setVirChannelFlag( entity.getVirChannelFlag() );
        channelStatusVO.setUserId( entity.getUserId() );
        // extra is read once into a local variable so the null check and the wrap see the same
        // value. When it is null, setExtra is never called, and the VO keeps whatever extra its
        // constructor gave it.
        JSONObject jSONObject = entity.getExtra();
        if ( jSONObject != null ) {
            channelStatusVO.setExtra( new JSONObject( jSONObject ) );
        }
        channelStatusVO.setValid( entity.getValid() );
        channelStatusVO.setMercName( entity.getMercName() );

        return channelStatusVO;
    }

    /**
     * Builds a region mapping entity from only three DTO properties: channel, regionSrc and
     * regionDes. Any other property RegionReflect may have stays at its freshly constructed value,
     * because this method sets nothing else.
     */
    @Override
    public RegionReflect toEntity( RegionReflectDTO dto ) {

        if ( dto == null ) {
            return null;
        }

        RegionReflect regionReflect = new RegionReflect();

        regionReflect.setChannel( dto.getChannel() );
        regionReflect.setRegionSrc( dto.getRegionSrc() );
        regionReflect.setRegionDes( dto.getRegionDes() );

        return regionReflect;
    }

    /**
     * Copies eighteen rate properties to the view. For each of the four rates it copies both the
     * rate (wx, ali, bank, bankLarge) and its matching *Value property, along with userId and all
     * six time properties. Nothing is recalculated here: if wxRate and wxRateValue disagree on the
     * entity, they disagree on the VO too.
     */
    @Override
    public MerchantRateNewVO toVO( MerchantRateNew merchantRateNew ) {

        if ( merchantRateNew == null ) {
            return null;
        }

        MerchantRateNewVO merchantRateNewVO = new MerchantRateNewVO();

        merchantRateNewVO.setUserId( merchantRateNew.getUserId() );
        merchantRateNewVO.setId( merchantRateNew.getId() );
        merchantRateNewVO.setChannel( merchantRateNew.getChannel() );
        merchantRateNewVO.setMerchantId( merchantRateNew.getMerchantId() );
        merchantRateNewVO.setWxRate( merchantRateNew.getWxRate() );
        merchantRateNewVO.setAliRate( merchantRateNew.getAliRate() );
        merchantRateNewVO.setBankRate( merchantRateNew.getBankRate() );
        merchantRateNewVO.setBankRateLarge( merchantRateNew.getBankRateLarge() );
        merchantRateNewVO.setWxRateValue( merchantRateNew.getWxRateValue() );
        merchantRateNewVO.setAliRateValue( merchantRateNew.getAliRateValue() );
        merchantRateNewVO.setBankRateValue( merchantRateNew.getBankRateValue() );
        merchantRateNewVO.setBankRateLargeValue( merchantRateNew.getBankRateLargeValue() );
        merchantRateNewVO.setCreateTime( merchantRateNew.getCreateTime() );
        merchantRateNewVO.setCreateTimeStart( merchantRateNew.getCreateTimeStart() );
        merchantRateNewVO.setCreateTimeEnd( merchantRateNew.getCreateTimeEnd() );
        merchantRateNewVO.setUpdateTime( merchantRateNew.getUpdateTime() );
        merchantRateNewVO.setUpdateTimeStart( merchantRateNew.getUpdateTimeStart() );
        merchantRateNewVO.setUpdateTimeEnd( merchantRateNew.getUpdateTimeEnd() );

        return merchantRateNewVO;
    }

    /**
     * Turns a rate change record into a rate entity over thirteen shared properties: id, channel,
     * merchantId, the four rates, and the six time properties. The record's remark and status are
     * not read. userId and the four *Value properties that MerchantRateNew has (see toVO for it)
     * are never set, so they keep the new object's defaults.
     */
    @Override
    public MerchantRateNew trans( MerchantRateNewRecord rateNewRecord ) {

        if ( rateNewRecord == null ) {
            return null;
        }

        MerchantRateNew merchantRateNew = new MerchantRateNew();

        // The record's id becomes the entity's id as it is. The result shares the record's key, so
        // a caller saving it acts on the row with that id.
        merchantRateNew.setId( rateNewRecord.getId() );
        merchantRateNew.setChannel( rateNewRecord.getChannel() );
        merchantRateNew.setMerchantId( rateNewRecord.getMerchantId() );
        merchantRateNew.setWxRate( rateNewRecord.getWxRate() );
        merchantRateNew.setAliRate( rateNewRecord.getAliRate() );
        merchantRateNew.setBankRate( rateNewRecord.getBankRate() );
        merchantRateNew.setBankRateLarge( rateNewRecord.getBankRateLarge() );
        merchantRateNew.setCreateTime( rateNewRecord.getCreateTime() );
        merchantRateNew.setCreateTimeStart( rateNewRecord.getCreateTimeStart() );
        merchantRateNew.setCreateTimeEnd( rateNewRecord.getCreateTimeEnd() );
        merchantRateNew.setUpdateTime( rateNewRecord.getUpdateTime() );
        merchantRateNew.setUpdateTimeStart( rateNewRecord.getUpdateTimeStart() );
        merchantRateNew.setUpdateTimeEnd( rateNewRecord.getUpdateTimeEnd() );

        return merchantRateNew;
    }

    /**
     * The reverse of the trans method above, over the same thirteen properties. The entity's
     * userId and its four *Value properties have no counterpart on the record and are dropped.
     * Remark and status on the new record are left unset. A round trip through both trans methods
     * therefore keeps exactly those thirteen properties.
     */
    @Override
    public MerchantRateNewRecord trans( MerchantRateNew rateNew ) {

        if ( rateNew == null ) {
            return null;
        }

        MerchantRateNewRecord merchantRateNewRecord = new MerchantRateNewRecord();

        merchantRateNewRecord.setId( rateNew.getId() );
        merchantRateNewRecord.setChannel( rateNew.getChannel() );
        merchantRateNewRecord.setMerchantId( rateNew.getMerchantId() );
        merchantRateNewRecord.setWxRate( rateNew.getWxRate() );
        merchantRateNewRecord.setAliRate( rateNew.getAliRate() );
        merchantRateNewRecord.setBankRate( rateNew.getBankRate() );
        merchantRateNewRecord.setBankRateLarge( rateNew.getBankRateLarge() );
        merchantRateNewRecord.setCreateTime( rateNew.getCreateTime() );
        merchantRateNewRecord.setCreateTimeStart( rateNew.getCreateTimeStart() );
        merchantRateNewRecord.setCreateTimeEnd( rateNew.getCreateTimeEnd() );
        merchantRateNewRecord.setUpdateTime( rateNew.getUpdateTime() );
        merchantRateNewRecord.setUpdateTimeStart( rateNew.getUpdateTimeStart() );
        merchantRateNewRecord.setUpdateTimeEnd( rateNew.getUpdateTimeEnd() );

        return merchantRateNewRecord;
    }

    /**
     * Merges a rate change record into an existing rate entity. id, createTime and updateTime are
     * never copied, so the target keeps its own key and timestamps; only the four time-range
     * bounds move. If any copied source property is non-null, target must be non-null, or the
     * first setter call throws NullPointerException.
     */
    @Override
    public void cp( MerchantRateNewRecord source, MerchantRateNew target ) {

        // A null source returns at once and leaves target untouched. Because nothing is read from
        // target here, a null target passes without error in this case.
        if ( source == null ) {
            return;
        }

        // Each property is guarded by a null check, so a partly filled record acts as a patch. For
        // example, a record with wxRate set and every other rate null changes only the target's
        // wxRate; its aliRate, bankRate and bankRateLarge stay as they were. A consequence is that
        // this method can never set a target property back to null.
        if ( source.getChannel() != null ) {
            target.setChannel( source.getChannel() );
        }
        if ( source.getMerchantId() != null ) {
            target.setMerchantId( source.getMerchantId() );
        }
        if ( source.getWxRate() != null ) {
            target.setWxRate( source.getWxRate() );
        }
        if ( source.getAliRate() != null ) {
            target.setAliRate( source.getAliRate() );
        }
        if ( source.getBankRate() != null ) {
            target.setBankRate( source.getBankRate() );
        }
        if ( source.getBankRateLarge() != null ) {
            target.setBankRateLarge( source.getBankRateLarge() );
        }
        if ( source.getCreateTimeStart() != null ) {
            target.setCreateTimeStart( source.getCreateTimeStart() );
        }
        if ( source.getCreateTimeEnd() != null ) {
            target.setCreateTimeEnd( source.getCreateTimeEnd() );
        }
        if ( source.getUpdateTimeStart() != null ) {
            target.setUpdateTimeStart( source.getUpdateTimeStart() );
        }
        if ( source.getUpdateTimeEnd() != null ) {
            target.setUpdateTimeEnd( source.getUpdateTimeEnd() );
        }
    }

    /**
     * Maps a rate change record to its view. Unlike trans, it carries the record's remark and
     * status as well, fifteen properties in all. Null properties are copied as null, since this
     * builds a new VO rather than merging.
     */
    @Override
    public MerchantRateNewRecordVO toVO( MerchantRateNewRecord rateNewRecord ) {

        if ( rateNewRecord == null ) {
            return null;
        }

        MerchantRateNewRecordVO merchantRateNewRecordVO = new MerchantRateNewRecordVO();

        merchantRateNewRecordVO.setId( rateNewRecord.getId() );
        merchantRateNewRecordVO.setChannel( rateNewRecord.getChannel() );
        merchantRateNewRecordVO.setMerchantId( rateNewRecord.getMerchantId() );
        merchantRateNewRecordVO.setWxRate( rateNewRecord.getWxRate() );
        merchantRateNewRecordVO.setAliRate( rateNewRecord.getAliRate() );
        merchantRateNewRecordVO.setBankRate( rateNewRecord.getBankRate() );
        merchantRateNewRecordVO.setBankRateLarge( rateNewRecord.getBankRateLarge() );
        merchantRateNewRecordVO.setRemark( rateNewRecord.getRemark() );
        merchantRateNewRecordVO.setStatus( rateNewRecord.getStatus() );
        merchantRateNewRecordVO.setCreateTime( rateNewRecord.getCreateTime() );
        merchantRateNewRecordVO.setCreateTimeStart( rateNewRecord.getCreateTimeStart() );
        merchantRateNewRecordVO.setCreateTimeEnd( rateNewRecord.getCreateTimeEnd() );
        merchantRateNewRecordVO.setUpdateTime( rateNewRecord.getUpdateTime() );
        merchantRateNewRecordVO.setUpdateTimeStart( rateNewRecord.getUpdateTimeStart() );
        merchantRateNewRecordVO.setUpdateTimeEnd( rateNewRecord.getUpdateTimeEnd() );

        return merchantRateNewRecordVO;
    }

    /**
     * Maps an account entity to a DTO over thirteen plain properties plus bak. The DTO's status,
     * bankCard, idcard and merchantType, which toVO(AccountDTO) reads, are not set here. They stay
     * at AccountDTO's defaults until some other code fills them.
     */
    @Override
    public AccountDTO toDTO( Account account ) {

        if ( account == null ) {
            return null;
        }

        AccountDTO accountDTO = new AccountDTO();

        accountDTO.setId( account.getId() );
        accountDTO.setUserId( account.getUserId() );
        accountDTO.setCertificateUrl( account.getCertificateUrl() );
        accountDTO.setSettleType( account.getSettleType() );
        accountDTO.setIdCardId( account.getIdCardId() );
        accountDTO.setBankCardId( account.getBankCardId() );
        accountDTO.setChannelType( account.getChannelType() );
        accountDTO.setCreateTime( account.getCreateTime() );
        accountDTO.setCreateTimeStart( account.getCreateTimeStart() );
        accountDTO.setCreateTimeEnd( account.getCreateTimeEnd() );
        accountDTO.setUpdateTime( account.getUpdateTime() );
        accountDTO.setUpdateTimeStart( account.getUpdateTimeStart() );
        accountDTO.setUpdateTimeEnd( account.getUpdateTimeEnd() );
        // bak is wrapped in a new JSONObject only when present. A null bak skips setBak, leaving
        // the DTO's bak at its constructed value.
        JSONObject jSONObject = account.getBak();
        if ( jSONObject != null ) {
            accountDTO.setBak( new JSONObject( jSONObject ) );
        }

        return accountDTO;
    }

    /**
     * The inverse of toDTO over the same fourteen properties. The DTO's status, bankCard, idcard
     * and merchantType have no place on Account and are dropped. Converting entity to DTO and back
     * keeps all fourteen shared properties, including id and both timestamps.
     */
    @Override
    public Account toEntity( AccountDTO accountDTO ) {

        if ( accountDTO == null ) {
            return null;
        }

        Account account = new Account();

        account.setId( accountDTO.getId() );
        account.setUserId( accountDTO.getUserId() );
        account.setCertificateUrl( accountDTO.getCertificateUrl() );
        account.setSettleType( accountDTO.getSettleType() );
        account.setIdCardId( accountDTO.getIdCardId() );
        account.setBankCardId( accountDTO.getBankCardId() );
        account.setChannelType( accountDTO.getChannelType() );
        account.setCreateTime( accountDTO.getCreateTime() );
        account.setCreateTimeStart( accountDTO.getCreateTimeStart() );
        account.setCreateTimeEnd( accountDTO.getCreateTimeEnd() );
        account.setUpdateTime( accountDTO.getUpdateTime() );
        account.setUpdateTimeStart( accountDTO.getUpdateTimeStart() );
        account.setUpdateTimeEnd( accountDTO.getUpdateTimeEnd() );
        // The same rule as in toDTO: only a present bak reaches setBak, wrapped in a new
        // JSONObject. A null bak leaves the entity's own value in place.
        JSONObject jSONObject = accountDTO.getBak();
        if ( jSONObject != null ) {
            account.setBak( new JSONObject( jSONObject ) );
        }

        return account;
    }

    /**
     * Merges one IdCard into another of the same type, skipping null properties. It touches
     * fourteen properties: the holder and certificate details, both certificate dates, the
     * address, the four time-range bounds and both image references. Properties outside this list
     * are never written. cp for UserApp uses this to fill a VO's nested id card.
     */
    @Override
    public void cp( IdCard source, IdCard target ) {

        if ( source == null ) {
            return;
        }

        // userId is merged like the rest. A source holding a different non-null userId reassigns
        // the target card to that user.
        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getCertType() != null ) {
            target.setCertType( source.getCertType() );
        }
        if ( source.getUserType() != null ) {
            target.setUserType( source.getUserType() );
        }
        if ( source.getCertNo() != null ) {
            target.setCertNo( source.getCertNo() );
        }
        if ( source.getCertName() != null ) {
            target.setCertName( source.getCertName() );
        }
        // Certificate start and end times are merged independently. A source with only certEndTime
        // set updates the end and keeps the target's existing start.
        if ( source.getCertStartTime() != null ) {
            target.setCertStartTime( source.getCertStartTime() );
        }
        if ( source.getCertEndTime() != null ) {
            target.setCertEndTime( source.getCertEndTime() );
        }
        if ( source.getCertAddress() != null ) {
            target.setCertAddress( source.getCertAddress() );
        }
        if ( source.getCreateTimeStart() != null ) {
            target.setCreateTimeStart( source.getCreateTimeStart() );
        }
        if ( source.getCreateTimeEnd() != null ) {
            target.setCreateTimeEnd( source.getCreateTimeEnd() );
        }
        if ( source.getUpdateTimeStart() != null ) {
            target.setUpdateTimeStart( source.getUpdateTimeStart() );
        }
        if ( source.getUpdateTimeEnd() != null ) {
            target.setUpdateTimeEnd( source.getUpdateTimeEnd() );
        }
        if ( source.getImgPositive() != null ) {
            target.setImgPositive( source.getImgPositive() );
        }
        if ( source.getImgNegative() != null ) {
            target.setImgNegative( source.getImgNegative() );
        }
    }

    /**
     * Merges one BankCard into another across eighteen properties, skipping nulls. The card's id,
     * createTime and updateTime are never copied (toEntity shows BankCard has them), so the target
     * keeps its own key and timestamps. cp for UserApp relies on this when it merges a nested bank
     * card.
     */
    @Override
    public void cp( BankCard source, BankCard target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getBankHolder() != null ) {
            target.setBankHolder( source.getBankHolder() );
        }
        // The card number, bank and branch fields are merged one by one, not as a group. A source
        // with a new bankCardNo but a null branchName keeps the target's old branch beside the new
        // number.
        if ( source.getBankCardNo() != null ) {
            target.setBankCardNo( source.getBankCardNo() );
        }
        if ( source.getBankName() != null ) {
            target.setBankName( source.getBankName() );
        }
        if ( source.getBranchName() != null ) {
            target.setBranchName( source.getBranchName() );
        }
        if ( source.getAccountType() != null ) {
            target.setAccountType( source.getAccountType() );
        }
        if ( source.getContactLine() != null ) {
            target.setContactLine( source.getContactLine() );
        }
        if ( source.getBranchProvince() != null ) {
            target.setBranchProvince( source.getBranchProvince() );
        }
        if ( source.getBranchCity() != null ) {
            target.setBranchCity( source.getBranchCity() );
        }
        if ( source.getBranchArea() != null ) {
            target.setBranchArea( source.getBranchArea() );
        }
        if ( source.getBankAddressNo() != null ) {
            target.setBankAddressNo( source.getBankAddressNo() );
        }
        if ( source.getPhone() != null ) {
            target.setPhone( source.getPhone() );
        }
        if ( source.getCreateTimeStart() != null ) {
            target.setCreateTimeStart( source.getCreateTimeStart() );
        }
        if ( source.getCreateTimeEnd() != null ) {
            target.setCreateTimeEnd( source.getCreateTimeEnd() );
        }
        if ( source.getUpdateTimeStart() != null ) {
            target.setUpdateTimeStart( source.getUpdateTimeStart() );
        }
        if ( source.getUpdateTimeEnd() != null ) {
            target.setUpdateTimeEnd( source.getUpdateTimeEnd() );
        }
        if ( source.getImgUrl() != null ) {
            target.setImgUrl( source.getImgUrl() );
        }
        if ( source.getLicenseUrl() != null ) {
            target.setLicenseUrl( source.getLicenseUrl() );
        }
    }

    /**
     * Merges an account entity into an existing DTO. Unlike the rate and bank card merges, this
     * one copies id, createTime and updateTime whenever they are non-null. bak is merged
     * separately below, and as with every cp here, a null source property never overwrites the
     * target.
     */
    @Override
    public void cp( Account source, AccountDTO target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getId() != null ) {
            target.setId( source.getId() );
        }
        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getCertificateUrl() != null ) {
            target.setCertificateUrl( source.getCertificateUrl() );
        }
        if ( source.getSettleType() != null ) {
            target.setSettleType( source.getSettleType() );
        }
        if ( source.getIdCardId() != null ) {
            target.setIdCardId( source.getIdCardId() );
        }
        if ( source.getBankCardId() != null ) {
            target.setBankCardId( source.getBankCardId() );
        }
        if ( source.getChannelType() != null ) {
            target.setChannelType( source.getChannelType() );
        }
        if ( source.getCreateTime() != null ) {
            target.setCreateTime( source.getCreateTime() );
        }
        if ( source.getCreateTimeStart() != null ) {
            target.setCreateTimeStart( source.getCreateTimeStart() );
        }
        if ( source.getCreateTimeEnd() != null ) {
            target.setCreateTimeEnd( source.getCreateTimeEnd() );
        }
        if ( source.getUpdateTime() != null ) {
            target.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getUpdateTimeStart() != null ) {
            target.setUpdateTimeStart( source.getUpdateTimeStart() );
        }
        if ( source.getUpdateTimeEnd() != null ) {
            target.setUpdateTimeEnd( source.getUpdateTimeEnd() );
        }
        // When the target already has a bak object, its entries are replaced in place (clear, then
        // putAll) rather than swapping in a new reference. Any other holder of that same
        // JSONObject sees the change. Keys not in the source are removed: a target of {a:1, b:2}
        // merged with a source of {b:3} ends as {b:3}.
        if ( target.getBak() != null ) {
            JSONObject jSONObject = source.getBak();
            if ( jSONObject != null ) {
                target.getBak().clear();
                target.getBak().putAll( jSONObject );
            }
        }
        else {
            JSONObject jSONObject = source.getBak();
            if ( jSONObject != null ) {
                target.setBak( new JSONObject( jSONObject ) );
            }
        }
    }

    /**
     * The mirror of the merge above, from DTO into entity. It covers the same thirteen plain
     * properties and the same bak handling. The DTO's status, bankCard, idcard and merchantType
     * are not read, because Account has no setter for them here.
     */
    @Override
    public void cp( AccountDTO source, Account target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getId() != null ) {
            target.setId( source.getId() );
        }
        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getCertificateUrl() != null ) {
            target.setCertificateUrl( source.getCertificateUrl() );
        }
        if ( source.getSettleType() != null ) {
            target.setSettleType( source.getSettleType() );
        }
        if ( source.getIdCardId() != null ) {
            target.setIdCardId( source.getIdCardId() );
        }
        if ( source.getBankCardId() != null ) {
            target.setBankCardId( source.getBankCardId() );
        }
        if ( source.getChannelType() != null ) {
            target.setChannelType( source.getChannelType() );
        }
        if ( source.getCreateTime() != null ) {
            target.setCreateTime( source.getCreateTime() );
        }
        if ( source.getCreateTimeStart() != null ) {
            target.setCreateTimeStart( source.getCreateTimeStart() );
        }
        if ( source.getCreateTimeEnd() != null ) {
            target.setCreateTimeEnd( source.getCreateTimeEnd() );
        }
        if ( source.getUpdateTime() != null ) {
            target.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getUpdateTimeStart() != null ) {
            target.setUpdateTimeStart( source.getUpdateTimeStart() );
        }
        if ( source.getUpdateTimeEnd() != null ) {
            target.setUpdateTimeEnd( source.getUpdateTimeEnd() );
        }
        // An existing bak on the entity is emptied and refilled from the DTO's bak, so keys
        // missing from the DTO disappear from the entity. A null DTO bak leaves the entity's bak
        // untouched.
        if ( target.getBak() != null ) {
            JSONObject jSONObject = source.getBak();
            if ( jSONObject != null ) {
                target.getBak().clear();
                target.getBak().putAll( jSONObject );
            }
        }
        else {
            JSONObject jSONObject = source.getBak();
            if ( jSONObject != null ) {
                target.setBak( new JSONObject( jSONObject ) );
            }
        }
    }

    /**
     * Merges bank details from a BankInfoDTO into an existing card, twelve properties in all,
     * skipping nulls. The card's bankHolder, licenseUrl, id and all time properties are never
     * written here. A card updated this way keeps its holder and license image unchanged.
     */
    @Override
    public void cp( BankInfoDTO source, BankCard target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getBankCardNo() != null ) {
            target.setBankCardNo( source.getBankCardNo() );
        }
        if ( source.getBankName() != null ) {
            target.setBankName( source.getBankName() );
        }
        if ( source.getBranchName() != null ) {
            target.setBranchName( source.getBranchName() );
        }
        if ( source.getAccountType() != null ) {
            target.setAccountType( source.getAccountType() );
        }
        if ( source.getContactLine() != null ) {
            target.setContactLine( source.getContactLine() );
        }
        if ( source.getBranchProvince() != null ) {
            target.setBranchProvince( source.getBranchProvince() );
        }
        if ( source.getBranchCity() != null ) {
            target.setBranchCity( source.getBranchCity() );
        }
        if ( source.getBranchArea() != null ) {
            target.setBranchArea( source.getBranchArea() );
        }
        if ( source.getBankAddressNo() != null ) {
            target.setBankAddressNo( source.getBankAddressNo() );
        }
        if ( source.getPhone() != null ) {
            target.setPhone( source.getPhone() );
        }
        if ( source.getImgUrl() != null ) {
            target.setImgUrl( source.getImgUrl() );
        }
    }

    /**
     * Merges a UserApp into an existing UserAppVO, the largest merge in the class. Most properties
     * are scalars copied when non-null. Three lists (merchant images, parent ids, channel
     * statuses) are copied by their own rule, and the nested bankCard and idCard are merged field
     * by field. merchantBaseInfo and merchantBankCard are simply passed to their setters.
     */
    @Override
    public void cp( UserApp source, UserAppVO target ) {

        if ( source == null ) {
            return;
        }

        // id, createDt and updateDt are copied like any other property when non-null. This differs
        // from the BankCard merge, so the VO's key follows the source.
        if ( source.getId() != null ) {
            target.setId( source.getId() );
        }
        if ( source.getLoginName() != null ) {
            target.setLoginName( source.getLoginName() );
        }
        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getUserName() != null ) {
            target.setUserName( source.getUserName() );
        }
        if ( source.getUserType() != null ) {
            target.setUserType( source.getUserType() );
        }
        if ( source.getStaffType() != null ) {
            target.setStaffType( source.getStaffType() );
        }
        if ( source.getLogo() != null ) {
            target.setLogo( source.getLogo() );
        }
        if ( source.getLevel() != null ) {
            target.setLevel( source.getLevel() );
        }
        if ( source.getCreateDt() != null ) {
            target.setCreateDt( source.getCreateDt() );
        }
        if ( source.getUpdateDt() != null ) {
            target.setUpdateDt( source.getUpdateDt() );
        }
        if ( source.getExtendProfit() != null ) {
            target.setExtendProfit( source.getExtendProfit() );
        }
        if ( source.getStatus() != null ) {
            target.setStatus( source.getStatus() );
        }
        if ( source.getFansProfit() != null ) {
            target.setFansProfit( source.getFansProfit() );
        }
        if ( source.getCashProfit() != null ) {
            target.setCashProfit( source.getCashProfit() );
        }
        if ( source.getParentId() != null ) {
            target.setParentId( source.getParentId() );
        }
        if ( source.getAgentStaffId() != null ) {
            target.setAgentStaffId( source.getAgentStaffId() );
        }
        if ( source.getInviteNum() != null ) {
            target.setInviteNum( source.getInviteNum() );
        }
        if ( source.getTradeMoney() != null ) {
            target.setTradeMoney( source.getTradeMoney() );
        }
        if ( source.getCertnum() != null ) {
            target.setCertnum( source.getCertnum() );
        }
        if ( source.getCertReason() != null ) {
            target.setCertReason( source.getCertReason() );
        }
        if ( source.getBankBranch() != null ) {
            target.setBankBranch( source.getBankBranch() );
        }
        if ( source.getBankName() != null ) {
            target.setBankName( source.getBankName() );
        }
        if ( source.getBankNo() != null ) {
            target.setBankNo( source.getBankNo() );
        }
        if ( source.getPhone() != null ) {
            target.setPhone( source.getPhone() );
        }
        if ( source.getBankStatus() != null ) {
            target.setBankStatus( source.getBankStatus() );
        }
        if ( source.getBankReason() != null ) {
            target.setBankReason( source.getBankReason() );
        }
        if ( source.getMerchantCode() != null ) {
            target.setMerchantCode( source.getMerchantCode() );
        }
        if ( source.getSort() != null ) {
            target.setSort( source.getSort() );
        }
        if ( source.getMerchantName() != null ) {
            target.setMerchantName( source.getMerchantName() );
        }
        if ( source.getStoreName() != null ) {
            target.setStoreName( source.getStoreName() );
        }
        if ( source.getStoreId() != null ) {
            target.setStoreId( source.getStoreId() );
        }
        if ( source.getContactName() != null ) {
            target.setContactName( source.getContactName() );
        }
        if ( source.getProductDesc() != null ) {
            target.setProductDesc( source.getProductDesc() );
        }
        if ( source.getBussAuthNum() != null ) {
            target.setBussAuthNum( source.getBussAuthNum() );
        }
        if ( source.getAisleSwitch() != null ) {
            target.setAisleSwitch( source.getAisleSwitch() );
        }
        if ( source.getToken() != null ) {
            target.setToken( source.getToken() );
        }
        if ( source.getIsVoice() != null ) {
            target.setIsVoice( source.getIsVoice() );
        }
        if ( source.getPIdArr() != null ) {
            target.setPIdArr( source.getPIdArr() );
        }
        if ( source.getAuditReason() != null ) {
            target.setAuditReason( source.getAuditReason() );
        }
        if ( source.getIsFixedRate() != null ) {
            target.setIsFixedRate( source.getIsFixedRate() );
        }
        if ( source.getAutoAudit() != null ) {
            target.setAutoAudit( source.getAutoAudit() );
        }
        if ( source.getPayEcdemicSwitch() != null ) {
            target.setPayEcdemicSwitch( source.getPayEcdemicSwitch() );
        }
        if ( source.getIsMarket() != null ) {
            target.setIsMarket( source.getIsMarket() );
        }
        if ( source.getIsUnionPay() != null ) {
            target.setIsUnionPay( source.getIsUnionPay() );
        }
        if ( source.getRoleCode() != null ) {
            target.setRoleCode( source.getRoleCode() );
        }
        if ( source.getLevelCode() != null ) {
            target.setLevelCode( source.getLevelCode() );
        }
        if ( source.getLicenseFullName() != null ) {
            target.setLicenseFullName( source.getLicenseFullName() );
        }
        // If the VO already has a list, its contents are replaced in place. A VO list of [x, y]
        // merged with a source list of [z] becomes [z], and a null source list leaves [x, y] as it
        // is. If the VO has no list, it gets a new ArrayList copy, so later adds or removes on the
        // source list do not reach the VO. The MerchantImage elements themselves are the same
        // objects in both lists.
        if ( target.getMerchantImagesList() != null ) {
            List<MerchantImage> list = source.getMerchantImagesList();
            if ( list != null ) {
                target.getMerchantImagesList().clear();
                target.getMerchantImagesList().addAll( list );
            }
        }
        else {
            List<MerchantImage> list = source.getMerchantImagesList();
            if ( list != null ) {
                target.setMerchantImagesList( new ArrayList<MerchantImage>( list ) );
            }
        }
        if ( source.getRegistUrl() != null ) {
            target.setRegistUrl( source.getRegistUrl() );
        }
        if ( source.getPassword() != null ) {
            target.setPassword( source.getPassword() );
        }
        if ( source.getMerchantStatus() != null ) {
            target.setMerchantStatus( source.getMerchantStatus() );
        }
        if ( source.getMerchantReason() != null ) {
            target.setMerchantReason( source.getMerchantReason() );
        }
        if ( source.getMerchantType() != null ) {
            target.setMerchantType( source.getMerchantType() );
        }
        if ( source.getBankCertName() != null ) {
            target.setBankCertName( source.getBankCertName() );
        }
        // The parent id list follows the same rule: replaced in place when the VO already holds a
        // list, copied into a new ArrayList otherwise. It is left alone when the source list is
        // null.
        if ( target.getParentIdList() != null ) {
            List<String> list1 = source.getParentIdList();
            if ( list1 != null ) {
                target.getParentIdList().clear();
                target.getParentIdList().addAll( list1 );
            }
        }
        else {
            List<String> list1 = source.getParentIdList();
            if ( list1 != null ) {
                target.setParentIdList( new ArrayList<String>( list1 ) );
            }
        }
        if ( source.getAlias() != null ) {
            target.setAlias( source.getAlias() );
        }
        if ( source.getTotalMoney() != null ) {
            target.setTotalMoney( source.getTotalMoney() );
        }
        if ( source.getType() != null ) {
            target.setType( source.getType() );
        }
        if ( source.getRate() != null ) {
            target.setRate( source.getRate() );
        }
        if ( source.getSize() != null ) {
            target.setSize( source.getSize() );
        }
        if ( source.getPage() != null ) {
            target.setPage( source.getPage() );
        }
        if ( source.getMercId() != null ) {
            target.setMercId( source.getMercId() );
        }
        if ( source.getMerchantId() != null ) {
            target.setMerchantId( source.getMerchantId() );
        }
        if ( source.getMerchantAuditStatus() != null ) {
            target.setMerchantAuditStatus( source.getMerchantAuditStatus() );
        }
        // These two values are passed to the setters as they are, with no nested merge. This
        // differs from bankCard and idCard below, whose fields are merged one by one.
        if ( source.getMerchantBaseInfo() != null ) {
            target.setMerchantBaseInfo( source.getMerchantBaseInfo() );
        }
        if ( source.getMerchantBankCard() != null ) {
            target.setMerchantBankCard( source.getMerchantBankCard() );
        }
        // When the source has a bank card, the VO is given an empty BankCard if it lacks one, and
        // the BankCard merge then fills it. An existing VO card keeps its id, timestamps and any
        // field the source card leaves null. A null source card leaves the VO's card untouched.
        if ( source.getBankCard() != null ) {
            if ( target.getBankCard() == null ) {
                target.setBankCard( new BankCard() );
            }
            cp( source.getBankCard(), target.getBankCard() );
        }
        // Same scheme for the id card: create one when missing, then merge through cp for IdCard.
        // The VO's existing id card keeps any property the source leaves null.
        if ( source.getIdCard() != null ) {
            if ( target.getIdCard() == null ) {
                target.setIdCard( new IdCard() );
            }
            cp( source.getIdCard(), target.getIdCard() );
        }
        if ( source.getStartDate() != null ) {
            target.setStartDate( source.getStartDate() );
        }
        if ( source.getEndDate() != null ) {
            target.setEndDate( source.getEndDate() );
        }
        if ( source.getThirdStatus() != null ) {
            target.setThirdStatus( source.getThirdStatus() );
        }
        if ( source.getStoreId2() != null ) {
            target.setStoreId2( source.getStoreId2() );
        }
        if ( source.getMcsStatus() != null ) {
            target.setMcsStatus( source.getMcsStatus() );
        }
        if ( source.getRemark() != null ) {
            target.setRemark( source.getRemark() );
        }
        if ( source.getUpdateTime() != null ) {
            target.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getPpStatus() != null ) {
            target.setPpStatus( source.getPpStatus() );
        }
        if ( source.getPpThirdStatus() != null ) {
            target.setPpThirdStatus( source.getPpThirdStatus() );
        }
        if ( source.getPluginRemark() != null ) {
            target.setPluginRemark( source.getPluginRemark() );
        }
        // Channel statuses follow the list rule used for merchant images. The VO's own list is
        // cleared and refilled when present, or a new ArrayList is set when the VO has none.
        // Nothing changes when the source list is null.
        if ( target.getChannelStatusList() != null ) {
            List<MerchantChannelStatus> list2 = source.getChannelStatusList();
            if ( list2 != null ) {
                target.getChannelStatusList().clear();
                target.getChannelStatusList().addAll( list2 );
            }
        }
        else {
            List<MerchantChannelStatus> list2 = source.getChannelStatusList();
            if ( list2 != null ) {
                target.setChannelStatusList( new ArrayList<MerchantChannelStatus>( list2 ) );
            }
        }
        if ( source.getPayPassword() != null ) {
            target.setPayPassword( source.getPayPassword() );
        }
        if ( source.getPermissionBill() != null ) {
            target.setPermissionBill( source.getPermissionBill() );
        }
        if ( source.getFaceCert() != null ) {
            target.setFaceCert( source.getFaceCert() );
        }
        if ( source.getFaceCompare() != null ) {
            target.setFaceCompare( source.getFaceCompare() );
        }
        if ( source.getSpreadFlag() != null ) {
            target.setSpreadFlag( source.getSpreadFlag() );
        }
        if ( source.getUserNo() != null ) {
            target.setUserNo( source.getUserNo() );
        }
        if ( source.getTypeMark() != null ) {
            target.setTypeMark( source.getTypeMark() );
        }
        if ( source.getAreaMark() != null ) {
            target.setAreaMark( source.getAreaMark() );
        }
        if ( source.getJfShopKey() != null ) {
            target.setJfShopKey( source.getJfShopKey() );
        }
    }

    /**
     * Builds an account view from a DTO. It copies the fourteen properties the DTO shares with the
     * entity, plus status, bankCard, idcard and merchantType. The bankCard and idcard values are
     * passed on as they are rather than converted, so the VO holds whatever types the DTO holds.
     */
    @Override
    public AccountVO toVO( AccountDTO accountDTO ) {

        if ( accountDTO == null ) {
            return null;
        }

        AccountVO accountVO = new AccountVO();

        accountVO.setId( accountDTO.getId() );
        accountVO.setUserId( accountDTO.getUserId() );
        accountVO.setCertificateUrl( accountDTO.getCertificateUrl() );
        accountVO.setSettleType( accountDTO.getSettleType() );
        accountVO.setIdCardId( accountDTO.getIdCardId() );
        accountVO.setBankCardId( accountDTO.getBankCardId() );
        accountVO.setChannelType( accountDTO.getChannelType() );
        accountVO.setCreateTime( accountDTO.getCreateTime() );
        accountVO.setCreateTimeStart( accountDTO.getCreateTimeStart() );
        accountVO.setCreateTimeEnd( accountDTO.getCreateTimeEnd() );
        accountVO.setUpdateTime( accountDTO.getUpdateTime() );
        accountVO.setUpdateTimeStart( accountDTO.getUpdateTimeStart() );
        accountVO.setUpdateTimeEnd( accountDTO.getUpdateTimeEnd() );
        // bak again reaches the VO only when non-null, wrapped in a new JSONObject.
        JSONObject jSONObject = accountDTO.getBak();
        if ( jSONObject != null ) {
            accountVO.setBak( new JSONObject( jSONObject ) );
        }
        accountVO.setStatus( accountDTO.getStatus() );
        accountVO.setBankCard( accountDTO.getBankCard() );
        accountVO.setIdcard( accountDTO.getIdcard() );
        accountVO.setMerchantType( accountDTO.getMerchantType() );

        return accountVO;
    }

    /**
     * Builds a device stock entity from a DTO over thirty properties, including the
     * startSnNo/endSnNo and createTimeStart/End bounds. Nulls are copied as nulls.
     * toVO(DeviceStock) copies the same thirty properties, so DTO to entity to VO keeps every one
     * of them.
     */
    @Override
    public DeviceStock toEntity( DeviceStockDTO deviceStockDTO ) {

        if ( deviceStockDTO == null ) {
            return null;
        }

        DeviceStock deviceStock = new DeviceStock();

        deviceStock.setId( deviceStockDTO.getId() );
        deviceStock.setSnNo( deviceStockDTO.getSnNo() );
        deviceStock.setDeviceNo( deviceStockDTO.getDeviceNo() );
        deviceStock.setCode( deviceStockDTO.getCode() );
        deviceStock.setOrderNo( deviceStockDTO.getOrderNo() );
        deviceStock.setPrice( deviceStockDTO.getPrice() );
        deviceStock.setType( deviceStockDTO.getType() );
        deviceStock.setGroupNo( deviceStockDTO.getGroupNo() );
        deviceStock.setBuyMercName( deviceStockDTO.getBuyMercName() );
        deviceStock.setBuyMercId( deviceStockDTO.getBuyMercId() );
        deviceStock.setActMercName( deviceStockDTO.getActMercName() );
        deviceStock.setActMercId( deviceStockDTO.getActMercId() );
        deviceStock.setActUserId( deviceStockDTO.getActUserId() );
        deviceStock.setBuyUserId( deviceStockDTO.getBuyUserId() );
        deviceStock.setStatus( deviceStockDTO.getStatus() );
        deviceStock.setCreateTime( deviceStockDTO.getCreateTime() );
        deviceStock.setUpdateTime( deviceStockDTO.getUpdateTime() );
        deviceStock.setCreateTimeStart( deviceStockDTO.getCreateTimeStart() );
        deviceStock.setCreateTimeEnd( deviceStockDTO.getCreateTimeEnd() );
        deviceStock.setCreateBy( deviceStockDTO.getCreateBy() );
        deviceStock.setDelFlag( deviceStockDTO.getDelFlag() );
        deviceStock.setRemarks( deviceStockDTO.getRemarks() );
        deviceStock.setStartSnNo( deviceStockDTO.getStartSnNo() );
        deviceStock.setEndSnNo( deviceStockDTO.getEndSnNo() );
        deviceStock.setBelongUserId( deviceStockDTO.getBelongUserId() );
        deviceStock.setExtractUserId( deviceStockDTO.getExtractUserId() );
        deviceStock.setRoleCode( deviceStockDTO.getRoleCode() );
        deviceStock.setInStockTime( deviceStockDTO.getInStockTime() );
        deviceStock.setTransferStatus( deviceStockDTO.getTransferStatus() );
        deviceStock.setBindTime( deviceStockDTO.getBindTime() );

        return deviceStock;
    }

    /**
     * Builds a bank card entity from a DTO over twenty-one properties. Unlike the BankCard merge,
     * it copies id, createTime and updateTime, and it copies null values as they are. A DTO with a
     * null phone yields a card with a null phone, not one that keeps an earlier value.
     */
    @Override
    public BankCard toEntity( BankCardDTO bankCardDTO ) {

        if ( bankCardDTO == null ) {
            return null;
        }

        BankCard bankCard = new BankCard();

        bankCard.setId( bankCardDTO.getId() );
        bankCard.setUserId( bankCardDTO.getUserId() );
        bankCard.setBankHolder( bankCardDTO.getBankHolder() );
        bankCard.setBankCardNo( bankCardDTO.getBankCardNo() );
        bankCard.setBankName( bankCardDTO.getBankName() );
        bankCard.setBranchName( bankCardDTO.getBranchName() );
        bankCard.setAccountType( bankCardDTO.getAccountType() );
        bankCard.setContactLine( bankCardDTO.getContactLine() );
        bankCard.setBranchProvince( bankCardDTO.getBranchProvince() );
        bankCard.setBranchCity( bankCardDTO.getBranchCity() );
        bankCard.setBranchArea( bankCardDTO.getBranchArea() );
        bankCard.setBankAddressNo( bankCardDTO.getBankAddressNo() );
        bankCard.setPhone( bankCardDTO.getPhone() );
        bankCard.setCreateTime( bankCardDTO.getCreateTime() );
        bankCard.setCreateTimeStart( bankCardDTO.getCreateTimeStart() );
        bankCard.setCreateTimeEnd( bankCardDTO.getCreateTimeEnd() );
        bankCard.setUpdateTime( bankCardDTO.getUpdateTime() );
        bankCard.setUpdateTimeStart( bankCardDTO.getUpdateTimeStart() );
        bankCard.setUpdateTimeEnd( bankCardDTO.getUpdateTimeEnd() );
        bankCard.setImgUrl( bankCardDTO.getImgUrl() );
        bankCard.setLicenseUrl( bankCardDTO.getLicenseUrl() );

        return bankCard;
    }

    /**
     * Fills an Alibaba Cloud geo-IP response object from a cached location row. It copies ip,
     * country, province, city, county and isp, each only when non-null. A row with a null county
     * leaves the response's county as it was before the call.
     */
    @Override
    public void cp( IpLocationCache source, DescribeIpv4LocationResponse target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getIp() != null ) {
            target.setIp( source.getIp() );
        }
        if ( source.getCountry() != null ) {
            target.setCountry( source.getCountry() );
        }
        if ( source.getProvince() != null ) {
            target.setProvince( source.getProvince() );
        }
        if ( source.getCity() != null ) {
            target.setCity( source.getCity() );
        }
        if ( source.getCounty() != null ) {
            target.setCounty( source.getCounty() );
        }
        if ( source.getIsp() != null ) {
            target.setIsp( source.getIsp() );
        }
    }

    /**
     * The reverse merge, from a geo-IP response into a cache row, over the same six properties.
     * The setters run in a different order than the opposite method, which has no effect since
     * each touches one field. A response with no city keeps the row's earlier city, so a refreshed
     * row can mix old and new values.
     */
    @Override
    public void cp( DescribeIpv4LocationResponse source, IpLocationCache target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getIp() != null ) {
            target.setIp( source.getIp() );
        }
        if ( source.getIsp() != null ) {
            target.setIsp( source.getIsp() );
        }
        if ( source.getCountry() != null ) {
            target.setCountry( source.getCountry() );
        }
        if ( source.getProvince() != null ) {
            target.setProvince( source.getProvince() );
        }
        if ( source.getCity() != null ) {
            target.setCity( source.getCity() );
        }
        if ( source.getCounty() != null ) {
            target.setCounty( source.getCounty() );
        }
    }

    /**
     * Maps a device stock entity to its view over the same thirty properties as toEntity for
     * DeviceStockDTO. Price, status, delFlag and transferStatus are passed through unchanged, with
     * no formatting or lookups.
     */
    @Override
    public DeviceStockVO toVO( DeviceStock entity ) {

        if ( entity == null ) {
            return null;
        }

        DeviceStockVO deviceStockVO = new DeviceStockVO();

        deviceStockVO.setId( entity.getId() );
        deviceStockVO.setSnNo( entity.getSnNo() );
        deviceStockVO.setDeviceNo( entity.getDeviceNo() );
        deviceStockVO.setCode( entity.getCode() );
        deviceStockVO.setOrderNo( entity.getOrderNo() );
        deviceStockVO.setPrice( entity.getPrice() );
        deviceStockVO.setType( entity.getType() );
        deviceStockVO.setGroupNo( entity.getGroupNo() );
        deviceStockVO.setBuyMercName( entity.getBuyMercName() );
        deviceStockVO.setBuyMercId( entity.getBuyMercId() );
        deviceStockVO.setActMercName( entity.getActMercName() );
        deviceStockVO.setActMercId( entity.getActMercId() );
        deviceStockVO.setActUserId( entity.getActUserId() );
        deviceStockVO.setBuyUserId( entity.getBuyUserId() );
        deviceStockVO.setStatus( entity.getStatus() );
        deviceStockVO.setCreateTime( entity.getCreateTime() );
        deviceStockVO.setUpdateTime( entity.getUpdateTime() );
        deviceStockVO.setCreateTimeStart( entity.getCreateTimeStart() );
        deviceStockVO.setCreateTimeEnd( entity.getCreateTimeEnd() );
        deviceStockVO.setCreateBy( entity.getCreateBy() );
        deviceStockVO.setDelFlag( entity.getDelFlag() );
        deviceStockVO.setRemarks( entity.getRemarks() );
        deviceStockVO.setStartSnNo( entity.getStartSnNo() );
        deviceStockVO.setEndSnNo( entity.getEndSnNo() );
        deviceStockVO.setBelongUserId( entity.getBelongUserId() );
        deviceStockVO.setExtractUserId( entity.getExtractUserId() );
        deviceStockVO.setRoleCode( entity.getRoleCode() );
        deviceStockVO.setInStockTime( entity.getInStockTime() );
        deviceStockVO.setTransferStatus( entity.getTransferStatus() );
        deviceStockVO.setBindTime( entity.getBindTime() );

        return deviceStockVO;
    }

    /**
     * Maps a device detail row to its view, twenty-four properties copied one to one. They include
     * the createDt value with its createDtStart/End bounds, and the wholesale price and minimum
     * quantity. Nothing is derived, so unitPrice and wholesalePrice on the VO are exactly the
     * entity's values.
     */
    @Override
    public DeviceDetailVO toVO( DeviceDetail entity ) {

        if ( entity == null ) {
            return null;
        }

        DeviceDetailVO deviceDetailVO = new DeviceDetailVO();

        deviceDetailVO.setId( entity.getId() );
        deviceDetailVO.setCode( entity.getCode() );
        deviceDetailVO.setCodeDesc( entity.getCodeDesc() );
        deviceDetailVO.setVenderCode( entity.getVenderCode() );
        deviceDetailVO.setDeviceLogo( entity.getDeviceLogo() );
        deviceDetailVO.setVenderName( entity.getVenderName() );
        deviceDetailVO.setVenderModel( entity.getVenderModel() );
        deviceDetailVO.setAisleModel( entity.getAisleModel() );
        deviceDetailVO.setGroupNo( entity.getGroupNo() );
        deviceDetailVO.setGroupNoDesc( entity.getGroupNoDesc() );
        deviceDetailVO.setIntroDesc( entity.getIntroDesc() );
        deviceDetailVO.setSeq( entity.getSeq() );
        deviceDetailVO.setStatus( entity.getStatus() );
        deviceDetailVO.setCreateDt( entity.getCreateDt() );
        deviceDetailVO.setCreateDtStart( entity.getCreateDtStart() );
        deviceDetailVO.setCreateDtEnd( entity.getCreateDtEnd() );
        deviceDetailVO.setSize( entity.getSize() );
        deviceDetailVO.setWholesalePrice( entity.getWholesalePrice() );
        deviceDetailVO.setWholesaleMinNum( entity.getWholesaleMinNum() );
        deviceDetailVO.setDetail( entity.getDetail() );
        deviceDetailVO.setWeight( entity.getWeight() );
        deviceDetailVO.setUnitPrice( entity.getUnitPrice() );
        deviceDetailVO.setTypeDesc( entity.getTypeDesc() );
        deviceDetailVO.setType( entity.getType() );

        return deviceDetailVO;
    }

    /**
     * Merges voice prompt settings from one UserVoice into another, eight properties, skipping
     * nulls. userId is merged too, so a source holding a different non-null userId moves the
     * target's settings to that user.
     */
    @Override
    public void cp( UserVoice source, UserVoice target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        // Each prompt setting is merged on its own. A source with only paySuccess set changes that
        // one setting and keeps the target's other seven properties.
        if ( source.getPaySuccess() != null ) {
            target.setPaySuccess( source.getPaySuccess() );
        }
        if ( source.getPayCancel() != null ) {
            target.setPayCancel( source.getPayCancel() );
        }
        if ( source.getMemberCharge() != null ) {
            target.setMemberCharge( source.getMemberCharge() );
        }
        if ( source.getMemberConsume() != null ) {
            target.setMemberConsume( source.getMemberConsume() );
        }
        if ( source.getDeliveryOrder() != null ) {
            target.setDeliveryOrder( source.getDeliveryOrder() );
        }
        if ( source.getStoreOrder() != null ) {
            target.setStoreOrder( source.getStoreOrder() );
        }
        if ( source.getUrge() != null ) {
            target.setUrge( source.getUrge() );
        }
    }

    /**
     * Merges one merchant trade data DTO into another across eighteen properties, skipping nulls.
     * Totals and chain figures such as tradeSumAmt, prevTradeSumAmt and amtChain are copied as
     * stored and never recomputed. A source with a new tradeSumAmt but a null amtChain leaves the
     * target's old amtChain beside the new total.
     */
    @Override
    public void cp( MercTradeDataDTO source, MercTradeDataDTO target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getMerchantCode() != null ) {
            target.setMerchantCode( source.getMerchantCode() );
        }
        if ( source.getPhone() != null ) {
            target.setPhone( source.getPhone() );
        }
        if ( source.getUserId() != null ) {
            target.setUserId( source.getUserId() );
        }
        if ( source.getAlias() != null ) {
            target.setAlias( source.getAlias() );
        }
        if ( source.getTradeSumAmt() != null ) {
            target.setTradeSumAmt( source.getTradeSumAmt() );
        }
        if ( source.getTradeSumNum() != null ) {
            target.setTradeSumNum( source.getTradeSumNum() );
        }
        if ( source.getPrevTradeSumAmt() != null ) {
            target.setPrevTradeSumAmt( source.getPrevTradeSumAmt() );
        }
        if ( source.getPrevTradeSumNum() != null ) {
            target.setPrevTradeSumNum( source.getPrevTradeSumNum() );
        }
        if ( source.getAmtChain() != null ) {
            target.setAmtChain( source.getAmtChain() );
        }
        if ( source.getNumChain() != null ) {
            target.setNumChain( source.getNumChain() );
        }
        // The query-side properties (condition, start and end time, sort field and order) are
        // merged along with the figures. A target used as a query is narrowed only by the values
        // the source actually supplies.
        if ( source.getCondition() != null ) {
            target.setCondition( source.getCondition() );
        }
        if ( source.getStartTime() != null ) {
            target.setStartTime( source.getStartTime() );
        }
        if ( source.getEndTime() != null ) {
            target.setEndTime( source.getEndTime() );
        }
        if ( source.getField() != null ) {
            target.setField( source.getField() );
        }
        if ( source.getOrder() != null ) {
            target.setOrder( source.getOrder() );
        }
        if ( source.getPayEcdemicSwitch() != null ) {
            target.setPayEcdemicSwitch( source.getPayEcdemicSwitch() );
        }
        if ( source.getFollowStatus() != null ) {
            target.setFollowStatus( source.getFollowStatus() );
        }
        if ( source.getStoreId() != null ) {
            target.setStoreId( source.getStoreId() );
        }
    }

    /**
     * Builds a receipt view from a receipt entity. Scalars are copied as they are, the payment id
     * list is copied, and the two nested objects are converted by other toVO overloads. The three
     * end-time properties (endTime and its bounds) are separate from startDate and endDate, and
     * each is copied on its own.
     */
    @Override
    public JftReceiptInfoVO toVO( JftReceiptInfo entity ) {

        if ( entity == null ) {
            return null;
        }

        JftReceiptInfoVO jftReceiptInfoVO = new JftReceiptInfoVO();

        jftReceiptInfoVO.setId( entity.getId() );
        jftReceiptInfoVO.setProjectName( entity.getProjectName() );
        jftReceiptInfoVO.setAmount( entity.getAmount() );
        jftReceiptInfoVO.setUserId( entity.getUserId() );
        jftReceiptInfoVO.setStatus( entity.getStatus() );
        jftReceiptInfoVO.setCreateTime( entity.getCreateTime() );
        jftReceiptInfoVO.setCreateTimeStart( entity.getCreateTimeStart() );
        jftReceiptInfoVO.setCreateTimeEnd( entity.getCreateTimeEnd() );
        jftReceiptInfoVO.setEndTime( entity.getEndTime() );
        jftReceiptInfoVO.setEndTimeStart( entity.getEndTimeStart() );
        jftReceiptInfoVO.setEndTimeEnd( entity.getEndTimeEnd() );
        jftReceiptInfoVO.setToken( entity.getToken() );
        // paymentIds is copied into a new ArrayList, so adding or removing ids on the VO does not
        // change the entity's list. A null list skips setPaymentIds.
        List<Long> list = entity.getPaymentIds();
        if ( list != null ) {
            jftReceiptInfoVO.setPaymentIds( new ArrayList<Long>( list ) );
        }
        jftReceiptInfoVO.setStartDate( entity.getStartDate() );
        jftReceiptInfoVO.setEndDate( entity.getEndDate() );
        jftReceiptInfoVO.setQrCodeUrl( entity.getQrCodeUrl() );
        jftReceiptInfoVO.setImageUrl( entity.getImageUrl() );
        jftReceiptInfoVO.setIp( entity.getIp() );
        jftReceiptInfoVO.setJumpUrl( entity.getJumpUrl() );
        jftReceiptInfoVO.setJftRate( entity.getJftRate() );
        // The nested merchant and channel are converted through the toVO overloads chosen by their
        // declared types. Each of these returns null for a null argument, so a receipt with no
        // merchant yields a VO with a null merchant rather than an exception.
        jftReceiptInfoVO.setJftMerc( toVO( entity.getJftMerc() ) );
        jftReceiptInfoVO.setJftChannel( toVO( entity.getJftChannel() ) );

        return jftReceiptInfoVO;
    }

    /**
     * Builds a JftBankCard from a platform bank card. It copies twelve properties, converting
     * userId from text to a number along the way. id, accountType, bankAddressNo, licenseUrl and
     * the time-range bounds are not carried over, so they stay at JftBankCard's defaults.
     */
    @Override
    public JftBankCard toJftData( BankCard bankCard ) {

        if ( bankCard == null ) {
            return null;
        }

        JftBankCard jftBankCard = new JftBankCard();

        // userId is parsed with Long.parseLong: "1001" becomes 1001L. A null userId is skipped,
        // leaving the result's userId unset. Text that is not a plain decimal number, such as
        // "u1001", or a value outside the long range throws NumberFormatException out of this
        // method.
        if ( bankCard.getUserId() != null ) {
            jftBankCard.setUserId( Long.parseLong( bankCard.getUserId() ) );
        }
        jftBankCard.setBankHolder( bankCard.getBankHolder() );
        jftBankCard.setBankCardNo( bankCard.getBankCardNo() );
        jftBankCard.setBankName( bankCard.getBankName() );
        jftBankCard.setBranchName( bankCard.getBranchName() );
        jftBankCard.setContactLine( bankCard.getContactLine() );
        jftBankCard.setBranchProvince( bankCard.getBranchProvince() );
        jftBankCard.setBranchCity( bankCard.getBranchCity() );
        jftBankCard.setBranchArea( bankCard.getBranchArea() );
        jftBankCard.setPhone( bankCard.getPhone() );
        jftBankCard.setImgUrl( bankCard.getImgUrl() );
        jftBankCard.setCreateTime( bankCard.getCreateTime() );
        jftBankCard.setUpdateTime( bankCard.getUpdateTime() );

        return jftBankCard;
    }

    /**
     * Builds a rate record from a JFT merchant rate. It carries channel, merchantId, aliRate and
     * the six time properties. No id is copied, so the record starts without one.
     */
    @Override
    public JftMerchantRateRecord toRecord( JftMerchantRate entity ) {

        if ( entity == null ) {
            return null;
        }

        JftMerchantRateRecord jftMerchantRateRecord = new JftMerchantRateRecord();

        jftMerchantRateRecord.setChannel( entity.getChannel() );
        jftMerchantRateRecord.setMerchantId( entity.getMerchantId() );
        // aliRate goes from BigDecimal to int through intValue, which drops any fraction: 38.5
        // becomes 38, and 0.6 becomes 0. A value beyond the int range keeps only its low 32 bits.
        // A null aliRate is skipped.
        if ( entity.getAliRate() != null ) {
            jftMerchantRateRecord.setAliRate( entity.getAliRate().intValue() );
        }
        jftMerchantRateRecord.setCreateTime( entity.getCreateTime() );
        jftMerchantRateRecord.setCreateTimeStart( entity.getCreateTimeStart() );
        jftMerchantRateRecord.setCreateTimeEnd( entity.getCreateTimeEnd() );
        jftMerchantRateRecord.setUpdateTime( entity.getUpdateTime() );
        jftMerchantRateRecord.setUpdateTimeStart( entity.getUpdateTimeStart() );
        jftMerchantRateRecord.setUpdateTimeEnd( entity.getUpdateTimeEnd() );

        return jftMerchantRateRecord;
    }

    /**
     * Merges a rate record back into a JFT merchant rate, skipping nulls. It copies channel,
     * merchantId, aliRate and the four time-range bounds. The target's createTime and updateTime
     * are not written.
     */
    @Override
    public void cp( JftMerchantRateRecord source, JftMerchantRate target ) {

        if ( source == null ) {
            return;
        }

        if ( source.getChannel() != null ) {
            target.setChannel( source.getChannel() );
        }
        if ( source.getMerchantId() != null ) {
            target.setMerchantId( source.getMerchantId() );
        }
        // The int aliRate becomes a BigDecimal with scale 0 through BigDecimal.valueOf: 38 becomes
        // 38. A rate of 38.5 passed through toRecord and then merged back here ends as 38.
        if ( source.getAliRate() != null ) {
            target.setAliRate( BigDecimal.valueOf( source.getAliRate() ) );
        }
        if ( source.getCreateTimeStart() != null ) {
            target.setCreateTimeStart( source.getCreateTimeStart() );
        }
        if ( source.getCreateTimeEnd() != null ) {
            target.setCreateTimeEnd( source.getCreateTimeEnd() );
        }
        if ( source.getUpdateTimeStart() != null ) {
            target.setUpdateTimeStart( source.getUpdateTimeStart() );
        }
        if ( source.getUpdateTimeEnd() != null ) {
            target.setUpdateTimeEnd( source.getUpdateTimeEnd() );
        }
    }

    /**
     * Maps member settings to their view with five properties: userId, status, scope, createTime
     * and updateTime. Any other property of MercMemberSet stays off the VO.
     */
    @Override
    public MercMemberSetVO toVO( MercMemberSet mercMemberSet ) {

        if ( mercMemberSet == null ) {
            return null;
        }

        MercMemberSetVO mercMemberSetVO = new MercMemberSetVO();

        mercMemberSetVO.setUserId( mercMemberSet.getUserId() );
        mercMemberSetVO.setStatus( mercMemberSet.getStatus() );
        mercMemberSetVO.setScope( mercMemberSet.getScope() );
        mercMemberSetVO.setCreateTime( mercMemberSet.getCreateTime() );
        mercMemberSetVO.setUpdateTime( mercMemberSet.getUpdateTime() );

        return mercMemberSetVO;
    }

    /**
     * Maps JFT merchant base info to its view, thirty properties copied one to one. They cover the
     * merchant's identity, its MCC code and name, the address parts, the business license details
     * with their validity times, the store photos and notifyUrl. The receipt conversion also uses
     * it for its nested merchant.
     */
    @Override
    public JftMercBaseInfoVO toVO( JftMercBaseInfo jftMercBaseInfo ) {

        if ( jftMercBaseInfo == null ) {
            return null;
        }

        JftMercBaseInfoVO jftMercBaseInfoVO = new JftMercBaseInfoVO();

        jftMercBaseInfoVO.setAutoFlag( jftMercBaseInfo.getAutoFlag() );
        jftMercBaseInfoVO.setUserId( jftMercBaseInfo.getUserId() );
        jftMercBaseInfoVO.setMerchantCode( jftMercBaseInfo.getMerchantCode() );
        jftMercBaseInfoVO.setMerchantName( jftMercBaseInfo.getMerchantName() );
        jftMercBaseInfoVO.setMerchantType( jftMercBaseInfo.getMerchantType() );
        jftMercBaseInfoVO.setMcc( jftMercBaseInfo.getMcc() );
        jftMercBaseInfoVO.setMccName( jftMercBaseInfo.getMccName() );
        jftMercBaseInfoVO.setAlias( jftMercBaseInfo.getAlias() );
        jftMercBaseInfoVO.setAddressNo( jftMercBaseInfo.getAddressNo() );
        jftMercBaseInfoVO.setProvince( jftMercBaseInfo.getProvince() );
        jftMercBaseInfoVO.setCity( jftMercBaseInfo.getCity() );
        jftMercBaseInfoVO.setDistrict( jftMercBaseInfo.getDistrict() );
        jftMercBaseInfoVO.setAddress( jftMercBaseInfo.getAddress() );
        jftMercBaseInfoVO.setPrincipalPerson( jftMercBaseInfo.getPrincipalPerson() );
        jftMercBaseInfoVO.setBussAuthName( jftMercBaseInfo.getBussAuthName() );
        jftMercBaseInfoVO.setBussAuthNum( jftMercBaseInfo.getBussAuthNum() );
        jftMercBaseInfoVO.setBussAuthAddress( jftMercBaseInfo.getBussAuthAddress() );
        jftMercBaseInfoVO.setBussAuthStartTime( jftMercBaseInfo.getBussAuthStartTime() );
        jftMercBaseInfoVO.setBussAuthEndTime( jftMercBaseInfo.getBussAuthEndTime() );
        jftMercBaseInfoVO.setCreateTime( jftMercBaseInfo.getCreateTime() );
        jftMercBaseInfoVO.setCreateTimeStart( jftMercBaseInfo.getCreateTimeStart() );
        jftMercBaseInfoVO.setCreateTimeEnd( jftMercBaseInfo.getCreateTimeEnd() );
        jftMercBaseInfoVO.setUpdateTime( jftMercBaseInfo.getUpdateTime() );
        jftMercBaseInfoVO.setUpdateTimeStart( jftMercBaseInfo.getUpdateTimeStart() );
        jftMercBaseInfoVO.setUpdateTimeEnd( jftMercBaseInfo.getUpdateTimeEnd() );
        jftMercBaseInfoVO.setBuslicType( jftMercBaseInfo.getBuslicType() );
        jftMercBaseInfoVO.setFrontPic( jftMercBaseInfo.getFrontPic() );
        jftMercBaseInfoVO.setCashDesk( jftMercBaseInfo.getCashDesk() );
        jftMercBaseInfoVO.setInterior( jftMercBaseInfo.getInterior() );
        jftMercBaseInfoVO.setNotifyUrl( jftMercBaseInfo.getNotifyUrl() );

        return jftMercBaseInfoVO;
    }

    /**
     * Maps a JFT merchant payment channel to its view, nineteen properties. These include passTime
     * with its two bounds, statusDesc next to status and thirdStatus, and extra. The receipt
     * conversion also uses it for its nested channel.
     */
    @Override
    public JftMercPaymentChannelVO toVO( JftMercPaymentChannel jftMercPaymentChannel ) {

        if ( jftMercPaymentChannel == null ) {
            return null;
        }

        JftMercPaymentChannelVO jftMercPaymentChannelVO = new JftMercPaymentChannelVO();

        jftMercPaymentChannelVO.setUserId( jftMercPaymentChannel.getUserId() );
        jftMercPaymentChannelVO.setMerchantCode( jftMercPaymentChannel.getMerchantCode() );
        jftMercPaymentChannelVO.setMerchantId( jftMercPaymentChannel.getMerchantId() );
        jftMercPaymentChannelVO.setStatus( jftMercPaymentChannel.getStatus() );
        jftMercPaymentChannelVO.setStatusDesc( jftMercPaymentChannel.getStatusDesc() );
        jftMercPaymentChannelVO.setThirdStatus( jftMercPaymentChannel.getThirdStatus() );
        jftMercPaymentChannelVO.setRemark( jftMercPaymentChannel.getRemark() );
        jftMercPaymentChannelVO.setCreateTime( jftMercPaymentChannel.getCreateTime() );
        jftMercPaymentChannelVO.setCreateTimeStart( jftMercPaymentChannel.getCreateTimeStart() );
        jftMercPaymentChannelVO.setCreateTimeEnd( jftMercPaymentChannel.getCreateTimeEnd() );
        jftMercPaymentChannelVO.setPassTime( jftMercPaymentChannel.getPassTime() );
        jftMercPaymentChannelVO.setPassTimeStart( jftMercPaymentChannel.getPassTimeStart() );
        jftMercPaymentChannelVO.setPassTimeEnd( jftMercPaymentChannel.getPassTimeEnd() );
        jftMercPaymentChannelVO.setUpdateTime( jftMercPaymentChannel.getUpdateTime() );
        jftMercPaymentChannelVO.setUpdateTimeStart( jftMercPaymentChannel.getUpdateTimeStart() );
        jftMercPaymentChannelVO.setUpdateTimeEnd( jftMercPaymentChannel.getUpdateTimeEnd() );
        jftMercPaymentChannelVO.setApplicationId( jftMercPaymentChannel.getApplicationId() );
        // extra is wrapped in a new JSONObject only when present, as in the ChannelStatusVO
        // mapping. A null extra leaves the VO's extra at its constructed value.
        JSONObject jSONObject = jftMercPaymentChannel.getExtra();
        if ( jSONObject != null ) {
            jftMercPaymentChannelVO.setExtra( new JSONObject( jSONObject ) );
        }
        jftMercPaymentChannelVO.setMercName( jftMercPaymentChannel.getMercName() );

        return jftMercPaymentChannelVO;
    }
}
