/*
 * Implements the assistant-service calls by turning each request object into one of two things: a
 * hand-built form string, or an object that the shared client form-encodes by reflection. The JSON
 * reply is then deserialized through a TypeReference. Hand-built strings rename fields to the
 * server's parameter names and use BaseApi.formEncode, which sends a null field as the text null;
 * object parameters go through AsyncApiClient, which skips null fields instead. payOrder chains
 * two calls: it fetches the order, then posts a payment built from the fetched fee and id.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.IAssistant;
import sylavel.api.model.AssistantOrder;
import sylavel.api.model.AssistantProductBaseInfo;
import sylavel.api.model.PayOrder;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;

public class AssistantApiImpl extends BaseApi implements IAssistant {
    @Override
    public ListResponse<AssistantProductBaseInfo> products(QueryProductParam param) throws Exception {
        return client.requestAsType(ApiPaths.AssistantPaths.QUERY_ASSISTANT_LIST, param,
                new TypeReference<ListResponse<AssistantProductBaseInfo>>() {
                });
    }

    @Override
    public GenResponse<Integer> remainingNumberOfTimes(QueryRemainingParam param) throws Exception {
        // productId is sent under the server's name busiType; the client then appends channel and
        // appId to this string.
        String ps = "phoneNumber=".concat(formEncode(param.phoneNumber))
                .concat("&busiType=").concat(formEncode(param.productId));

        return client.requestAsType(ApiPaths.AssistantPaths.QUERY_REMAINING_NUMBER_OF_SERVICE, ps, new TypeReference<GenResponse<Integer>>() {
        });
    }

    @Override
    public GenResponse<AddOrderResponse> addOrder(AddOrderParam param) throws Exception {
        return client.requestAsType(ApiPaths.AssistantPaths.ADD_ASSISTANT_ORDER, param,
                new TypeReference<GenResponse<AddOrderResponse>>() {
                });
    }

    @Override
    public ListResponse<AssistantOrder> orders(QueryOrderParam param) throws Exception {
        StringBuilder p = new StringBuilder();
        // Field names are translated to the server's names: productId becomes productSpecId, the
        // reserve dates become outBeginDate and outEndDate, page becomes pageNo and max becomes
        // pageSize.
        p.append("phoneNumber=").append(formEncode(param.phoneNumber))
                .append("&productSpecId=").append(formEncode(param.productId))
                .append("&level=").append("")
                .append("&orderStatus=").append(formEncode(param.orderStatus))
                .append("&payStatus=").append(formEncode(param.payStatus))
                .append("&outBeginDate=").append(formEncode(param.reserveDateBegin))
                .append("&outEndDate=").append(formEncode(param.reserveDateEnd))
                .append("&pageNo=").append(formEncode(param.page))
                .append("&pageSize=").append(formEncode(param.max));
        return client.requestAsType(ApiPaths.AssistantPaths.QUERY_ASSISTANT_ORDER_LIST, p.toString(),
                new TypeReference<ListResponse<AssistantOrder>>(){});
    }

    @Override
    public GenResponse<AssistantOrder> order(GetOrderParam param) throws Exception {
        // orderId is sent under the server's name assistantId.
        return client.requestAsType(ApiPaths.AssistantPaths.QUERY_ASSISTANT_ORDER,
                "phoneNumber=".concat(formEncode(param.phoneNumber)).concat("&assistantId=").concat(formEncode(param.orderId)),
                new TypeReference<GenResponse<AssistantOrder>>(){});
    }

    @Override
    public GenResponse<PayOrder> payOrder(PayOrderParam param) throws Exception {
        GetOrderParam orderParam = new GetOrderParam();
        orderParam.phoneNumber = param.phoneNumber;
        orderParam.orderId = param.orderId;
        GenResponse<AssistantOrder> orderResp = order(orderParam);
        // Any result code other than 0000 is passed back unchanged, with its message, in a
        // PayOrder response whose body stays null, and no payment is posted.
        if (!"0000".equals(orderResp.getResultCode())) {
            GenResponse<PayOrder> resp = new GenResponse<>();
            resp.setResultCode(orderResp.getResultCode());
            resp.setMsg(orderResp.getMsg());
            return resp;
        }
        // A success reply without an order body is reported as code 0007, so the caller gets a
        // failure result instead of reaching the dereference of order below.
        if (null == orderResp.getResponse()) {
            GenResponse<PayOrder> resp = new GenResponse<>();
            resp.setResultCode("0007");
            resp.setMsg("订单不存在");
            return resp;
        }

        AssistantOrder order = orderResp.getResponse();
        StringBuilder p = new StringBuilder();
        // Amount and orderId come from the fetched order rather than from the caller, so the fee
        // charged is the server's own value; only phoneNumber and urlType come from param.
        p.append("orderType=").append(7)
                .append("&amount=").append(formEncode(order.getFee()))
                .append("&orderId=").append(formEncode(order.getId()))
                .append("&phoneNumber=").append(formEncode(param.phoneNumber))
                .append("&payType=").append("3")
                .append("&urlType=").append(formEncode(param.urlType));

        return client.requestAsType(ApiPaths.OrderPaths.PAY_ORDER_UNIFIED, p.toString(),
                new TypeReference<GenResponse<PayOrder>>(){});
    }
}
