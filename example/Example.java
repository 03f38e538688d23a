/*
 * Walks the portal catalogue from the top down and prints each level. It configures APIFactory
 * once, then gets the region and hospital services from it. From there it takes the first
 * province, that province's first city and that city's first hospital. It lists every department
 * and doctor of the hospital and keeps the first doctor met. That doctor's schedule is then
 * printed twice: as half-day entries, and as resources grouped by the keys of the schedule's map.
 */
import java.util.List;
import java.util.Map;

import sylavel.api.APIFactory;
import sylavel.api.Configuration;
import sylavel.api.ICityInfo;
import sylavel.api.IHospitalInfo;
import sylavel.api.model.City;
import sylavel.api.model.DepartmentBaseInfo;
import sylavel.api.model.DoctorBaseInfo;
import sylavel.api.model.DoctorResource;
import sylavel.api.model.DoctorSchedule;
import sylavel.api.model.HospitalBaseInfo;
import sylavel.api.model.Province;
import sylavel.api.msg.DoctorScheduleResponse;

/**
 * The library's example: from the provinces down to one doctor's schedule, against the portal
 * at the address given (default https://localhost:8443, the stand-in in stubs/).
 */
public class Example {
	public static void main(String[] args) throws Exception {
		Configuration conf = new Configuration();
		// The server address is the first program argument when one is given, otherwise the
		// built-in default.
		conf.setServerAddress(args.length > 0 ? args[0] : "https://localhost:8443");
		conf.setAppId("example");
		conf.setChannel("desktop");
		conf.setAFile("stubs/client.p12");
		conf.setBFile("stubs/ca.pem");
		// The configuration goes to the factory before any service is taken from it with
		// APIFactory.get below.
		APIFactory.setup(conf);

		ICityInfo cities = APIFactory.get(ICityInfo.class);
		IHospitalInfo hospitals = APIFactory.get(IHospitalInfo.class);
		List<Province> provinces = cities.listProvinces().getResponse();
		for (Province p : provinces) {
			System.out.println("Province " + p.getProvinceId() + " " + p.getProvinceName());
		}
		// Each list call returns a ListResponse whose getResponse() holds the items. get(0) needs
		// at least one province and one city, otherwise List.get throws IndexOutOfBoundsException.
		City city = cities.listCities(provinces.get(0).getProvinceId()).getResponse().get(0);
		System.out.println("City " + city.getCityId() + " " + city.getCityName());
		List<HospitalBaseInfo> inCity = hospitals.listBaseInfoByCity(city.getCityId()).getResponse();
		for (HospitalBaseInfo h : inCity) {
			System.out.println("  Hospital " + h.getHospitalId() + " " + h.getHospitalName());
		}
		// Only the first hospital of the city is explored further.
		String hospitalId = inCity.get(0).getHospitalId();
		DoctorBaseInfo first = null;
		for (DepartmentBaseInfo d : hospitals.listDepartmentsBaseInfo(hospitalId).getResponse()) {
			System.out.println("    Department " + d.getDepartmentId() + " " + d.getDepartmentName());
			for (DoctorBaseInfo doc : hospitals.listDoctorsBaseInfo(hospitalId, d.getDepartmentId()).getResponse()) {
				System.out.println("      Doctor " + doc.getDoctorId() + " " + doc.getDoctorName());
				// Keeps the first doctor seen across all departments while the loops go on
				// printing the rest.
				first = first == null ? doc : first;
			}
		}

		IHospitalInfo.DoctorScheduleParam param = new IHospitalInfo.DoctorScheduleParam();
		// A schedule request is keyed by all three ids, copied from the kept doctor record.
		param.hospitalId = first.getHospitalId();
		param.departmentId = first.getDepartmentId();
		param.doctorId = first.getDoctorId();
		DoctorScheduleResponse schedule = hospitals.doctorSchedule(param);
		System.out.println("Schedule of " + schedule.getDoctor().getDoctorName() + " (" + schedule.getResultCode() + ") over " + schedule.getDays());
		for (DoctorSchedule s : schedule.getSchedules()) {
			System.out.println("  " + s.getScheDate() + " " + s.getAmPm() + " free " + s.getFreeNum());
		}
		// Each resource line is prefixed with the map key it was grouped under.
		for (Map.Entry<String, List<DoctorResource>> e : schedule.getResourceMap().entrySet()) {
			for (DoctorResource r : e.getValue()) {
				System.out.println("  " + e.getKey() + " " + r.getAppointPeriod() + " fee " + r.getFee() + " available " + r.getAvailable()
						+ " code " + r.getResourceCode());
			}
		}
		// The library keeps its client threads alive; end the program here.
		System.exit(0);
	}
}
