/*
 * Reads hospital, department and doctor data and assembles a doctor's bookable schedule from
 * several remote queries. The list methods each send one request. The details methods ask for a
 * list and keep only its first element, copying the result code and message. doctorSchedule chains
 * the calls: it loads the hospital to learn how many days ahead booking opens, then builds the
 * shared query string and the day labels. It fetches the doctor's schedule, merges entries for the
 * same date and half-day, and queries resources for each slot with free places, filing them by
 * date; result code "0000" counts as success throughout.
 */
package sylavel.api.impl;

import com.fasterxml.jackson.core.type.TypeReference;

import sylavel.api.IHospitalInfo;
import sylavel.api.impl.resp.DocSchListResponse;
import sylavel.api.impl.resp.DoctorAdvScheduleSecJsonExt;
import sylavel.api.model.DepartmentBaseInfo;
import sylavel.api.model.DepartmentDetails;
import sylavel.api.model.DoctorBaseInfo;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.DoctorResource;
import sylavel.api.model.DoctorSchedule;
import sylavel.api.model.HospitalBaseInfo;
import sylavel.api.model.HospitalDetails;
import sylavel.api.msg.DoctorScheduleResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.ListResponse;
import sylavel.api.msg.PageResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class HospitalInfoImpl extends BaseApi implements IHospitalInfo {
	/** 星期对应名称 */
	private static final String[] weekdayNames = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
	
	/**
	 * Shared by every instance; used only to pick one return message out of a merged slot.
	 */
	private static Random random = new Random();
	
	@Override
	public ListResponse<HospitalBaseInfo> listBaseInfoByCity(String cityId) throws Exception {
		// Asks for page 1 with page size 9999 so one request returns the city's whole list; cityId
		// is appended without encoding.
		return client.requestAsType(ApiPaths.HospitalPaths.QUERY_HOSPITAL_BY_CITY_ID, "cityId="+cityId+"&pageNow=1&pageSize=9999", new TypeReference<ListResponse<HospitalBaseInfo>>() {});
	}

	@Override
	public ListResponse<HospitalDetails> listByCity(String cityId) throws Exception {
		// Same request as listBaseInfoByCity, with the reply read into the fuller HospitalDetails
		// type.
		return client.requestAsType(ApiPaths.HospitalPaths.QUERY_HOSPITAL_BY_CITY_ID, "cityId="+cityId+"&pageNow=1&pageSize=9999", new TypeReference<ListResponse<HospitalDetails>>() {});
	}

	@Override
	public GenResponse<HospitalDetails> details(String hospitalId) throws Exception {
		ListResponse<HospitalDetails> listResp = client.requestAsType(ApiPaths.HospitalPaths.QUERY_HOSPITAL_BY_ID, "hospitalId="+hospitalId, new TypeReference<ListResponse<HospitalDetails>>() {});
		GenResponse<HospitalDetails> resp = new GenResponse<HospitalDetails>();
		resp.setResultCode(listResp.getResultCode());
		resp.setMsg(listResp.getMsg());
		// An empty or missing list leaves the payload null while code and message are still
		// copied; doctorSchedule relies on that null to report a missing hospital.
		if(listResp.getResponse() != null && !listResp.getResponse().isEmpty()){
			resp.setResponse(listResp.getResponse().get(0));
		}
		
		return resp;
	}

	@Override
	public ListResponse<DepartmentBaseInfo> listDepartmentsBaseInfo(String hospitalId) throws Exception {
		return client.requestAsType(ApiPaths.HospitalPaths.QUERY_DEPARTMENT_BY_HOSPITAL_ID, "hospitalId="+hospitalId, new TypeReference<ListResponse<DepartmentBaseInfo>>() {});
	}

	@Override
	public ListResponse<DepartmentDetails> listDepartmentsDetails(String hospitalId) throws Exception {
		return client.requestAsType(ApiPaths.HospitalPaths.QUERY_DEPARTMENT_BY_HOSPITAL_ID, "hospitalId="+hospitalId, new TypeReference<ListResponse<DepartmentDetails>>() {});
	}

	@Override
	public GenResponse<DepartmentDetails> departmentDetails(String hospitalId, String departmentId) throws Exception {
		// String.concat throws NullPointerException on a null argument, so both ids must be
		// non-null here, unlike the + concatenation elsewhere that writes null as text.
		ListResponse<DepartmentDetails> listResp = client.requestAsType(ApiPaths.HospitalPaths.QUERY_DEPARTMENT_DETAIL, "hospitalId=".concat(hospitalId).concat("&departmentId=").concat(departmentId), new TypeReference<ListResponse<DepartmentDetails>>() {});
		GenResponse<DepartmentDetails> resp = new GenResponse<DepartmentDetails>();
		resp.setResultCode(listResp.getResultCode());
		resp.setMsg(listResp.getMsg());
		if(listResp.getResponse() != null && !listResp.getResponse().isEmpty()){
			resp.setResponse(listResp.getResponse().get(0));
		}
		
		return resp;
	}

	@Override
	public ListResponse<DoctorBaseInfo> listDoctorsBaseInfo(String hospitalId, String departmentId) throws Exception {
		return client.requestAsType(ApiPaths.HospitalPaths.QUERY_DOCTOR, "hospitalId="+hospitalId+"&departmentId="+departmentId, new TypeReference<ListResponse<DoctorBaseInfo>>() {});
	}

	@Override
	public ListResponse<DoctorDetails> listDoctorsDetails(String hospitalId, String departmentId) throws Exception {
		return client.requestAsType(ApiPaths.HospitalPaths.QUERY_DOCTOR, "hospitalId="+hospitalId+"&departmentId="+departmentId, new TypeReference<ListResponse<DoctorDetails>>() {});
	}

	@Override
	public GenResponse<DoctorDetails> doctorDetails(String hospitalId, String departmentId, String doctorId) throws Exception {
		StringBuilder params = new StringBuilder();
		params.append("hospitalId=").append(hospitalId).append("&departmentId=").append(departmentId).append("&doctorId=").append(doctorId);
		ListResponse<DoctorDetails> listResp = client.requestAsType(ApiPaths.HospitalPaths.QUERY_DOCTOR_DETAIL, params.toString(), new TypeReference<ListResponse<DoctorDetails>>() {});
		GenResponse<DoctorDetails> resp = new GenResponse<DoctorDetails>();
		resp.setResultCode(listResp.getResultCode());
		resp.setMsg(listResp.getMsg());
		if(listResp.getResponse() != null && !listResp.getResponse().isEmpty()){
			resp.setResponse(listResp.getResponse().get(0));
		}
		
		return resp;
	}

	@Override
	public DoctorScheduleResponse doctorSchedule(DoctorScheduleParam param) throws Exception {
		//get hospital info
		GenResponse<HospitalDetails> hospital = details(param.hospitalId);
		// A failed hospital lookup ends the call with its code and message, and no schedule
		// request is sent.
		if(!"0000".equals(hospital.getResultCode())) {
			DoctorScheduleResponse resp = new DoctorScheduleResponse();
			resp.setResultCode(hospital.getResultCode());
			resp.setMsg(hospital.getMsg());
			return resp;
		}
		// A success reply that holds no hospital becomes code "0007" with a fixed message.
		if(hospital.getResponse() == null){
			DoctorScheduleResponse resp = new DoctorScheduleResponse();
			resp.setResultCode("0007");
			resp.setMsg("找不到相关医院信息");
			return resp;
		}
		
		//build parameters for query doctor schedule
		ArrayList<String> days = new ArrayList<String>(7);
		// letOutDay sets how many days past today the window reaches; the returned string is also
		// reused as the prefix of every resource query below.
		String paramStr = buildScheduleParams(param, hospital.getResponse().getLetOutDay(), days);
		
		//query doctor schedule
		DocSchListResponse scheduleResp = client.requestAs(ApiPaths.HospitalPaths.QUERY_DOCTOR_SCHEDULE_3_SINGLE, paramStr, DocSchListResponse.class);
		// Set even when the query fails, so the final reply always carries the day labels.
		scheduleResp.days = days;
		
		//query resource for each schedule
		if("0000".equals(scheduleResp.getResultCode()) && scheduleResp.getResponse() != null && !scheduleResp.getResponse().isEmpty()) {
			// Only the first doctor in the reply is used.
			DoctorAdvScheduleSecJsonExt doctor = scheduleResp.getResponse().get(0);
			
			//prepare resourceMap
			doctor.resources = new Hashtable<String,List<DoctorResource>>();
			
			// Merging first means each date and half-day pair is queried once, with its free count
			// summed.
			doctor.schedules = mergeSchedules(doctor.schedules);
			
			Iterator<DoctorSchedule> scheduleItr = doctor.schedules.iterator();
			while(scheduleItr.hasNext()) {
				DoctorSchedule schedule = scheduleItr.next();
				// Slots without free places, including single entries left at a negative count,
				// get no resource query and no map entry.
				if(schedule.getFreeNum() <= 0) {
					continue;
				}
				//assemble parameters
				ArrayList<DoctorResource> resourceList;
				if(doctor.resources.containsKey(schedule.getScheDate())) {
					// The existing list is copied and the copy put back under the same key, so
					// resources from an earlier half-day on that date stay in the list this slot
					// appends to.
					resourceList = new ArrayList<DoctorResource>(doctor.resources.get(schedule.getScheDate()));
				} else {
					resourceList = new ArrayList<DoctorResource>();
				}
				doctor.resources.put(schedule.getScheDate(), resourceList);
				
				// merged schedules carry several return messages joined by '|'; pick one at random
				String returnMsg = schedule.getReturnMsg();
				if (schedule.getReturnMsg().contains("|")) {
					// The -1 limit keeps empty pieces, so an empty message on either side of a '|'
					// can be the one chosen.
					String[] arr = schedule.getReturnMsg().split("\\|", -1);
					returnMsg = arr[random.nextInt(arr.length)];
				}
				
				// Values are appended without encoding, and concat throws NullPointerException if
				// the date, chosen message or half-day is null.
				String resourceParams = paramStr.concat("&visitDate=").concat(schedule.getScheDate()).concat("&returnMsg=").concat(returnMsg).concat("&amPm=").concat(schedule.getAmPm());
				ListResponse<DoctorResource> resourceResp = client.requestAsType(ApiPaths.HospitalPaths.QUERY_DOCTOR_RESOURCE, resourceParams, new TypeReference<ListResponse<DoctorResource>>(){});
				// A reply with no resource list adds nothing for this slot.
				if(resourceResp.getResponse() == null) {
					continue;
				}
				Iterator<DoctorResource> resourceItr = resourceResp.getResponse().iterator();
				while(resourceItr.hasNext()) {
					resourceList.add(resourceItr.next());
				}
			}
			
		}
		
		//construct return msg
		DoctorScheduleResponse resp = new DoctorScheduleResponse();
		resp.setDays(scheduleResp.days);
		resp.setResultCode(scheduleResp.getResultCode());
		resp.setMsg(scheduleResp.getMsg());
		// A reply with no doctor comes back with its code and message only.
		if(scheduleResp.getResponse() == null || scheduleResp.getResponse().isEmpty()) {
			return resp;
		}
		// Schedules and resources come from the first doctor, the same object filled in above when
		// the query succeeded.
		resp.setSchedules(scheduleResp.getResponse().get(0).schedules);
		resp.setResourceMap(scheduleResp.getResponse().get(0).resources);
		// A JSON round trip through JsonMapper turns the schedule record into a DoctorDetails
		// value.
		resp.setDoctor(JsonMapper.getInstance().readValue(JsonMapper.getInstance().writeValueAsString(scheduleResp.getResponse().get(0)), DoctorDetails.class));
		return resp;
	}

	@Override
	public PageResponse<HospitalDetails> search(SearchParam param) throws Exception {
		StringBuilder paramBuilder = new StringBuilder();

		// cityId, areaId, sort, page and max are always sent, null ones as the text null; grade
		// and type are sent only when set.
		paramBuilder.append("cityId=").append(param.cityId).append("&areaId=").append(param.areaId);
		if(param.grade != null) { paramBuilder.append("&grade=").append(param.grade); }
		if(param.type != null) { paramBuilder.append("&type=").append(param.type); }
		paramBuilder.append("&sortBy=").append(param.sort).append("&pageNum=").append(param.page).append("&pageSize=").append(param.max);
		
		return client.requestAsType(ApiPaths.HospitalPaths.SEARCH_HOSP_FOR_PARAMS, paramBuilder.toString(), new TypeReference<PageResponse<HospitalDetails>>() {});
	}

	/**
	 * ip and phoneNumber are added only when present, and only phoneNumber is form-encoded.
	 */
	private String buildScheduleParams(DoctorScheduleParam schParam, int letOutDay, ArrayList<String> days) throws ParseException {
		StringBuilder param = new StringBuilder();
		param.append("hospitalId=").append(schParam.hospitalId).append("&departmentId=").append(schParam.departmentId).append("&doctorId=").append(schParam.doctorId);
		if(schParam.clientIp != null) {
			param.append("&ip=").append(schParam.clientIp);
		}
		String[] dateRange = getDateRange(letOutDay, days);
		param.append("&beginDate=").append(dateRange[0]).append("&endDate=").append(dateRange[1]);
		if(schParam.phoneNumber != null) {
			param.append("&phoneNumber=").append(formEncode(schParam.phoneNumber));
		}
		return param.toString();
	}
	
	/**
	 * 取得日期起始时间
	 */
	private String[] getDateRange(int letOutDay, ArrayList<String> days){
		
		// Both calendars start at the current time, and letOutDate is read slightly later and
		// moved letOutDay days ahead, so the inclusive compare below still reaches the last day.
		Calendar cal = Calendar.getInstance();
		Calendar letOutDate = Calendar.getInstance();
		letOutDate.add(Calendar.DAY_OF_YEAR, letOutDay);
		
		String beginDate = dateFormat().format(cal.getTime());
		String endDate = dateFormat().format(letOutDate.getTime());
		
		// Example: letOutDay 2 gives today as begin, two days on as end, and three labels, each a
		// date plus its weekday name; letOutDay 0 gives one label, and a negative value gives
		// none.
		while(letOutDate.compareTo(cal) >= 0) {
			// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 indexes weekdayNames from its Sunday
			// entry.
			String d = dateFormat().format(cal.getTime()).concat(" ").concat(weekdayNames[cal.get(Calendar.DAY_OF_WEEK)-1]);
			days.add(d);
			cal.add(Calendar.DAY_OF_YEAR, 1);
		}
		
		return new String[]{beginDate, endDate};
		
		
	}
	
	
	/**
	 * Groups schedules by equal date and half-day, keeping the first object of each group in input
	 * order and changing that object in place.
	 */
	private ArrayList<DoctorSchedule> mergeSchedules(List<DoctorSchedule> schedules) {
		Iterator<DoctorSchedule> scheduleItr = schedules.iterator();
		ArrayList<DoctorSchedule> merged = new ArrayList<DoctorSchedule>();
		while(scheduleItr.hasNext()) {
			DoctorSchedule schedule = scheduleItr.next();

			DoctorSchedule sameSlot = null;
			
			for(DoctorSchedule slot:merged){
				
				// A linear search over the merged list, so the work grows with the square of the
				// number of schedules.
				if(schedule.getScheDate().equals(slot.getScheDate()) && schedule.getAmPm().equals(slot.getAmPm())){
					sameSlot = slot;
					break;
				}
			}
			
			if(sameSlot != null){
				int existingNum = sameSlot.getFreeNum();
				int newNum = schedule.getFreeNum();
				// Negative counts are clamped to 0 before adding. Example: 3 and -1 merge to 3,
				// and messages a and b become a|b. A schedule with no duplicate keeps its own
				// count even when it is negative.
				if(existingNum<0){
					existingNum=0;
				}
				if(newNum<0){
					newNum=0;
				}
				
				sameSlot.setFreeNum(existingNum+newNum);
				sameSlot.setReturnMsg(sameSlot.getReturnMsg()+"|"+schedule.getReturnMsg());
			}else{
				merged.add(schedule);
			}
			
			
		}
		
		return merged;
	}
	
	/**
	 * @return yyyy-MM-dd
	 */
	private SimpleDateFormat dateFormat(){
		// A new formatter on each call, since SimpleDateFormat keeps mutable state and is not
		// thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
