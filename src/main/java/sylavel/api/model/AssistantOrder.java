/*
 * Holds an assistant order as five protected string fields that are exposed only by getters. There
 * are no setters, so the object is read-only outside this package and its subclasses.
 */
package sylavel.api.model;

/**
 * 陪诊单信息
 */
public class AssistantOrder {
    protected String payStatus;
    protected String id;
    protected String status;
    protected String serviceCharge;
    protected String productSpecId;
    
    /**
     * 支付状态：0等待支付；1：支付成功；-1支付失败
     */
    public String getPayStatus(){
    	return this.payStatus;
    }
    
    /**
     * 订单Id
     */
    public String getId(){
    	return this.id;
    }
    
    /**
     * 陪诊单状态：0-待确认，1－待检查，2-已检查，3已取消
     */
    public String getOrderStatus(){
    	// Codes are held as strings, so compare with "0" rather than 0.
    	return this.status;
    }
    
    /**
     * 陪诊费用
     */
    public String getFee(){
    	// The fee is read from the serviceCharge field.
    	return this.serviceCharge;
    }
    
    /**
     * 陪诊单规格ID
     */
    public String getProductId(){
    	return this.productSpecId;
    }
}
