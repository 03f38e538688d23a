/*
 * Response type that adds a public int patientId to BaseResponse.
 */
package sylavel.api.impl.resp;

import sylavel.api.msg.BaseResponse;

public class AddBaseInfoResponse extends BaseResponse {
	/**
	 * 基本信息ID
	 */
	public int patientId;
}
