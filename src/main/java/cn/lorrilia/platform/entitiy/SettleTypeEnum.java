/*
 * Lists the settlement modes, each with a string code, a numeric value and a display name.
 * checkValues matches an incoming code against them, calls MsgException.throwException with an
 * error message when none matches, and then returns true.
 */
package cn.lorrilia.platform.entitiy;

import cn.lorrilia.platform.exception.MsgException;

/**
 * 结算方式
 */
public enum SettleTypeEnum {

	D0("D0",0,"D0实时结算"),D1("D1",1,"D1次日结算");

	private String code;

	private Integer value;

	private String name;

	/**
	 * Matching is exact and case-sensitive, so "d0" does not match. A null code matches nothing
	 * because the enum's code is the receiver of equals, and the loop keeps running after a match.
	 */
	public static boolean checkValues(String code){
		SettleTypeEnum[] settleTypeEnums = SettleTypeEnum.values();

		boolean flag = false;
		for(SettleTypeEnum settleTypeEnum:settleTypeEnums){
			if(settleTypeEnum.getCode().equals(code))
				flag=true;
		}

		if(!flag){
			MsgException.throwException("结算参数有误！");
		}
		return true;
	}

	public String getCode() {
		return code;
	}

	public Integer getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	SettleTypeEnum(String code, Integer value, String name) {
		this.code = code;
		this.value = value;
		this.name = name;
	}


}
