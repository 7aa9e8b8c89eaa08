/*
 * Duplicates a MerchantImage property by property. Null in gives null out; otherwise a fresh
 * instance receives nineteen properties from the source, including its identifier and timestamps,
 * through its setters.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.entity.MerchantImage;

public class ImgConverterImpl implements ImgConverter {

    @Override
    public MerchantImage imgCopy(MerchantImage merchantImage) {
        // Returning null here means a missing image never turns into an empty image object.
        if ( merchantImage == null ) {
            return null;
        }

        MerchantImage merchantImage1 = new MerchantImage();

        // Because the id is copied as well, the duplicate carries the same identifier as the
        // source.
        merchantImage1.setId( merchantImage.getId() );
        merchantImage1.setMerchantCode( merchantImage.getMerchantCode() );
        merchantImage1.setPhotoType( merchantImage.getPhotoType() );
        merchantImage1.setPhotoUrl( merchantImage.getPhotoUrl() );
        merchantImage1.setPicUrl( merchantImage.getPicUrl() );
        // Each numbered picture URL is copied with its own setter; a property added to
        // MerchantImage is carried over only if a matching line is added here.
        merchantImage1.setPicUrl1( merchantImage.getPicUrl1() );
        merchantImage1.setPicUrl2( merchantImage.getPicUrl2() );
        merchantImage1.setPicUrl3( merchantImage.getPicUrl3() );
        merchantImage1.setPicUrl6( merchantImage.getPicUrl6() );
        merchantImage1.setPicUrl7( merchantImage.getPicUrl7() );
        merchantImage1.setPicUrl8( merchantImage.getPicUrl8() );
        merchantImage1.setPicUrl9( merchantImage.getPicUrl9() );
        merchantImage1.setPicUrl999( merchantImage.getPicUrl999() );
        merchantImage1.setPicUrl101( merchantImage.getPicUrl101() );
        merchantImage1.setPicUrl102( merchantImage.getPicUrl102() );
        merchantImage1.setPicUrl11( merchantImage.getPicUrl11() );
        merchantImage1.setCreateDt( merchantImage.getCreateDt() );
        merchantImage1.setUpdateDt( merchantImage.getUpdateDt() );
        merchantImage1.setAisleSwitch( merchantImage.getAisleSwitch() );

        return merchantImage1;
    }
}
