/*
 * MyBatis-Plus mapper for OperationRecord that adds paged and Map-filtered queries. Two of them
 * return OperationRecordVO pages: one filtered by a named userId, and one filtered by a Wrapper.
 * The other two return either matching records or a count.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.vo.OperationRecordVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface OperationRecordMapper extends BaseMapper<OperationRecord> {

    /**
     * 用户同ip数量分页查询
     * @return
     */
    Page<OperationRecordVO> selectUserSameIpCountPage(Page<OperationRecordVO> operationRecordPage,@Param(value = "userId") String userId);

    /**
     * 查询详情
     * @return
     */
    List<OperationRecord> selectOperationRecordOne(Map params);

    /**
     * 同一ip被使用的用户数(注册、登录)
     * @return
     */
    Integer selectParticularsCount(Map params);

    /**
     * The wrapper is bound under Constants.WRAPPER so the statement can expand its conditions,
     * unlike selectUserSameIpCountPage, which filters only on a named userId.
     */
    Page<OperationRecordVO> selectVOPage(Page<OperationRecordVO> operationRecordVOPage,@Param(Constants.WRAPPER) Wrapper<OperationRecordVO> wrapper);
}
