/*
 * Declares MyBatis statements for bank UnionPay code rows: lookup and list by example, save,
 * update, delete, a map-driven page with a separate count, batch save, and lookups for bank names,
 * provinces, cities and branches. It does not extend BaseMapper, so each call runs only the
 * statement bound to its method name.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.BankUnionpayCode;
import cn.lorrilia.platform.leshua.BankNameVO;
import cn.lorrilia.platform.leshua.CityVO;
import cn.lorrilia.platform.leshua.ProvinceVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BankUnionpayCodeMapper{

    BankUnionpayCode queryBankUnionpayCode(BankUnionpayCode bankUnionpayCode);

    List<BankUnionpayCode> queryBankUnionpayCodeList(BankUnionpayCode bankUnionpayCode);

    void saveBankUnionpayCode(BankUnionpayCode bankUnionpayCode);

    void updateBankUnionpayCode(BankUnionpayCode bankUnionpayCode);

    void deleteBankUnionpayCode(BankUnionpayCode bankUnionpayCode);

    /**
     * 分页查询
     * @param params
     * @return
     */
    List<BankUnionpayCode> queryBankUnionpayCodePage(Map params);

    /**
     * 分页记录总数
     * @param params
     * @return
     */
    Integer queryBankUnionpayCodePageCount(Map params);

    void saveBankUnionpayCodeBatch(List<BankUnionpayCode> bankUnionpayCodes);

    List<String> getBankNameList();

    List<ProvinceVO> getProvince();

    List<CityVO> getCity(@Param("provinceCode")String provinceCode);

    /**
     * Four named parameters, and the last is bound as brankName, so the statement must use that
     * exact spelling for it; bankName is a separate parameter.
     */
    List<BankNameVO> getBranchName(@Param("areaCode")String areaCode,@Param("provinceCode")String provinceCode,@Param("bankName")String bankName,@Param("brankName") String brankName);
}
