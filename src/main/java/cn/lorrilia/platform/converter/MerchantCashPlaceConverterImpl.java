/*
 * Maps a MerchantCashPlace entity to its MerchantCashPlaceVO view by copying eight like-named
 * fields one to one, from id and userId through the create and update times.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.vo.MerchantCashPlaceVO;

public class MerchantCashPlaceConverterImpl implements MerchantCashPlaceConverter {

    @Override
    public MerchantCashPlaceVO entity2VO(MerchantCashPlace merchantCashPlace) {
        // A null entity passes through as null rather than as an empty VO, so callers must
        // null-check the result.
        if ( merchantCashPlace == null ) {
            return null;
        }

        MerchantCashPlaceVO merchantCashPlaceVO = new MerchantCashPlaceVO();

        merchantCashPlaceVO.setId( merchantCashPlace.getId() );
        merchantCashPlaceVO.setUserId( merchantCashPlace.getUserId() );
        merchantCashPlaceVO.setName( merchantCashPlace.getName() );
        merchantCashPlaceVO.setCode( merchantCashPlace.getCode() );
        merchantCashPlaceVO.setAddress( merchantCashPlace.getAddress() );
        merchantCashPlaceVO.setRemark( merchantCashPlace.getRemark() );
        merchantCashPlaceVO.setCreateTime( merchantCashPlace.getCreateTime() );
        merchantCashPlaceVO.setUpdateTime( merchantCashPlace.getUpdateTime() );

        return merchantCashPlaceVO;
    }
}
