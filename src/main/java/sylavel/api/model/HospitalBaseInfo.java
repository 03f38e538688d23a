/*
 * Read-only pair of a hospital id and name, exposed through getters only.
 */
package sylavel.api.model;

/**
 * 医院基本信息
 */
public class HospitalBaseInfo {
	protected String hospitalId;
	protected String hospitalName;
	
	/**
	 * 医院ID
	 */
	public String getHospitalId(){
		return hospitalId;
	}
	
	/**
	 * 医院名称
	 */
	public String getHospitalName(){
		return hospitalName;
	}
}
