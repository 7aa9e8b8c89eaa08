package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.PhoneValidateCode;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Extends BaseMapper and also declares its own query, save, update and delete statements, so the
 * same entity has inherited and mapped write paths. The page rows and the total come from two
 * calls on raw Maps.
 */
@Mapper
public interface PhoneValidateCodeMapper extends BaseMapper<PhoneValidateCode> {

    /**
     * 查询对象
     *
     * @param phoneValidateCode
     * @return
     */
    PhoneValidateCode queryPhoneValidateCode(PhoneValidateCode phoneValidateCode);

    /**
     * 查询列表
     *
     * @param phoneValidateCode
     * @return
     */
    List<PhoneValidateCode> queryPhoneValidateCodeList(PhoneValidateCode phoneValidateCode);

    /**
     * 保存
     *
     * @param phoneValidateCode
     */
    void savePhoneValidateCode(PhoneValidateCode phoneValidateCode);

    /**
     * 更新对象
     *
     * @param phoneValidateCode
     */
    void updatePhoneValidateCode(PhoneValidateCode phoneValidateCode);

    /**
     * 删除对象
     *
     * @param phoneValidateCode
     */
    void deletePhoneValidateCode(PhoneValidateCode phoneValidateCode);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<PhoneValidateCode> queryPhoneValidateCodePage(Map params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryPhoneValidateCodePageCount(Map params);

    /**
     * 批量保存
     *
     * @param phoneValidateCodeList 待保存批量
     */
    void savePhoneValidateCodeBatch(List<PhoneValidateCode> phoneValidateCodeList);

}
