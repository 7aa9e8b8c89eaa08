/*
 * MyBatis mapper for Alipay MCC records, without BaseMapper. It offers entity-based CRUD, paging
 * with a Map and a code lookup.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.AliMcc;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

/**
 * 支付宝mccMapper接口
 */
@Mapper
public interface AliMccMapper {


    AliMcc queryAliMcc(AliMcc aliMcc);

    List<AliMcc> queryAliMccList(AliMcc aliMcc);

    void saveAliMcc(AliMcc aliMcc);

    void updateAliMcc(AliMcc aliMcc);

    void deleteAliMcc(AliMcc aliMcc);

    List<AliMcc> queryAliMccPage(Map params);

    Integer queryAliMccPageCount(Map params);

    void saveAliMccBatch(List<AliMcc> aliMccs);

    /**
     * The Java parameter mccCodeSxf is bound under the name mccCode, and the query returns a
     * single String rather than an entity.
     */
    String queryMccCode(@Param("mccCode") String mccCodeSxf);
}
