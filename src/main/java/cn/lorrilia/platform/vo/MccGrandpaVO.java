/*
 * Holds a top-level business category, its code and name, and its list of MccFatherVO second-level
 * children, so it forms the root of a category tree. Hand-written getters and setters expose each
 * field.
 */
package cn.lorrilia.platform.vo;

import java.util.List;

/**
 * 一级经营类目
 */

public class MccGrandpaVO {
    /**
     * 一级类目的code
     */
    private String grandpaCode;
    /**
     * 一级类目的名称
     */
    private String grandpaName;
    /**
     * 二级类目的列表
     */
    private List<MccFatherVO> mccFatherList;

    public String getGrandpaCode() {
        return grandpaCode;
    }

    public void setGrandpaCode(String grandpaCode) {
        this.grandpaCode = grandpaCode;
    }

    public String getGrandpaName() {
        return grandpaName;
    }

    public void setGrandpaName(String grandpaName) {
        this.grandpaName = grandpaName;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up here; it is null until set.
     */
    public List<MccFatherVO> getMccFatherList() {
        return mccFatherList;
    }

    public void setMccFatherList(List<MccFatherVO> mccFatherList) {
        this.mccFatherList = mccFatherList;
    }
}
