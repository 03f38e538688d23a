/*
 * Read-only pair of a city id and city name, with no setters.
 */
package sylavel.api.model;

/**
 * 城市信息
 */
public class City {
	protected String cityId;
	protected String cityName;
	
	/**
	 * 市ID
	 */
	public String getCityId(){
		return cityId;
	}
	
	/**
	 * 市名称
	 */
	public String getCityName(){
		return cityName;
	}
}
