/*
 * Holds a medical card's id, owning hospital id and name, and card number as protected strings
 * read through getters only.
 */
package sylavel.api.model;

/**
 * 就诊卡基本信息
 */
public class MedicareCardBaseInfo {
	protected String cardId ;
	protected String hospitalId;
	protected String hospitalName;
	protected String cardNum;
	
	/**
	 * 就诊卡ID
	 */
	public String getCardId(){
		return cardId;
	}
	
	public String getHospitalId(){
		return hospitalId;
	}
	
	public String getHospitalName(){
		return hospitalName;
	}
	
	public String getCardNum(){
		return cardNum;
	}
}
