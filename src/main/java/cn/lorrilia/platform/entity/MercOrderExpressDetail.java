/*
 * Holds one tracking event for an order's shipment as a MyBatis-Plus row of the merchant order
 * express detail table. The two-argument constructor builds a row from a carrier update
 * (YtUpdateInfo) and the parent MercOrderExpress. It takes the order and express numbers from the
 * express record and every other column from the update. The four fields marked exist = false map
 * to no column; they only carry range bounds when the entity is used as query conditions. Setters
 * return this so calls can be chained.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.yt.YtStatusEnum;
import cn.lorrilia.platform.yt.YtUpdateInfo;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * <p>
 *  物流信息实体类
 * </p>
 *
 */
@Setter
@EqualsAndHashCode
@NoArgsConstructor
@TableName("tb_pluss_merc_order_express_detail")
public class MercOrderExpressDetail implements Serializable {


    /**
     * The id is left null by the constructor; IdType.AUTO lets the database assign it on insert.
     * createTime is also not set here, since its column is marked for fill on insert.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 订单号
     */
    @TableField("orderNo")
    private String orderNo;

    /**
     * 物流供应商
     */
    @TableField("logisticProvider")
    private String logisticProvider;

    /**
     * 物流单号
     */
    @TableField("expressNo")
    private String expressNo;

    /**
     * 物流流水号，不是所有物流都有
     */
    @TableField("logistNo")
    private String logistNo;

    /**
     * 城市
     */
    @TableField("city")
    private String city;

    /**
     * 区县
     */
    @TableField("district")
    private String district;

    /**
     * 接收时间，物流信息的时间，而不是入库的时间
     */
    @TableField("acceptTime")
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date acceptTime;

    /**
     * Filter-only lower bound: when set on a query entity, it adds acceptTime > value. The bound
     * is strict, so a row whose time equals the bound is excluded. &gt; is the escaped form of >
     * inside the generated SQL.
     */
    @TableField(exist = false, condition = "acceptTime &gt; #{%s}")
    private Date acceptTimeStart;
    /**
     * Filter-only upper bound, also strict (acceptTime < value). Together with the start bound it
     * gives an open interval, and either bound may be left null.
     */
    @TableField(exist = false, condition = "acceptTime &lt; #{%s}")
    private Date acceptTimeEnd;

    /**
     * 物流备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 操作人ID
     */
    @TableField("empCode")
    private String empCode;

    /**
     * 操作人姓名
     */
    @TableField("empName")
    private String empName;

    /**
     * 物流信息，如揽收、入库、派件、签收等
     */
    @TableField("info")
    private String info;

    /**
     * 重量
     */
    @TableField("weight")
    private BigDecimal weight;

    /**
     * 联系方式
     */
    @TableField("contactInfo")
    private String contactInfo;

    /**
     * 问题类型
     */
    @TableField("questionCause")
    private String questionCause;

    /**
     * 配送员
     */
    @TableField("deliveryName")
    private String deliveryName;

    /**
     * 合作网点
     */
    @TableField("orgName")
    private String orgName;

    /**
     * 网点编码
     */
    @TableField("orgCode")
    private String orgCode;

