/*
 * Spring service that looks up branch banks by passing the area code, province code, bank name and
 * branch name to the mapper's getBranchName query and returning its list unchanged.
 */
package cn.lorrilia.platform.bankUnionpayCode.impl;

import cn.lorrilia.platform.bankUnionpayCode.BankUnionpayCodeService;
import cn.lorrilia.platform.leshua.BankNameVO;
import cn.lorrilia.platform.mapper.BankCodeSxfMapper;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("bankUnionpayCodeService")
@AllArgsConstructor
public class BankUnionpayCodeServiceImpl implements BankUnionpayCodeService {

    private final BankCodeSxfMapper bankCodeSxfMapper;

    @Override
    public List<BankNameVO> getBranchName(String areaCode, String provinceCode, String bankName, String branchName) {
        // Nothing is filtered or defaulted here, so null or blank arguments reach the mapper query
        // as they are.
        return bankCodeSxfMapper.getBranchName(areaCode, provinceCode,bankName,branchName);
    }
}
