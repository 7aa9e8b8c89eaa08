/*
 * Maps one row of table tb_pluss_invite_rate to a MyBatis-Plus entity: a number, a BigDecimal
 * rate, an activity id, name and type, and start, end, create and update times. Besides the real
 * columns it carries string-valued range bounds and text fields that MyBatis-Plus is told not to
 * read or write as columns. Callers build or fill an instance through setters that return the same
 * object, so calls can be chained. equals, hashCode and toString each walk all twenty instance
 * fields, including the filter-only ones.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.springframework.format.annotation.DateTimeFormat;

@TableName("tb_pluss_invite_rate")
public class InviteRate implements Serializable {
    
    /**
     * Fixed at 1 so the serialized form is not tied to a compiler-computed UID. Adding or removing
     * fields does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    
    /**
     * AUTO leaves key generation to the database's auto-increment. id is null until an insert
     * succeeds, and then MyBatis-Plus writes the generated key back into this field.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    @TableField("number")
    private Integer number;
    /**
     * BigDecimal keeps the exact decimal value and its scale. That scale takes part in equals and
     * hashCode below.
     */
    @TableField("rate")
    private BigDecimal rate;
    @TableField("actId")
    private Integer actId;
    @TableField("type")
    private String type;
    @TableField("actName")
    private String actName;
    /**
     * fastjson writes this as "yyyy-MM-dd HH:mm:ss". The start-time filters below are not columns
     * (exist = false). Their conditions use XML escapes (&gt;, &lt;) because they end up inside
     * mapper XML, and %s becomes the property name, e.g. "startTime > #{startTimeStart}".
     */
    @TableField("startTime")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date startTime;
    /**
     * 开始时间查询-文本
     */
    @TableField(exist = false)
    private String startTimeStr;
    // 查询条件：startTime 大于该值
    @TableField(exist = false, condition = "startTime &gt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String startTimeStart;
    // 查询条件：startTime 小于该值
    @TableField(exist = false, condition = "startTime &lt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String startTimeEnd;
    /**
     * Works the same way as the startTime block above, but every condition in it refers to the
     * endTime column instead.
     */
    @TableField("endTime")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date endTime;
    /**
     * 结束时间查询-文本
     */
    @TableField(exist = false)
    private String endTimeStr;
    // 查询条件：endTime 大于该值
    @TableField(exist = false, condition = "endTime &gt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String endTimeStart;
    // 查询条件：endTime 小于该值
    @TableField(exist = false, condition = "endTime &lt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String endTimeEnd;
    /**
     * A String holding the createTime column. FieldFill.INSERT flags it for MyBatis-Plus's fill
     * step on inserts only. The createTimeStart and createTimeEnd fields after it also point at
     * column createTime, but select = false keeps them out of generated select lists. In their
     * conditions the first %s becomes the column name and the second becomes the property
     * reference. Example: createTimeStart gives "createTime > #{…createTimeStart}".
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String createTime;
    // 查询条件：createTime 大于该值
    @TableField(select = false, value = "createTime", condition = "%s &gt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String createTimeStart;
    // 查询条件：createTime 小于该值
    @TableField(select = false, value = "createTime", condition = "%s &lt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String createTimeEnd;
    /**
     * INSERT_UPDATE flags updateTime for the fill step on both inserts and updates. The two range
     * fields after it follow the same rules as the createTime pair, with updateTime as the column.
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String updateTime;
    // 查询条件：updateTime 大于该值
    @TableField(select = false, value = "updateTime", condition = "%s &gt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String updateTimeStart;
    // 查询条件：updateTime 小于该值
    @TableField(select = false, value = "updateTime", condition = "%s &lt; #{%s}")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private String updateTimeEnd;
    
    /**
     * Returns null for a row that has not been inserted yet, because of the AUTO id type above.
     */
    public Integer getId() {
        return this.id;
    }
    
    public Integer getNumber() {
        return this.number;
    }
    
    public BigDecimal getRate() {
        return this.rate;
    }
    
    public Integer getActId() {
        return this.actId;
    }
    
    public String getType() {
        return this.type;
    }
    
    public String getActName() {
        return this.actName;
    }
    
    /**
     * Returns the stored Date object itself, not a copy. Changing it through the returned
     * reference changes this entity and its hashCode.
     */
    public Date getStartTime() {
        return this.startTime;
    }
    
    /**
     * 开始时间查询-文本
     */
    public String getStartTimeStr() {
        return this.startTimeStr;
    }
    
    /**
     * The bound is kept as the raw text the caller set; nothing in this class parses or validates
     * it.
     */
    public String getStartTimeStart() {
        return this.startTimeStart;
    }
    
    public String getStartTimeEnd() {
        return this.startTimeEnd;
    }
    
    public Date getEndTime() {
        return this.endTime;
    }
    
    /**
     * 结束时间查询-文本
     */
    public String getEndTimeStr() {
        return this.endTimeStr;
    }
    
    public String getEndTimeStart() {
        return this.endTimeStart;
    }
    
    public String getEndTimeEnd() {
        return this.endTimeEnd;
    }
    
    /**
     * Unlike startTime and endTime, this is a String, so it carries whatever text format was
     * written into it.
     */
    public String getCreateTime() {
        return this.createTime;
    }
    
    public String getCreateTimeStart() {
        return this.createTimeStart;
    }
    
    public String getCreateTimeEnd() {
        return this.createTimeEnd;
    }
    
    public String getUpdateTime() {
        return this.updateTime;
    }
    
    public String getUpdateTimeStart() {
        return this.updateTimeStart;
    }
    
    public String getUpdateTimeEnd() {
        return this.updateTimeEnd;
    }
    
    /**
     * 设置 [id]
     */
    public InviteRate setId(Integer id) {
        // Each setter in this class assigns the field and returns this, so calls chain. Example:
        // new InviteRate().setActId(3).setNumber(10) yields one object with both fields set.
        this.id = id;
        return this;
    }
    
    /**
     * 设置 [number]
     */
    public InviteRate setNumber(Integer number) {
        this.number = number;
        return this;
    }
    
    /**
     * 设置 [rate]
     */
    public InviteRate setRate(BigDecimal rate) {
        // Stored as given, with no rounding or rescaling. Setting 0.5 on one instance and 0.50 on
        // another makes them unequal.
        this.rate = rate;
        return this;
    }
    
    /**
     * 设置 [actId]
     */
    public InviteRate setActId(Integer actId) {
        this.actId = actId;
        return this;
    }
    
    /**
     * 设置 [type]
     */
    public InviteRate setType(String type) {
        this.type = type;
        return this;
    }
    
    /**
     * 设置 [actName]
     */
    public InviteRate setActName(String actName) {
        this.actName = actName;
        return this;
    }
    
    /**
     * 设置 [startTime]
     */
    public InviteRate setStartTime(Date startTime) {
        // Keeps the caller's Date reference. Mutating that Date afterwards also changes this
        // entity.
        this.startTime = startTime;
        return this;
    }
    
    /**
     * 设置 [开始时间查询-文本]
     */
    public InviteRate setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
        return this;
    }
    
    public InviteRate setStartTimeStart(String startTimeStart) {
        this.startTimeStart = startTimeStart;
        return this;
    }
    
    public InviteRate setStartTimeEnd(String startTimeEnd) {
        this.startTimeEnd = startTimeEnd;
        return this;
    }
    
    /**
     * 设置 [endTime]
     */
    public InviteRate setEndTime(Date endTime) {
        this.endTime = endTime;
        return this;
    }
    
    /**
     * 设置 [结束时间查询-文本]
     */
    public InviteRate setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
        return this;
    }
    
    public InviteRate setEndTimeStart(String endTimeStart) {
        this.endTimeStart = endTimeStart;
        return this;
    }
    
    public InviteRate setEndTimeEnd(String endTimeEnd) {
        this.endTimeEnd = endTimeEnd;
        return this;
    }
    
    /**
     * 设置 [createTime]
     */
    public InviteRate setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }
    
    public InviteRate setCreateTimeStart(String createTimeStart) {
        this.createTimeStart = createTimeStart;
        return this;
    }
    
    public InviteRate setCreateTimeEnd(String createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
        return this;
    }
    
    /**
     * 设置 [updateTime]
     */
    public InviteRate setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }
    
    public InviteRate setUpdateTimeStart(String updateTimeStart) {
        this.updateTimeStart = updateTimeStart;
        return this;
    }
    
    public InviteRate setUpdateTimeEnd(String updateTimeEnd) {
        this.updateTimeEnd = updateTimeEnd;
        return this;
    }
    
    @Override
    public String toString() {
        // Concatenates every field in declaration order, and null fields print as "null". The Date
        // fields use Date.toString, not the "yyyy-MM-dd HH:mm:ss" format that fastjson applies.
        return "InviteRate(id=" + this.getId() + ", number=" + this.getNumber() + ", rate=" + this.getRate() + ", actId=" + this.getActId() + ", type=" + this.getType() + ", actName=" + this.getActName() + ", startTime=" + this.getStartTime() + ", startTimeStr=" + this.getStartTimeStr() + ", startTimeStart=" + this.getStartTimeStart() + ", startTimeEnd=" + this.getStartTimeEnd() + ", endTime=" + this.getEndTime() + ", endTimeStr=" + this.getEndTimeStr() + ", endTimeStart=" + this.getEndTimeStart() + ", endTimeEnd=" + this.getEndTimeEnd() + ", createTime=" + this.getCreateTime() + ", createTimeStart=" + this.getCreateTimeStart() + ", createTimeEnd=" + this.getCreateTimeEnd() + ", updateTime=" + this.getUpdateTime() + ", updateTimeStart=" + this.getUpdateTimeStart() + ", updateTimeEnd=" + this.getUpdateTimeEnd() + ")";
    }
    
    /**
     * Two instances are equal only when all twenty fields match, including the filter-only bounds
     * and text fields. So two objects for the same row differ if their query fields differ.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity short-cut: an object always equals itself, so the field walk is skipped.
        if (o == this) return true;
        // Rejects null and any non-InviteRate, because instanceof is false for both.
        if (!(o instanceof InviteRate)) return false;
        final InviteRate other = (InviteRate) o;
        // Asks the other object whether it accepts this one. A subclass that overrides canEqual to
        // refuse plain InviteRate instances keeps equals symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        // Null-safe comparison: two nulls match, and null against a value does not. The fields are
        // checked in the order id, number, actId, rate and then the rest in declaration order, and
        // hashCode uses the same order.
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$number = this.getNumber();
        final Object other$number = other.getNumber();
        if (this$number == null ? other$number != null : !this$number.equals(other$number)) return false;
        final Object this$actId = this.getActId();
        final Object other$actId = other.getActId();
        if (this$actId == null ? other$actId != null : !this$actId.equals(other$actId)) return false;
        final Object this$rate = this.getRate();
        final Object other$rate = other.getRate();
        // BigDecimal.equals compares scale as well as value. 1.0 and 1.00 fail here even though
        // they are numerically equal.
        if (this$rate == null ? other$rate != null : !this$rate.equals(other$rate)) return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$actName = this.getActName();
        final Object other$actName = other.getActName();
        if (this$actName == null ? other$actName != null : !this$actName.equals(other$actName)) return false;
        final Object this$startTime = this.getStartTime();
        final Object other$startTime = other.getStartTime();
        if (this$startTime == null ? other$startTime != null : !this$startTime.equals(other$startTime)) return false;
        final Object this$startTimeStr = this.getStartTimeStr();
        final Object other$startTimeStr = other.getStartTimeStr();
        if (this$startTimeStr == null ? other$startTimeStr != null : !this$startTimeStr.equals(other$startTimeStr)) return false;
        final Object this$startTimeStart = this.getStartTimeStart();
        final Object other$startTimeStart = other.getStartTimeStart();
        if (this$startTimeStart == null ? other$startTimeStart != null : !this$startTimeStart.equals(other$startTimeStart)) return false;
        final Object this$startTimeEnd = this.getStartTimeEnd();
        final Object other$startTimeEnd = other.getStartTimeEnd();
        if (this$startTimeEnd == null ? other$startTimeEnd != null : !this$startTimeEnd.equals(other$startTimeEnd)) return false;
        final Object this$endTime = this.getEndTime();
        final Object other$endTime = other.getEndTime();
        if (this$endTime == null ? other$endTime != null : !this$endTime.equals(other$endTime)) return false;
        final Object this$endTimeStr = this.getEndTimeStr();
        final Object other$endTimeStr = other.getEndTimeStr();
        if (this$endTimeStr == null ? other$endTimeStr != null : !this$endTimeStr.equals(other$endTimeStr)) return false;
        final Object this$endTimeStart = this.getEndTimeStart();
        final Object other$endTimeStart = other.getEndTimeStart();
        if (this$endTimeStart == null ? other$endTimeStart != null : !this$endTimeStart.equals(other$endTimeStart)) return false;
        final Object this$endTimeEnd = this.getEndTimeEnd();
        final Object other$endTimeEnd = other.getEndTimeEnd();
        if (this$endTimeEnd == null ? other$endTimeEnd != null : !this$endTimeEnd.equals(other$endTimeEnd)) return false;
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime)) return false;
        final Object this$createTimeStart = this.getCreateTimeStart();
        final Object other$createTimeStart = other.getCreateTimeStart();
        if (this$createTimeStart == null ? other$createTimeStart != null : !this$createTimeStart.equals(other$createTimeStart)) return false;
        final Object this$createTimeEnd = this.getCreateTimeEnd();
        final Object other$createTimeEnd = other.getCreateTimeEnd();
        if (this$createTimeEnd == null ? other$createTimeEnd != null : !this$createTimeEnd.equals(other$createTimeEnd)) return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) return false;
        final Object this$updateTimeStart = this.getUpdateTimeStart();
        final Object other$updateTimeStart = other.getUpdateTimeStart();
        if (this$updateTimeStart == null ? other$updateTimeStart != null : !this$updateTimeStart.equals(other$updateTimeStart)) return false;
        final Object this$updateTimeEnd = this.getUpdateTimeEnd();
        final Object other$updateTimeEnd = other.getUpdateTimeEnd();
        if (this$updateTimeEnd == null ? other$updateTimeEnd != null : !this$updateTimeEnd.equals(other$updateTimeEnd)) return false;
        return true;
    }
    
    /**
     * Returns true for InviteRate and any subclass. Subclasses that add state override it, so that
     * equals on either side can refuse mixed comparisons.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof InviteRate;
    }
    
    /**
     * Consistent with equals: it hashes exactly the fields equals compares, in the same order.
     * Changing any field of an instance held in a HashSet or used as a HashMap key leaves it in
     * the wrong bucket.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's hash. int
        // overflow simply wraps, which is harmless for a hash.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // A null field contributes 43 in place of a hash code. Example: with id null, result
        // becomes 1 * 59 + 43 = 102; if number is also null, the next step gives 102 * 59 + 43 =
        // 6061.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $number = this.getNumber();
        result = result * PRIME + ($number == null ? 43 : $number.hashCode());
        final Object $actId = this.getActId();
        result = result * PRIME + ($actId == null ? 43 : $actId.hashCode());
        final Object $rate = this.getRate();
        result = result * PRIME + ($rate == null ? 43 : $rate.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $actName = this.getActName();
        result = result * PRIME + ($actName == null ? 43 : $actName.hashCode());
        final Object $startTime = this.getStartTime();
        result = result * PRIME + ($startTime == null ? 43 : $startTime.hashCode());
        final Object $startTimeStr = this.getStartTimeStr();
        result = result * PRIME + ($startTimeStr == null ? 43 : $startTimeStr.hashCode());
        final Object $startTimeStart = this.getStartTimeStart();
        result = result * PRIME + ($startTimeStart == null ? 43 : $startTimeStart.hashCode());
        final Object $startTimeEnd = this.getStartTimeEnd();
        result = result * PRIME + ($startTimeEnd == null ? 43 : $startTimeEnd.hashCode());
        final Object $endTime = this.getEndTime();
        result = result * PRIME + ($endTime == null ? 43 : $endTime.hashCode());
        final Object $endTimeStr = this.getEndTimeStr();
        result = result * PRIME + ($endTimeStr == null ? 43 : $endTimeStr.hashCode());
        final Object $endTimeStart = this.getEndTimeStart();
        result = result * PRIME + ($endTimeStart == null ? 43 : $endTimeStart.hashCode());
        final Object $endTimeEnd = this.getEndTimeEnd();
        result = result * PRIME + ($endTimeEnd == null ? 43 : $endTimeEnd.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $createTimeStart = this.getCreateTimeStart();
        result = result * PRIME + ($createTimeStart == null ? 43 : $createTimeStart.hashCode());
        final Object $createTimeEnd = this.getCreateTimeEnd();
        result = result * PRIME + ($createTimeEnd == null ? 43 : $createTimeEnd.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $updateTimeStart = this.getUpdateTimeStart();
        result = result * PRIME + ($updateTimeStart == null ? 43 : $updateTimeStart.hashCode());
        final Object $updateTimeEnd = this.getUpdateTimeEnd();
        result = result * PRIME + ($updateTimeEnd == null ? 43 : $updateTimeEnd.hashCode());
        // Two instances with identical field values always return the same number. Unequal
        // instances can still collide.
        return result;
    }
}
