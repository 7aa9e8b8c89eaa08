/*
 * Stores identity card records with inherited MyBatis-Plus CRUD plus lookups by user and channel,
 * a count by certificate number and a deduplicating insert. getUnusedIdCard joins to
 * tb_pluss_account and keeps only userType '02' cards of the user that no account row references.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.IdCard;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface IdCardMapper extends BaseMapper<IdCard> {

    /**
     * 插入身份证信息，使用unique_id唯一性约束避免脏数据
     *
     * <P>
     * 唯一键重复时不会执行更新操作，直接将ID设置回实体类中
     * </P>
     *
     * @param data 入库数据
     * @param uniqueData unique_id对应的身份证信息，用于创建unique_id
     * @return 正常插入为1，唯一键重复时为0
     */
    Integer insertUniqueData(@Param("data") IdCard data, @Param("uniqueData") Map<String, Object> uniqueData);

    /**
     * Both getAccountIdCard overloads share one statement id, since MyBatis keys statements by
     * method name; this one binds only userId and returns every match as a list.
     */
    List<IdCard> getAccountIdCard(@Param("userId") String userId);

    /**
     * Returns a single IdCard, so no match gives null and more than one match for the user and
     * channel raises TooManyResultsException.
     */
    IdCard getAccountIdCard(@Param("userId") String userId, @Param("channelType") String channelType);

    /**
     * Returns a primitive int, so the statement must yield a value; a null result would fail to
     * unbox.
     */
    int selectAgentCount(@Param("certNo") String certNo, @Param("userId") String userId);

    /**
     * 获取没有被使用的身份证信息，通过 userId 来筛选
     *
     * 身份证被使用：在 tb_pluss_account 表匹配到对应用户和身份证，表示身份证已被使用
     *
     * @param userId 用户ID
     * @return 未使用的身份证信息
     */
    @Select("SELECT ic.* FROM tb_pluss_id_card ic LEFT JOIN tb_pluss_account acc ON acc.userId = ic.userId AND acc.idCardId = ic.id WHERE acc.id IS NULL AND ic.userType = '02' AND ic.userId = #{userId}")
    IdCard getUnusedIdCard(@Param("userId") String userId);
}
