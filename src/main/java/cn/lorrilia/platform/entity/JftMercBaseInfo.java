/*
 * Holds one merchant's base registration record as a MyBatis-Plus entity mapped field by field to
 * tb_pluss_jft_merc_base_info: identity, business category, shop address, licence details, shop
 * photos and a callback address. The record is also serialised with fastjson and validated with
 * Bean Validation. Callers build or edit it through chained setters, each of which returns the
 * same instance, and read it through plain getters. Five fields are not columns: autoFlag and the
 * four created/updated time bounds, which carry query condition text and are kept out of JSON.
 * equals, hashCode and toString cover every instance field, stored or not, in one fixed order.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotEmpty;

@TableName("tb_pluss_jft_merc_base_info")
public class JftMercBaseInfo implements Serializable {
    public interface Common {}
	/**
	 * An explicit serial version keeps java.io deserialisation of stored instances working after
	 * the class is recompiled with compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * 	商户ID	
	 */
	@TableId(value = "id", type = IdType.AUTO)
	private Long id;

	/**
	 *	数据填写方式
	 */
	@TableField(exist = false)
	private String autoFlag;

	/**
	 * 用户id
	 */
	@TableField(value = "userId")
	private Long userId;

	/**
	 * 商户号
	 */
	@TableField(value = "merchantCode")
	private String merchantCode;

	/**
	 * 商户名称
	 */
	@NotEmpty(message = "商户名称不能为空", groups = Common.class)
	@TableField(value = "merchantName")
	private String merchantName;

	/**
	 * 商户类型
	 */
	@NotEmpty(message = "商户类型不能为空", groups = Common.class)
	@TableField(value = "merchantType")
	private String merchantType;

	/**
	 * 经营类目mcc编码
	 */
	@NotEmpty(message = "经营类目mcc编码不能为空", groups = Common.class)
	@TableField(value = "mcc")
	private String mcc;

	/**
	 * 经营类目名称
	 */
	@NotEmpty(message = "经营类目编码不能为空", groups = Common.class)
	@TableField(value = "mccName")
	private String mccName;

	/**
	 * 商户简称
	 */
	@NotEmpty(message = "商户简称不能为空", groups = Common.class)
	@TableField(value = "alias")
	private String alias;

	/**
	 * 商户地址id
	 */
	@TableField(value = "addressNo")
	private String addressNo;

	/**
	 * 省份	商户地址（开店）-省份
	 */
	@NotEmpty(message = "省份不能为空", groups = Common.class)
	@TableField(value = "province")
	private String province;

	/**
	 * 市	商户地址（开店）-市
	 */
	@NotEmpty(message = "市不能为空", groups = Common.class)
	@TableField(value = "city")
	private String city;

	/**
	 * 区/县	商户地址（开店）-区县
	 */
	@NotEmpty(message = "区/县不能为空", groups = Common.class)
	@TableField(value = "district")
	private String district;

	/**
	 * 店铺地址	详细地址
	 */
	@NotEmpty(message = "店铺地址不能为空", groups = Common.class)
	@TableField(value = "address")
	private String address;

	/**
	 * 负责人
	 */
	@TableField(value = "principalPerson")
	private String principalPerson;

	/**
	 * 营业执照注册名
	 */
	@TableField(value = "bussAuthName")
	private String bussAuthName;

	/**
	 * 营业执照编号
	 */
	@TableField(value = "bussAuthNum")
	private String bussAuthNum;

	/**
	 * 营业执照地址
	 */
	@TableField(value = "bussAuthAddress")
	private String bussAuthAddress;

	/**
	 * 营业执照生效时间
	 */
	@TableField(value = "bussAuthStartTime")
	private String bussAuthStartTime;

	/**
	 * 营业执照失效时间
	 */
	@TableField(value = "bussAuthEndTime")
	private String bussAuthEndTime;

	/**
	 * 创建时间
	 */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
	@TableField(value = "createTime", fill = FieldFill.INSERT)
	private Date createTime;

	/**
	 * Lower search bound for createTime. It is not a column (exist = false) and is left out of
	 * fastjson output. Its condition text writes > as the XML entity &gt; and is strict, so a
	 * createTime equal to the bound does not satisfy it.
	 */
	@JSONField(serialize = false)
	@TableField(exist = false, condition = "createTime &gt; #{%s}")
	private Date createTimeStart;

	/**
	 * Upper counterpart of createTimeStart, also strict, with &lt; standing for <. Together the
	 * two bounds describe an open interval on createTime.
	 */
	@JSONField(serialize = false)
	@TableField(exist = false, condition = "createTime &lt; #{%s}")
	private Date createTimeEnd;

	/**
	 * 更新时间
	 */
    @JSONField(format="yyyy-MM-dd HH:mm:ss")
	@TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
	private Date updateTime;

	/**
	 * Same pattern as createTimeStart, but applied to updateTime: strictly greater, not stored,
	 * not serialised.
	 */
	@JSONField(serialize = false)
	@TableField(exist = false, condition = "updateTime &gt; #{%s}")
	private Date updateTimeStart;

	/**
	 * Strict upper bound on updateTime, kept out of both the table and JSON output.
	 */
	@JSONField(serialize = false)
	@TableField(exist = false, condition = "updateTime &lt; #{%s}")
	private Date updateTimeEnd;

	/**
	 * 营业执照类型
	 */
	@TableField(value = "buslicType")
	private String buslicType;
				
	/**
	 * 门头照
	 */
	@NotEmpty(message = "门头照不能为空", groups = Common.class)
	@TableField(value = "frontPic")
	private String frontPic;
				
	/**
	 * 经营场所收银台照片
	 */
	@NotEmpty(message = "收银台照不能为空", groups = Common.class)
	@TableField(value = "cashDesk")
	private String cashDesk;
				
	/**
	 * 门店内景照
	 */
	@NotEmpty(message = "门店内景照不能为空", groups = Common.class)
	@TableField(value = "interior")
	private String interior;

	/**
	 * 回调地址
	 */
	@JSONField(serialize=false)
	@TableField(value = "notifyUrl")
	private String notifyUrl;


	/**
	 * 	商户ID	
	 */
	public Long getId() {
        // The key comes from the database auto-increment (IdType.AUTO), so a freshly built
        // instance reports null here until it has been inserted.
        return id;
    }

	/**
	 *	数据填写方式
	 */
	public String getAutoFlag() {
        // autoFlag is marked exist = false, so it never reaches the table and lives only in memory
        // and JSON. It still takes part in equals, hashCode and toString.
        return autoFlag;
    }

	/**
	 * 用户id
	 */
	public Long getUserId() {
        // userId and merchantCode carry no validation, so both may be null on a record that passes
        // every Common check.
        return userId;
    }

	/**
	 * 商户号
	 */
	public String getMerchantCode() {
        return merchantCode;
    }

	/**
	 * 商户名称
	 */
	public String getMerchantName() {
        return merchantName;
    }

	/**
	 * 商户类型
	 */
	public String getMerchantType() {
        return merchantType;
    }

	/**
	 * 经营类目mcc编码
	 */
	public String getMcc() {
        return mcc;
    }

	/**
	 * 经营类目名称
	 */
	public String getMccName() {
        return mccName;
    }

	/**
	 * 商户简称
	 */
	public String getAlias() {
        return alias;
    }

	/**
	 * 商户地址id
	 */
	public String getAddressNo() {
        // addressNo has no validation and may stay null. In contrast, province, city, district and
        // the street address are each required under Common.
        return addressNo;
    }

	/**
	 * 省份	商户地址（开店）-省份
	 */
	public String getProvince() {
        return province;
    }

	/**
	 * 市	商户地址（开店）-市
	 */
	public String getCity() {
        return city;
    }

	/**
	 * 区/县	商户地址（开店）-区县
	 */
	public String getDistrict() {
        return district;
    }

	/**
	 * 店铺地址	详细地址
	 */
	public String getAddress() {
        return address;
    }

	/**
	 * 负责人
	 */
	public String getPrincipalPerson() {
        return principalPerson;
    }

	/**
	 * 营业执照注册名
	 */
	public String getBussAuthName() {
        return bussAuthName;
    }

	/**
	 * 营业执照编号
	 */
	public String getBussAuthNum() {
        return bussAuthNum;
    }

	/**
	 * 营业执照地址
	 */
	public String getBussAuthAddress() {
        return bussAuthAddress;
    }

	/**
	 * 营业执照生效时间
	 */
	public String getBussAuthStartTime() {
        // The licence start and end times are kept as plain strings, not Date. No format is
        // enforced here, and neither the JSON date pattern nor any date comparison applies to
        // them.
        return bussAuthStartTime;
    }

	/**
	 * 营业执照失效时间
	 */
	public String getBussAuthEndTime() {
        return bussAuthEndTime;
    }

	/**
	 * 创建时间
	 */
	public Date getCreateTime() {
        // createTime is marked FieldFill.INSERT, which asks the MyBatis-Plus fill mechanism to set
        // it when the row is inserted. fastjson writes it in the pattern yyyy-MM-dd HH:mm:ss.
        return createTime;
    }


	public Date getCreateTimeStart() {
        // Returns the very Date object held in the field, so a caller who mutates it changes this
        // instance, its equality and its hash.
        return createTimeStart;
    }


	public Date getCreateTimeEnd() {
        return createTimeEnd;
    }

	/**
	 * 更新时间
	 */
	public Date getUpdateTime() {
        // updateTime is marked FieldFill.INSERT_UPDATE, so the fill mechanism targets it both on
        // insert and on each update. It is serialised in the same pattern as createTime.
        return updateTime;
    }


	public Date getUpdateTimeStart() {
        return updateTimeStart;
    }


	public Date getUpdateTimeEnd() {
        return updateTimeEnd;
    }

	/**
	 * 营业执照类型
	 */
	public String getBuslicType() {
        // buslicType has no validation, so like the other licence fields it may be null.
        return buslicType;
    }
				
	/**
	 * 门头照
	 */
	public String getFrontPic() {
        // frontPic, cashDesk and interior are plain strings required under Common. The entity
        // stores whatever non-empty string it is given and checks nothing about its content.
        return frontPic;
    }
				
	/**
	 * 经营场所收银台照片
	 */
	public String getCashDesk() {
        return cashDesk;
    }
				
	/**
	 * 门店内景照
	 */
	public String getInterior() {
        return interior;
    }

	/**
	 * 回调地址
	 */
	public String getNotifyUrl() {
        // notifyUrl is a stored column but carries serialize = false, so fastjson output of this
        // entity never includes it. toString still prints it.
        return notifyUrl;
    }

	/**
	 * 	商户ID	
	 */
	public JftMercBaseInfo setId(Long id) {
		this.id = id;
        // Each setter assigns the argument as given and returns this, so calls chain, for example
        // new JftMercBaseInfo().setUserId(id).setMerchantName(name). No setter validates or copies
        // its value.
        return this;
    }

	/**
	 *	数据填写方式
	 */
	public JftMercBaseInfo setAutoFlag(String autoFlag) {
		this.autoFlag = autoFlag;
        // Setting autoFlag changes equality and the hash even though the value is never stored.
        return this;
    }

	/**
	 * 用户id
	 */
	public JftMercBaseInfo setUserId(Long userId) {
		this.userId = userId;
        return this;
    }

	/**
	 * 商户号
	 */
	public JftMercBaseInfo setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
        return this;
    }

	/**
	 * 商户名称
	 */
	public JftMercBaseInfo setMerchantName(String merchantName) {
		this.merchantName = merchantName;
        return this;
    }

	/**
	 * 商户类型
	 */
	public JftMercBaseInfo setMerchantType(String merchantType) {
		this.merchantType = merchantType;
        return this;
    }

	/**
	 * 经营类目mcc编码
	 */
	public JftMercBaseInfo setMcc(String mcc) {
		this.mcc = mcc;
        return this;
    }

	/**
	 * 经营类目名称
	 */
	public JftMercBaseInfo setMccName(String mccName) {
		this.mccName = mccName;
        return this;
    }

	/**
	 * 商户简称
	 */
	public JftMercBaseInfo setAlias(String alias) {
		this.alias = alias;
        return this;
    }

	/**
	 * 商户地址id
	 */
	public JftMercBaseInfo setAddressNo(String addressNo) {
		this.addressNo = addressNo;
        return this;
    }

	/**
	 * 省份	商户地址（开店）-省份
	 */
	public JftMercBaseInfo setProvince(String province) {
		this.province = province;
        return this;
    }

	/**
	 * 市	商户地址（开店）-市
	 */
	public JftMercBaseInfo setCity(String city) {
		this.city = city;
        return this;
    }

	/**
	 * 区/县	商户地址（开店）-区县
	 */
	public JftMercBaseInfo setDistrict(String district) {
		this.district = district;
        return this;
    }

	/**
	 * 店铺地址	详细地址
	 */
	public JftMercBaseInfo setAddress(String address) {
		this.address = address;
        return this;
    }

	/**
	 * 负责人
	 */
	public JftMercBaseInfo setPrincipalPerson(String principalPerson) {
		this.principalPerson = principalPerson;
        return this;
    }

	/**
	 * 营业执照注册名
	 */
	public JftMercBaseInfo setBussAuthName(String bussAuthName) {
		this.bussAuthName = bussAuthName;
        return this;
    }

	/**
	 * 营业执照编号
	 */
	public JftMercBaseInfo setBussAuthNum(String bussAuthNum) {
		this.bussAuthNum = bussAuthNum;
        return this;
    }

	/**
	 * 营业执照地址
	 */
	public JftMercBaseInfo setBussAuthAddress(String bussAuthAddress) {
		this.bussAuthAddress = bussAuthAddress;
        return this;
    }

	/**
	 * 营业执照生效时间
	 */
	public JftMercBaseInfo setBussAuthStartTime(String bussAuthStartTime) {
		this.bussAuthStartTime = bussAuthStartTime;
        return this;
    }

	/**
	 * 营业执照失效时间
	 */
	public JftMercBaseInfo setBussAuthEndTime(String bussAuthEndTime) {
		this.bussAuthEndTime = bussAuthEndTime;
        return this;
    }

	/**
	 * 创建时间
	 */
	public JftMercBaseInfo setCreateTime(Date createTime) {
		this.createTime = createTime;
        return this;
    }


	public JftMercBaseInfo setCreateTimeStart(Date createTimeStart) {
		// Nothing here checks that a start bound precedes its end bound, so an inverted pair is
		// kept exactly as given.
		this.createTimeStart = createTimeStart;
        return this;
    }


	public JftMercBaseInfo setCreateTimeEnd(Date createTimeEnd) {
		this.createTimeEnd = createTimeEnd;
        return this;
    }

	/**
	 * 更新时间
	 */
	public JftMercBaseInfo setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
        return this;
    }


	public JftMercBaseInfo setUpdateTimeStart(Date updateTimeStart) {
		// As with the creation bounds, only the reference is stored. The Date passed in stays
		// shared with the caller.
		this.updateTimeStart = updateTimeStart;
        return this;
    }


	public JftMercBaseInfo setUpdateTimeEnd(Date updateTimeEnd) {
		this.updateTimeEnd = updateTimeEnd;
        return this;
    }

	/**
	 * 营业执照类型
	 */
	public JftMercBaseInfo setBuslicType(String buslicType) {
		this.buslicType = buslicType;
        return this;
    }
				
	/**
	 * 门头照
	 */
	public JftMercBaseInfo setFrontPic(String frontPic) {
		this.frontPic = frontPic;
        return this;
    }
				
	/**
	 * 经营场所收银台照片
	 */
	public JftMercBaseInfo setCashDesk(String cashDesk) {
		this.cashDesk = cashDesk;
        return this;
    }
				
	/**
	 * 门店内景照
	 */
	public JftMercBaseInfo setInterior(String interior) {
		this.interior = interior;
        return this;
    }

	/**
	 * 回调地址
	 */
	public JftMercBaseInfo setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
		return this;
	}

	/**
	 * Lists all 31 instance fields in declaration order, including the non-column ones and
	 * notifyUrl. A null field prints as the text null, and Dates use Date.toString rather than the
	 * JSON pattern.
	 */
	@Override
	public String toString() {
		return "JftMercBaseInfo(id=" + this.getId() + ", autoFlag=" + this.getAutoFlag() + ", userId=" + this.getUserId() +
				", merchantCode=" + this.getMerchantCode() + ", merchantName=" + this.getMerchantName() +
				", merchantType=" + this.getMerchantType() + ", mcc=" + this.getMcc() + ", mccName=" + this.getMccName() +
				", alias=" + this.getAlias() + ", addressNo=" + this.getAddressNo() + ", province=" + this.getProvince() +
				", city=" + this.getCity() + ", district=" + this.getDistrict() + ", address=" + this.getAddress() +
				", principalPerson=" + this.getPrincipalPerson() + ", bussAuthName=" + this.getBussAuthName() +
				", bussAuthNum=" + this.getBussAuthNum() + ", bussAuthAddress=" + this.getBussAuthAddress() +
				", bussAuthStartTime=" + this.getBussAuthStartTime() + ", bussAuthEndTime=" + this.getBussAuthEndTime() +
				", createTime=" + this.getCreateTime() + ", createTimeStart=" + this.getCreateTimeStart() +
				", createTimeEnd=" + this.getCreateTimeEnd() + ", updateTime=" + this.getUpdateTime() +
				", updateTimeStart=" + this.getUpdateTimeStart() + ", updateTimeEnd=" + this.getUpdateTimeEnd() +
				", buslicType=" + this.getBuslicType() + ", frontPic=" + this.getFrontPic() + ", cashDesk=" + this.getCashDesk() +
				", interior=" + this.getInterior() +", notifyUrl=" + this.getNotifyUrl() + ")";
	}

	/**
	 * Value equality over every instance field, stored or not, in the same order that hashCode
	 * uses.
	 */
	@Override
	public boolean equals(Object o) {
		// Identity shortcut: the same object is equal to itself without any field comparisons.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false without a separate check.
		if (!(o instanceof JftMercBaseInfo)) return false;
		final JftMercBaseInfo other = (JftMercBaseInfo) o;
		// Asking the other object's canEqual lets a subclass that overrides it refuse equality in
		// both directions, which keeps equals symmetric.
		if (!other.canEqual(this)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		// A pair matches when both are null or when equals holds. For example, ids 5 and 5 pass,
		// while null against 5 fails and ends the comparison at once.
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		// autoFlag is compared even though it is not a column. Two instances holding the same
		// row's data differ once one of them has autoFlag set.
		final Object this$autoFlag = this.getAutoFlag();
		final Object other$autoFlag = other.getAutoFlag();
		if (this$autoFlag == null ? other$autoFlag != null : !this$autoFlag.equals(other$autoFlag)) return false;
		final Object this$merchantCode = this.getMerchantCode();
		final Object other$merchantCode = other.getMerchantCode();
		if (this$merchantCode == null ? other$merchantCode != null : !this$merchantCode.equals(other$merchantCode))
			return false;
		final Object this$merchantName = this.getMerchantName();
		final Object other$merchantName = other.getMerchantName();
		if (this$merchantName == null ? other$merchantName != null : !this$merchantName.equals(other$merchantName))
			return false;
		final Object this$merchantType = this.getMerchantType();
		final Object other$merchantType = other.getMerchantType();
		if (this$merchantType == null ? other$merchantType != null : !this$merchantType.equals(other$merchantType))
			return false;
		final Object this$mcc = this.getMcc();
		final Object other$mcc = other.getMcc();
		if (this$mcc == null ? other$mcc != null : !this$mcc.equals(other$mcc)) return false;
		final Object this$mccName = this.getMccName();
		final Object other$mccName = other.getMccName();
		if (this$mccName == null ? other$mccName != null : !this$mccName.equals(other$mccName)) return false;
		final Object this$alias = this.getAlias();
		final Object other$alias = other.getAlias();
		if (this$alias == null ? other$alias != null : !this$alias.equals(other$alias)) return false;
		final Object this$addressNo = this.getAddressNo();
		final Object other$addressNo = other.getAddressNo();
		if (this$addressNo == null ? other$addressNo != null : !this$addressNo.equals(other$addressNo)) return false;
		final Object this$province = this.getProvince();
		final Object other$province = other.getProvince();
		if (this$province == null ? other$province != null : !this$province.equals(other$province)) return false;
		final Object this$city = this.getCity();
		final Object other$city = other.getCity();
		if (this$city == null ? other$city != null : !this$city.equals(other$city)) return false;
		final Object this$district = this.getDistrict();
		final Object other$district = other.getDistrict();
		if (this$district == null ? other$district != null : !this$district.equals(other$district)) return false;
		final Object this$address = this.getAddress();
		final Object other$address = other.getAddress();
		if (this$address == null ? other$address != null : !this$address.equals(other$address)) return false;
		final Object this$principalPerson = this.getPrincipalPerson();
		final Object other$principalPerson = other.getPrincipalPerson();
		if (this$principalPerson == null ? other$principalPerson != null : !this$principalPerson.equals(other$principalPerson))
			return false;
		final Object this$bussAuthName = this.getBussAuthName();
		final Object other$bussAuthName = other.getBussAuthName();
		if (this$bussAuthName == null ? other$bussAuthName != null : !this$bussAuthName.equals(other$bussAuthName))
			return false;
		final Object this$bussAuthNum = this.getBussAuthNum();
		final Object other$bussAuthNum = other.getBussAuthNum();
		if (this$bussAuthNum == null ? other$bussAuthNum != null : !this$bussAuthNum.equals(other$bussAuthNum))
			return false;
		final Object this$bussAuthAddress = this.getBussAuthAddress();
		final Object other$bussAuthAddress = other.getBussAuthAddress();
		if (this$bussAuthAddress == null ? other$bussAuthAddress != null : !this$bussAuthAddress.equals(other$bussAuthAddress))
			return false;
		final Object this$bussAuthStartTime = this.getBussAuthStartTime();
		final Object other$bussAuthStartTime = other.getBussAuthStartTime();
		if (this$bussAuthStartTime == null ? other$bussAuthStartTime != null : !this$bussAuthStartTime.equals(other$bussAuthStartTime))
			return false;
		final Object this$bussAuthEndTime = this.getBussAuthEndTime();
		final Object other$bussAuthEndTime = other.getBussAuthEndTime();
		if (this$bussAuthEndTime == null ? other$bussAuthEndTime != null : !this$bussAuthEndTime.equals(other$bussAuthEndTime))
			return false;
		// Date.equals compares millisecond time values, so two distinct Date objects for the same
		// instant count as equal.
		final Object this$createTime = this.getCreateTime();
		final Object other$createTime = other.getCreateTime();
		if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
			return false;
		// The search bounds count too. An entity used as a query template with bounds set is never
		// equal to a stored row, whose bounds are null.
		final Object this$createTimeStart = this.getCreateTimeStart();
		final Object other$createTimeStart = other.getCreateTimeStart();
		if (this$createTimeStart == null ? other$createTimeStart != null : !this$createTimeStart.equals(other$createTimeStart))
			return false;
		final Object this$createTimeEnd = this.getCreateTimeEnd();
		final Object other$createTimeEnd = other.getCreateTimeEnd();
		if (this$createTimeEnd == null ? other$createTimeEnd != null : !this$createTimeEnd.equals(other$createTimeEnd))
			return false;
		final Object this$updateTime = this.getUpdateTime();
		final Object other$updateTime = other.getUpdateTime();
		if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
			return false;
		final Object this$updateTimeStart = this.getUpdateTimeStart();
		final Object other$updateTimeStart = other.getUpdateTimeStart();
		if (this$updateTimeStart == null ? other$updateTimeStart != null : !this$updateTimeStart.equals(other$updateTimeStart))
			return false;
		final Object this$updateTimeEnd = this.getUpdateTimeEnd();
		final Object other$updateTimeEnd = other.getUpdateTimeEnd();
		if (this$updateTimeEnd == null ? other$updateTimeEnd != null : !this$updateTimeEnd.equals(other$updateTimeEnd))
			return false;
		final Object this$buslicType = this.getBuslicType();
		final Object other$buslicType = other.getBuslicType();
		if (this$buslicType == null ? other$buslicType != null : !this$buslicType.equals(other$buslicType))
			return false;
		final Object this$frontPic = this.getFrontPic();
		final Object other$frontPic = other.getFrontPic();
		if (this$frontPic == null ? other$frontPic != null : !this$frontPic.equals(other$frontPic))
			return false;
		final Object this$cashDesk = this.getCashDesk();
		final Object other$cashDesk = other.getCashDesk();
		if (this$cashDesk == null ? other$cashDesk != null : !this$cashDesk.equals(other$cashDesk))
			return false;
		final Object this$interior = this.getInterior();
		final Object other$interior = other.getInterior();
		if (this$interior == null ? other$interior != null : !this$interior.equals(other$interior))
			return false;
		final Object this$notifyUrl = this.getNotifyUrl();
		final Object other$notifyUrl = other.getNotifyUrl();
		if (this$notifyUrl == null ? other$notifyUrl != null : !this$notifyUrl.equals(other$notifyUrl))
			return false;
		// Reached only when all 31 field pairs matched.
		return true;
	}

	/**
	 * Accepts any JftMercBaseInfo, including subclass instances. A subclass that overrides this to
	 * demand its own type makes base and subclass instances unequal in both directions.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof JftMercBaseInfo;
	}

	/**
	 * Mixes the same fields as equals, so equal objects hash equally. Because every field is
	 * mutable, changing one after the object is put in a HashSet or used as a HashMap key leaves
	 * it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		// At each step the running result is multiplied by 59 and the field's hash is added, or 43
		// for a null field. int overflow wraps silently, which is harmless for hashing.
		final int PRIME = 59;
		int result = 1;
		final Object $id = this.getId();
		// Worked example: with id and userId both null, result goes from 1 to 1*59+43 = 102, then
		// to 102*59+43 = 6061, before autoFlag is mixed in.
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $userId = this.getUserId();
		result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
		final Object $autoFlag = this.getAutoFlag();
		result = result * PRIME + ($autoFlag == null ? 43 : $autoFlag.hashCode());
		final Object $merchantCode = this.getMerchantCode();
		result = result * PRIME + ($merchantCode == null ? 43 : $merchantCode.hashCode());
		final Object $merchantName = this.getMerchantName();
		result = result * PRIME + ($merchantName == null ? 43 : $merchantName.hashCode());
		final Object $merchantType = this.getMerchantType();
		result = result * PRIME + ($merchantType == null ? 43 : $merchantType.hashCode());
		final Object $mcc = this.getMcc();
		result = result * PRIME + ($mcc == null ? 43 : $mcc.hashCode());
		final Object $mccName = this.getMccName();
		result = result * PRIME + ($mccName == null ? 43 : $mccName.hashCode());
		final Object $alias = this.getAlias();
		result = result * PRIME + ($alias == null ? 43 : $alias.hashCode());
		final Object $addressNo = this.getAddressNo();
		result = result * PRIME + ($addressNo == null ? 43 : $addressNo.hashCode());
		final Object $province = this.getProvince();
		result = result * PRIME + ($province == null ? 43 : $province.hashCode());
		final Object $city = this.getCity();
		result = result * PRIME + ($city == null ? 43 : $city.hashCode());
		final Object $district = this.getDistrict();
		result = result * PRIME + ($district == null ? 43 : $district.hashCode());
		final Object $address = this.getAddress();
		result = result * PRIME + ($address == null ? 43 : $address.hashCode());
		final Object $principalPerson = this.getPrincipalPerson();
		result = result * PRIME + ($principalPerson == null ? 43 : $principalPerson.hashCode());
		final Object $bussAuthName = this.getBussAuthName();
		result = result * PRIME + ($bussAuthName == null ? 43 : $bussAuthName.hashCode());
		final Object $bussAuthNum = this.getBussAuthNum();
		result = result * PRIME + ($bussAuthNum == null ? 43 : $bussAuthNum.hashCode());
		final Object $bussAuthAddress = this.getBussAuthAddress();
		result = result * PRIME + ($bussAuthAddress == null ? 43 : $bussAuthAddress.hashCode());
		final Object $bussAuthStartTime = this.getBussAuthStartTime();
		result = result * PRIME + ($bussAuthStartTime == null ? 43 : $bussAuthStartTime.hashCode());
		final Object $bussAuthEndTime = this.getBussAuthEndTime();
		result = result * PRIME + ($bussAuthEndTime == null ? 43 : $bussAuthEndTime.hashCode());
		// Date.hashCode is derived from the millisecond value, consistent with how Date.equals
		// compares.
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
		final Object $buslicType = this.getBuslicType();
		result = result * PRIME + ($buslicType == null ? 43 : $buslicType.hashCode());
		final Object $frontPic = this.getFrontPic();
		result = result * PRIME + ($frontPic == null ? 43 : $frontPic.hashCode());
		final Object $cashDesk = this.getCashDesk();
		result = result * PRIME + ($cashDesk == null ? 43 : $cashDesk.hashCode());
		final Object $interior = this.getInterior();
		result = result * PRIME + ($interior == null ? 43 : $interior.hashCode());
		final Object $notifyUrl = this.getNotifyUrl();
		result = result * PRIME + ($notifyUrl == null ? 43 : $notifyUrl.hashCode());

		// The order of the steps matters. Swapping two field lines above changes the hash values,
		// though equality stays unaffected.
		return result;
	}

}
