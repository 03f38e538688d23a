/*
 * Holds a province's id and name as protected strings read through getters only.
 */
package sylavel.api.model;

/**
 * 省份信息
 */
public class Province {
	protected String provinceId;
	protected String provinceName;
	
	/**
	 * 省ID
	 */
	public String getProvinceId(){
		return provinceId;
	}
	
	/**
	 * 省名称
	 */
	public String getProvinceName(){
		return provinceName;
	}
}
