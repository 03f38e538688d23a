/*
 * Read-only pair of a district id and name, with getters and no setters.
 */
package sylavel.api.model;

/**
 * 区县信息
 */
public class Area {
	protected String areaId;
	protected String areaName;
	
	/**
	 * 区县ID
	 */
	public String getAreaId(){
		return areaId;
	}
	
	/**
	 * 区县名称
	 */
	public String getAreaName(){
		return areaName;
	}
}
