/*
 * Extends DepartmentBaseInfo with a department's introduction, clinic scope, notice and doctor
 * total, all read through getters. The doctor total is a string, not a number.
 */
package sylavel.api.model;

/**
 * 科室详细信息
 */
public class DepartmentDetails extends DepartmentBaseInfo {
	protected String intro;
	protected String clinicScope;
	protected String deptNotice;
	protected String totalDoc;
	
	/**
	 * 科室简介
	 */
	public String getIntro(){
		return intro;
	}
	
	/**
	 * 诊疗范围
	 */
	public String getClinicScope(){
		return clinicScope;
	}
	
	/**
	 * 科室提示
	 */
	public String getDeptNotice(){
		return deptNotice;
	}
	
	/**
	 * 科室医生总数
	 */
	public String getTotalDoc(){
		return totalDoc;
	}
}
