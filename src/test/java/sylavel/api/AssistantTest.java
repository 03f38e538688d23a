/*
 * Tests the assistant service: products of a hospital, remaining uses, orders, filtered order
 * queries and payment. Each test first makes a registration order for a fresh number through
 * PortalFixture. It then attaches an assistant order to that registration order by its id.
 */
package sylavel.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import sylavel.api.model.AssistantOrder;
import sylavel.api.model.AssistantProductBaseInfo;
import sylavel.api.model.DoctorResource;
import sylavel.api.model.PayOrder;
import sylavel.api.msg.GenResponse;

/** Assistant products, orders and payment through APIFactory. */
public class AssistantTest {
	/**
	 * Proxy shared by all tests, set once in setUp after the fixture starts.
	 */
	private static IAssistant assistant;

	@BeforeClass
	public static void setUp() throws Exception {
		PortalFixture.start();
		assistant = APIFactory.get(IAssistant.class);
	}

	/** A new user with a registration order; answers the order's id. */
	private static String registrationOrder(String phone) throws Exception {
		// An assistant order must name a registration order, so this helper registers the user,
		// adds a patient and books the first free period. The booking uses pay type 1.
		PortalFixture.register(phone, "secret");
		String patientId = PortalFixture.addPatient(phone, "吴六");
		DoctorResource free = PortalFixture.firstFree();
		return PortalFixture.book(phone, patientId, free, 1).getResponse().getOrderId();
	}

	private static GenResponse<IAssistant.AddOrderResponse> addOrder(String phone, String orderId, String productId) throws Exception {
		IAssistant.AddOrderParam param = new IAssistant.AddOrderParam();
		param.phoneNumber = phone;
		param.orderId = orderId;
		param.productId = productId;
		// The card number is fixed; only phone, order and product vary between calls.
		param.cardNo = "C-9";
		return assistant.addOrder(param);
	}

	private static int remaining(String phone, String productId) throws Exception {
		IAssistant.QueryRemainingParam param = new IAssistant.QueryRemainingParam();
		param.phoneNumber = phone;
		param.productId = productId;
		return assistant.remainingNumberOfTimes(param).getResponse();
	}

	@Test
	public void productsAndTimesRemaining() throws Exception {
		String orderId = registrationOrder("13700000001");
		IAssistant.QueryProductParam param = new IAssistant.QueryProductParam();
		param.phoneNumber = "13700000001";
		param.hospitalId = "H001";
		List<AssistantProductBaseInfo> products = assistant.products(param).getResponse();
		assertEquals(2, products.size());
		assertEquals("全程陪诊", products.get(1).getName());
		assertEquals("80", products.get(1).getFee());
		// getContent returns an array, hence length rather than size.
		assertEquals(2, products.get(1).getContent().length);

		// Adding one AP1 order lowers the remaining count by one. The first product's sell point
		// then reads 5 minus the new count. For example, 3 left before gives 2 after, and a sell
		// point of 3.
		int before = remaining("13700000001", "AP1");
		addOrder("13700000001", orderId, "AP1");
		assertEquals(before - 1, remaining("13700000001", "AP1"));
		assertEquals(String.valueOf(5 - before + 1), assistant.products(param).getResponse().get(0).getSellPoint());
	}

	@Test
	public void addListAndReadAnOrder() throws Exception {
		String orderId = registrationOrder("13700000002");
		GenResponse<IAssistant.AddOrderResponse> added = addOrder("13700000002", orderId, "AP1");
		assertEquals("0000", added.getResultCode());
		// AP1 orders need no payment and carry fee 0, while AP2 orders do need payment, as
		// payAnOrder shows.
		assertFalse(added.getResponse().isNeedPay());
		String assistantId = added.getResponse().getOrderId();

		IAssistant.QueryOrderParam query = new IAssistant.QueryOrderParam();
		query.phoneNumber = "13700000002";
		query.productId = "AP1";
		// payStatus 0 matches the unpaid AP1 order. Each later query changes one filter and
		// expects an empty list.
		query.payStatus = "0";
		List<AssistantOrder> listed = assistant.orders(query).getResponse();
		assertEquals(1, listed.size());
		assertEquals(assistantId, listed.get(0).getId());
		query.productId = "AP2";
		assertTrue(assistant.orders(query).getResponse().isEmpty());
		// Clearing productId drops that filter. An end date long before any booking then excludes
		// the order.
		query.productId = null;
		query.reserveDateEnd = "2000-01-01";
		assertTrue(assistant.orders(query).getResponse().isEmpty());

		IAssistant.GetOrderParam get = new IAssistant.GetOrderParam();
		get.phoneNumber = "13700000002";
		get.orderId = assistantId;
		AssistantOrder order = assistant.order(get).getResponse();
		assertEquals("AP1", order.getProductId());
		assertEquals("0", order.getFee());
		IOrder.OrderParam registration = new IOrder.OrderParam();
		registration.phoneNumber = "13700000002";
		registration.orderId = orderId;
		// The registration order's details point back to the assistant order through assistantId.
		assertEquals(assistantId, APIFactory.get(IOrder.class).details(registration).getResponse().getAssistantId());
	}

	@Test
	public void payAnOrder() throws Exception {
		String orderId = registrationOrder("13700000003");
		GenResponse<IAssistant.AddOrderResponse> added = addOrder("13700000003", orderId, "AP2");
		assertTrue(added.getResponse().isNeedPay());
		IAssistant.PayOrderParam pay = new IAssistant.PayOrderParam();
		pay.phoneNumber = "13700000003";
		pay.orderId = added.getResponse().getOrderId();
		GenResponse<PayOrder> paid = assistant.payOrder(pay);
		assertEquals("0000", paid.getResultCode());
		assertTrue(paid.getResponse().getPayUrl().endsWith(paid.getResponse().getPayOrderId()));

		// An unknown order id gives 0007, the not-found code.
		pay.orderId = "404";
		assertEquals("0007", assistant.payOrder(pay).getResultCode());
	}
}
