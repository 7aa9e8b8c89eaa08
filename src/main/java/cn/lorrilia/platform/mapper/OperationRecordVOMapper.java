/*
 * Mapper over OperationRecordVO that keeps the inherited MyBatis-Plus select methods but overrides
 * insert, the Wrapper-based delete, update and updateById so that each throws MsgException. Calls
 * to these four methods therefore fail before any SQL is built.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.vo.OperationRecordVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface OperationRecordVOMapper extends BaseMapper<OperationRecordVO> {

    /**
     * 禁用增删改
     * @param entity 实体
     * @return
     */
    @Override
    default int insert(OperationRecordVO entity) {
        // Throws before any statement runs, so no row is written and the caller gets MsgException
        // instead of a row count.
        throw new MsgException("VO类Mapper禁用增删改");
    }

    /**
     * 禁用增删改
     * @param wrapper
     * @return
     */
    default int delete(Wrapper<OperationRecordVO> wrapper) {
        // Same guard for deletes driven by a Wrapper; the wrapper is never read.
        throw new MsgException("VO类Mapper禁用增删改");
    }

    /**
     * 禁用增删改
     * @param entity        实体对象
     * @param updateWrapper
     * @return
     */
    @Override
    default int update(OperationRecordVO entity, Wrapper<OperationRecordVO> updateWrapper) {
        // MsgException has to be unchecked because no throws clause is declared, so it passes up
        // through callers without a try block.
        throw new MsgException("VO类Mapper禁用增删改");
    }

    /**
     * 禁用增删改
     * @param entity 实体对象
     * @return
     */
    @Override
    default int updateById(OperationRecordVO entity) {
        // Update by primary key is blocked in the same way as update by wrapper.
        throw new MsgException("VO类Mapper禁用增删改");
    }
}
