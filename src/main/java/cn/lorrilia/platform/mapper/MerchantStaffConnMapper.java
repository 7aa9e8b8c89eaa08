/*
 * MyBatis-Plus mapper for MerchantStaffConn that adds two lookups: connection views by user id,
 * and MerchantBaseInfo rows by staff id.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStaffConn;
import cn.lorrilia.platform.vo.MerchantStaffConnVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MerchantStaffConnMapper extends BaseMapper<MerchantStaffConn> {

    /**
     * Bound as userId; MyBatis returns an empty list, not null, when nothing matches.
     */
    List<MerchantStaffConnVO> selectByUserId(@Param("userId") String userId);

    /**
     * The single unannotated String can be referenced by any placeholder name.
     */
    List<MerchantBaseInfo> getMercInfoByStaffId(String staffId);
}
