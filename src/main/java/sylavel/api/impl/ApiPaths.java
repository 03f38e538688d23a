/*
 * Holds the relative endpoint paths of the remote service as string constants, grouped into nested
 * classes by business area. Nothing here builds URLs: AsyncApiClient.request prefixes each path
 * with the configured server address and POSTs a form body to the result, so each value starts
 * with a slash and carries no host. The API implementation classes pick one constant per call and
 * hand it to the client together with their parameters. Every path except the unified payment path
 * sits under /api/portal, and each one ends in .do.
 */
package sylavel.api.impl;

/**
 * Package-private, so only code in this package can refer to these paths; the outer class has no
 * members of its own and only its nested classes carry data.
 */
class ApiPaths {
	/**
	 * Holds a single search path; the hospital and doctor searches served by the same IndexSearch
	 * controller are kept in HospitalPaths instead.
	 */
	public static class SearchPaths {

		public static final String SEARCH_ADV_JSON_BY_NAME_AND_TYPE = "/api/portal/IndexSearch/searchAdvJsonByNameandType.do";
	}
	public static class UserPaths {

		public static final String LOGIN = "/api/portal/UserInfo/login.do";													// 用户登录
		public static final String GET_RANDOM_CODE_FOR_RESET_PWD = "/api/portal/UserInfo/getRandomCode4ResetPwd.do";		// 获取/重置密码用验证码
		public static final String RESET_PASSWORD = "/api/portal/UserInfo/resetPassword.do";								// 重置密码
		public static final String GET_RANDOM_CODE = "/api/portal/UserInfo/getRandomCode.do";																// 获取注册用验证码
		public static final String ADD_USER = "/api/portal/UserInfo/addUser.do";																			// 用户信息登记
		public static final String EDIT_USER = "/api/portal/UserInfo/editUser.do";																		// 修改用户信息

	}
	/**
	 * The region lookups form a cascade: the province list first, then cities by provinceId, then
	 * areas by cityId, which is how CityInfoApiImpl sends them.
	 */
	public static class InitDataPaths {

		public static final String QUERY_PROVINCE_LIST = "/api/portal/InitData/queryProvinceList.do";				// 获取省份信息列表
		public static final String GET_ALL_CITY = "/api/portal/InitData/getAllCity.do";													//获取市级联动信息
		public static final String GET_ALL_AREA = "/api/portal/InitData/getAllArea.do";														//获取区域级联动信息
	}
	/**
	 * Collects paths from four server controllers under one group: HospitalInfo, DepartmentInfo,
	 * DoctorInfo and IndexSearch.
	 */
	public static class HospitalPaths {

		public static final String QUERY_HOSPITAL_BY_ID = "/api/portal/HospitalInfo/queryHospitalById.do";											// 查询医院详情
		public static final String QUERY_HOSPITAL_BY_CITY_ID = "/api/portal/HospitalInfo/queryHospitalByCityId.do";
		public static final String QUERY_DEPARTMENT_BY_HOSPITAL_ID = "/api/portal/DepartmentInfo/queryDepartmentByHospitalId.do";		// 查询医院科室列表
		public static final String QUERY_DEPARTMENT_DETAIL = "/api/portal/DepartmentInfo/queryDepartmentDetail.do";				// 查询科室详情
		/**
		 * Holds the same string as QUERY_HOSPITAL_BY_ID, so both constants reach the same
		 * endpoint; changing one of them does not change the other.
		 */
		public static final String HOSPITAL_DETAIL = "/api/portal/HospitalInfo/queryHospitalById.do";											// 查询医院详情
		public static final String QUERY_DOCTOR = "/api/portal/DoctorInfo/queryDoctor.do";													// 查询科室医生列表
		public static final String QUERY_OTHER_HOT_DOCTOR_IN_DEPT = "/api/portal/DoctorInfo/queryOtherHotDoctorInDept.do";					// 获取科室下其他热门医生
		public static final String QUERY_DOCTOR_DETAIL = "/api/portal/DoctorInfo/queryDoctorDetail.do";														// 查询医生详情
		public static final String QUERY_DOCTOR_SCHEDULE_3_SINGLE = "/api/portal/DoctorInfo/queryDoctorSchedule3Single.do";			// 查询医生一日某一个时间段的排班(资源)
		public static final String QUERY_DOCTOR_RESOURCE = "/api/portal/DoctorInfo/queryDoctorResource.do";												// 查询医生排班信息
		public static final String QUERY_DOCTOR_SCHEDULE_4 = "/api/portal/DoctorInfo/queryDoctorSchedule4.do";													// 查询某个医生的排班信息
		/**
		 * These two search paths share the IndexSearch prefix with
		 * SearchPaths.SEARCH_ADV_JSON_BY_NAME_AND_TYPE.
		 */
		public static final String SEARCH_HOSP_FOR_PARAMS =  "/api/portal/IndexSearch/searchHospForParams.do";											/*综合搜索医院信息*/
		public static final String SEARCH_RT_DOC_ADV_JSON_BY_NAMES =  "/api/portal/IndexSearch/searchRtDocAdvJsonByNames.do";											// 搜索医生信息
	}
	public static class OrderPaths {

