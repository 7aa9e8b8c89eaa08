/*
 * Holds one row of area data as a mutable bean with one getter and one setter per field, and marks
 * f_area_no as the MyBatis-Plus primary key. Equality, hashing and the text form all use the same
 * seven fields. As a result, two instances with equal field values compare equal and hash alike.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.TableId;

/**区域信息**/

public class Area {

    /**
     * This annotation sits above the Javadoc comment but still applies to f_area_no, so that field
     * is the key MyBatis-Plus uses for id-based operations.
     */
    @TableId
    /**区域编号**/
    private Integer f_area_no;
    /**区域名称**/
    private String f_area_name;
    /**区域简称**/
    private String f_aliasa;
    /**区域cups编号**/
    private Integer f_area_cups_no;
    /**城市编号**/
    private Integer f_city_no;
    /**x坐标**/
    private String f_x;
    /**y坐标**/
    private String f_y;

    public Integer getF_area_no() {
        return f_area_no;
    }

    public String getF_area_name() {
        return f_area_name;
    }

    public String getF_aliasa() {
        return f_aliasa;
    }

    public Integer getF_area_cups_no() {
        return f_area_cups_no;
    }

    public Integer getF_city_no() {
        return f_city_no;
    }

    public String getF_x() {
        return f_x;
    }

    public String getF_y() {
        return f_y;
    }

    public void setF_area_no(Integer f_area_no) {
        this.f_area_no = f_area_no;
    }

    public void setF_area_name(String f_area_name) {
        this.f_area_name = f_area_name;
    }

    public void setF_aliasa(String f_aliasa) {
        this.f_aliasa = f_aliasa;
    }

    public void setF_area_cups_no(Integer f_area_cups_no) {
        this.f_area_cups_no = f_area_cups_no;
    }

    public void setF_city_no(Integer f_city_no) {
        this.f_city_no = f_city_no;
    }

    public void setF_x(String f_x) {
        this.f_x = f_x;
    }

    public void setF_y(String f_y) {
        this.f_y = f_y;
    }

    /**
     * Compares the fields one by one in a fixed order, with the three Integer fields first and
     * then the four String fields. Two nulls count as equal, and a null against a non-null does
     * not. The first mismatch returns false. The canEqual call lets a subclass that overrides it
     * refuse to equal a plain Area, which keeps the relation symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof Area)) return false;
        final Area other = (Area) o;
        if (!other.canEqual(this)) return false;
        final Object this$f_area_no = this.getF_area_no();
        final Object other$f_area_no = other.getF_area_no();
        if (this$f_area_no == null ? other$f_area_no != null : !this$f_area_no.equals(other$f_area_no)) return false;
        final Object this$f_area_cups_no = this.getF_area_cups_no();
        final Object other$f_area_cups_no = other.getF_area_cups_no();
        if (this$f_area_cups_no == null ? other$f_area_cups_no != null : !this$f_area_cups_no.equals(other$f_area_cups_no))
            return false;
        final Object this$f_city_no = this.getF_city_no();
        final Object other$f_city_no = other.getF_city_no();
        if (this$f_city_no == null ? other$f_city_no != null : !this$f_city_no.equals(other$f_city_no)) return false;
        final Object this$f_area_name = this.getF_area_name();
        final Object other$f_area_name = other.getF_area_name();
        if (this$f_area_name == null ? other$f_area_name != null : !this$f_area_name.equals(other$f_area_name))
            return false;
        final Object this$f_aliasa = this.getF_aliasa();
        final Object other$f_aliasa = other.getF_aliasa();
        if (this$f_aliasa == null ? other$f_aliasa != null : !this$f_aliasa.equals(other$f_aliasa)) return false;
        final Object this$f_x = this.getF_x();
        final Object other$f_x = other.getF_x();
        if (this$f_x == null ? other$f_x != null : !this$f_x.equals(other$f_x)) return false;
        final Object this$f_y = this.getF_y();
        final Object other$f_y = other.getF_y();
        if (this$f_y == null ? other$f_y != null : !this$f_y.equals(other$f_y)) return false;
        return true;
    }

    /**
     * Accepts any Area, including subclasses, unless a subclass overrides this to narrow it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof Area;
    }

    /**
     * Folds the fields into a running int in the same order equals checks them. Before each field
     * is added, the total is multiplied by 59, and a null field adds 43. Int overflow simply wraps
     * around. With every field null, the value goes 1, 102, 6061 and so on. Objects that equals
     * accepts always get the same result, because both methods read the same seven fields.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $f_area_no = this.getF_area_no();
        result = result * PRIME + ($f_area_no == null ? 43 : $f_area_no.hashCode());
        final Object $f_area_cups_no = this.getF_area_cups_no();
        result = result * PRIME + ($f_area_cups_no == null ? 43 : $f_area_cups_no.hashCode());
        final Object $f_city_no = this.getF_city_no();
        result = result * PRIME + ($f_city_no == null ? 43 : $f_city_no.hashCode());
        final Object $f_area_name = this.getF_area_name();
        result = result * PRIME + ($f_area_name == null ? 43 : $f_area_name.hashCode());
        final Object $f_aliasa = this.getF_aliasa();
        result = result * PRIME + ($f_aliasa == null ? 43 : $f_aliasa.hashCode());
        final Object $f_x = this.getF_x();
        result = result * PRIME + ($f_x == null ? 43 : $f_x.hashCode());
        final Object $f_y = this.getF_y();
        result = result * PRIME + ($f_y == null ? 43 : $f_y.hashCode());
        return result;
    }

    /**
     * Lists every field by name, and null fields print as the word null.
     */
    @Override
    public String toString() {
        return "Area(f_area_no=" + this.getF_area_no() + ", f_area_name=" + this.getF_area_name() + ", f_aliasa=" + this.getF_aliasa() + ", f_area_cups_no=" + this.getF_area_cups_no() + ", f_city_no=" + this.getF_city_no() + ", f_x=" + this.getF_x() + ", f_y=" + this.getF_y() + ")";
    }
}
