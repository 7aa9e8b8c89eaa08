/*
 * Holds paths to three shop photos, with value-based equals, hashCode and toString over all three
 * fields. Equality is null-safe for each field and uses canEqual, so a subclass can refuse to be
 * equal to a plain ShopInfo. hashCode folds the same three fields in the same order, so equal
 * objects hash alike.
 */
package cn.lorrilia.platform.leshua;

/**
 * 
 * 商铺信息
 *
 */
public class ShopInfo {

    private String insidePic; // 商户门店内部照片路径（开户许可证银行卡正面照）

    private String doorPic; // 商户门店门头照片路径（银行卡反面照）

    private String cashierDeskPic; // 商户或门店收银台照片路径

    public String getInsidePic() {
        return insidePic;
    }

    public String getDoorPic() {
        return doorPic;
    }

    public String getCashierDeskPic() {
        return cashierDeskPic;
    }

    public void setInsidePic(String insidePic) {
        this.insidePic = insidePic;
    }

    public void setDoorPic(String doorPic) {
        this.doorPic = doorPic;
    }

    public void setCashierDeskPic(String cashierDeskPic) {
        this.cashierDeskPic = cashierDeskPic;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ShopInfo)) return false;
        ShopInfo other = (ShopInfo) o;
        // The check is made on the other object, so a subclass that overrides canEqual to reject
        // ShopInfo makes equality fail in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$insidePic = getInsidePic();
        Object other$insidePic = other.getInsidePic();
        // Two null paths count as equal; a null path and a non-null path never do.
        if (this$insidePic == null ? other$insidePic != null : !this$insidePic.equals(other$insidePic)) return false;
        Object this$doorPic = getDoorPic();
        Object other$doorPic = other.getDoorPic();
        if (this$doorPic == null ? other$doorPic != null : !this$doorPic.equals(other$doorPic)) return false;
        Object this$cashierDeskPic = getCashierDeskPic();
        Object other$cashierDeskPic = other.getCashierDeskPic();
        return !(this$cashierDeskPic == null ? other$cashierDeskPic != null : !this$cashierDeskPic.equals(other$cashierDeskPic));
    }

    protected boolean canEqual(Object other) {
        return other instanceof ShopInfo;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $insidePic = getInsidePic();
        // Each field multiplies the running value by 59 and adds the field's hash, or 43 for null.
        // With all three fields null: 1*59+43=102, 102*59+43=6061, 6061*59+43=357642.
        result = result * 59 + ($insidePic == null ? 43 : $insidePic.hashCode());
        Object $doorPic = getDoorPic();
        result = result * 59 + ($doorPic == null ? 43 : $doorPic.hashCode());
        Object $cashierDeskPic = getCashierDeskPic();
        result = result * 59 + ($cashierDeskPic == null ? 43 : $cashierDeskPic.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", and the full paths appear in the text, so log output shows
        // every stored path.
        return "ShopInfo(insidePic=" + getInsidePic() + ", doorPic=" + getDoorPic() + ", cashierDeskPic=" + getCashierDeskPic() + ")";
    }
}
