/*
 * Adds a favourites entry id to HospitalBaseInfo, read through a getter.
 */
package sylavel.api.model;

/**
 * 喜爱的医院基本信息
 */
public class FavoredHospitalBaseInfo extends HospitalBaseInfo {
	protected String favId;
	
	/**
	 * 收藏夹ID
	 */
	public String getFavId(){
		return favId;
	}
}
