package sylavel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import sylavel.api.model.Area;
import sylavel.api.model.City;
import sylavel.api.model.DepartmentBaseInfo;
import sylavel.api.model.DepartmentDetails;
import sylavel.api.model.DoctorBaseInfo;
import sylavel.api.model.DoctorDetails;
import sylavel.api.model.HospitalBaseInfo;
import sylavel.api.model.HospitalDetails;
import sylavel.api.model.Province;
import sylavel.api.msg.GenResponse;

/** Regions, hospitals, departments and doctors through APIFactory. */
public class CatalogTest {
	private static IHospitalInfo hospitals;

	@BeforeClass
	public static void setUp() throws Exception {
		PortalFixture.start();
		hospitals = APIFactory.get(IHospitalInfo.class);
	}

	@Test
	public void regions() throws Exception {
		ICityInfo info = APIFactory.get(ICityInfo.class);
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
		HospitalDetails listed = hospitals.listByCity("1101").getResponse().get(0);
		assertEquals("三级", listed.getGrade());
		assertEquals("2", listed.getTotalDep());
		assertEquals("3", listed.getTotalDoc());

		GenResponse<HospitalDetails> details = hospitals.details("H001");
		assertEquals("0000", details.getResultCode());
		assertEquals("北京仁和医院", details.getResponse().getHospitalName());
		assertEquals(6, details.getResponse().getLetOutDay());
		assertEquals("25", details.getResponse().getWaitingTime());
	}

	@Test
	public void unknownHospitalGivesSuccessWithNoDetails() throws Exception {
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
		assertFalse(hospitals.doctorDetails("H001", "DEP12", "DOC121").getResponse().isHasResource());
	}
}
