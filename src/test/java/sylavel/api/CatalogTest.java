/*
 * Checks the read-only catalogue services against fixed fixture data. The areas covered are
 * regions, hospitals per city, departments and doctors with details, a doctor's schedule, filtered
 * and paged hospital search, keyword search and prefix suggestions. Assertions pin exact counts,
 * list order and field values, so any change to the data or to a service's ordering shows up here.
 * An unknown hospital in a details call comes back as success with no payload. The same unknown
 * hospital in a schedule call comes back as an error code.
 */
package sylavel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import sylavel.api.model.Area;
import sylavel.api.model.City;
import sylavel.api.model.DepartmentBaseInfo;
import sylavel.api.model.DepartmentDetails;
import sylavel.api.model.DoctorBaseInfo;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.DoctorResource;
import sylavel.api.model.DoctorSchedule;
import sylavel.api.model.HospitalBaseInfo;
import sylavel.api.model.HospitalDetails;
import sylavel.api.model.Province;
import sylavel.api.msg.DoctorScheduleResponse;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.PageResponse;

/** Regions, hospitals, departments, doctors, schedules, search and suggestions through APIFactory. */
public class CatalogTest {
	/**
	 * Proxy shared by most tests. Other services are fetched from APIFactory inside the tests that
	 * use them.
	 */
	private static IHospitalInfo hospitals;

	@BeforeClass
	public static void setUp() throws Exception {
		PortalFixture.start();
		hospitals = APIFactory.get(IHospitalInfo.class);
	}

	@Test
	public void regions() throws Exception {
		ICityInfo info = APIFactory.get(ICityInfo.class);
		// Provinces come back in a fixed order. Province 44 and city 1101 are ids from that data,
		// and get(1) relies on the order.
		List<Province> provinces = info.listProvinces().getResponse();
		assertEquals(2, provinces.size());
		assertEquals("广东省", provinces.get(1).getProvinceName());
		List<City> cities = info.listCities("44").getResponse();
		assertEquals(2, cities.size());
		assertEquals("4403", cities.get(1).getCityId());
		List<Area> areas = info.listAreas("1101").getResponse();
		assertEquals(2, areas.size());
		assertEquals("朝阳区", areas.get(1).getAreaName());
	}

	@Test
	public void hospitalsOfACityAndDetails() throws Exception {
		List<HospitalBaseInfo> base = hospitals.listBaseInfoByCity("1101").getResponse();
		assertEquals(2, base.size());
		assertEquals("北京康宁医院", base.get(1).getHospitalName());
		// listByCity returns the fuller HospitalDetails, whose department and doctor totals are
		// strings.
		HospitalDetails listed = hospitals.listByCity("1101").getResponse().get(0);
		assertEquals("三级", listed.getGrade());
		assertEquals("2", listed.getTotalDep());
		assertEquals("3", listed.getTotalDoc());

		GenResponse<HospitalDetails> details = hospitals.details("H001");
		assertEquals("0000", details.getResultCode());
		assertEquals("北京仁和医院", details.getResponse().getHospitalName());
		// letOutDay is numeric while waitingTime is a string.
		assertEquals(6, details.getResponse().getLetOutDay());
		assertEquals("25", details.getResponse().getWaitingTime());
	}

	@Test
	public void unknownHospitalGivesSuccessWithNoDetails() throws Exception {
		// Callers must check the payload, not only the code, because an unknown hospital still
		// answers 0000.
		GenResponse<HospitalDetails> details = hospitals.details("H999");
		assertEquals("0000", details.getResultCode());
		assertNull(details.getResponse());
	}

	@Test
	public void departmentsOfAHospitalAndDetails() throws Exception {
		List<DepartmentBaseInfo> base = hospitals.listDepartmentsBaseInfo("H001").getResponse();
		assertEquals(2, base.size());
		assertEquals("DEP12", base.get(1).getDepartmentId());
		assertEquals("心血管内科", hospitals.listDepartmentsDetails("H001").getResponse().get(0).getDepartmentName());

		// Department details need both the hospital id and the department id. totalDoc is a
		// string, like the hospital totals.
		DepartmentDetails details = hospitals.departmentDetails("H001", "DEP11").getResponse();
		assertEquals("高血压、冠心病", details.getClinicScope());
		assertEquals("2", details.getTotalDoc());
	}

	@Test
	public void doctorsOfADepartmentAndDetails() throws Exception {
		List<DoctorBaseInfo> base = hospitals.listDoctorsBaseInfo("H001", "DEP11").getResponse();
		assertEquals(2, base.size());
		assertEquals("李华", base.get(1).getDoctorName());
		List<DoctorDetails> detailed = hospitals.listDoctorsDetails("H001", "DEP11").getResponse();
		assertEquals("主任医师", detailed.get(0).getTitle());

		DoctorDetails details = hospitals.doctorDetails("H001", "DEP11", "DOC111").getResponse();
		assertEquals("张明", details.getDoctorName());
		assertEquals("50", details.getFee());
		assertTrue(details.isHasResource());
		// The same call for the DEP12 doctor reports no resource.
		assertFalse(hospitals.doctorDetails("H001", "DEP12", "DOC121").getResponse().isHasResource());
	}