		public static final String ADD_ORDER= "/api/portal/Order/add.do";			// 挂号（下单接口）
		/**
		 * This is the only path outside /api/portal. AssistantApiImpl.payOrder also posts
		 * assistant-order payments here, with orderType=7.
		 */
		public static final String PAY_ORDER_UNIFIED = "/pay/payOrderUnified.do";			// 统一支付
		public static final String QUERY_ORDER_LIST_BY_PAGING = "/api/portal/Order/queryListByPaging.do";			// 查询订单列表
		public static final String QUERY_COMING_ORDER = "/api/portal/Order/queryComingOrder.do";			// 查询即将就诊订单
		public static final String CANCEL_ORDER = "/api/portal/Order/cancel.do";			// 取消订单
		public static final String QUERY_ORDER_DETAIL = "/api/portal/Order/queryOrderDetail.do";			// 查询订单详情
	}

	public static class FavoritePaths {

		public static final String QUERY_FAV_DOCTOR_LIST = "/api/portal/FavDoctor/queryList.do";			// 查询收藏的专家列表
		public static final String ADD_FAV_DOCTOR = "/api/portal/FavDoctor/add.do";													// 收藏医生
		public static final String DELETE_FAV_DOCTOR = "/api/portal/FavDoctor/delete.do";									// 取消收藏医生
		public static final String QUERY_FAV_HOSPITAL_LIST = "/api/portal/FavHospital/queryList.do";			// 查询收藏的医院列表
		public static final String ADD_FAV_HOSPITAL = "/api/portal/FavHospital/add.do";								// 收藏医院
		public static final String DELETE_FAV_HOSPITAL = "/api/portal/FavHospital/delete.do";					// 取消收藏医院

	}

	/**
	 * Covers two server controllers: PatientInfo for contact people and MedicareCard for cards,
	 * where the card-number lookup is keyed by hospital id.
	 */
	public static class PatientPaths {

		public static final String QUERY_PATIENT_BY_ID = "/api/portal/PatientInfo/queryPatientById.do";	// 查询联系人详情
		public static final String QUERY_PATIENT_LIST = "/api/portal/PatientInfo/queryList.do";	// 查询联系人列表
		public static final String ADD_PATIENT = "/api/portal/PatientInfo/add.do";	// 添加联系人
		public static final String UPDATE_PATIENT = "/api/portal/PatientInfo/update.do";	// 修改联系人
		public static final String QUERY_MEDICARE_CARD_LIST = "/api/portal/MedicareCard/queryList.do";	// 查询医保卡列表
		public static final String QUERY_CARD_NUM_BY_HOSPITAL_ID = "/api/portal/MedicareCard/queryCardNumByHospitalId.do";	// 查询就诊卡号
		public static final String ADD_MEDICARE_CARD = "/api/portal/MedicareCard/add.do";	// 添加医保卡
		public static final String UPDATE_MEDICARE_CARD = "/api/portal/MedicareCard/update.do";	// 修改医保卡
		public static final String DELETE_MEDICARE_CARD = "/api/portal/MedicareCard/delete.do";	// 删除医保卡
	}

	public static class ReviewPaths {

		public static final String QUERY_HOSPITAL_REVIEW_DETAIL = "/api/portal/ReviewRecord/queryHospitalDetail.do";	// 查询评论列表：根据医院id
		public static final String QUERY_DOCTOR_REVIEW_DETAIL = "/api/portal/ReviewRecord/queryDoctorIdDetail.do";	// 查询评论列表：根据医生id
		public static final String QUERY_LATEST_REVIEW_RECORDS = "/api/portal/ReviewRecord/queryLatestReviewRecords.do";	// 查询最新评论列表
		public static final String QUERY_ORDER_REVIEW_DETAIL = "/api/portal/ReviewRecord/queryOrderReviewDetail.do";	// 查询订单评论详情
		public static final String QUERY_REVIEW_ORDER_STATE = "/api/portal/ReviewRecord/queryReviewOrderState.do";	// 是否已经评论
		public static final String ADD_REVIEW_RECORD = "/api/portal/ReviewRecord/add.do";	// 添加评论
		public static final String UPDATE_REVIEW_RECORD = "/api/portal/ReviewRecord/update.do";	// 修改评论

	}

	/**
	 * Unlike the groups above, this field and the ones in AssistantPaths are not final. They are
	 * therefore not compile-time constants, and any class in the package could reassign them at
	 * runtime.
	 */
	public static class SuggestPaths {

		public static String SUGGEST = "/api/portal/Suggest/suggest.do";	// 建议
	}

	/**
	 * Read by AssistantApiImpl; paying for an assistant order goes through
	 * OrderPaths.PAY_ORDER_UNIFIED rather than through a path here.
	 */
	public static class AssistantPaths {
		public static String QUERY_ASSISTANT_LIST = "/api/portal/Assistant/queryAssistantList.do"; // 查询助手列表
		public static String QUERY_REMAINING_NUMBER_OF_SERVICE = "/api/portal/Assistant/queryRemainingNumberOfService.do"; // 查询剩余服务次数
		public static String ADD_ASSISTANT_ORDER = "/api/portal/Assistant/addAssistantOrder.do"; // 创建助手订单
		public static String QUERY_ASSISTANT_ORDER_LIST = "/api/portal/Assistant/queryAssistantOrderList.do"; // 查询助手订单列表
		public static String QUERY_ASSISTANT_ORDER = "/api/portal/Assistant/queryAssistantOrder.do"; // 查询助手订单详情

	}
}
