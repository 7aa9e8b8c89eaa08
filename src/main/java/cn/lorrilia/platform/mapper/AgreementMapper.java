/*
 * MyBatis mapper for user service agreements, without BaseMapper. Query, save, update and delete
 * take the entity as the filter or payload, and paging takes a raw Map.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Agreement;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户服务协议Mapper接口
 */
@Mapper
public interface AgreementMapper {


    Agreement queryAgreement(Agreement agreement);

    List<Agreement> queryAgreementList(Agreement agreement);

    void saveAgreement(Agreement agreement);

    void updateAgreement(Agreement agreement);

    void deleteAgreement(Agreement agreement);

    /**
     * The page query and its count share the same params map, so the total matches the listed
     * rows.
     */
    List<Agreement> queryAgreementPage(Map params);

    Integer queryAgreementPageCount(Map params);

    void saveAgreementBatch(List<Agreement> agreements);
}
