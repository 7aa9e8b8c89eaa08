/*
 * Service contract for operation records: on top of MyBatis-Plus IService CRUD, it declares a
 * lookup driven by a condition map, a count driven by a condition map, and a paged view query
 * filtered by an OperationRecordVO.
 */
package cn.lorrilia.platform.operationRecord;

import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.vo.OperationRecordVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface OperationRecordService extends IService<OperationRecord> {

    /**
     *
     * 根据ID和说明获取流水数据
     * @param map 条件
     * @return 返回OperationRecord列表
     */
    List<OperationRecord> selectOne(Map map);

    /**
     * 查询流水是否存在
     * @param map 条件
     * @return 数量
     */
    Integer selectParticularsCount(Map map);

    /**
     * 查询列表
     */
    Page<OperationRecordVO> pageVO(Page<OperationRecordVO> page, OperationRecordVO condition);


}
