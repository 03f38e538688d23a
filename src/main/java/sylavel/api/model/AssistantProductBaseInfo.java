/*
 * Holds an assistant product's details as protected fields read through getters only. Prices and
 * the sales figure are kept as strings, and the content and instruction entries are string arrays.
 */
package sylavel.api.model;

/**
 * 陪诊产品基本信息
 */
public class AssistantProductBaseInfo {
	protected String id;
	protected String name;
	protected String fee;
	protected String vipFee;
	protected String[] content;
	protected String[] instruction;
	protected String introduction;
	protected String photo;
	protected String sellPoint;
	
	/**
	 * 陪诊规格ID
	 */
	public String getId(){
		return id;
	}
	
	/**
	 * 规格名
	 */
	public String getName(){
		return name;
	}
	
	/**
	 * 市场价格
	 */
	public String getFee(){
		return fee;
	}
	
	/**
	 * vip价格
	 */
	public String getVipFee(){
		return vipFee;
	}
	
	/**
	 * 服务内容
	 */
	public String[] getContent(){
		// Returns the field's own array, so any change a caller makes to its elements shows up in
		// this object.
		return content;
	}
	
	/**
	 * 服务说明
	 */
	public String[] getInstruction(){
		return instruction;
	}
	
	/**
	 * 亮点介绍
	 */
	public String getIntroduction(){
		return introduction;
	}
	
	/**
	 * 背景图
	 */
	public String getPhoto(){
		return photo;
	}
	
	/**
	 * 销量
	 */
	public String getSellPoint(){
		return sellPoint;
	}
}
