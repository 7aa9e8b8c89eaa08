/*
 * Holds one province record keyed by its number, with name, alias and a second numeric code.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableId;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class Province {
    @TableId
    private Integer f_province_no;
    private String f_province_name;
    private String f_aliasp;
    private Integer f_province_cups_no;
}
