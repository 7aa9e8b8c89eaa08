/*
 * Declares the merchant base info service. It covers detail reads by merchant code or user id,
 * saving merchant and business-license data from DTOs, linking merchants to users, and granting a
 * market rate. It also provides mapper-style query, save, update, delete and paging calls, paged
 * order, trade and activity statistics, and lookups of area codes by role and of merchant codes by
 * user.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.dto.BusinessLicenseDTO;
import cn.lorrilia.platform.dto.MercActiveDataDTO;
import cn.lorrilia.platform.dto.MercOrderDataDTO;
import cn.lorrilia.platform.dto.MercTradeDataDTO;
import cn.lorrilia.platform.dto.MerchantBaseInfoDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantBaseInfoVO;
import cn.lorrilia.platform.vo.MerchantBaseNewVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface MerchantBaseInfoService extends IService<MerchantBaseInfo> {

    MerchantBaseInfoVO apiGetMchDetail(String merchantCode);

    /**
     * 通过用户id 获取商家信息  列表
     */
    List<MerchantBaseInfo> getAllByUserId(String userId);

    /**
     * Overloaded with the entity version below; the static type of the argument, DTO or entity,
     * selects which one runs.
     */
    public void saveMerchantBaseInfo(MerchantBaseInfoDTO merchantBaseInfoDTO);

    void saveBusinessLicense(BusinessLicenseDTO businessLicenseDTO);

    MerchantBaseInfo getMerchantBaseInfoByUserId(String userId);

    MerchantBaseInfo getMerchantBaseInfoByMerchantCode(String merchantCode);

    public MerchantBaseInfo queryMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo);

    public List<MerchantBaseInfo> queryMerchantBaseInfoList(MerchantBaseInfo merchantBaseInfo);

    public void saveMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo);

    public void updateMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo);

    public void deleteMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo);

    /**
     * The page and its count are separate calls over the same params map, so both need the same
     * map to give a page and its total.
     */
    public List<MerchantBaseInfo> queryMerchantBaseInfoPage(Map params);

    public Integer queryMerchantBaseInfoPageCount(Map params);

    public List<MerchantBaseNewVO> queryMerchantBaseNewPage(Map<String, Object> params);

    public Integer queryMerchantBaseNewPageCount(Map<String, Object> params);

    /**
     * 商户与用户结合
     */
    void saveMerchantUser(MerchantBaseInfoDTO merchantBaseInfoDTO);

    void grantMerchantMarket(String merchantCode, Double merchantMarketRate);

    /**
     * 分页查询提交入驻的商户
     */
    Page<MerchantBaseInfo> pageJoinData(Page<MerchantBaseInfo> page, UserApp userApp);

    /**
     * Takes paging numbers and an isPage flag together with a role id and filter object, and
     * answers with a map instead of a typed page.
     */
    Map<String, Object> listMerchantBaseInfoPage(Integer currentPage, Integer pageSize,String roleId, Boolean isPage, MerchantBaseNewVO merchantBaseNewVO);

    void apiSwitchBankLargePermission();

    void apiWxCertPass();

    /**
     * These three return MyBatis-Plus Page objects of DTOs, and the same DTO type serves as the
     * filter.
     */
    Page<MercOrderDataDTO> pageData(Page<MercOrderDataDTO> page, MercOrderDataDTO mercOrderDataDTO);

    Page<MercTradeDataDTO> pageTradeData(Page<MercTradeDataDTO> page, MercTradeDataDTO mercTradeDataDTO);

    Page<MercActiveDataDTO> pageActiveData(Page<MercActiveDataDTO> page, MercActiveDataDTO mercActiveDataDTO);

    /**
     * 获取那些角色可操作的小区
     */
    List<String> getAreaAndRoleList(List<String> areaCodeList, String roleId);

    /**
     * 通过用户id 查询用的商户号列表
     */
    List<String> queryNextMercCodeByUserId(Serializable userId);
}
