package cn.lorrilia.platform.bankUnionpayCode;

import cn.lorrilia.platform.leshua.BankNameVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface BankUnionpayCodeService {
    /**
     * 获取支行数据
     * @param areaCode 返回的地区码（到区或者县）
     * @param provinceCode 返回的省级码（到省）
     * @param bankName 银行名称
     * @param branchName 支行名称
     */
    List<BankNameVO> getBranchName(@Param("areaCode") String areaCode, @Param("provinceCode") String provinceCode, @Param("bankName") String bankName, @Param("brankName") String branchName);

}
