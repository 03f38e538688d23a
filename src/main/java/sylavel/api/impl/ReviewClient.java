/*
 * Sends review requests to the server. add and update first fetch the order through the IOrder
 * client from APIFactory. They copy its hospital, department, doctor and fee into a form-encoded
 * string with the review scores and text, and send that string. If the order lookup fails, they
 * return its code and message without posting anything. The list methods build short query
 * strings, and each names the reply type it expects through a TypeReference.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.APIFactory;
import sylavel.api.IOrder;
import sylavel.api.IReview;
import sylavel.api.model.Order;
import sylavel.api.model.ReviewBaseInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;
import sylavel.api.msg.PageResponse;

public class ReviewClient extends BaseApi implements IReview {

    @Override
    public BaseResponse add(ReviewParam param) throws Exception {
        StringBuilder paramBuilder = new StringBuilder();
        // The order lookup takes only the order id and phone number from the review parameter.
        IOrder.OrderParam orderParam = new IOrder.OrderParam();
        orderParam.orderId = param.orderId;
        orderParam.phoneNumber = param.phoneNumber;
        // The order is fetched on every call, so each add costs two server requests, and the
        // second is never sent if the first gives no usable order.
        GenResponse<Order> order = APIFactory.get(IOrder.class).details(orderParam);
        // Any result code other than "0000" is handed back unchanged in a GenResponse with no
        // payload, so the caller sees the order service's own code and message.
        if (!"0000".equals(order.getResultCode())){
            GenResponse<String> resp = new GenResponse<>();
            resp.setResultCode(order.getResultCode());
            resp.setMsg(order.getMsg());
            return resp;
        }
        // A "0000" reply with no order in it is turned into code "0007" with a not-found message,
        // so the order fields below are never read from null.
        if (order.getResponse() == null){
            GenResponse<String> resp = new GenResponse<>();
            resp.setResultCode("0007");
            resp.setMsg("订单不存在");
            return resp;
        }

        // Field names must match what the server reads, spelling included; the phone number and
        // the free text are form-encoded.
        paramBuilder.append("tel=").append(formEncode(param.phoneNumber))
         .append("&orderId=").append(param.orderId)
         .append("&hospitalId=").append(order.getResponse().getHospitalId())
         .append("&departmentId=").append(order.getResponse().getDepartmentId())
         .append("&doctorId=").append(order.getResponse().getDoctorId())
         .append("&consultationFee=").append(order.getResponse().getFee())
         .append("&patientReason=").append(formEncode(param.patientReason))
         .append("&status=").append("1")
         .append("&hospitalEnvironment=").append(param.hospitalEnvironment)
         .append("&waitingTime=").append(param.waitingTime)
         .append("&octorsAttitude=").append(param.doctorsAttitude)
         .append("&treatmentEffect=").append(param.treatmentEffect)
         .append("&medicalExperienceShar=").append(formEncode(param.medicalExperienceShar));

        // The string goes out as the whole request body, in place of a parameter object.
        return client.requestAs(ApiPaths.ReviewPaths.ADD_REVIEW_RECORD, paramBuilder.toString(), BaseResponse.class);
    }

    @Override
    public BaseResponse update(ReviewParam param) throws Exception {
        // Same order lookup and early returns as add, so a failed or empty lookup stops the update
        // before anything is posted.
        StringBuilder paramBuilder = new StringBuilder();
        IOrder.OrderParam orderParam = new IOrder.OrderParam();
        orderParam.orderId = param.orderId;
        orderParam.phoneNumber = param.phoneNumber;
        GenResponse<Order> order = APIFactory.get(IOrder.class).details(orderParam);
        if (!"0000".equals(order.getResultCode())){
            GenResponse<String> resp = new GenResponse<>();
            resp.setResultCode(order.getResultCode());
            resp.setMsg(order.getMsg());
            return resp;
        }
        if (order.getResponse() == null){
            GenResponse<String> resp = new GenResponse<>();
            resp.setResultCode("0007");
            resp.setMsg("订单不存在");
            return resp;
        }

        // Unlike add, the record id goes first as rrId and status is "2" instead of "1". The other
        // fields are built the same way.
        paramBuilder.append("rrId=").append(param.id)
         .append("&tel=").append(formEncode(param.phoneNumber))
         .append("&orderId=").append(param.orderId)
         .append("&hospitalId=").append(order.getResponse().getHospitalId())
         .append("&departmentId=").append(order.getResponse().getDepartmentId())
         .append("&doctorId=").append(order.getResponse().getDoctorId())
         .append("&consultationFee=").append(order.getResponse().getFee())
         .append("&patientReason=").append(formEncode(param.patientReason))
         .append("&status=").append("2")
         .append("&hospitalEnvironment=").append(param.hospitalEnvironment)
         .append("&waitingTime=").append(param.waitingTime)
         .append("&octorsAttitude=").append(param.doctorsAttitude)
         .append("&treatmentEffect=").append(param.treatmentEffect)
         .append("&medicalExperienceShar=").append(formEncode(param.medicalExperienceShar));

        return client.requestAs(ApiPaths.ReviewPaths.UPDATE_REVIEW_RECORD, paramBuilder.toString(), BaseResponse.class);
    }

    @Override
    public ListResponse<ReviewBaseInfo> listLast(int max) throws Exception {
        // Only the count is sent, so max=5 gives "maxResult=5". The reply is decoded as a
        // PageResponse.
        return client
                .requestAsType(ApiPaths.ReviewPaths.QUERY_LATEST_REVIEW_RECORDS, "maxResult" + "=" + max,
                        new TypeReference<PageResponse<ReviewBaseInfo>>() {
                        });
    }

    @Override
    public ListResponse<ReviewBaseInfo> listByOrder(String orderId) throws Exception {
        // The order id is appended as is, giving for example "orderId=A1".
        return client
                .requestAsType(ApiPaths.ReviewPaths.QUERY_ORDER_REVIEW_DETAIL, "orderId" + "=" + orderId,
                        new TypeReference<ListResponse<ReviewBaseInfo>>() {
                        });
    }

    @Override
    public PageResponse<ReviewBaseInfo> listByDoctor(QueryByDoctor param) throws Exception {
        StringBuilder paramStr = new StringBuilder();
        // For doctorId 7, max 10 and page 2 this builds "doctorId=7&pageSize=10&pageNum=2".
        paramStr.append("doctorId").append("=").append(param.doctorId)
                .append("&pageSize").append("=").append(param.max)
                .append("&pageNum").append("=").append(param.page);
        return client
                .requestAsType(ApiPaths.ReviewPaths.QUERY_DOCTOR_REVIEW_DETAIL, paramStr.toString(),
                        new TypeReference<PageResponse<ReviewBaseInfo>>() {
                        });
    }

    @Override
    public PageResponse<ReviewBaseInfo> listByHospital(QueryByHospital param) throws Exception {
        StringBuilder paramStr = new StringBuilder();
        // Same paging pair as listByDoctor, keyed by hospitalId instead of doctorId.
        paramStr.append("hospitalId").append("=").append(param.hospitalId)
                .append("&pageSize").append("=").append(param.max)
                .append("&pageNum").append("=").append(param.page);
        return client
                .requestAsType(ApiPaths.ReviewPaths.QUERY_HOSPITAL_REVIEW_DETAIL, paramStr.toString(),
                        new TypeReference<PageResponse<ReviewBaseInfo>>() {
                        });
    }
}
