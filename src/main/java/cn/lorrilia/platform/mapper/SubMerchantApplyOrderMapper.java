package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.SubMerchantApplyOrder;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * Title: SubMerchantApplyOrderMapper.
 */
public interface SubMerchantApplyOrderMapper extends BaseMapper<SubMerchantApplyOrder> {
    /**
     * 分页查询扩展
     * @param page
     * @param params
     * @return
     */
    Page<Map<String, Object>> selectPageMoreDetail(Page<Map<String, Object>> page, @Param("condition") Map<String, String> params);

    /**
     * 获取进件中单没有证件的进件单信息
     * @return
     */
    List<SubMerchantApplyOrder> selectListNoCert();
}
