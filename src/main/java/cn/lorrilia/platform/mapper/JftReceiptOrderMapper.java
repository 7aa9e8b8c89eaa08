/*
 * Reads cashier order records tied to a receipt entry: lists by receipt id and status, single
 * lookups by orderNumber or mercOrderNo, and a paged view. listByReceiptId returns the highest id
 * first. The single lookups use limit 1 without ordering, so duplicate numbers return one
 * unspecified match instead of failing.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.jft.JftReceiptOrderDTO;
import cn.lorrilia.platform.entity.JftReceiptOrder;
import cn.lorrilia.platform.vo.JftReceiptOrderVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 小票金服-收银订单记录表 Mapper 接口
 * </p>
 */
public interface JftReceiptOrderMapper extends BaseMapper<JftReceiptOrder> {

      /**
       * 查询某个小票订单下指定状态的订单明细，按 id 降序排列
       */
      @Select("SELECT * FROM tb_pluss_jft_receipt_order WHERE rid = #{rid} and `status` = #{status} order by id desc")
      List<JftReceiptOrder> listByReceiptId(@Param("rid") Long rid, @Param("status") String status);

      /**
       * 根据订单号查询订单
       */
      @Select("SELECT * FROM tb_pluss_jft_receipt_order WHERE orderNumber = #{orderNumber} limit 1")
      JftReceiptOrder getOrderByNo(String orderNumber);

      /**
       * 根据小票平台订单号查询订单
       */
      @Select("SELECT * FROM tb_pluss_jft_receipt_order WHERE mercOrderNo = #{mercOrderNo} limit 1")
      JftReceiptOrder getMercOrderByNo(String mercOrderNo);

      /**
       * The page is bound as page and the filters as entity; returning the same Page type lets
       * MyBatis-Plus fill records and total into it.
       */
      Page<JftReceiptOrderVO> pageData(@Param("page") Page<JftReceiptOrderVO> page, @Param("entity") JftReceiptOrderDTO entity);
}
