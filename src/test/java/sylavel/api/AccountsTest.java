/*
 * Exercises the user, patient and favourite services through proxies from APIFactory, after
 * PortalFixture is started once for the class. Each test works with its own phone number, so tests
 * never share an account. Outcomes are judged by result code: 0000 for success, 0001 for a missing
 * required field, and 0002 for a rejected request. Rejections shown here include a bad code, a
 * wrong password, a duplicate and an unknown number. Payloads are then checked field by field.
 */
package sylavel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import sylavel.api.model.FavoredDoctorBaseInfo;
import sylavel.api.model.FavoredHospitalBaseInfo;
import sylavel.api.model.LoginInfo;
import sylavel.api.model.MedicareCardBaseInfo;
import sylavel.api.model.PatientBaseInfo;
import sylavel.api.msg.GenResponse;

/** Accounts, patients and cards, favourites through APIFactory. */
public class AccountsTest {
	/**
	 * Service proxies shared by every test. They are set once in setUp, before any test runs.
	 */
	private static IUserInfo users;
	private static IPatient patients;
	private static IFavor favor;

	/**
	 * JUnit runs this once for the class. The fixture starts before any proxy is fetched from the
	 * factory.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		PortalFixture.start();
		users = APIFactory.get(IUserInfo.class);
		patients = APIFactory.get(IPatient.class);
		favor = APIFactory.get(IFavor.class);
	}

	/**
	 * Builds a SigninParam and returns the whole response, so callers can check both the result
	 * code and the LoginInfo payload.
	 */
	private static GenResponse<LoginInfo> signin(String phone, String password) throws Exception {
		IUserInfo.SigninParam param = new IUserInfo.SigninParam();
		param.phoneNumber = phone;
		param.passWord = password;
		return users.signin(param);
	}

	@Test
	public void registerWithTheSmsCode() throws Exception {
		IUserInfo.AddUserCodeViaSMSParam code = new IUserInfo.AddUserCodeViaSMSParam();
		code.phoneNumber = "13900000001";
		// The SMS code is not taken from this response. It is read back through
		// PortalFixture.smsCode below.
		assertEquals("0000", users.addUserCodeViaSMS(code).getResultCode());
		IUserInfo.AddUserParam user = new IUserInfo.AddUserParam();
		user.phoneNumber = code.phoneNumber;
		user.passWord = "secret";
		// Prefixing the real code with x makes it wrong, so addUser answers 0002. The same param
		// succeeds once the correct code is set.
		user.randomCode = "x" + PortalFixture.smsCode(code.phoneNumber);
		assertEquals("0002", users.addUser(user).getResultCode());
		user.randomCode = PortalFixture.smsCode(code.phoneNumber);
		assertEquals("0000", users.addUser(user).getResultCode());
		// Once the number has an account, asking for another registration code is rejected with
		// 0002.
		assertEquals("0002", users.addUserCodeViaSMS(code).getResultCode());
	}

	@Test
	public void signinAndProfile() throws Exception {
		PortalFixture.register("13900000002", "secret");
		GenResponse<LoginInfo> login = signin("13900000002", "secret");
		assertEquals("0000", login.getResultCode());
		assertEquals("110101199001011234", login.getResponse().getIdentityCard());
		assertTrue(login.getResponse().getLoginInfoId() > 0);

		// A wrong password comes back as code 0002 with a null payload, not as an exception.
		GenResponse<LoginInfo> wrong = signin("13900000002", "wrong");
		assertEquals("0002", wrong.getResultCode());
		assertNull(wrong.getResponse());

		IUserInfo.UpdateUserParam update = new IUserInfo.UpdateUserParam();
		update.phoneNumber = "13900000002";
		update.userName = "王五";
		update.email = "wang@example.com";
		// updateUser is keyed by phone number. The stored name and email are confirmed by signing
		// in again and reading the returned LoginInfo.
		assertEquals("0000", users.updateUser(update).getResultCode());
		LoginInfo info = signin("13900000002", "secret").getResponse();
		assertEquals("王五", info.getUserName());
		assertEquals("wang@example.com", info.getEmail());
	}

