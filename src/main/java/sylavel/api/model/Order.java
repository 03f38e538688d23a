/*
 * Holds a booked order with hospital, department, doctor and patient details, reservation date and
 * time, status codes, fees and flags, all read through getters. Two sets of short constants name
 * the codes stored in orderStatus and payStatus. Several getters have names that differ from the
 * field they read, so check both the getter name and the field name when changing either one.
 */
package sylavel.api.model;

/**
 * 订单信息
 */
public class Order {
	/**
	 * 订单状态：失败
	 */
	public static final short STATUS_FAILED = -1;
	
	/**
	 * 订单状态：有效
	 */
	public static final short STATUS_VALID = 0;
	
	/**
	 * 订单状态：用户取消
	 */
	public static final short STATUS_USER_CANCEL = 1;
	
	/**
	 * 订单状态：医生停诊
	 */
	public static final short STATUS_DOCTOR_STOP = 2;
	
	/**
	 * 订单状态：医生改诊
	 */
	public static final short STATUS_DOCTOR_CHANGE = 3;
	
	/**
	 * 订单状态：取号成功(已就诊)
	 */
	public static final short STATUS_TOOK = 4;
	
	/**
	 * 订单状态：过号作废
	 */
	public static final short STATUS_MISSED = 5;
		
	/**
	 * 订单状态：无法确定
	 */
	public static final short STATUS_UNDETERMINED = 6;
	
	/**
	 * 订单状态：待医院确认停诊与改诊
	 */
	public static final short STATUS_WAIT_STOP_OR_CHANGE = 7;
	
	/**
	 * 支付状态：失败
	 */
	public static final short PAYSTATUS_FAILED = -1;
	
	/**
	 * 支付状态：待支付
	 */
	public static final short PAYSTATUS_WAIT = 0;
	
	/**
	 * 支付状态：支付成功
	 */
	public static final short PAYSTATUS_SUCC = 1;
	
	/**
	 * 支付状态：退款中
	 */
	public static final short PAYSTATUS_BACK= 2;
	
	/**
	 * 支付状态：现场支付
	 */
	public static final short PAYSTATUS_SITE= 3;
	
	/**
	 * 支付状态：退款成功
	 */
	public static final short PAYSTATUS_BACK_SUCC = 4;
	
	/**
	 * 支付状态：退款现场
	 */
	public static final short PAYSTATUS_BACK_SITE = 5;
	
	/**
	 * This field is returned by getOrderId, not by getOrderNum.
	 */
	protected String orderNum;
	
	/**
	 * This field is returned by getOrderNum.
	 */
	protected String spCode;
	
	protected String hospitalId;
	
	protected String hospitalName;
	
	protected String departmentId;
	
	protected String departmentName;
	
	protected String doctorId;
	
	protected String doctorName;
	
	protected String patientId;
	
	protected String patientName;
	
	protected String patientMobile;
	
	/**
	 * This field is returned by getMedicareCard.
	 */
	protected String hospCard;
	
	protected String reserveDate;
	
	protected String reserveTime;
	
	/**
	 * This short code matches the STATUS_ constants, which run from -1 through 7. As a primitive,
	 * an unset status reads as 0, which equals STATUS_VALID.
	 */
	protected short orderStatus;
	
	/**
	 * This short code matches the PAYSTATUS_ constants, which run from -1 through 5. The two
	 * constant sets reuse numbers with different meanings: 1 is STATUS_USER_CANCEL for orderStatus
	 * but PAYSTATUS_SUCC here, so this field should be compared only with PAYSTATUS_ constants. An
	 * unset value reads as 0, which is PAYSTATUS_WAIT.
	 */
	protected short payStatus;
	
	/**
	 * This field is returned by getFee. It is a primitive double, while serviceCharge stays a
	 * string.
	 */
	protected double consultationFee;
	
	protected String serviceCharge;
	
	protected String assistantId;
	
	protected String memo;
	
	protected String ticketPlace;
	
	/**
	 * This is a primitive boolean, so an unset flag reads as false.
	 */
	protected boolean signinable;
	
	protected String createTime;
	
	public String getOrderId(){
		return orderNum;
	}
	
	public String getOrderNum(){
		return spCode;
	}
	
	public String getHospitalId(){
		return hospitalId;
	}
	
	public String getHospitalName(){
		return hospitalName;
	}
	
	public String getDepartmentId(){
		return departmentId;
	}
	
	public String getDepartmentName(){
		return departmentName;
	}
	
	public String getDoctorId(){
		return doctorId;
	}
	
	public String getDoctorName(){
		return doctorName;
	}
	
	public String getPatientId(){
		return patientId;
	}
	
	public String getPatientName(){
		return patientName;
	}
	
	/**
	 * 就诊人手机
	 */
	public String getPatientMobile(){
		return patientMobile;
	}
	
	/**
	 * 就诊卡
	 */
	public String getMedicareCard(){
		return hospCard;
	}
	
	/**
	 * 就诊日
	 */
	public String getReserveDate(){
		return reserveDate;
	}
	
	/**
	 * 就诊时间(AM-上午/PM-下午)
	 */
	public String getReserveTime(){
		return reserveTime;
	}
	
	/**
	 * 订单状态：0-有效，1-患者取消,2-医生停诊，4-取号成功
	 */
	public short getOrderStatus(){
		// Returns the raw code, which should be compared with STATUS_VALID and the other STATUS_
		// constants, not the PAYSTATUS_ ones.
		return orderStatus;
	}
	
	/**
	 * 支付状态：0-待支付，1-已支付,2-退款中，3-现场支付
	 */
	public short getPayStatus(){
		return payStatus;
	}
	
	/**
	 * 挂号费用
	 */
	public double getFee(){
		return consultationFee;
	}
	
	/**
	 * 服务费用
	 */
	public String getServiceCharge(){
		return serviceCharge;
	}
	
	/**
	 * 陪诊单ID
	 */
	public String getAssistantId(){
		return assistantId;
	}
	
	/**
	 * 操作人备注(后台操作)
	 */
	public String getMemo(){
		return memo;
	}
	
	/**
	 * 挂号地点
	 */
	public String getTicketPlace(){
		return ticketPlace;
	}
	
	/**
	 * 是否可以自助取号
	 */
	public boolean isSigninable(){
		return signinable;
	}
	
	/**
	 * 创建时间
	 */
	public String getCreateTime(){
		return createTime;
	}
}
