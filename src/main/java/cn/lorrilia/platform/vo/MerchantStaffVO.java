/*
 * Groups an app user with a list of MerchantStaffConnVO entries in a plain holder that extends
 * nothing. equals and hashCode delegate to the user's and the list's own methods.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.UserApp;

import java.util.List;

public class MerchantStaffVO {
	
	private UserApp userApp;
	
	/**
	 * The setter stores the caller's list reference as is, so later changes to that list show
	 * through here.
	 */
	private List<MerchantStaffConnVO> connList;
	
	
	public UserApp getUserApp() {
		return userApp;
	}
	public List<MerchantStaffConnVO> getConnList() {
		return connList;
	}
	public void setUserApp(UserApp userApp) {
		this.userApp = userApp;
	}
	public void setConnList(List<MerchantStaffConnVO> connList) {
		this.connList = connList;
	}
	
	/**
	 * Compares the user and then the list, with two nulls counting as a match. Under List.equals
	 * the same entries in another order make the objects unequal.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) {
			return true;
		}
		if (!(o instanceof MerchantStaffVO)) {
			return false;
		}
		final MerchantStaffVO other = (MerchantStaffVO)o;
		if (!other.canEqual(this)) {
			return false;
		}
		final Object this$userApp = this.getUserApp();
		final Object other$userApp = other.getUserApp();
		Label_0065: {
			if (this$userApp == null) {
				if (other$userApp == null) {
					break Label_0065;
				}
			}
			else if (this$userApp.equals(other$userApp)) {
				break Label_0065;
			}
			return false;
		}
		final Object this$connList = this.getConnList();
		final Object other$connList = other.getConnList();
		if (this$connList == null) {
			if (other$connList == null) {
				return true;
			}
		}
		else if (this$connList.equals(other$connList)) {
			return true;
		}
		return false;
	}
	
	protected boolean canEqual(final Object other) {
		return other instanceof MerchantStaffVO;
	}
	
	/**
	 * Seeds with 1 because there is no superclass state. A null field adds 43.
	 */
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $userApp = this.getUserApp();
		result = result * 59 + (($userApp == null) ? 43 : $userApp.hashCode());
		final Object $connList = this.getConnList();
		result = result * 59 + (($connList == null) ? 43 : $connList.hashCode());
		return result;
	}
	
	public String toString() {
		return "MerchantStaffVO(userApp=" + this.getUserApp() + ", connList=" + this.getConnList() + ")";
	}
	
	
}
