/*
 * Holds one doctor resource entry with its fee, date, half-day code, state, resource code, period
 * and availability, all read through getters only.
 */
package sylavel.api.model;

/**
 * 号源信息
 */
public class DoctorResource {
	/**
	 * This is a boxed Double, so getFee can return null, and unboxing that null into a double
	 * throws NullPointerException.
	 */
	protected Double fee;
	protected String scheduleDate;
	protected String amPm;
	protected String scheduleState;
	protected String resourceCode;
	protected String appointPeriod;
	protected String available;
	
	/**
	 * 专家号，收费价格。
	 */
	public Double getFee(){
		return fee;
	}
	
	/**
	 * 接诊日期
	 */
	public String getScheduleDate(){
		return scheduleDate;
	}
	
	/**
	 * A表示上午，P表示下午，B表示全天，N表示夜间
	 */
	public String getAmPm(){
		return amPm;
	}
	
	/**
	 * 0代表正常出诊，1代表停诊，2代表改诊。
	 */
	public String getScheduleState(){
		return scheduleState;
	}
	
	/**
	 * 出诊资源代码
	 */
	public String getResourceCode(){
		return resourceCode;
	}
	
	/**
	 * 预约的时间段
	 */
	public String getAppointPeriod(){
		return appointPeriod;
	}
	
	/**
	 * 专家号（TYPE_ID＝1 和 TYPE＝1或2）的是否可以预约。（1：可预约，0：不可预约）
	 */
	public String getAvailable(){
		return available;
	}
	
}