    /**
     * 网点电话
     */
    @TableField("orgPhone")
    private String orgPhone;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * Same open-interval filter as the acceptTime bounds, but on the insertion time rather than
     * the carrier's event time.
     */
    @TableField(exist = false, condition = "createTime &gt; #{%s}")
    private Date createTimeStart;
    @TableField(exist = false, condition = "createTime &lt; #{%s}")
    private Date createTimeEnd;
    /**
     * Tying the row to express, not to the update, means orderNo and expressNo always match an
     * existing express record. The update only supplies event details. Both arguments are
     * dereferenced at once, so neither may be null.
     */
    public MercOrderExpressDetail(YtUpdateInfo data, MercOrderExpress express) {

        this.orderNo = express.getOrderNo();
        // The provider is stored as the ID string the carrier reports, not as a name resolved
        // here.
        this.logisticProvider = data.getLogisticProviderID();
        this.expressNo = express.getExpressNo();
        this.city = data.getCity();
        this.district = data.getDistrict();
        // An empty or missing carrier time skips parsing entirely and falls through to the current
        // date below.
        if (StringUtil.isNotEmpty(data.getAcceptTime())) {
            // 时间可能带有 "CST" 后缀，解析前先去掉
            if (data.getAcceptTime().contains("CST")) {
                // The parse pattern has no separator between date and time, so the input must be
                // the date directly followed by the time. If CST sits between the two parts,
                // removing it joins them into that shape. For example, "<date>CST<time>" becomes
                // "<date><time>". replace removes every occurrence, not just the first.
                String acceptTime = data.getAcceptTime().replace("CST", "");
                this.acceptTime = DateUtils.parse(acceptTime, "yyyy-MM-ddHH:mm:ss");
            } else {
                // Values without CST are passed unchanged, so they must already be in the packed
                // date-then-time form to match the pattern.
                this.acceptTime = DateUtils.parse(data.getAcceptTime(), "yyyy-MM-ddHH:mm:ss");
            }
        } else {
            // The fallback records when the row was built, not when the carrier event happened.
            // Queries on acceptTime then treat such rows as events at build time.
            this.acceptTime = DateUtils.currentDate();
        }

        this.remark = data.getRemark();
        this.empCode = data.getEmpCode();
        this.empName = data.getEmpName();
        // Stores the description looked up from the carrier status code, not the code itself. Code
        // that reads info later sees text from YtStatusEnum.
        this.info = YtStatusEnum.getDescByCode(data.getInfoContent());
        this.weight = data.getWeight();
        this.contactInfo = data.getContactInfo();
        this.questionCause = data.getQuestionCause();
        this.deliveryName = data.getDeliveryName();
        this.orgName = data.getOrgName();
        this.orgCode = data.getOrgCode();
        this.orgPhone = data.getOrgPhone();
        // The carrier's transaction logistic ID fills logistNo, which the field comment notes not
        // every carrier supplies.
        this.logistNo = data.getTxLogisticID();
    }

