/*
 * Lombok-generated getters and setters expose an MCC type code, its name, and the list of
 * grandparent entries under it.
 */
package cn.lorrilia.platform.leshua;

import cn.lorrilia.platform.vo.MccGrandpaVO;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MccListVO {
    /**
     * mcc爷爷编号
     */
    private String mccType;

    /**
    * mcc的名称
    */
    private String mccTypeName;

    /**
     * mcc爷爷编码列表
     */
    private List<MccGrandpaVO> mccGrandpaList;
}
