/*
 * Covers booking, order details, paged lists, cancelling, paying and reviews. Each test registers
 * a new user with one patient and books the first free period through PortalFixture. It then
 * drives IOrder or IReview. Free counts are read back from the schedule to show that a booking
 * consumes one slot. Codes match the other tests: 0000 for success, 0002 for a rejected duplicate
 * and 0007 for a missing order.
 */
package sylavel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import sylavel.api.model.DoctorResource;
import sylavel.api.model.DoctorSchedule;
import sylavel.api.model.Order;
import sylavel.api.model.PayOrder;
import sylavel.api.model.ReviewBaseInfo;
import sylavel.api.msg.GenResponse;
import sylavel.api.msg.PageResponse;

/** Booking, order details, list, cancel, payment and reviews through APIFactory. */
public class OrdersTest {
	/**
	 * Proxies shared by all tests, set once in setUp after the fixture starts.
	 */
	private static IOrder orders;
	private static IReview reviews;

	@BeforeClass
	public static void setUp() throws Exception {
		PortalFixture.start();
		orders = APIFactory.get(IOrder.class);
		reviews = APIFactory.get(IReview.class);
	}

	private static String newUser(String phone, String patient) throws Exception {
		PortalFixture.register(phone, "secret");
		return PortalFixture.addPatient(phone, patient);
	}

	private static Order details(String phone, String orderId) throws Exception {
		IOrder.OrderParam param = new IOrder.OrderParam();
		param.phoneNumber = phone;
		param.orderId = orderId;
		return orders.details(param).getResponse();
	}

	/** The free count the schedule shows for a period's half-day. */
	private static int freeNum(DoctorResource r) throws Exception {
		// Scans the schedule for the entry with the resource's date and half-day. -1 means no
		// entry matched, and it can never equal a real count in the assertions.
		for (DoctorSchedule s : PortalFixture.schedule().getSchedules()) {
			if (s.getScheDate().equals(r.getScheduleDate()) && s.getAmPm().equals(r.getAmPm())) {
				return s.getFreeNum();
			}
		}
		return -1;
	}

	private static IReview.ReviewParam review(String phone, String orderId) {
		IReview.ReviewParam param = new IReview.ReviewParam();
		param.phoneNumber = phone;
		param.orderId = orderId;
		// Fixed scores for the four rating fields. Tests change only the fields they check.
		param.hospitalEnvironment = 5;
		param.waitingTime = 4;
		param.doctorsAttitude = 5;
		param.treatmentEffect = 3;
		param.medicalExperienceShar = "医生很耐心";
		return param;
	}

	@Test
	public void bookAPeriodOfTheSchedule() throws Exception {
		String patientId = newUser("13800000001", "周一");
		DoctorResource free = PortalFixture.firstFree();
		int freeBefore = freeNum(free);
		// The booking uses pay type 1, and its SMS text must mention the booked period.
		GenResponse<IOrder.AddOrderResponse> booked = PortalFixture.book("13800000001", patientId, free, 1);
		assertEquals("0000", booked.getResultCode());
		assertTrue(booked.getResponse().getSmsContent().contains(free.getAppointPeriod()));
		// Booking the same period again for the same patient gives 0002. The half-day's free count
		// drops by exactly one, for example from 4 to 3.
		assertEquals("0002", PortalFixture.book("13800000001", patientId, free, 1).getResultCode());
		assertEquals(freeBefore - 1, freeNum(free));
		Order order = details("13800000001", booked.getResponse().getOrderId());
		// The booking's hospitalCode is the order number shown in the order details.
		assertEquals(booked.getResponse().getHospitalCode(), order.getOrderNum());
		assertEquals("周一", order.getPatientName());
		assertEquals(free.getScheduleDate(), order.getReserveDate());
	}

	@Test
	public void detailsListPageByPageAndCancel() throws Exception {
		String patientId = newUser("13800000002", "周二");
		DoctorResource first = PortalFixture.firstFree();
		String firstId = PortalFixture.book("13800000002", patientId, first, 1).getResponse().getOrderId();
		String secondId = PortalFixture.book("13800000002", patientId, PortalFixture.firstFree(), 2).getResponse().getOrderId();
		// payType 1 is paid on site, 2 waits for payment.
		assertEquals(Order.PAYSTATUS_SITE, details("13800000002", firstId).getPayStatus());
		assertEquals(Order.PAYSTATUS_WAIT, details("13800000002", secondId).getPayStatus());

		IOrder.ListParam list = new IOrder.ListParam();
		list.phoneNumber = "13800000002";
		list.page = 1;
		list.max = 1;
		// The newest order is listed first. With max 1, page 1 holds the second booking and page 2
		// the first, and sum stays 2.
		PageResponse<Order> page = orders.list(list);
		assertEquals(2, page.getSum());
		assertEquals(secondId, page.getResponse().get(0).getOrderId());
		list.page = 2;
		assertEquals(firstId, orders.list(list).getResponse().get(0).getOrderId());

		IOrder.OrderParam cancel = new IOrder.OrderParam();
		cancel.phoneNumber = "13800000002";
		cancel.orderId = firstId;
		// Cancelling sets the user-cancel status. The same patient can then book that period again
		// and get 0000 instead of the earlier 0002.
		assertEquals("0000", orders.cancel(cancel).getResultCode());
		assertEquals(Order.STATUS_USER_CANCEL, details("13800000002", firstId).getOrderStatus());
		assertEquals("0000", PortalFixture.book("13800000002", patientId, first, 1).getResultCode());
	}

