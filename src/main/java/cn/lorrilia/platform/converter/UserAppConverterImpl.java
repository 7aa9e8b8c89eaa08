/*
 * Merges merchant store data and merchant base data into UserApp login objects, and builds new
 * UserApp objects from UserInfo. The two copyProperties methods write only non-null source values,
 * so a caller can layer store data and merchant data onto one UserApp. Both methods supply
 * createDt, merchantCode, productDesc, merchantType and alias, so for those fields the call made
 * last wins. toUserApp instead starts from an empty UserApp and assigns values directly.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;

import java.text.SimpleDateFormat;

public class UserAppConverterImpl implements UserAppConverter {

    @Override
    public void copyProperties(MerchantStore merchantStore, UserApp entity) {
        // A null store leaves the target untouched. The target itself must be non-null whenever
        // any store field is set.
        if ( merchantStore == null ) {
            return;
        }

        // The numeric store id is stored as text in storeId2, so id 42 becomes "42". storeId below
        // is a separate field that is copied as is.
        if ( merchantStore.getId() != null ) {
            entity.setStoreId2( String.valueOf( merchantStore.getId() ) );
        }
        if ( merchantStore.getCreateDt() != null ) {
            entity.setCreateDt( merchantStore.getCreateDt() );
        }
        if ( merchantStore.getMerchantCode() != null ) {
            entity.setMerchantCode( merchantStore.getMerchantCode() );
        }
        if ( merchantStore.getMerchantName() != null ) {
            entity.setMerchantName( merchantStore.getMerchantName() );
        }
        if ( merchantStore.getStoreName() != null ) {
            entity.setStoreName( merchantStore.getStoreName() );
        }
        if ( merchantStore.getStoreId() != null ) {
            entity.setStoreId( merchantStore.getStoreId() );
        }
        if ( merchantStore.getProductDesc() != null ) {
            entity.setProductDesc( merchantStore.getProductDesc() );
        }
        if ( merchantStore.getPayEcdemicSwitch() != null ) {
            entity.setPayEcdemicSwitch( merchantStore.getPayEcdemicSwitch() );
        }
        if ( merchantStore.getIsMarket() != null ) {
            entity.setIsMarket( merchantStore.getIsMarket() );
        }
        if ( merchantStore.getMerchantType() != null ) {
            entity.setMerchantType( merchantStore.getMerchantType() );
        }
        if ( merchantStore.getAlias() != null ) {
            entity.setAlias( merchantStore.getAlias() );
        }
        if ( merchantStore.getMcsStatus() != null ) {
            entity.setMcsStatus( merchantStore.getMcsStatus() );
        }
    }

    @Override
    public void copyProperties(MerchantBaseInfo merchantBaseInfo, UserApp entity) {
        if ( merchantBaseInfo == null ) {
            return;
        }

        // alias is written to merchantName here and again to alias further down, so both hold the
        // same value after this call.
        if ( merchantBaseInfo.getAlias() != null ) {
            entity.setMerchantName( merchantBaseInfo.getAlias() );
        }
        if ( merchantBaseInfo.getId() != null ) {
            entity.setMercId( merchantBaseInfo.getId() );
        }
        if ( merchantBaseInfo.getLoginName() != null ) {
            entity.setLoginName( merchantBaseInfo.getLoginName() );
        }
        // userId arrives as a string and is parsed, so "1001" becomes 1001L. A non-numeric value
        // throws NumberFormatException after merchantName, mercId and loginName have already been
        // written, which leaves the target partly updated.
        if ( merchantBaseInfo.getUserId() != null ) {
            entity.setUserId( Long.parseLong( merchantBaseInfo.getUserId() ) );
        }
        if ( merchantBaseInfo.getUserName() != null ) {
            entity.setUserName( merchantBaseInfo.getUserName() );
        }
        if ( merchantBaseInfo.getLogo() != null ) {
            entity.setLogo( merchantBaseInfo.getLogo() );
        }
        if ( merchantBaseInfo.getCreateDt() != null ) {
            entity.setCreateDt( merchantBaseInfo.getCreateDt() );
        }
        if ( merchantBaseInfo.getUpdateDt() != null ) {
            entity.setUpdateDt( merchantBaseInfo.getUpdateDt() );
        }
        if ( merchantBaseInfo.getMerchantCode() != null ) {
            entity.setMerchantCode( merchantBaseInfo.getMerchantCode() );
        }
        if ( merchantBaseInfo.getContactName() != null ) {
            entity.setContactName( merchantBaseInfo.getContactName() );
        }
        if ( merchantBaseInfo.getProductDesc() != null ) {
            entity.setProductDesc( merchantBaseInfo.getProductDesc() );
        }
        if ( merchantBaseInfo.getBussAuthNum() != null ) {
            entity.setBussAuthNum( merchantBaseInfo.getBussAuthNum() );
        }
        if ( merchantBaseInfo.getIsVoice() != null ) {
            entity.setIsVoice( merchantBaseInfo.getIsVoice() );
        }
        if ( merchantBaseInfo.getIsUnionPay() != null ) {
            entity.setIsUnionPay( merchantBaseInfo.getIsUnionPay() );
        }
        if ( merchantBaseInfo.getPassword() != null ) {
            entity.setPassword( merchantBaseInfo.getPassword() );
        }
        if ( merchantBaseInfo.getMerchantType() != null ) {
            entity.setMerchantType( merchantBaseInfo.getMerchantType() );
        }
        if ( merchantBaseInfo.getAlias() != null ) {
            entity.setAlias( merchantBaseInfo.getAlias() );
        }
        if ( merchantBaseInfo.getMerchantAuditStatus() != null ) {
            entity.setMerchantAuditStatus( merchantBaseInfo.getMerchantAuditStatus() );
        }
    }

    @Override
    public UserApp toUserApp(UserInfo userInfo) {
        // Null in, null out.
        if ( userInfo == null ) {
            return null;
        }

        UserApp userApp = new UserApp();

        // createTime becomes createDt. Unlike the update methods, these plain assignments also
        // copy nulls, onto a new object.
        userApp.setCreateDt( userInfo.getCreateTime() );
        // The user's id goes to userId, and UserApp's own id stays unset.
        userApp.setUserId( userInfo.getId() );
        userApp.setLoginName( userInfo.getLoginName() );
        userApp.setStatus( userInfo.getStatus() );
        // parentId is converted to long only when present, since calling longValue on null would
        // throw.
        if ( userInfo.getParentId() != null ) {
            userApp.setParentId( userInfo.getParentId().longValue() );
        }
        userApp.setPhone( userInfo.getPhone() );
        userApp.setMerchantCode( userInfo.getMerchantCode() );
        userApp.setStoreId( userInfo.getStoreId() );
        userApp.setPassword( userInfo.getPassword() );
        if ( userInfo.getUpdateTime() != null ) {
            // updateTime becomes text using SimpleDateFormat's default pattern and the default
            // locale, so the shape of the string depends on JVM settings. A new formatter is made
            // on each call, so none is shared across threads, because SimpleDateFormat is not
            // thread-safe.
            userApp.setUpdateTime( new SimpleDateFormat().format( userInfo.getUpdateTime() ) );
        }
        userApp.setPayPassword( userInfo.getPayPassword() );
        userApp.setFaceCert( userInfo.getFaceCert() );
        userApp.setFaceCompare( userInfo.getFaceCompare() );

        return userApp;
    }
}
