package sylavel.api;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.PortalStandIn;
import sylavel.api.model.DoctorResource;
import sylavel.api.model.DoctorSchedule;
import sylavel.api.msg.DoctorScheduleResponse;
import sylavel.api.msg.GenResponse;

/**
 * Starts the portal stand-in (stubs/) once per test JVM on a free port and sets the library up
 * against it; the library keeps its first Configuration for the whole process.
 */
public class PortalFixture {
	private static PortalStandIn portal;

	public static synchronized void start() throws Exception {
		// Setup runs only on the first call; later calls return at once, since the library keeps
		// its first Configuration anyway.
		if (portal == null) {
			portal = new PortalStandIn(new File("stubs"), 0);
			Configuration conf = new Configuration();
			conf.setServerAddress("https://localhost:" + portal.port());
			conf.setAppId("test");
			conf.setChannel("junit");
			conf.setAFile("stubs/client.p12");
			conf.setBFile("stubs/ca.pem");
			APIFactory.setup(conf);
		}
	}

	/** The 6-digit code of the last SMS the stand-in sent to a phone. */
	public static String smsCode(String phone) {
		Matcher m = Pattern.compile("\\d{6}").matcher(PortalStandIn.lastSms(phone));
		// The result of find() is not checked: with no 6-digit run in the message, group() throws
		// IllegalStateException. With several runs, the first one is taken.
		m.find();
		return m.group();
	}

	/** Registers an account with the SMS code, as an app does. */
	public static void register(String phone, String password) throws Exception {
		IUserInfo users = APIFactory.get(IUserInfo.class);
		IUserInfo.AddUserCodeViaSMSParam code = new IUserInfo.AddUserCodeViaSMSParam();
		code.phoneNumber = phone;
		assertEquals("0000", users.addUserCodeViaSMS(code).getResultCode());
		IUserInfo.AddUserParam user = new IUserInfo.AddUserParam();
		user.phoneNumber = phone;
		user.userName = "用户" + phone;
		user.passWord = password;
		// This reads the SMS from the addUserCodeViaSMS call above, so that call must come first.
		user.randomCode = smsCode(phone);
		user.idCode = "110101199001011234";
		assertEquals("0000", users.addUser(user).getResultCode());
	}

	/** Adds a patient to a user and answers its id. */
	public static String addPatient(String phone, String name) throws Exception {
		IPatient.PatientParam patient = new IPatient.PatientParam();
		patient.phoneNumber = phone;
		patient.name = name;
		patient.sex = 1;
		patient.mobile = phone;
		return APIFactory.get(IPatient.class).addBaseInfo(patient).getResponse();
	}

	/** A doctor's schedule over the hospital's release window. */
	public static DoctorScheduleResponse schedule(String hospitalId, String departmentId, String doctorId) throws Exception {
		IHospitalInfo.DoctorScheduleParam param = new IHospitalInfo.DoctorScheduleParam();
		param.hospitalId = hospitalId;
		param.departmentId = departmentId;
		param.doctorId = doctorId;
		return APIFactory.get(IHospitalInfo.class).doctorSchedule(param);
	}

	/** The schedule of doctor DOC112 (H001, DEP11), whose periods the order tests book. */
	public static DoctorScheduleResponse schedule() throws Exception {
		return schedule("H001", "DEP11", "DOC112");
	}

	/** The first period of DOC112's schedule still free. */
	public static DoctorResource firstFree() throws Exception {
		DoctorScheduleResponse schedule = schedule();
		for (DoctorSchedule s : schedule.getSchedules()) {
			// Days with no free periods are skipped without a resource lookup.
			for (DoctorResource r : s.getFreeNum() > 0 ? schedule.getResourceMap().get(s.getScheDate()) : new ArrayList<DoctorResource>()) {
				// "1" marks a period that can still be booked.
				if ("1".equals(r.getAvailable())) {
					return r;
				}
			}
		}
		throw new AssertionError("no free period");
	}

	/** Books a period for a user's patient. */
	public static GenResponse<IOrder.AddOrderResponse> book(String phone, String patientId, DoctorResource r, int payType) throws Exception {
		IOrder.AddOrderParam order = new IOrder.AddOrderParam();
		order.phoneNumber = phone;
		// The ids are fixed to DOC112, so r must come from schedule() or firstFree().
		order.hospitalId = "H001";
		order.departmentId = "DEP11";
		order.doctorId = "DOC112";
		order.scheduleState = r.getScheduleState();
		order.resourceCode = r.getResourceCode();
		order.reserveDate = r.getScheduleDate();
		order.reserveTime = r.getAmPm();
		order.patientId = patientId;
		order.fee = r.getFee();
		order.payType = payType;
		return APIFactory.get(IOrder.class).add(order);
	}
}