	@Test
	public void payAnOrder() throws Exception {
		String patientId = newUser("13800000003", "周三");
		String orderId = PortalFixture.book("13800000003", patientId, PortalFixture.firstFree(), 2).getResponse().getOrderId();
		IOrder.PayOrderParam pay = new IOrder.PayOrderParam();
		pay.phoneNumber = "13800000003";
		pay.orderId = orderId;
		GenResponse<PayOrder> paid = orders.pay(pay);
		assertEquals("0000", paid.getResultCode());
		// The pay URL ends with the pay order id. Asking to pay leaves the order waiting for
		// payment.
		assertTrue(paid.getResponse().getPayUrl().startsWith("https://localhost:"));
		assertTrue(paid.getResponse().getPayUrl().endsWith(paid.getResponse().getPayOrderId()));
		assertEquals(Order.PAYSTATUS_WAIT, details("13800000003", orderId).getPayStatus());
	}

	@Test
	public void payingOrReviewingAMissingOrderIsNotFound() throws Exception {
		newUser("13800000004", "周四");
		IOrder.PayOrderParam pay = new IOrder.PayOrderParam();
		pay.phoneNumber = "13800000004";
		// This user has no order with id 404, so paying and reviewing it both answer 0007.
		pay.orderId = "404";
		assertEquals("0007", orders.pay(pay).getResultCode());
		assertEquals("0007", reviews.add(review("13800000004", "404")).getResultCode());
	}

	@Test
	public void reviewAnOrderAndChangeIt() throws Exception {
		String patientId = newUser("13800000005", "周五");
		String orderId = PortalFixture.book("13800000005", patientId, PortalFixture.firstFree(), 1).getResponse().getOrderId();
		IReview.ReviewParam param = review("13800000005", orderId);
		// The ampersand in the text must come back unchanged from listByOrder.
		param.medicalExperienceShar = "挂号&缴费都很快";
		assertEquals("0000", reviews.add(param).getResultCode());
		ReviewBaseInfo added = reviews.listByOrder(orderId).getResponse().get(0);
		assertEquals("挂号&缴费都很快", added.getMedicalExperienceShar());
		// A second review for the same order gives 0002. Changes go through update, which carries
		// the review's id.
		assertEquals("0002", reviews.add(param).getResultCode());

		param.id = added.getId();
		param.doctorsAttitude = 2;
		param.medicalExperienceShar = "等了很久 & 态度=一般";
		assertEquals("0000", reviews.update(param).getResultCode());
		ReviewBaseInfo changed = reviews.listByOrder(orderId).getResponse().get(0);
		// Scores come back as doubles and are compared with zero tolerance. hospitalEnvironment is
		// still 5 because the reused param sends it again.
		assertEquals(2.0, changed.getDoctorsAttitude(), 0);
		assertEquals(5.0, changed.getHospitalEnvironment(), 0);
		assertEquals("等了很久 & 态度=一般", changed.getMedicalExperienceShar());
	}

	@Test
	public void reviewListsWithMaskedPatientNames() throws Exception {
		String patientId = newUser("13800000006", "欧阳明日");
		String orderId = PortalFixture.book("13800000006", patientId, PortalFixture.firstFree(), 1).getResponse().getOrderId();
		reviews.add(review("13800000006", orderId));

		// listLast(1) gives the most recent review, which is this one. The patient name is masked
		// to its first character plus three asterisks.
		ReviewBaseInfo latest = reviews.listLast(1).getResponse().get(0);
		assertEquals("欧***", latest.getPatientName());
		assertEquals("李华", latest.getDoctorName());
		List<ReviewBaseInfo> ofOrder = reviews.listByOrder(orderId).getResponse();
		assertEquals(latest.getId(), ofOrder.get(0).getId());

		IReview.QueryByDoctor byDoctor = new IReview.QueryByDoctor();
		byDoctor.doctorId = "DOC112";
		byDoctor.page = 1;
		byDoctor.max = 1;
		// With max 1, the doctor's page holds just this newest review.
		PageResponse<ReviewBaseInfo> doctorPage = reviews.listByDoctor(byDoctor);
		assertEquals(1, doctorPage.getResponse().size());
		assertEquals(latest.getId(), doctorPage.getResponse().get(0).getId());

		IReview.QueryByHospital byHospital = new IReview.QueryByHospital();
		byHospital.hospitalId = "H001";
		PageResponse<ReviewBaseInfo> hospitalPage = reviews.listByHospital(byHospital);
		// With no page or max set, the hospital page returns every match, so sum equals the number
		// of items returned.
		assertEquals(hospitalPage.getSum(), hospitalPage.getResponse().size());
		assertEquals(latest.getId(), hospitalPage.getResponse().get(0).getId());
	}
}
