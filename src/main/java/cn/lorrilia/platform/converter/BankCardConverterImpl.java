/*
 * Implements the bank-card mapping as a field-by-field copy. A null DTO yields null; otherwise a
 * new BankCard receives twelve matching properties through its setters.
 */
package cn.lorrilia.platform.converter;

import cn.lorrilia.platform.dto.BankInfoDTO;
import cn.lorrilia.platform.entity.BankCard;

public class BankCardConverterImpl implements BankCardConverter {

    @Override
    public BankCard dto2Domain(BankInfoDTO bankInfoDTO) {
        // A null input returns null rather than an empty entity, so callers must check the result
        // before using it.
        if ( bankInfoDTO == null ) {
            return null;
        }

        BankCard bankCard = new BankCard();

        // Only these twelve properties are carried over; any other BankCard field keeps its value
        // from the constructor.
        bankCard.setUserId( bankInfoDTO.getUserId() );
        bankCard.setBankCardNo( bankInfoDTO.getBankCardNo() );
        bankCard.setBankName( bankInfoDTO.getBankName() );
        bankCard.setBranchName( bankInfoDTO.getBranchName() );
        bankCard.setAccountType( bankInfoDTO.getAccountType() );
        bankCard.setContactLine( bankInfoDTO.getContactLine() );
        bankCard.setBranchProvince( bankInfoDTO.getBranchProvince() );
        bankCard.setBranchCity( bankInfoDTO.getBranchCity() );
        bankCard.setBranchArea( bankInfoDTO.getBranchArea() );
        bankCard.setBankAddressNo( bankInfoDTO.getBankAddressNo() );
        bankCard.setPhone( bankInfoDTO.getPhone() );
        bankCard.setImgUrl( bankInfoDTO.getImgUrl() );

        return bankCard;
    }
}
