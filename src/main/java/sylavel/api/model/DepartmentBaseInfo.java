/*
 * Holds a department's hospital id, id and name as protected strings, read through getters only.
 */
package sylavel.api.model;

/**
 * 科室基本信息
 */
public class DepartmentBaseInfo {
	protected String hospitalId;
	protected String departmentId;
	protected String departmentName;
	
	/**
	 * 科室所属医院ID
	 */
	public String getHospitalId(){
		return hospitalId;
	}
	
	
	public String getDepartmentId(){
		return departmentId;
	}
	
	public String getDepartmentName(){
		return departmentName;
	}
	
}