    /**
     * Getters are written out by hand, and toString reads every field through them. A change to a
     * getter therefore also changes the text toString produces.
     */
    public Integer getId() {
        return this.id;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getLogisticProvider() {
        return this.logisticProvider;
    }

    public String getExpressNo() {
        return this.expressNo;
    }

    public String getLogistNo() {
        return this.logistNo;
    }

    public String getCity() {
        return this.city;
    }

    public String getDistrict() {
        return this.district;
    }

    public Date getAcceptTime() {
        return this.acceptTime;
    }

    /**
     * Returns the filter bound, not a stored value. It is null on rows read from the table because
     * no column backs it.
     */
    public Date getAcceptTimeStart() {
        return this.acceptTimeStart;
    }

    public Date getAcceptTimeEnd() {
        return this.acceptTimeEnd;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getEmpCode() {
        return this.empCode;
    }

    public String getEmpName() {
        return this.empName;
    }

    public String getInfo() {
        return this.info;
    }

    public BigDecimal getWeight() {
        return this.weight;
    }

    public String getContactInfo() {
        return this.contactInfo;
    }

    public String getQuestionCause() {
        return this.questionCause;
    }

    public String getDeliveryName() {
        return this.deliveryName;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public String getOrgCode() {
        return this.orgCode;
    }

    public String getOrgPhone() {
        return this.orgPhone;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public Date getCreateTimeStart() {
        return this.createTimeStart;
    }

    public Date getCreateTimeEnd() {
        return this.createTimeEnd;
    }

    public MercOrderExpressDetail setId(Integer id) {
        this.id = id;
        return this;
    }

    public MercOrderExpressDetail setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public MercOrderExpressDetail setLogisticProvider(String logisticProvider) {
        this.logisticProvider = logisticProvider;
        return this;
    }

    public MercOrderExpressDetail setExpressNo(String expressNo) {
        this.expressNo = expressNo;
        return this;
    }

    public MercOrderExpressDetail setLogistNo(String logistNo) {
        this.logistNo = logistNo;
        return this;
    }

    public MercOrderExpressDetail setCity(String city) {
        this.city = city;
        return this;
    }

    public MercOrderExpressDetail setDistrict(String district) {
        this.district = district;
        return this;
    }

    public MercOrderExpressDetail setAcceptTime(Date acceptTime) {
        this.acceptTime = acceptTime;
        return this;
    }

    /**
     * Setting this on an entity that is then used for an insert or update has no effect on the
     * table. It only matters when the entity serves as query conditions.
     */
    public MercOrderExpressDetail setAcceptTimeStart(Date acceptTimeStart) {
        this.acceptTimeStart = acceptTimeStart;
        return this;
    }

    public MercOrderExpressDetail setAcceptTimeEnd(Date acceptTimeEnd) {
        this.acceptTimeEnd = acceptTimeEnd;
        return this;
    }

    public MercOrderExpressDetail setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public MercOrderExpressDetail setEmpCode(String empCode) {
        this.empCode = empCode;
        return this;
    }

    public MercOrderExpressDetail setEmpName(String empName) {
        this.empName = empName;
        return this;
    }

    public MercOrderExpressDetail setInfo(String info) {
        this.info = info;
        return this;
    }

    public MercOrderExpressDetail setWeight(BigDecimal weight) {
        this.weight = weight;
        return this;
    }

    public MercOrderExpressDetail setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
        return this;
    }

    public MercOrderExpressDetail setQuestionCause(String questionCause) {
        this.questionCause = questionCause;
        return this;
    }

    public MercOrderExpressDetail setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
        return this;
    }

    public MercOrderExpressDetail setOrgName(String orgName) {
        this.orgName = orgName;
        return this;
    }

    public MercOrderExpressDetail setOrgCode(String orgCode) {
        this.orgCode = orgCode;
        return this;
    }

    public MercOrderExpressDetail setOrgPhone(String orgPhone) {
        this.orgPhone = orgPhone;
        return this;
    }

    /**
     * Setting createTime directly before insert gives the insert fill something to override or
     * keep, depending on the fill handler configured elsewhere.
     */
    public MercOrderExpressDetail setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public MercOrderExpressDetail setCreateTimeStart(Date createTimeStart) {
        this.createTimeStart = createTimeStart;
        return this;
    }

    public MercOrderExpressDetail setCreateTimeEnd(Date createTimeEnd) {
        this.createTimeEnd = createTimeEnd;
        return this;
    }

    public String toString() {
        return "MercOrderExpressDetail(id=" + this.getId() + ", orderNo=" + this.getOrderNo() + ", logisticProvider=" + this.getLogisticProvider() + ", expressNo=" + this.getExpressNo() + ", logistNo=" + this.getLogistNo() + ", city=" + this.getCity() + ", district=" + this.getDistrict() + ", acceptTime=" + this.getAcceptTime() + ", acceptTimeStart=" + this.getAcceptTimeStart() + ", acceptTimeEnd=" + this.getAcceptTimeEnd() + ", remark=" + this.getRemark() + ", empCode=" + this.getEmpCode() + ", empName=" + this.getEmpName() + ", info=" + this.getInfo() + ", weight=" + this.getWeight() + ", contactInfo=" + this.getContactInfo() + ", questionCause=" + this.getQuestionCause() + ", deliveryName=" + this.getDeliveryName() + ", orgName=" + this.getOrgName() + ", orgCode=" + this.getOrgCode() + ", orgPhone=" + this.getOrgPhone() + ", createTime=" + this.getCreateTime() + ", createTimeStart=" + this.getCreateTimeStart() + ", createTimeEnd=" + this.getCreateTimeEnd() + ")";
    }
}
