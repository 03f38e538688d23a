/*
 * Declares the assistant calls: listing products, counting remaining uses, then adding, listing,
 * fetching and paying orders. Each call takes a small request class with public fields and returns
 * a GenResponse or ListResponse. Any Exception passes straight to the caller.
 */
package sylavel.api;

import sylavel.api.model.AssistantOrder;
import sylavel.api.model.AssistantProductBaseInfo;
import sylavel.api.model.PayOrder;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;

public interface IAssistant {
	public static class QueryProductParam {
		public String phoneNumber;
		public String hospitalId;
	}
	
	ListResponse<AssistantProductBaseInfo> products(QueryProductParam param) throws Exception;
	
	/**
	 * Declared without static, but a class nested in an interface is implicitly public and static.
	 * It is therefore created with new IAssistant.QueryRemainingParam(), like the explicitly
	 * static ones.
	 */
	public class QueryRemainingParam {
		public String phoneNumber;
		public String productId;
	}
	  
	GenResponse<Integer> remainingNumberOfTimes(QueryRemainingParam param) throws Exception;
	
	public class AddOrderParam {
		public String phoneNumber;
		public String orderId;
		public String productId;
		public String cardNo;
	}
	
	public class AddOrderResponse {
		protected String assistantId;
		protected boolean needPay;
		/**
		 * Returns the assistantId field. Both fields are protected, so code outside the package or
		 * a subclass reads them only through these getters.
		 */
		public String getOrderId() {
			return assistantId;
		}
		public boolean isNeedPay() {
			return needPay;
		}
	}

	GenResponse<AddOrderResponse> addOrder(AddOrderParam param) throws Exception;
	
	public static class QueryOrderParam {
		public String phoneNumber;
		public String productId;
		public int orderStatus;
		public String payStatus;
		public String reserveDateBegin;
		public String reserveDateEnd;
		public int page;
		public int max;
	}
	
	ListResponse<AssistantOrder> orders(QueryOrderParam param) throws Exception;
	
	public static class GetOrderParam {
		public String phoneNumber;
		public String orderId;
	}
	
	GenResponse<AssistantOrder> order(GetOrderParam param) throws Exception;
	 
	public static class PayOrderParam {
		public String phoneNumber;
		public String orderId;
		public short urlType;
	}
	
	GenResponse<PayOrder> payOrder(PayOrderParam param) throws Exception;
}
