/*
 * Read-only record of a doctor's id and name plus its hospital and department ids. Example passes
 * these ids together to request a schedule.
 */
package sylavel.api.model;

/**
 * 医生基本信息
 */
public class DoctorBaseInfo {
	protected String hospitalId;
	protected String departmentId;
	protected String doctorId;
	protected String doctorName;
	
	/**
	 * 医生所属医院ID
	 */
	public String getHospitalId(){
		return hospitalId;
	}
	
	/**
	 * 医生所属科室ID
	 */
	public String getDepartmentId(){
		return departmentId;
	}
	
	public String getDoctorId(){
		return doctorId;
	}
	
	public String getDoctorName(){
		return doctorName;
	}
}
