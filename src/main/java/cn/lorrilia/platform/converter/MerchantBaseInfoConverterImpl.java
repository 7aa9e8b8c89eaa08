/*
 * Copies merchant base data between the entity and its DTO, VO, store and app-user forms by
 * calling matching getters and setters on a fresh target object. Every method returns null for
 * null input and otherwise fills only the properties it lists, leaving the rest of the target at
 * its constructor defaults. The entity and VO mappings move the same wide set of properties in
 * both directions, while the DTO mappings move a narrower set of 19. An entity sent through the
 * DTO and back therefore loses fields such as merchantCode and status. The list overload reuses
 * the single-entity DTO mapping, and the store and app-user mappings rename or convert a few
 * fields.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.MerchantBaseInfoDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantBaseInfoVO;

import java.util.ArrayList;
import java.util.List;

public class MerchantBaseInfoConverterImpl implements MerchantBaseInfoConverter {

    /**
     * Copies the 19 properties the DTO shares with the entity. merchantCode, status, province,
     * city and district, and the certificate and licence data are not carried, so dto2Domain
     * cannot restore them from a DTO built here.
     */
    @Override
    public MerchantBaseInfoDTO domain2dto(MerchantBaseInfo entity) {
        // Returning null keeps a null entity from producing an empty DTO; the list overload relies
        // on this to place null entries where the input has null elements.
        if ( entity == null ) {
            return null;
        }

        MerchantBaseInfoDTO merchantBaseInfoDTO = new MerchantBaseInfoDTO();

        merchantBaseInfoDTO.setId( entity.getId() );
        merchantBaseInfoDTO.setUserId( entity.getUserId() );
        merchantBaseInfoDTO.setMerchantName( entity.getMerchantName() );
        merchantBaseInfoDTO.setMerchantType( entity.getMerchantType() );
        merchantBaseInfoDTO.setAlias( entity.getAlias() );
        merchantBaseInfoDTO.setMcc( entity.getMcc() );
        merchantBaseInfoDTO.setMccName( entity.getMccName() );
        merchantBaseInfoDTO.setAliAccount( entity.getAliAccount() );
        merchantBaseInfoDTO.setProductDesc( entity.getProductDesc() );
        merchantBaseInfoDTO.setAddressNo( entity.getAddressNo() );
        merchantBaseInfoDTO.setMerchantAddress( entity.getMerchantAddress() );
        merchantBaseInfoDTO.setAddress( entity.getAddress() );
        merchantBaseInfoDTO.setContactMobile( entity.getContactMobile() );
        merchantBaseInfoDTO.setContactName( entity.getContactName() );
        merchantBaseInfoDTO.setEmail( entity.getEmail() );
        merchantBaseInfoDTO.setStoreHeadPic( entity.getStoreHeadPic() );
        merchantBaseInfoDTO.setStoreInsidePic( entity.getStoreInsidePic() );
        merchantBaseInfoDTO.setCashPic( entity.getCashPic() );
        merchantBaseInfoDTO.setUserPhone( entity.getUserPhone() );

        return merchantBaseInfoDTO;
    }

    /**
     * Copies the entity's full set of 66 listed properties into the view object. vo2domain below
     * sets the same properties in the same order, so an entity taken to a VO and back passes
     * through the same setters for each of them.
     */
    @Override
    public MerchantBaseInfoVO domain2VO(MerchantBaseInfo entity) {
        if ( entity == null ) {
            return null;
        }

        MerchantBaseInfoVO merchantBaseInfoVO = new MerchantBaseInfoVO();

        merchantBaseInfoVO.setId( entity.getId() );
        merchantBaseInfoVO.setBindingCode( entity.getBindingCode() );
        merchantBaseInfoVO.setUserId( entity.getUserId() );
        merchantBaseInfoVO.setAliAccount( entity.getAliAccount() );
        merchantBaseInfoVO.setMerchantCode( entity.getMerchantCode() );
        merchantBaseInfoVO.setMerchantName( entity.getMerchantName() );
        merchantBaseInfoVO.setMerchantType( entity.getMerchantType() );
        merchantBaseInfoVO.setProductDesc( entity.getProductDesc() );
        merchantBaseInfoVO.setAliMcc( entity.getAliMcc() );
        merchantBaseInfoVO.setMcc( entity.getMcc() );
        merchantBaseInfoVO.setMccName( entity.getMccName() );
        merchantBaseInfoVO.setAlias( entity.getAlias() );
        merchantBaseInfoVO.setContactMobile( entity.getContactMobile() );
        merchantBaseInfoVO.setContactName( entity.getContactName() );
        merchantBaseInfoVO.setAddressNo( entity.getAddressNo() );
        merchantBaseInfoVO.setProvince( entity.getProvince() );
        merchantBaseInfoVO.setCity( entity.getCity() );
        merchantBaseInfoVO.setDistrict( entity.getDistrict() );
        merchantBaseInfoVO.setAddress( entity.getAddress() );
        merchantBaseInfoVO.setEmail( entity.getEmail() );
        merchantBaseInfoVO.setPrincipalMobile( entity.getPrincipalMobile() );
        merchantBaseInfoVO.setPrincipalCertType( entity.getPrincipalCertType() );
        merchantBaseInfoVO.setPrincipalCertNo( entity.getPrincipalCertNo() );
        merchantBaseInfoVO.setPrincipalPerson( entity.getPrincipalPerson() );
        merchantBaseInfoVO.setBussAuthName( entity.getBussAuthName() );
        merchantBaseInfoVO.setBussAuthNum( entity.getBussAuthNum() );
        merchantBaseInfoVO.setBussAuthAddress( entity.getBussAuthAddress() );
        merchantBaseInfoVO.setBussAuthStartTime( entity.getBussAuthStartTime() );
        merchantBaseInfoVO.setBussAuthEndTime( entity.getBussAuthEndTime() );
        merchantBaseInfoVO.setAllowBankLarge( entity.getAllowBankLarge() );
        merchantBaseInfoVO.setWxCertStatus( entity.getWxCertStatus() );
        // Creation and update timestamps are copied as they are, so the VO shows the entity's
        // stored times rather than the time of conversion.
        merchantBaseInfoVO.setCreateDt( entity.getCreateDt() );
        merchantBaseInfoVO.setUpdateDt( entity.getUpdateDt() );
        merchantBaseInfoVO.setBuslicType( entity.getBuslicType() );
        merchantBaseInfoVO.setIsVoice( entity.getIsVoice() );
        merchantBaseInfoVO.setIsPushWxMessage( entity.getIsPushWxMessage() );
        merchantBaseInfoVO.setIsUnionPay( entity.getIsUnionPay() );
        merchantBaseInfoVO.setMd5Key( entity.getMd5Key() );
        merchantBaseInfoVO.setLimitPay( entity.getLimitPay() );
        merchantBaseInfoVO.setSubAppId( entity.getSubAppId() );
        merchantBaseInfoVO.setAppid( entity.getAppid() );
        merchantBaseInfoVO.setStatus( entity.getStatus() );
        merchantBaseInfoVO.setMerchantAddress( entity.getMerchantAddress() );
        merchantBaseInfoVO.setStoreHeadPic( entity.getStoreHeadPic() );
        merchantBaseInfoVO.setStoreInsidePic( entity.getStoreInsidePic() );
        merchantBaseInfoVO.setCashPic( entity.getCashPic() );
        merchantBaseInfoVO.setLiteralPic( entity.getLiteralPic() );
        merchantBaseInfoVO.setWarrantyPic( entity.getWarrantyPic() );
        merchantBaseInfoVO.setDealPic( entity.getDealPic() );
        merchantBaseInfoVO.setAffilatePic( entity.getAffilatePic() );
        merchantBaseInfoVO.setHandPic( entity.getHandPic() );
        merchantBaseInfoVO.setMerchantAuditStatus( entity.getMerchantAuditStatus() );
        merchantBaseInfoVO.setStartTime( entity.getStartTime() );
        merchantBaseInfoVO.setEndTime( entity.getEndTime() );
        merchantBaseInfoVO.setImgUrl( entity.getImgUrl() );
        merchantBaseInfoVO.setLoginName( entity.getLoginName() );
        merchantBaseInfoVO.setPassword( entity.getPassword() );
        merchantBaseInfoVO.setLogo( entity.getLogo() );
        merchantBaseInfoVO.setUserPhone( entity.getUserPhone() );
        merchantBaseInfoVO.setUserName( entity.getUserName() );
        merchantBaseInfoVO.setBusinessLicensePic( entity.getBusinessLicensePic() );
        merchantBaseInfoVO.setLocation( entity.getLocation() );
        merchantBaseInfoVO.setFirstTradeTime( entity.getFirstTradeTime() );
        merchantBaseInfoVO.setLastTradeTime( entity.getLastTradeTime() );
        merchantBaseInfoVO.setSplitFlag( entity.getSplitFlag() );
        merchantBaseInfoVO.setValidFlag( entity.getValidFlag() );

        return merchantBaseInfoVO;
    }

    /**
     * Rebuilds an entity from a VO using exactly the properties domain2VO writes, the id included,
     * so the result carries the same identifier as the entity the VO came from.
     */
    @Override
    public MerchantBaseInfo vo2domain(MerchantBaseInfoVO entity) {
        if ( entity == null ) {
            return null;
        }

        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();

        merchantBaseInfo.setId( entity.getId() );
        merchantBaseInfo.setBindingCode( entity.getBindingCode() );
        merchantBaseInfo.setUserId( entity.getUserId() );
        merchantBaseInfo.setAliAccount( entity.getAliAccount() );
        merchantBaseInfo.setMerchantCode( entity.getMerchantCode() );
        merchantBaseInfo.setMerchantName( entity.getMerchantName() );
        merchantBaseInfo.setMerchantType( entity.getMerchantType() );
        merchantBaseInfo.setProductDesc( entity.getProductDesc() );
        merchantBaseInfo.setAliMcc( entity.getAliMcc() );
        merchantBaseInfo.setMcc( entity.getMcc() );
        merchantBaseInfo.setMccName( entity.getMccName() );
        merchantBaseInfo.setAlias( entity.getAlias() );
        merchantBaseInfo.setContactMobile( entity.getContactMobile() );
        merchantBaseInfo.setContactName( entity.getContactName() );
        merchantBaseInfo.setAddressNo( entity.getAddressNo() );
        merchantBaseInfo.setProvince( entity.getProvince() );
        merchantBaseInfo.setCity( entity.getCity() );
        merchantBaseInfo.setDistrict( entity.getDistrict() );
        merchantBaseInfo.setAddress( entity.getAddress() );
        merchantBaseInfo.setEmail( entity.getEmail() );
        merchantBaseInfo.setPrincipalMobile( entity.getPrincipalMobile() );
        merchantBaseInfo.setPrincipalCertType( entity.getPrincipalCertType() );
        merchantBaseInfo.setPrincipalCertNo( entity.getPrincipalCertNo() );
        merchantBaseInfo.setPrincipalPerson( entity.getPrincipalPerson() );
        merchantBaseInfo.setBussAuthName( entity.getBussAuthName() );
        merchantBaseInfo.setBussAuthNum( entity.getBussAuthNum() );
        merchantBaseInfo.setBussAuthAddress( entity.getBussAuthAddress() );
        merchantBaseInfo.setBussAuthStartTime( entity.getBussAuthStartTime() );
        merchantBaseInfo.setBussAuthEndTime( entity.getBussAuthEndTime() );
        merchantBaseInfo.setAllowBankLarge( entity.getAllowBankLarge() );
        merchantBaseInfo.setWxCertStatus( entity.getWxCertStatus() );
        merchantBaseInfo.setCreateDt( entity.getCreateDt() );
        merchantBaseInfo.setUpdateDt( entity.getUpdateDt() );
        merchantBaseInfo.setBuslicType( entity.getBuslicType() );
        merchantBaseInfo.setIsVoice( entity.getIsVoice() );
        merchantBaseInfo.setIsPushWxMessage( entity.getIsPushWxMessage() );
        merchantBaseInfo.setIsUnionPay( entity.getIsUnionPay() );
        merchantBaseInfo.setMd5Key( entity.getMd5Key() );
        merchantBaseInfo.setLimitPay( entity.getLimitPay() );
        merchantBaseInfo.setSubAppId( entity.getSubAppId() );
        merchantBaseInfo.setAppid( entity.getAppid() );
        merchantBaseInfo.setStatus( entity.getStatus() );
        merchantBaseInfo.setMerchantAddress( entity.getMerchantAddress() );
        merchantBaseInfo.setStoreHeadPic( entity.getStoreHeadPic() );
        merchantBaseInfo.setStoreInsidePic( entity.getStoreInsidePic() );
        merchantBaseInfo.setCashPic( entity.getCashPic() );
        merchantBaseInfo.setLiteralPic( entity.getLiteralPic() );
        merchantBaseInfo.setWarrantyPic( entity.getWarrantyPic() );
        merchantBaseInfo.setDealPic( entity.getDealPic() );
        merchantBaseInfo.setAffilatePic( entity.getAffilatePic() );
        merchantBaseInfo.setHandPic( entity.getHandPic() );
        merchantBaseInfo.setMerchantAuditStatus( entity.getMerchantAuditStatus() );
        merchantBaseInfo.setStartTime( entity.getStartTime() );
        merchantBaseInfo.setEndTime( entity.getEndTime() );
        merchantBaseInfo.setImgUrl( entity.getImgUrl() );
        merchantBaseInfo.setLoginName( entity.getLoginName() );
        merchantBaseInfo.setPassword( entity.getPassword() );
        merchantBaseInfo.setLogo( entity.getLogo() );
        merchantBaseInfo.setUserPhone( entity.getUserPhone() );
        merchantBaseInfo.setUserName( entity.getUserName() );
        merchantBaseInfo.setBusinessLicensePic( entity.getBusinessLicensePic() );
        merchantBaseInfo.setLocation( entity.getLocation() );
        merchantBaseInfo.setFirstTradeTime( entity.getFirstTradeTime() );
        merchantBaseInfo.setLastTradeTime( entity.getLastTradeTime() );
        merchantBaseInfo.setSplitFlag( entity.getSplitFlag() );
        merchantBaseInfo.setValidFlag( entity.getValidFlag() );

        return merchantBaseInfo;
    }

    /**
     * Reverses the single-entity domain2dto over the same 19 properties. Every other entity field,
     * such as merchantCode, status, the audit status and the trade times, stays at its constructor
     * default in the result.
     */
    @Override
    public MerchantBaseInfo dto2Domain(MerchantBaseInfoDTO merchantBaseInfoDTO) {
        if ( merchantBaseInfoDTO == null ) {
            return null;
        }

        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();

        // The id is taken from the DTO, so a DTO whose id is null produces an entity whose id is
        // null.
        merchantBaseInfo.setId( merchantBaseInfoDTO.getId() );
        merchantBaseInfo.setUserId( merchantBaseInfoDTO.getUserId() );
        merchantBaseInfo.setAliAccount( merchantBaseInfoDTO.getAliAccount() );
        merchantBaseInfo.setMerchantName( merchantBaseInfoDTO.getMerchantName() );
        merchantBaseInfo.setMerchantType( merchantBaseInfoDTO.getMerchantType() );
        merchantBaseInfo.setProductDesc( merchantBaseInfoDTO.getProductDesc() );
        merchantBaseInfo.setMcc( merchantBaseInfoDTO.getMcc() );
        merchantBaseInfo.setMccName( merchantBaseInfoDTO.getMccName() );
        merchantBaseInfo.setAlias( merchantBaseInfoDTO.getAlias() );
        merchantBaseInfo.setContactMobile( merchantBaseInfoDTO.getContactMobile() );
        merchantBaseInfo.setContactName( merchantBaseInfoDTO.getContactName() );
        merchantBaseInfo.setAddressNo( merchantBaseInfoDTO.getAddressNo() );
        merchantBaseInfo.setAddress( merchantBaseInfoDTO.getAddress() );
        merchantBaseInfo.setEmail( merchantBaseInfoDTO.getEmail() );
        merchantBaseInfo.setMerchantAddress( merchantBaseInfoDTO.getMerchantAddress() );
        merchantBaseInfo.setStoreHeadPic( merchantBaseInfoDTO.getStoreHeadPic() );
        merchantBaseInfo.setStoreInsidePic( merchantBaseInfoDTO.getStoreInsidePic() );
        merchantBaseInfo.setCashPic( merchantBaseInfoDTO.getCashPic() );
        merchantBaseInfo.setUserPhone( merchantBaseInfoDTO.getUserPhone() );

        return merchantBaseInfo;
    }

    /**
     * Derives a store record from a merchant entity by copying 15 properties; only the id needs a
     * type conversion.
     */
    @Override
    public MerchantStore baseInfo2StoreInfo(MerchantBaseInfo merchantBaseInfo) {
        if ( merchantBaseInfo == null ) {
            return null;
        }

        MerchantStore merchantStore = new MerchantStore();

        // The alias is read for storeName and merchantName here and again for alias at the end, so
        // all three start out equal; the entity's own merchantName is never read in this method.
        merchantStore.setStoreName( merchantBaseInfo.getAlias() );
        merchantStore.setMerchantName( merchantBaseInfo.getAlias() );
        // The id is converted only when present, since calling intValue() on a null id would throw
        // NullPointerException; a null id leaves the store id at its default.
        if ( merchantBaseInfo.getId() != null ) {
            // intValue() narrows the identifier to an int, so an id outside the int range does not
            // keep its value in the store record.
            merchantStore.setId( merchantBaseInfo.getId().intValue() );
        }
        merchantStore.setMerchantCode( merchantBaseInfo.getMerchantCode() );
        // Only the creation time is copied from the entity; this method sets no update time on the
        // store.
        merchantStore.setCreateDt( merchantBaseInfo.getCreateDt() );
        merchantStore.setStatus( merchantBaseInfo.getStatus() );
        merchantStore.setEmail( merchantBaseInfo.getEmail() );
        merchantStore.setStoreHeadPic( merchantBaseInfo.getStoreHeadPic() );
        merchantStore.setStoreInsidePic( merchantBaseInfo.getStoreInsidePic() );
        merchantStore.setCashPic( merchantBaseInfo.getCashPic() );
        merchantStore.setProductDesc( merchantBaseInfo.getProductDesc() );
        merchantStore.setMerchantType( merchantBaseInfo.getMerchantType() );
        merchantStore.setStartTime( merchantBaseInfo.getStartTime() );
        merchantStore.setEndTime( merchantBaseInfo.getEndTime() );
        merchantStore.setAlias( merchantBaseInfo.getAlias() );

        return merchantStore;
    }

    /**
     * Builds an app-user record from a merchant entity. The id passes through unchanged, while
     * userId and status are parsed from text into numbers.
     */
    @Override
    public UserApp baseInfo2UserApp(MerchantBaseInfo baseInfo) {
        if ( baseInfo == null ) {
            return null;
        }

        UserApp userApp = new UserApp();

        // Unlike baseInfo2StoreInfo, this method copies the id without narrowing it.
        userApp.setId( baseInfo.getId() );
        userApp.setLoginName( baseInfo.getLoginName() );
        // userId is parsed only when present: "1024" becomes 1024L, while a non-numeric value such
        // as "abc" makes Long.parseLong throw NumberFormatException, and the method then returns
        // no record.
        if ( baseInfo.getUserId() != null ) {
            userApp.setUserId( Long.parseLong( baseInfo.getUserId() ) );
        }
        userApp.setUserName( baseInfo.getUserName() );
        userApp.setLogo( baseInfo.getLogo() );
        userApp.setCreateDt( baseInfo.getCreateDt() );
        userApp.setUpdateDt( baseInfo.getUpdateDt() );
        // status is parsed the same way, with "1" giving 1; padded text such as " 1" also throws
        // NumberFormatException, because Integer.parseInt does not trim whitespace.
        if ( baseInfo.getStatus() != null ) {
            userApp.setStatus( Integer.parseInt( baseInfo.getStatus() ) );
        }
        userApp.setMerchantCode( baseInfo.getMerchantCode() );
        userApp.setMerchantName( baseInfo.getMerchantName() );
        userApp.setContactName( baseInfo.getContactName() );
        userApp.setProductDesc( baseInfo.getProductDesc() );
        userApp.setBussAuthNum( baseInfo.getBussAuthNum() );
        userApp.setIsVoice( baseInfo.getIsVoice() );
        userApp.setIsUnionPay( baseInfo.getIsUnionPay() );
        userApp.setPassword( baseInfo.getPassword() );
        userApp.setMerchantType( baseInfo.getMerchantType() );
        userApp.setAlias( baseInfo.getAlias() );
        // merchantAuditStatus is passed to its setter with no parsing, unlike status above.
        userApp.setMerchantAuditStatus( baseInfo.getMerchantAuditStatus() );

        return userApp;
    }

    /**
     * Converts a list by handing each element to the single-entity domain2dto, which keeps order
     * and size. An empty list gives an empty list, and a null element becomes a null entry because
     * the single mapping returns null for it.
     */
    @Override
    public List<MerchantBaseInfoDTO> domain2dto(List<MerchantBaseInfo> info) {
        // A null list gives null rather than an empty list, consistent with the single-entity
        // methods.
        if ( info == null ) {
            return null;
        }

        // Presizing to the input size fits the exact count, since the loop adds one entry per
        // element.
        List<MerchantBaseInfoDTO> list = new ArrayList<MerchantBaseInfoDTO>( info.size() );
        for ( MerchantBaseInfo merchantBaseInfo : info ) {
            // The argument's static type MerchantBaseInfo selects the single-entity overload, so
            // this call does not recurse into the list method.
            list.add( domain2dto( merchantBaseInfo ) );
        }

        return list;
    }
}
