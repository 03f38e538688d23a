/*
 * Declares adding and updating reviews and listing them four ways: the latest up to a count, by
 * order, and paged by doctor or hospital. ReviewParam serves both add and update and carries four
 * integer scores plus free text.
 */
package sylavel.api;

import sylavel.api.model.ReviewBaseInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.ListResponse;
import sylavel.api.msg.PageResponse;

public interface IReview {
	public static class ReviewParam {
		public String id;
		public String phoneNumber;
		public String orderId;
		public String patientReason;
		public int hospitalEnvironment;
		public int waitingTime;
		public int doctorsAttitude;
		public int treatmentEffect;
		public String medicalExperienceShar;
	}
	
	/**
	 * 添加评论
	 */
	BaseResponse add(ReviewParam param) throws Exception;
	
	/**
	 * 更新评论
	 */
	BaseResponse update(ReviewParam param) throws Exception;
	
	/**
	 * 评论列表（最新）
	 */
	ListResponse<ReviewBaseInfo> listLast(int max) throws Exception;
	
	/**
	 * 评论列表（订单）
	 */
	ListResponse<ReviewBaseInfo> listByOrder(String orderId) throws Exception;
	
	/**
	 * Uses the same page and max paging as QueryByHospital. listLast takes only a max count and
	 * returns a ListResponse rather than a PageResponse.
	 */
	public static class QueryByDoctor {
		public String doctorId;
		public int page;
		public int max;
	}
	
	/**
	 * 评论列表（医生）
	 */
	PageResponse<ReviewBaseInfo> listByDoctor(QueryByDoctor param) throws Exception;
	
	public static class QueryByHospital {
		public String hospitalId;
		public int page;
		public int max;
	}
	
	/**
	 * 评论列表（医院）
	 */
	PageResponse<ReviewBaseInfo> listByHospital(QueryByHospital param) throws Exception;
}
