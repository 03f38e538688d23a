/*
 * Holds a patient's id, name, sex, birthday, mobile, identity and insurance numbers, payment
 * number and address, all read through getters only. Sex is stored as a short code while the other
 * values are strings.
 */
package sylavel.api.model;

/**
 * 就诊人基本信息
 */
public class PatientBaseInfo {
	protected String patientId;
	protected String name;
	/**
	 * This is a primitive short, so an unset sex reads as 0.
	 */
	protected short sex;
	protected String birthday;
	protected String mobile;
	protected String idCode;
	protected String insuranceCard;
	protected String hosPayNo;
	protected String address;
	
	/**
	 * 就诊人ID
	 */
	public String getPatientId(){
		return patientId;
	}
	
	/**
	 * 就诊人姓名
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * 就诊人性别
	 */
	public short getSex(){
		return sex;
	}
	
	/**
	 * 就诊人生日
	 */
	public String getBirthday(){
		return birthday;
	}
	
	/**
	 * 就诊人手机
	 */
	public String getMobile(){
		return mobile;
	}
	
	/**
	 * 就诊人证件号码
	 */
	public String getIdCode(){
		return idCode;
	}
	
	/**
	 * 医保卡号
	 */
	public String getInsuranceCard(){
		return insuranceCard;
	}
	
	public String getHosPayNo(){
		return hosPayNo;
	}
	
	/**
	 * 身份证地址(省市)
	 */
	public String getAddress(){
		return address;
	}
}
