/*
 * Extends DoctorBaseInfo with a doctor's personal, fee, profile and statistics fields, exposed
 * through getters only. Three rating fields start at "4" rather than null, and the resource flag
 * is a primitive that stays false until set.
 */
package sylavel.api.model;

/**
 * 医生详细信息
 */
public class DoctorDetails extends DoctorBaseInfo {
	protected String sex;
	protected String birthday;
	protected String title;
	protected String fee;
	protected String intro;
	protected String specialty;
	protected String notice;
	protected String photo;
	/**
	 * The rating defaults to the string "4", so an object whose value is never set still reports a
	 * score of 4 rather than null. The doctorsAttitude and treatmentEffect fields follow the same
	 * rule.
	 */
	protected String reviewScore="4";
	protected String doctorsAttitude="4";
	protected String treatmentEffect="4";
	protected String favStatis;
	protected String orderStatis;
	protected String reviewStatis;
	/**
	 * This is a primitive boolean, so an unset flag reads as false.
	 */
	protected boolean hasResource;//是否有号源
	
	/**
	 * 医生性别
	 */
	public String getSex(){
		return sex;
	}
	
	/**
	 * 出生日期(例如：19800211) 
	 */
	public String getBirthday(){
		return birthday;
	}
	
	/**
	 * 医生职称
	 */
	public String getTitle(){
		return title;
	}
	
	/**
	 * 挂号费用
	 */
	public String getFee(){
		return fee;
	}
	
	/**
	 * 医生简介
	 */
	public String getIntro(){
		return intro;
	}
	
	/**
	 * 擅长方向
	 */
	public String getSpecialty(){
		return specialty;
	}
	
	/**
	 * 时间安排提示
	 */
	public String getNotice(){
		return notice;
	}
	
	/**
	 * 头像照片
	 */
	public String getPhoto(){
		return photo;
	}
	
	/**
	 * 后台显示评分，比例影射
	 */
	public String getReviewScore(){
		return reviewScore;
	}
	
	/**
	 * 评价
	 */
	public String getDoctorsAttitude(){
		return doctorsAttitude;
	}
	
	/**
	 * 疗效
	 */
	public String getTreatmentEffect(){
		return treatmentEffect;
	}
	
	/**
	 * 医生被收藏的次数
	 */
	public String getFavStatis(){
		return favStatis;
	}
	
	/**
	 * 医生被预约的次数
	 */
	public String getOrderStatis(){
		return orderStatis;
	}
	
	/**
	 * 医生被评论的次数
	 */
	public String getReviewStatis(){
		return reviewStatis;
	}
	
	/**
	 * 帮助前台判断是否有号源
	 * @return true：有号源;false：无号源
	 */
	public boolean isHasResource(){
		return hasResource;
	}
}
