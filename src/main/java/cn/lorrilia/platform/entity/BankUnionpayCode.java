/*
 * Holds one bank branch record as a plain Lombok data object, keyed for MyBatis-Plus by
 * f_unionpay_code.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

@Data
public class BankUnionpayCode {
  private String f_bank_area;
  private String f_bank_city;
  private String f_cft_area_code;
  private String f_cft_city_code;
  @TableId
  private String f_unionpay_code;
  private String f_branch_name;
  private String f_bank_name;
  private String f_x;
  private String f_y;
}
