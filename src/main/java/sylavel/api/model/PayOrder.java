/*
 * Holds the id of the order being paid and the URL to redirect to, both read through getters.
 */
package sylavel.api.model;

/**
 * 请求支付
 */
public class PayOrder {
	protected String payOrderId;
	protected String payUrl;
	
	/**
	 * 被请求支付的订单号。
	 */
	public String getPayOrderId(){
		return payOrderId;
	}
	
	/**
	 * 跳转URL
	 */
	public String getPayUrl(){
		return payUrl;
	}
}
