/*
 * MyBatis-Plus mapper for Suixingfu bank codes that adds a branch-name search to the inherited
 * BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.BankCodeSxf;
import cn.lorrilia.platform.leshua.BankNameVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 随行付银行Mapper接口
 */
public interface BankCodeSxfMapper extends BaseMapper<BankCodeSxf> {


    /**
     * Binds area code, province code, bank name and branch name under their own names and returns
     * BankNameVO rows rather than entities.
     */
    List<BankNameVO> getBranchName(@Param("areaCode") String areaCode,@Param("provinceCode") String provinceCode,
                                   @Param("bankName") String bankName, @Param("branchName") String branchName);
}
