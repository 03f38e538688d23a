/*
 * Stand-in for the hospital booking portal (see PortalStandIn): regions, hospitals, departments,
 * doctors, their schedules and bookable resources, the hospital filter, keyword search and
 * suggestions, all read from the seed data and the stand-in's own records.
 */
package standin;

import static standin.PortalStandIn.copy;
import static standin.PortalStandIn.number;
import static standin.PortalStandIn.page;
import static standin.PortalStandIn.required;
import static standin.PortalStandIn.row;
import static standin.PortalStandIn.str;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.PortalStandIn.Refusal;
import standin.PortalStandIn.Row;

class Catalog {
	private final PortalStandIn p;

	Catalog(PortalStandIn portal) {
		p = portal;
		String base = "/api/portal/";
		p.route(base + "InitData/queryProvinceList.do", f -> p.table("provinces"));
		p.route(base + "InitData/getAllCity.do", f -> p.where("cities", "provinceId", required(f, "provinceId")));
		p.route(base + "InitData/getAllArea.do", f -> p.where("areas", "cityId", required(f, "cityId")));
		p.route(base + "HospitalInfo/queryHospitalByCityId.do",
				f -> page(hospitals(p.where("hospitals", "cityId", required(f, "cityId"))), f, "pageNow", "pageSize").get("response"));
		p.route(base + "HospitalInfo/queryHospitalById.do", f -> hospitals(p.where("hospitals", "hospitalId", required(f, "hospitalId"))));
		p.route(base + "DepartmentInfo/queryDepartmentByHospitalId.do",
				f -> departments(p.where("departments", "hospitalId", required(f, "hospitalId"))));
		p.route(base + "DepartmentInfo/queryDepartmentDetail.do", f -> departments(
				p.where("departments", "hospitalId", required(f, "hospitalId"), "departmentId", required(f, "departmentId"))));
		p.route(base + "DoctorInfo/queryDoctor.do", f -> doctors(
				p.where("doctors", "hospitalId", required(f, "hospitalId"), "departmentId", required(f, "departmentId"))));
		p.route(base + "DoctorInfo/queryDoctorDetail.do", f -> doctors(doctor(f)));
		p.route(base + "DoctorInfo/queryDoctorSchedule3Single.do", this::schedule);
		p.route(base + "DoctorInfo/queryDoctorResource.do", this::resources);
		p.route(base + "IndexSearch/searchHospForParams.do", this::filterHospitals);
		p.route(base + "IndexSearch/searchAdvJsonByNameandType.do", this::search);
		p.route(base + "Suggest/suggest.do", this::suggest);
	}

	private List<Row> hospitals(List<Row> rows) {
		List<Row> out = new ArrayList<>();
		for (Row h : rows) {
			String id = str(h, "hospitalId");
			Row view = copy(h);
			view.put("totalDep", p.count("departments", "hospitalId", id));
			view.put("totalDoc", p.count("doctors", "hospitalId", id));
			view.put("favStatis", p.count("favHospitals", "hospitalId", id));
			view.put("orderStatis", p.count("orders", "hospitalId", id));
			view.put("reviewStatis", p.count("reviews", "hospitalId", id));
			out.add(view);
		}
		return out;
	}

	private List<Row> departments(List<Row> rows) {
		List<Row> out = new ArrayList<>();
		for (Row d : rows) {
			Row view = copy(d);
			view.put("totalDoc", String.valueOf(
					p.where("doctors", "hospitalId", str(d, "hospitalId"), "departmentId", str(d, "departmentId")).size()));
			out.add(view);
		}
		return out;
	}

	private List<Row> doctors(List<Row> rows) {
		List<Row> out = new ArrayList<>();
		for (Row d : rows) {
			String id = str(d, "doctorId");
			Row view = copy(d, "sessions");
			view.put("favStatis", p.count("favDoctors", "doctorId", id));
			view.put("orderStatis", p.count("orders", "doctorId", id));
			view.put("reviewStatis", p.count("reviews", "doctorId", id));
			view.put("hasResource", hasResource(d));
			out.add(view);
		}
		return out;
	}

	private List<Row> doctor(Map<String, String> f) throws Refusal {
		return p.where("doctors", "hospitalId", required(f, "hospitalId"), "departmentId", required(f, "departmentId"),
				"doctorId", required(f, "doctorId"));
	}

	/** A free period in the hospital's release window, from today on. */
	private boolean hasResource(Row doctor) {
		Row hospital = p.find("hospitals", "hospitalId", str(doctor, "hospitalId"));
		LocalDate day = LocalDate.now();
		for (int i = 0; i <= ((Number) hospital.get("letOutDay")).intValue(); i++, day = day.plusDays(1)) {
			for (Map<String, Object> session : sessions(doctor, day)) {
				if (freeNum(doctor, day, session) > 0) {
					return true;
				}
			}
		}
		return false;
	}

