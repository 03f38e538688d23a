/*
 * Declares the appointment order lifecycle: add an order for a schedule slot, request payment,
 * fetch details, cancel, and page through a user's orders. Requests are public-field classes.
 * details and cancel share OrderParam, so both take the same phone number and order id.
 */
package sylavel.api;

import sylavel.api.model.Order;
import sylavel.api.model.PayOrder;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.PageResponse;

public interface IOrder {

	public static class AddOrderResponse {
		protected String orderNum; // 就诊卡号/医院流水号/医院预约号/排队号
		protected String orderId; // 第三方订单号和平台订单号
		protected String smsContent; // 提醒内容

		/**
		 * Returns orderNum despite the getter's name. Like the other fields it is protected, so
		 * outside code reads it only through these getters.
		 */
		public String getHospitalCode() {
			return orderNum;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getSmsContent() {
			return smsContent;
		}
	}

	public static class AddOrderParam {
		public String phoneNumber;
		public String hospitalId;
		public String departmentId;
		public String doctorId;
		public String scheduleState;
		public String resourceCode;
		public String reserveDate;
		public String reserveTime;
		public String patientId;
		public double fee;
		public String hospitalizationCode; // 就诊卡号
		public String chronic; // 是否慢病
		public String hospitalPayType;
		public String hospitalPayNumber;
		public int payType; // 支付类型 (1 到院支付);
		public String clientIp;
	}

	GenResponse<AddOrderResponse> add(AddOrderParam param) throws Exception;

	public static class PayOrderParam {
		public String phoneNumber;
		public String orderId;
		/**
		 * Same fields as IAssistant.PayOrderParam but a separate type, so neither can be passed to
		 * the other interface's payment call.
		 */
		public short urlType;
	}
	
	GenResponse<PayOrder> pay(IOrder.PayOrderParam param) throws Exception;

	public static class OrderParam {
		public String phoneNumber;
		public String orderId;
	}
	
	GenResponse<Order> details(IOrder.OrderParam param) throws Exception;

	BaseResponse cancel(IOrder.OrderParam param) throws Exception;

	public static class ListParam {
		public int page;
		public int max;
		public String phoneNumber;
	}
	
	PageResponse<Order> list(IOrder.ListParam param) throws Exception;
}
