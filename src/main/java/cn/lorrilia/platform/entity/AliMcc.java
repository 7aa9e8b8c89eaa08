/*
 * AliMcc pairs an integer id with an MCC code string and gives it value semantics, so two
 * instances are equal and hash alike exactly when both id and code match, nulls included.
 */
package cn.lorrilia.platform.entity;

public class AliMcc {
    private Integer id;
    private String mccCode;

    public Integer getId() {
        return this.id;
    }

    public String getMccCode() {
        return this.mccCode;
    }

    public void setId(final Integer id) {
        this.id = id;
    }

    public void setMccCode(final String mccCode) {
        this.mccCode = mccCode;
    }

    /**
     * Compares id and then mccCode null-safely, after canEqual confirms the other side accepts an
     * AliMcc comparison.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AliMcc)) return false;
        final AliMcc other = (AliMcc) o;
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$mccCode = this.getMccCode();
        final Object other$mccCode = other.getMccCode();
        if (this$mccCode == null ? other$mccCode != null : !this$mccCode.equals(other$mccCode)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AliMcc;
    }

    /**
     * A null field contributes 43; with both fields null the result is (1*59+43)*59+43 = 6061.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $mccCode = this.getMccCode();
        result = result * PRIME + ($mccCode == null ? 43 : $mccCode.hashCode());
        return result;
    }

    public String toString() {
        return "AliMcc(id=" + this.getId() + ", mccCode=" + this.getMccCode() + ")";
    }
}