	/** The doctor's weekly sessions (weekday 1 Monday to 7 Sunday) that fall on a date. */
	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> sessions(Map<String, Object> doctor, LocalDate day) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, Object> session : (List<Map<String, Object>>) doctor.get("sessions")) {
			if (((Number) session.get("weekday")).intValue() == day.getDayOfWeek().getValue()) {
				out.add(session);
			}
		}
		return out;
	}

	/** A period's code: doctor, date, half-day, pool and period index; Orders finds the period again by it. */
	static String resourceCode(Map<String, Object> doctor, LocalDate day, Map<String, Object> session, int period) {
		return str(doctor, "doctorId") + ":" + day + ":" + session.get("amPm") + ":" + session.get("pool") + ":" + period;
	}

	boolean booked(String resourceCode) {
		return !p.where("orders", "schId", resourceCode, "orderStatus", "0").isEmpty();
	}

	private int freeNum(Map<String, Object> doctor, LocalDate day, Map<String, Object> session) {
		int free = 0;
		for (int i = 0; i < ((List<?>) session.get("periods")).size(); i++) {
			free += booked(resourceCode(doctor, day, session, i)) ? 0 : 1;
		}
		return free;
	}

	static LocalDate date(Map<String, String> f, String key) throws Refusal {
		try {
			return LocalDate.parse(required(f, key));
		} catch (DateTimeParseException e) {
			throw new Refusal("0001", key + " 格式错误");
		}
	}

	private Object schedule(Map<String, String> f) throws Refusal {
		List<Row> found = doctor(f);
		LocalDate end = date(f, "endDate");
		if (found.isEmpty()) {
			return found;
		}
		Row doctor = found.get(0);
		List<Row> schedules = new ArrayList<>();
		for (LocalDate day = date(f, "beginDate"); !day.isAfter(end); day = day.plusDays(1)) {
			for (Map<String, Object> session : sessions(doctor, day)) {
				schedules.add(row("scheDate", day.toString(), "amPm", session.get("amPm"), "freeNum", freeNum(doctor, day, session),
						"state", "0", "returnMsg", session.get("pool")));
			}
		}
		Row view = doctors(found).get(0);
		view.put("schedules", schedules);
		return Collections.singletonList(view);
	}

	private Object resources(Map<String, String> f) throws Refusal {
		List<Row> found = doctor(f);
		LocalDate day = date(f, "visitDate");
		List<Row> out = new ArrayList<>();
		for (Map<String, Object> session : found.isEmpty() ? new ArrayList<Map<String, Object>>() : sessions(found.get(0), day)) {
			if (!session.get("amPm").equals(f.get("amPm")) || !session.get("pool").equals(f.get("returnMsg"))) {
				continue;
			}
			List<?> periods = (List<?>) session.get("periods");
			for (int i = 0; i < periods.size(); i++) {
				String code = resourceCode(found.get(0), day, session, i);
				out.add(row("fee", session.get("fee"), "scheduleDate", day.toString(), "amPm", session.get("amPm"),
						"scheduleState", "0", "resourceCode", code, "appointPeriod", periods.get(i), "available", booked(code) ? "0" : "1"));
			}
		}
		return out;
	}

	private Object filterHospitals(Map<String, String> f) throws Refusal {
		List<Row> rows = p.where("hospitals", "cityId", f.get("cityId"), "areaId", f.get("areaId"), "grade", f.get("grade"),
				"type", f.get("type"));
		int sortBy = number(f, "sortBy", 0);
		if (sortBy == 1) {
			rows.sort(Comparator.comparing((Row h) -> Double.parseDouble(str(h, "reviewScore"))).reversed());
		} else if (sortBy == 2) {
			rows.sort(Comparator.comparing((Row h) -> Integer.parseInt(str(h, "hot"))));
		}
		return page(hospitals(rows), f, "pageNum", "pageSize");
	}

	/** Records of one kind (1 doctors, 2 hospitals, 3 departments) with their name field. */
	private List<Row> kind(Map<String, String> f) throws Refusal {
		switch (number(f, "type", 0)) {
		case 1:
			return doctors(p.table("doctors"));
		case 2:
			return hospitals(p.table("hospitals"));
		case 3:
			return departments(p.table("departments"));
		default:
			throw new Refusal("0001", "type 格式错误");
		}
	}

	private static String name(Row record) {
		for (String key : new String[] { "doctorName", "departmentName", "hospitalName" }) {
			if (record.containsKey(key)) {
				return str(record, key);
			}
		}
		return "";
	}

	private Object search(Map<String, String> f) throws Refusal {
		String value = f.containsKey("value") ? f.get("value") : "";
		List<Row> out = new ArrayList<>();
		for (Row record : kind(f)) {
			Row hospital = p.find("hospitals", "hospitalId", str(record, "hospitalId"), "provinceId", f.get("provinceId"),
					"cityId", f.get("cityId"));
			if (hospital != null && name(record).contains(value)) {
				out.add(record);
			}
		}
		return page(out, f, "page", "pageSize");
	}

	private Object suggest(Map<String, String> f) throws Refusal {
		String prefix = required(f, "prefix");
		List<String> names = new ArrayList<>();
		for (Row record : kind(f)) {
			String name = name(record);
			if (name.startsWith(prefix) && !names.contains(name)) {
				names.add(name);
			}
		}
		return names;
	}
}
