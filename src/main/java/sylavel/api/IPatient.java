/*
 * Declares management of patients under a user's phone number and of their medical cards.
 * PatientParam serves both adding and updating a patient, and MedicareCardParam does the same for
 * cards. Card listing is limited to one patient through ListMedicareCardParam.
 */
package sylavel.api;

import sylavel.api.model.MedicareCardBaseInfo;
import sylavel.api.model.PatientBaseInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;

public interface IPatient {
	public static class PatientParam {
		/**
		 * Final with an initializer, so every PatientParam carries 1 and no caller can change it.
		 */
		public final int idType = 1; // 证件类型：1－身份证
		public String phoneNumber;
		public String patientId;	// 用户Id
		public String name;
		public short sex; // 1 - 男；2 - 女
		public String birthday;
		public String mobile;
		public String idCode;	// 证件号
		public String insuranceCard; 	// 医保卡号
		public String hosPayNo;	// 医保卡密码
		public String address;
	}
	/**
	 * 添加就诊人
	 */
	GenResponse<String> addBaseInfo(PatientParam param) throws Exception;
	
	/**
	 * 就诊人列表
	 * @param phoneNumber 用户手机号
	 * @return 就诊人列表
	 */
	ListResponse<PatientBaseInfo> listBaseInfo(String phoneNumber) throws Exception;
	
	/**
	 * 修改就诊人信息
	 */
	BaseResponse updateBaseInfo(PatientParam param) throws Exception;
	
	public static class MedicareCardParam {
		public String phoneNumber;
		public String cardId;
		public String hospitalId;
		public String patientId;
		public String cardNum;
	}
	
	/**
	 * 添加就诊卡信息
	 */
	BaseResponse addMedicareCardBaseInfo(MedicareCardParam param) throws Exception;
	
	/**
	 * 修改就诊卡信息
	 */
	BaseResponse updateMedicareCardBaseInfo(MedicareCardParam param) throws Exception;
	
	public static class ListMedicareCardParam {
		public String phoneNumber;		
		public String patientId;
	}
	
	/**
	 * 就诊卡列表（指定就诊人）
	 */
	ListResponse<MedicareCardBaseInfo> listMedicareCardBaseInfo(ListMedicareCardParam param) throws Exception;

}
