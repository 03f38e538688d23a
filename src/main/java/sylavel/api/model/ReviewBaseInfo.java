/*
 * Holds one review with its hospital, department, doctor, four numeric ratings, text, update time
 * and status, read through getters. The patient name is private and leaves the class only in the
 * masked form produced by getPatientName.
 */
package sylavel.api.model;

/**
 * 评论基本信息
 */
public class ReviewBaseInfo {
	protected String id;
	private String patientName;
	protected String hospitalId;
	protected String hospitalName;
	protected String departmentId;
	protected String departmentName;
	protected String doctorId;
	protected String doctorName;
	protected double hospitalEnvironment;
	protected double waitingTime;
	/**
	 * This field is read by getDoctorsAttitude.
	 */
	protected double octorsAttitude;
	protected double treatmentEffect;
	protected String medicalExperienceShar;
	protected String lastUpdateTime;
	protected short reviewStatus;
	
	/**
	 * 例：张三，则返回:张*
	 */
	public String getPatientName(){
		if(patientName != null){
			// The builder's capacity equals the name's length, and the loop below runs up to that
			// capacity. The result is therefore exactly as long as the name: the first character
			// plus one asterisk for each remaining character, so "abc" becomes "a**".
			StringBuilder name = new StringBuilder(patientName.length());
			// A name of length zero or one skips this block, so the method returns an empty
			// string.
			if(patientName.length() > 1){
				name.append(patientName.charAt(0));
				for (int i = 1; i < name.capacity(); i++) {
					name.append("*");
				}
			}
			return name.toString();
		}else{
			// A null name is returned as null.
			return null;
		}
	}
	
	/**
	 * 评论Id	
	 */
	public String getId(){
		return id;
	}
	
	public String getHospitalId(){
		return hospitalId;
	}
	
	/**
	 * 医院名
	 */
	public String getHospitalName(){
		return hospitalName;
	}
	
	/**
	 * 评论相关科室ID
	 */
	public String getDepartmentId(){
		return departmentId;
	}
	
	/**
	 * 评论相关科室名
	 */
	public String getDepartmentName(){
		return departmentName;
	}
	
	/**
	 * 看病医生Id
	 */
	public String getDoctorId(){
		return doctorId;
	}
	
	/**
	 * 看病医生名
	 */
	public String getDoctorName(){
		return doctorName;
	}
	
	/**
	 * 评分：就医环境
	 */
	public double getHospitalEnvironment(){
		return hospitalEnvironment;
	}
	
	/**
	 * 评分：就医等质量
	 */
	public double getWaitingTime(){
		return waitingTime;
	}
	
	/**
	 * 评分：医生态度
	 */
	public double getDoctorsAttitude(){
		return octorsAttitude;
	}
	
	/**
	 * 评分：疗效
	 */
	public double getTreatmentEffect(){
		return treatmentEffect;
	}
	
	/**
	 * 就医经验分享
	 */
	public String getMedicalExperienceShar(){
		return medicalExperienceShar;
	}
	
	/**
	 * 最后更新时间
	 */
	public String getLastUpdateTime(){
		return lastUpdateTime;
	}
	
	/**
	 * 评论状态0:正常，-1:后台屏蔽
	 */
	public short getReviewStatus(){
		return reviewStatus;
	}
}