	@Test
	public void doctorScheduleMergesPoolsAndGathersResourcesByDate() throws Exception {
		DoctorScheduleResponse schedule = PortalFixture.schedule("H001", "DEP11", "DOC111");
		assertEquals("0000", schedule.getResultCode());
		// The schedule spans seven days even though only two half-days have entries.
		assertEquals(7, schedule.getDays().size());
		assertEquals("张明", schedule.getDoctor().getDoctorName());
		// Monday morning has two pools of two periods, Thursday afternoon one pool of three.
		assertEquals(2, schedule.getSchedules().size());
		// Entries are matched to resources through resourceMap by their date, and A marks the
		// morning entry. The morning's free count of 4 adds up the periods of both pools, and its
		// returnMsg joins their values with a bar.
		for (DoctorSchedule s : schedule.getSchedules()) {
			List<DoctorResource> resources = schedule.getResourceMap().get(s.getScheDate());
			if ("A".equals(s.getAmPm())) {
				assertEquals(4, s.getFreeNum());
				assertEquals("N1|V1", s.getReturnMsg());
				assertEquals(2, resources.size());
			} else {
				assertEquals(3, s.getFreeNum());
				assertEquals(3, resources.size());
			}
			// Every resource listed under a date carries that same date, and the first one is
			// marked available with 1.
			assertEquals(s.getScheDate(), resources.get(0).getScheduleDate());
			assertEquals("1", resources.get(0).getAvailable());
		}
	}

	@Test
	public void doctorScheduleErrorsComeBackAsCodes() throws Exception {
		// An unknown hospital yields 0007. A missing department yields 0001 and leaves schedules
		// null.
		assertEquals("0007", PortalFixture.schedule("H999", "DEP11", "DOC111").getResultCode());
		DoctorScheduleResponse noDepartment = PortalFixture.schedule("H001", null, "DOC111");
		assertEquals("0001", noDepartment.getResultCode());
		assertNull(noDepartment.getSchedules());
	}

	@Test
	public void hospitalFilterSortsAndPages() throws Exception {
		IHospitalInfo.SearchParam param = new IHospitalInfo.SearchParam();
		param.cityId = "1101";
		// Pages count from 1. With max 1 and two city hospitals, page 1 holds one hospital and
		// page 2 the other, while sum stays 2 because it counts all matches, not the page.
		param.page = 1;
		param.max = 1;
		PageResponse<HospitalDetails> page = hospitals.search(param);
		assertEquals(2, page.getSum());
		// With no sort given, H002 comes before H001 here.
		assertEquals("H002", page.getResponse().get(0).getHospitalId());
		param.page = 2;
		assertEquals("H001", hospitals.search(param).getResponse().get(0).getHospitalId());

		param = new IHospitalInfo.SearchParam();
		param.grade = "三级";
		// A grade filter with sort 1 matches two hospitals and lists H001 before H003.
		param.sort = 1;
		page = hospitals.search(param);
		assertEquals(2, page.getSum());
		assertEquals("H001", page.getResponse().get(0).getHospitalId());
		assertEquals("H003", page.getResponse().get(1).getHospitalId());
	}

	@Test
	public void keywordSearchOfEachKind() throws Exception {
		ISearch search = APIFactory.get(ISearch.class);
		ISearch.SearchByKeywordsAndTypeParam param = new ISearch.SearchByKeywordsAndTypeParam();
		param.keywords = "心血管";
		// Without a region the keyword matches departments in two hospitals. Adding cityId narrows
		// the result to one, in H001.
		assertEquals(2, search.departments(param).getSum());
		param.cityId = "1101";
		PageResponse<DepartmentDetails> departments = search.departments(param);
		assertEquals(1, departments.getSum());
		assertEquals("H001", departments.getResponse().get(0).getHospitalId());

		param = new ISearch.SearchByKeywordsAndTypeParam();
		// A province filter narrows hospital keyword matches the same way.
		param.provinceId = "44";
		param.keywords = "医院";
		PageResponse<HospitalDetails> found = search.hospitals(param);
		assertEquals(1, found.getSum());
		assertEquals("广州南山医院", found.getResponse().get(0).getHospitalName());

		param = new ISearch.SearchByKeywordsAndTypeParam();
		param.keywords = "李";
		// A one-character keyword is enough to find doctors, with DOC112 listed first.
		assertEquals("DOC112", search.doctors(param).getResponse().get(0).getDoctorId());
	}

	@Test
	public void suggestionsOfAKindForAPrefix() throws Exception {
		ISuggest.SuggestParam param = new ISuggest.SuggestParam();
		param.prefix = "北京";
		// type selects which kind of name is suggested: 2 gave hospital names and 3 department
		// names. Each kind is matched on the prefix and returned in a fixed order.
		param.type = 2;
		ISuggest suggest = APIFactory.get(ISuggest.class);
		assertEquals(Arrays.asList("北京仁和医院", "北京康宁医院"), suggest.suggest(param).getResponse());
		param.prefix = "心";
		param.type = 3;
		assertEquals(Arrays.asList("心血管内科"), suggest.suggest(param).getResponse());
	}
}
