/*
 * Declares account calls tied to a phone number: requesting an SMS code, registering, completing a
 * profile, signing in, and resetting a password after requesting a reset code. Each call takes its
 * own public-field request class. Only signin returns data, a LoginInfo inside a GenResponse.
 */
package sylavel.api;

import sylavel.api.model.LoginInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;

public interface IUserInfo{
	public static class AddUserCodeViaSMSParam{
		public String phoneNumber;
	};

	/**
	 * 根据手机号获取验证码
	 */
	BaseResponse addUserCodeViaSMS(AddUserCodeViaSMSParam param) throws Exception;


	public static class AddUserParam{
		public String phoneNumber;
		public String userName;
		public String passWord;
		public String randomCode;
		public String idCode;
		public String email;
	};

	/**
	 * 注册用户
	 */
	BaseResponse addUser(AddUserParam param) throws Exception;


	public static class UpdateUserParam{
		public String phoneNumber;
		public String userName;
		public String identityCard;
		public String email;
	};

	/**
	 * 完善用户信息
	 */
	BaseResponse updateUser(UpdateUserParam param) throws Exception;


	public static class SigninParam{
		public String phoneNumber;
		public String passWord;
	};
	
	/**
	 * 用户登录
	 */
	GenResponse<LoginInfo> signin(SigninParam param) throws Exception;


	public static class ResetPasswordCodeViaSMSParam{
		public String phoneNumber;
	};

	/**
	 * 重置密码前获取验证码
	 */
	BaseResponse resetPasswordCodeViaSMS(ResetPasswordCodeViaSMSParam param) throws Exception;


	/**
	 * Carries randomCode alongside the new password, since resetPasswordCodeViaSMS is the call
	 * that obtains the code before a reset.
	 */
	public static class ResetPwdParam{
		public String phoneNumber;
		public String randomCode;
		public String newPwd;
	};

	/**
	 * 重置密码
	 */
	BaseResponse resetPassword(ResetPwdParam param) throws Exception;
}
