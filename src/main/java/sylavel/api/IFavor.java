/*
 * Declares follow lists for hospitals and doctors, all tied to the user's phone number. Adding
 * returns a GenResponse carrying a String, deleting returns only a BaseResponse, and listing
 * returns the followed items. The delete requests carry both a favId and the plain hospital or
 * doctor ids.
 */
package sylavel.api;

import sylavel.api.model.FavoredDoctorBaseInfo;
import sylavel.api.model.FavoredHospitalBaseInfo;
import sylavel.api.msg.BaseResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;

public interface IFavor {

	public static class AddHospitalParam {
		public String phoneNumber;
		public String hospitalId;
	}

	/**
	 * 添加关注医院
	 */
	GenResponse<String> addHospital(AddHospitalParam param) throws Exception;

	public static class DeleteHospitalParam {
		public String phoneNumber;
		public String favId;
		public String hospitalId;
	}
	
	/**
	 * 删除关注医院
	 */
	BaseResponse deleteHospital(DeleteHospitalParam param) throws Exception;
	
	/**
	 * 关注医院列表
	 */
	ListResponse<FavoredHospitalBaseInfo> listHospitals(String phoneNumber) throws Exception;


	public static class AddDoctorParam {
		public String phoneNumber;
		public String hospitalId;
		public String departmentId;
		public String doctorId;
	}

	/**
	 * 添加关注医生
	 */
	GenResponse<String> addDoctor(AddDoctorParam param) throws Exception;


	/**
	 * Holds favId together with the hospital, department and doctor ids; this interface doesn't
	 * say which of them the delete matches on.
	 */
	public static class DeleteDoctorParam {
		public String phoneNumber;
		public String hospitalId;
		public String departmentId;
		public String favId;
		public String doctorId;
	}
	
	/**
	 * 删除关注医生
	 */
	BaseResponse deleteDoctor(DeleteDoctorParam param) throws Exception;
	
	/**
	 * 关注医生列表
	 */
	ListResponse<FavoredDoctorBaseInfo> listDoctors(String phoneNumber) throws Exception;

}
