/*
 * Adds a favourites entry id to DoctorBaseInfo, read through a getter.
 */
package sylavel.api.model;

/**
 * 喜爱的医生基本信息
 */
public class FavoredDoctorBaseInfo extends DoctorBaseInfo {	
	protected String favId;
	
	/**
	 * 收藏夹ID
	 */
	public String getFavId(){
		return favId;
	}
}