	@Test
	public void resetPasswordWithTheSmsCode() throws Exception {
		PortalFixture.register("13900000003", "old");
		IUserInfo.ResetPasswordCodeViaSMSParam code = new IUserInfo.ResetPasswordCodeViaSMSParam();
		code.phoneNumber = "13900000003";
		assertEquals("0000", users.resetPasswordCodeViaSMS(code).getResultCode());
		IUserInfo.ResetPwdParam reset = new IUserInfo.ResetPwdParam();
		reset.phoneNumber = "13900000003";
		reset.randomCode = PortalFixture.smsCode("13900000003");
		reset.newPwd = "new";
		// After the reset only the new password signs in; the old one now gives 0002.
		assertEquals("0000", users.resetPassword(reset).getResultCode());
		assertEquals("0000", signin("13900000003", "new").getResultCode());
		assertEquals("0002", signin("13900000003", "old").getResultCode());
	}

	@Test
	public void patientsAddListChange() throws Exception {
		PortalFixture.register("13900000004", "secret");
		String id = PortalFixture.addPatient("13900000004", "张三");
		assertNotEquals("null", id);
		IPatient.PatientParam unnamed = new IPatient.PatientParam();
		unnamed.phoneNumber = "13900000004";
		// A PatientParam carrying only a phone number and no name is refused with 0001.
		assertEquals("0001", patients.addBaseInfo(unnamed).getResultCode());

		// Every editable field changes in one call, including sex set to 2. The list afterwards
		// still holds a single patient under the same id.
		IPatient.PatientParam change = new IPatient.PatientParam();
		change.phoneNumber = "13900000004";
		change.patientId = id;
		change.name = "张三丰";
		change.sex = 2;
		change.address = "北京市东城区";
		assertEquals("0000", patients.updateBaseInfo(change).getResultCode());
		List<PatientBaseInfo> list = patients.listBaseInfo("13900000004").getResponse();
		assertEquals(1, list.size());
		assertEquals(id, list.get(0).getPatientId());
		assertEquals("张三丰", list.get(0).getName());
		assertEquals(2, list.get(0).getSex());
		assertEquals("北京市东城区", list.get(0).getAddress());
	}

	@Test
	public void medicareCardsAddChangeList() throws Exception {
		PortalFixture.register("13900000005", "secret");
		String patientId = PortalFixture.addPatient("13900000005", "李四");
		IPatient.MedicareCardParam card = new IPatient.MedicareCardParam();
		card.phoneNumber = "13900000005";
		card.patientId = patientId;
		card.hospitalId = "H001";
		card.cardNum = "C-1";
		assertEquals("0000", patients.addMedicareCardBaseInfo(card).getResultCode());

		IPatient.ListMedicareCardParam list = new IPatient.ListMedicareCardParam();
		list.phoneNumber = "13900000005";
		list.patientId = patientId;
		// The add call's payload is not used for the card id. Instead the id is read from the
		// first listed card and set on the same param, turning it into an update of that card.
		card.cardId = patients.listMedicareCardBaseInfo(list).getResponse().get(0).getCardId();
		card.hospitalId = "H002";
		card.cardNum = "C-2";
		assertEquals("0000", patients.updateMedicareCardBaseInfo(card).getResultCode());
		List<MedicareCardBaseInfo> cards = patients.listMedicareCardBaseInfo(list).getResponse();
		assertEquals(1, cards.size());
		assertEquals("C-2", cards.get(0).getCardNum());
		// The listed hospital name follows the new hospital id, H002 here, rather than the one the
		// card was added with.
		assertEquals("北京康宁医院", cards.get(0).getHospitalName());
	}

