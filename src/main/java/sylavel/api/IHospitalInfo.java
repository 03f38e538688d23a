package sylavel.api;

import sylavel.api.model.DepartmentBaseInfo;
import sylavel.api.model.DepartmentDetails;
import sylavel.api.model.DoctorBaseInfo;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.HospitalBaseInfo;
import sylavel.api.model.HospitalDetails;
import sylavel.api.msg.DoctorScheduleResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;
import sylavel.api.msg.PageResponse;

/**
 * Each listing comes in a light BaseInfo and a fuller Details variant.
 */
public interface IHospitalInfo {
	ListResponse<HospitalBaseInfo> listBaseInfoByCity(String cityId) throws Exception;
	
	/**
	 * 医院列表（城市下）
	 */
	ListResponse<HospitalDetails> listByCity(String cityId) throws Exception;

	/**
	 * 医院详情
	 */
	GenResponse<HospitalDetails> details(String hospitalId) throws Exception;

	/**
	 * 科室列表（医院下）
	 * @param hospitalId 医院Id
	 * @return 科室列表
	 */
	ListResponse<DepartmentBaseInfo> listDepartmentsBaseInfo(String hospitalId) throws Exception;

	/**
	 * 科室列表（医院下）
	 * @param hospitalId 医院Id
	 * @return 科室列表
	 */
	ListResponse<DepartmentDetails> listDepartmentsDetails(String hospitalId) throws Exception;

	/**
	 * 科室详情
	 * @param hospitalId 医院
	 * @param departmentId 科室
	 */
	GenResponse<DepartmentDetails> departmentDetails(String hospitalId, String departmentId) throws Exception;

	/**
	 * 医生列表
	 * @param hospitalId 医院
	 * @param departmentId 科室
	 * @return 医生列表
	 */
	ListResponse<DoctorBaseInfo> listDoctorsBaseInfo(String hospitalId, String departmentId) throws Exception;

	/**
	 * 医生列表
	 * @param hospitalId 医院
	 * @param departmentId 科室
	 * @return 医生列表
	 */
	ListResponse<DoctorDetails> listDoctorsDetails(String hospitalId, String departmentId) throws Exception;

	/**
	 * 医生详情
	 * @param hospitalId 医院
	 * @param departmentId 科室
	 * @param doctorId 医生
	 */
	GenResponse<DoctorDetails> doctorDetails(String hospitalId, String departmentId, String doctorId) throws Exception;

	public static class DoctorScheduleParam {
		public String hospitalId;
		public String departmentId;
		public String doctorId;
		/**
		 * Sent with the phone number alongside the doctor ids.
		 */
		public String clientIp;
		public String phoneNumber;
	}

	/**
	 * 医生排班
	 */
	DoctorScheduleResponse doctorSchedule(DoctorScheduleParam param) throws Exception;

	/**
	 * Filters hospitals by city, area, grade and type, one page at a time.
	 */
	public static class SearchParam {
		public String cityId;
		public String areaId;
		public String grade; // 等级(一级，二级，三级)
		public String type; // 性质（公立，私立）
		/**
		 * Defaults to 2 rather than 0; the meaning of each sort value is not shown.
		 */
		public int sort = 2; // 排序
		/**
		 * Both default to 0 when left unset.
		 */
		public int page;
		public int max;
	}
	
	/**
	 * Returns a page, unlike listByCity, which returns the whole list.
	 */
	PageResponse<HospitalDetails> search(SearchParam param) throws Exception;
	
}
