/*
 * Places, pays, reads, cancels and lists orders by sending requests through the client. add sends
 * a map built by toOrderForm, and the other methods build query strings with the phone number
 * form-encoded. pay first fetches the order details, then sends a payment request whose amount and
 * order id come from that fetched order, so an order must exist before it can be paid. Result code
 * "0000" is treated as success.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.IOrder;
import sylavel.api.model.Order;
import sylavel.api.model.PayOrder;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;
import sylavel.api.msg.PageResponse;

import java.util.HashMap;
import java.util.Map;

public class OrderImpl extends BaseApi implements IOrder {
	
	public OrderImpl() {
		super();
	}

	@Override
	public GenResponse<AddOrderResponse> add(AddOrderParam param) throws Exception {
		return client.requestAsType(ApiPaths.OrderPaths.ADD_ORDER, toOrderForm(param), new TypeReference<GenResponse<AddOrderResponse>>() {});
	}

	@Override
	public GenResponse<PayOrder> pay(PayOrderParam param) throws Exception {
		OrderParam orderParam = new OrderParam();
		orderParam.phoneNumber = param.phoneNumber;
		orderParam.orderId = param.orderId;
		// Looking up the order first means the fee comes from the fetched record, not from the
		// caller.
		GenResponse<Order> order = details(orderParam);
		if(!"0000".equals(order.getResultCode())) {
			GenResponse<PayOrder> resp = new GenResponse<PayOrder>();
			resp.setResultCode(order.getResultCode());
			resp.setMsg(order.getMsg());
			return resp;
		}
		// A success reply without an order becomes code "0007" with a fixed message.
		if(order.getResponse() == null) {
			GenResponse<PayOrder> resp = new GenResponse<PayOrder>();
			resp.setResultCode("0007");
			resp.setMsg("订单不存在");
			return resp;
		}
		
		StringBuilder p = new StringBuilder();
		// orderType 1 and payType 3 are fixed for every payment; urlType is passed through from
		// the caller without encoding.
		p.append("orderType=").append(1)
				.append("&amount=").append(order.getResponse().getFee())
				.append("&orderId=").append(order.getResponse().getOrderId())
				.append("&phoneNumber=").append(formEncode(param.phoneNumber))
				.append("&payType=").append("3")
				.append("&urlType=").append(param.urlType);
		
		return client.requestAsType(ApiPaths.OrderPaths.PAY_ORDER_UNIFIED, p.toString(), new TypeReference<GenResponse<PayOrder>>() {});
	}

	@Override
	public GenResponse<Order> details(OrderParam param) throws Exception {
		
		// The orderId is sent under the key orderNum. The first order in the list becomes the
		// payload, and an empty list leaves it null.
		ListResponse<Order> orderResp = client.requestAsType(ApiPaths.OrderPaths.QUERY_ORDER_DETAIL, "orderNum="+param.orderId+"&phoneNumber="+formEncode(param.phoneNumber), new TypeReference<ListResponse<Order>>() {});
		GenResponse<Order> resp = new GenResponse<Order>();
		resp.setResultCode(orderResp.getResultCode());
		resp.setMsg(orderResp.getMsg());
		if(orderResp.getResponse() != null && !orderResp.getResponse().isEmpty()) {
			resp.setResponse(orderResp.getResponse().get(0));
		}
		
		return resp;
	}

	@Override
	public BaseResponse cancel(OrderParam param) throws Exception {
		// Uses the same keys as details; the reply is read as a plain BaseResponse.
		return client.requestAs(ApiPaths.OrderPaths.CANCEL_ORDER, "orderNum="+param.orderId+"&phoneNumber="+formEncode(param.phoneNumber), BaseResponse.class);
	}

	@Override
	public PageResponse<Order> list(ListParam param) throws Exception {
		StringBuilder p = new StringBuilder();
		p.append("phoneNumber=").append(formEncode(param.phoneNumber))
			.append("&pageNum=").append(param.page)
			.append("&pageSize=").append(param.max);
		return client.requestAsType(ApiPaths.OrderPaths.QUERY_ORDER_LIST_BY_PAGING, p.toString(), new TypeReference<PageResponse<Order>>() {});
	}
	
	
	/**
	 * Renames the param's fields to the form keys the request uses; for example, resourceCode is
	 * sent as schId and hospitalizationCode as inDeptNo. Fields that are null still go into the
	 * map as null values.
	 */
	private Map<String, String> toOrderForm(AddOrderParam param) {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("phoneNumber", param.phoneNumber);
		p.put("hospitalId", param.hospitalId);
		p.put("departmentId", param.departmentId);
		p.put("doctorId", param.doctorId);
		p.put("schState", param.scheduleState);
		p.put("schId", param.resourceCode);
		p.put("reserveDate", param.reserveDate);
		p.put("reserveTime", param.reserveTime);
		p.put("patientId", param.patientId);
		p.put("consultationFee", String.valueOf(param.fee));
		p.put("inDeptNo", param.hospitalizationCode);
		p.put("chronicNo", param.chronic);
		p.put("hosPayType", param.hospitalPayType);
		// payType 1 maps to prepay 0 and payType 2 to prepay 1; any other value leaves prepay out
		// of the form.
		if(param.payType == 1) {
			p.put("prepay", "0");
		}else if(param.payType == 2) {
			p.put("prepay", "1");
		}
		p.put("ip", param.clientIp);
		return p;
	}
	

}
