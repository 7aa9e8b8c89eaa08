/*
 * Declares MyBatis statements for fan records: example-entity lookups and writes, paged lists with
 * matching counts, consumption summaries and one row-locking fetch by order number. It does not
 * extend BaseMapper, so nothing beyond these declarations is available.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.vo.FansConsumVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface FansMapper {

    /**
     * The list is bound under the name lastMerchantCodeList, the name the statement must use to
     * iterate it.
     */
    List<Fans> selectGroupData(@Param("lastMerchantCodeList") List<String> lastMerchantCodeList);


    Fans queryFans(Fans fans);

    List<Fans> queryFansList(Fans fans);

    void saveFans(Fans fans);

    void updateFans(Fans fans);

    void deleteFans(Fans fans);

    List<Fans> queryFansPage(Map params);

    Integer queryFansPageCount(Map params);

    Integer queryFansNoPageCount(Map params);

    void saveFansBatch(List<Fans> list);

    Double sumConsumMoneyByMerchantCode(Map params);

    List<Fans> queryNowDateFansList(Map params);

    List<Fans> queryFansPageManage(Map params);

    Integer queryFansPageCountManage(Map params);

    Fans queryLastFansByUserId(@Param("userId") String userId);

    /**
     * Consumed and non-consumed fan pages each have their own count, queryFansConsumPageCount and
     * queryFansNoConsumPageCount; give each list and its count the same params so page and total
     * agree.
     */
    List<FansConsumVO> queryFansConsumPage(Map<String, Object> params);

    List<FansConsumVO> queryFansNoConsumPage(Map<String, Object> params);

    Integer queryFansConsumPageCount(Map<String, Object> params);

    Integer queryFansNoConsumPageCount(Map<String, Object> params);

    Double queryFansSumConsumMoney(Map<String, Object> params);

    Double queryFansSumShareMoney(Map<String, Object> params);

    Double queryFansTodayCount(Fans fans);

    /**
     * FOR UPDATE locks the matching row until the surrounding transaction ends, so the caller must
     * run inside a transaction for the lock to hold past this statement; under autocommit it is
     * released at once. Several rows with one orderNumber raise TooManyResultsException.
     */
    @Select("SELECT * FROM tb_pluss_fans WHERE orderNumber = #{orderNumber} FOR UPDATE ")
    Fans getByLockOrderNumber(String orderNumber);
}
