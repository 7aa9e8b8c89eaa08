/*
 * Plain bean carrying a user code, a signature string and a room number. Its accessors only store
 * and return them.
 */
package cn.lorrilia.platform.vo;

public class Video {
	
	private String userCode;
	private String userSig;
	/**
	 * The room is an Integer, so it stays null until set; unboxing it to int would throw.
	 */
	private Integer room;
	public String getUserCode() {
		return userCode;
	}
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
	public String getUserSig() {
		return userSig;
	}
	public void setUserSig(String userSig) {
		this.userSig = userSig;
	}
	public Integer getRoom() {
		return room;
	}
	public void setRoom(Integer room) {
		this.room = room;
	}
	
	
	

}
