/*
 * Holds one schedule entry with a date, half-day code, free count, state and message. Only the
 * free count and message have setters, so those two are the only values callers can change after
 * the object is filled.
 */
package sylavel.api.model;

/**
 * 医院排班信息
 */
public class DoctorSchedule {
	/**
	 * 接诊日期
	 */
	protected String scheDate;
	
	/**
	 * A表示上午，P表示下午，B表示全天
	 */
	protected String amPm;
	
	/**
	 * 剩余预约数
	 */
	protected int freeNum;
	
	/**
	 * 0代表正常出诊，1代表停诊，2代表改诊。
	 */
	protected String state;
	
	/**
	 * 返回信息
	 */
	protected String returnMsg;
	
	public String getScheDate(){
		return scheDate;
	}
	
	public String getAmPm(){
		return amPm;
	}
	
	public int getFreeNum(){
		return freeNum;
	}
	
	public void setFreeNum(int n){
		freeNum = n;
	}
	
	public String getState(){
		return state;
	}
	
	public String getReturnMsg(){
		return returnMsg;
	}
	
	public void setReturnMsg(String msg){
		returnMsg = msg;
	}
}
