/*
 * Holds a user's login record: a numeric id, phone, name, identity number, email, and creation and
 * last-login times. The times are kept as strings, and all values are read through getters only.
 */
package sylavel.api.model;

/**
 * 用户信息
 */
public class LoginInfo {
	protected int loginInfoId;
	protected String phoneNumber;
	protected String userName;
	protected String identityCard;
	protected String email;
	protected String createTime;
	protected String lastLoginTime;
	
	/**
	 * This is a primitive int, so an unset id reads as 0.
	 */
	public int getLoginInfoId(){
		return loginInfoId;
	}
	
	public String getPhoneNumber(){
		return phoneNumber;
	}
	
	public String getUserName(){
		return userName;
	}
	
	/**
	 * 证件号码
	 */
	public String getIdentityCard(){
		return identityCard;
	}
	
	/**
	 * Email
	 */
	public String getEmail(){
		return email;
	}
	
	/**
	 * 创建日期
	 */
	public String getCreateTime(){
		return createTime;
	}
	
	/**
	 * 最后一次登录日期
	 */
	public String getLastLoginTime(){
		return lastLoginTime;
	}
}