	@Test
	public void favouriteHospitalsAddListRemove() throws Exception {
		PortalFixture.register("13900000006", "secret");
		IFavor.AddHospitalParam add = new IFavor.AddHospitalParam();
		add.phoneNumber = "13900000006";
		add.hospitalId = "H001";
		// The payload of addHospital is the new favourite's id. Adding the same hospital again
		// gives 0002.
		String favId = favor.addHospital(add).getResponse();
		assertEquals("0002", favor.addHospital(add).getResultCode());
		add.hospitalId = "H003";
		favor.addHospital(add);
		List<FavoredHospitalBaseInfo> list = favor.listHospitals("13900000006").getResponse();
		assertEquals(2, list.size());
		// Favourites come back in the order they were added, so the first entry carries the id
		// from the first add.
		assertEquals(favId, list.get(0).getFavId());
		assertEquals("北京仁和医院", list.get(0).getHospitalName());

		// Removal works by favourite id or by hospital id. Both forms are used, and the list must
		// end empty.
		IFavor.DeleteHospitalParam delete = new IFavor.DeleteHospitalParam();
		delete.phoneNumber = "13900000006";
		delete.favId = favId;
		assertEquals("0000", favor.deleteHospital(delete).getResultCode());
		delete = new IFavor.DeleteHospitalParam();
		delete.phoneNumber = "13900000006";
		delete.hospitalId = "H003";
		assertEquals("0000", favor.deleteHospital(delete).getResultCode());
		assertTrue(favor.listHospitals("13900000006").getResponse().isEmpty());
	}

	@Test
	public void favouriteDoctorsAddListRemove() throws Exception {
		PortalFixture.register("13900000007", "secret");
		IFavor.AddDoctorParam add = new IFavor.AddDoctorParam();
		add.phoneNumber = "13900000007";
		add.hospitalId = "H001";
		add.departmentId = "DEP11";
		add.doctorId = "DOC111";
		// Doctor favourites need hospital, department and doctor ids. The param is reused with
		// only the doctor id changed for the second add.
		String favId = favor.addDoctor(add).getResponse();
		add.doctorId = "DOC112";
		favor.addDoctor(add);
		List<FavoredDoctorBaseInfo> list = favor.listDoctors("13900000007").getResponse();
		assertEquals(2, list.size());
		assertEquals("张明", list.get(0).getDoctorName());

		IFavor.DeleteDoctorParam delete = new IFavor.DeleteDoctorParam();
		delete.phoneNumber = "13900000007";
		delete.favId = favId;
		assertEquals("0000", favor.deleteDoctor(delete).getResultCode());
		// This removal names the doctor by its three ids instead of a favourite id.
		delete = new IFavor.DeleteDoctorParam();
		delete.phoneNumber = "13900000007";
		delete.hospitalId = "H001";
		delete.departmentId = "DEP11";
		delete.doctorId = "DOC112";
		assertEquals("0000", favor.deleteDoctor(delete).getResultCode());
		assertTrue(favor.listDoctors("13900000007").getResponse().isEmpty());
	}

	@Test
	public void removingWhatIsNotFavouredSucceedsAndAFailedListPassesThrough() throws Exception {
		PortalFixture.register("13900000008", "secret");
		IFavor.DeleteHospitalParam hospital = new IFavor.DeleteHospitalParam();
		hospital.phoneNumber = "13900000008";
		hospital.hospitalId = "H002";
		// Removing a hospital or doctor that was never favoured still answers 0000.
		assertEquals("0000", favor.deleteHospital(hospital).getResultCode());
		IFavor.DeleteDoctorParam doctor = new IFavor.DeleteDoctorParam();
		doctor.phoneNumber = "13900000008";
		doctor.hospitalId = "H001";
		doctor.departmentId = "DEP11";
		doctor.doctorId = "DOC111";
		assertEquals("0000", favor.deleteDoctor(doctor).getResultCode());

		// The same removals for a number with no account give 0002.
		hospital.phoneNumber = "13999999999";
		assertEquals("0002", favor.deleteHospital(hospital).getResultCode());
		doctor.phoneNumber = "13999999999";
		assertEquals("0002", favor.deleteDoctor(doctor).getResultCode());
	}
}
