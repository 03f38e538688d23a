/*
 * Extends HospitalBaseInfo with a hospital's contact, location, image, guide, service and
 * statistics fields, almost all held as strings and read through getters only. Five boolean
 * getters decode single characters of the serviceTag string instead of reading fields of their
 * own. Longitude and latitude are strings and need parsing before any numeric use.
 */
package sylavel.api.model;

/**
 * 医院详细信息
 */
public class HospitalDetails extends HospitalBaseInfo {
	protected String address;
	protected String longitude;
    protected String latitude;
    protected String telephone;
    protected String fax;
    protected String zipCode;
    protected String grade;
    protected String level;
    protected String hot;
    protected String intro;
    protected String majorDept;
    protected String webSite;
    protected String eMail;
    protected String photo;
    protected String largePhoto;
    protected String logoPhoto;
    protected String hospNotice;
    protected String trafficGuide;
    protected String guide;
    protected String ticketPlace;
    /**
     * This is a primitive int, so an unset value reads as 0.
     */
    protected int letOutDay;
    /**
     * This flag string is read by position: index 0 is booking, 1 online payment, 2 field service,
     * 3 self-service terminal and 6 release notice. No getter here reads index 4 or 5. For
     * "1101001" the five getters return true, true, false, true, true.
     */
    protected String serviceTag;
    protected String isNeedCard;
    protected String isNeedPayType;
    protected String isNeedIdCard;
    protected String totalDep;
    protected String totalDoc;
    protected String reviewScore;
    protected String hospitalEnvironment;
    /**
     * The field name is capitalised, and getWaitingTime reads it under that name.
     */
    protected String WaitingTime;
    protected String favStatis;
    protected String orderStatis;
    protected String reviewStatis;
	
	public String getAddress(){
		return address;
	}
	
	/**
	 * 经度
	 */
	public String getLongitude(){
		return longitude;
	}
	
	/**
	 * 纬度
	 */
	public String getLatitude(){
		return latitude;
	}
	
	public String getTelephone(){
		return telephone;
	}
	
	public String getFax(){
		return fax;
	}
	
	public String getZipCode(){
		return zipCode;
	}
	
	/**
	 * 医院等级
	 */
	public String getGrade(){
		return grade;
	}
	
	/**
	 * 医院级别
	 */
	public String getLevel(){
		return level;
	}
	
	/**
	 * 热门医院排序(非平台数据)
	 */
	public String getHot(){
		return hot;
	}
	
	/**
	 * 医院简介
	 */
	public String getIntro(){
		return intro;
	}
	
	/**
	 * 主科室
	 */
	public String getMajorDept(){
		return majorDept;
	}
	
	public String getWebSite(){
		return webSite;
	}
	
	/**
	 * 医院邮箱(非平台数据)
	 */
	public String geteMail(){
		return eMail;
	}
	
	/**
	 * 小图
	 */
	public String getPhoto(){
		return photo;
	}
	
	/**
	 * 大图(首页焦点图)
	 */
	public String getLargePhoto(){
		return largePhoto;
	}
	
	/**
	 * logo图
	 */
	public String getLogoPhoto(){
		return logoPhoto;
	}
	
	/**
	 * 就诊提示(非平台数据)
	 */
	public String getHospNotice(){
		return hospNotice;
	}
	
	/**
	 * 交通指南(非平台数据)
	 */
	public String getTrafficGuide(){
		return trafficGuide;
	}
	
	/**
	 * 就诊指南
	 */
	public String getGuide(){
		return guide;
	}
	
	/**
	 * 挂号地点(非平台数据)
	 */
	public String getTicketPlace(){
		return ticketPlace;
	}
	
	/**
	 * 号源放号提前天数(平台数据)
	 */
	public int getLetOutDay(){
		return letOutDay;
	}
	
	/**
	 * 门诊实时预约服务
	 */
	public boolean getHasServiceBooking(){
		// Only the character '1' counts as true, and any other character gives false. A null
		// serviceTag throws NullPointerException, and an empty one throws
		// StringIndexOutOfBoundsException.
		return ('1' == serviceTag.charAt(0)) ? true : false;
	}
	
	/**
	 * 在线支付服务
	 */
	public boolean getHasServicePayOnline(){
		return ('1' == serviceTag.charAt(1)) ? true : false;
	}
	
	/**
	 * 现场服务
	 */
	public boolean getHasServiceFieldOfficer(){
		return ('1' == serviceTag.charAt(2)) ? true : false;
	}
	
	/**
	 * 自助机服务
	 */
	public boolean getHasServiceSelfTerminal(){
		return ('1' == serviceTag.charAt(3)) ? true : false;
	}
		
	/**
	 * 出诊预告服务
	 */
	public boolean getHasServiceSourceReleaseNotice(){
		// This reads index 6, so serviceTag must hold at least seven characters or the call throws
		// StringIndexOutOfBoundsException. The earlier getters need only one to four characters.
		return ('1' == serviceTag.charAt(6)) ? true : false;
	}
	
	/**
	 * 是否需要实名制就诊卡
	 */
	public String getIsNeedCard(){
		return isNeedCard;
	}
	
	/**
	 * 是否需开立就诊卡支付方式
	 */
	public String getIsNeedPayType(){
		return isNeedPayType;
	}
	
	public String getIsNeedIdCard(){
		return isNeedIdCard;
	}
	
	/**
	 * 科室总数(非平台数据)
	 */
	public String getTotalDep(){
		return totalDep;
	}
	
	/**
	 * 专家总数(非平台数据)
	 */
	public String getTotalDoc(){
		return totalDoc;
	}
	
	/**
	 * 总评分
	 */
	public String getReviewScore(){
		return reviewScore;
	}
	
	/**
	 * 就医环境-评论分数
	 */
	public String getHospitalEnvironment(){
		return hospitalEnvironment;
	}
	
	/**
	 * 平均用时(非平台数据)
	 */
	public String getWaitingTime(){
		return WaitingTime;
	}
	
	/**
	 * 医院被收藏的次数
	 */
	public String getFavStatist(){
		// The getter name ends in Statist while the field ends in Statis, and the order and review
		// count getters follow the same pattern.
		return favStatis;
	}
	
	/**
	 * 医院被预约的次数
	 */
	public String getOrderStatist(){
		return orderStatis;
	}
	
	/**
	 * 医院被评论的次数
	 */
	public String getReviewStatist(){
		return reviewStatis;
	}
}
