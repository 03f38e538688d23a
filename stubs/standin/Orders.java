/*
 * Stand-in for the hospital booking portal (see PortalStandIn): registration orders on the
 * doctors' periods, reviews of orders, the assistant service, and a payment stand-in that checks
 * the order and amount and answers with a pay address on the stand-in, but never marks anything
 * paid (a billing service is not rebuilt).
 */
package standin;

import static standin.PortalStandIn.now;
import static standin.PortalStandIn.page;
import static standin.PortalStandIn.required;
import static standin.PortalStandIn.row;
import static standin.PortalStandIn.str;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.PortalStandIn.Refusal;
import standin.PortalStandIn.Row;

class Orders {
	private static final String[] SCORES = { "hospitalEnvironment", "waitingTime", "octorsAttitude", "treatmentEffect" };

	private final PortalStandIn p;
	private final Catalog catalog;
	private final Accounts accounts;

	Orders(PortalStandIn portal, Catalog catalog, Accounts accounts) {
		p = portal;
		this.catalog = catalog;
		this.accounts = accounts;
		String base = "/api/portal/";
		p.route(base + "Order/add.do", this::add);
		p.route(base + "Order/queryOrderDetail.do", f -> p.where("orders", "phoneNumber", p.phone(f),
				"orderNum", required(f, "orderNum")));
		p.route(base + "Order/cancel.do", f -> {
			Row order = order(f, "phoneNumber", "orderNum");
			if (!"0".equals(str(order, "orderStatus"))) {
				throw new Refusal("0002", "订单已取消");
			}
			order.put("orderStatus", 1);
			return null;
		});
		p.route(base + "Order/queryListByPaging.do",
				f -> page(newestFirst(p.where("orders", "phoneNumber", p.phone(f))), f, "pageNum", "pageSize"));
		p.route("/pay/payOrderUnified.do", this::pay);

		p.route(base + "ReviewRecord/add.do", this::addReview);
		p.route(base + "ReviewRecord/update.do", f -> {
			setReview(p.owned("reviews", f, "tel", "id", "rrId", "评论不存在"), f);
			return null;
		});
		p.route(base + "ReviewRecord/queryLatestReviewRecords.do", f -> page(newestFirst(p.table("reviews")), f, "page", "maxResult"));
		p.route(base + "ReviewRecord/queryOrderReviewDetail.do", f -> p.where("reviews", "orderId", required(f, "orderId")));
		p.route(base + "ReviewRecord/queryDoctorIdDetail.do",
				f -> page(newestFirst(p.where("reviews", "doctorId", required(f, "doctorId"))), f, "pageNum", "pageSize"));
		p.route(base + "ReviewRecord/queryHospitalDetail.do",
				f -> page(newestFirst(p.where("reviews", "hospitalId", required(f, "hospitalId"))), f, "pageNum", "pageSize"));

		p.route(base + "Assistant/queryAssistantList.do", f -> {
			p.user(f, "phoneNumber");
			List<Row> out = new ArrayList<>();
			for (Row product : p.where("products", "hospitalId", required(f, "hospitalId"))) {
				Row view = PortalStandIn.copy(product);
				view.put("sellPoint", p.count("assistantOrders", "productSpecId", str(product, "id")));
				out.add(view);
			}
			return out;
		});
		p.route(base + "Assistant/queryRemainingNumberOfService.do", f -> {
			p.user(f, "phoneNumber");
			return remaining(product(required(f, "busiType")));
		});
		p.route(base + "Assistant/addAssistantOrder.do", this::addAssistantOrder);
		p.route(base + "Assistant/queryAssistantOrderList.do", this::assistantOrders);
		p.route(base + "Assistant/queryAssistantOrder.do", f -> p.find("assistantOrders",
				"phoneNumber", p.phone(f), "id", required(f, "assistantId")));
	}

	private static List<Row> newestFirst(List<Row> rows) {
		List<Row> out = new ArrayList<>(rows);
		Collections.reverse(out);
		return out;
	}

	/** The user's order by its platform id; 0007 when there is none. */
	private Row order(Map<String, String> f, String phoneKey, String idKey) throws Refusal {
		return p.owned("orders", f, phoneKey, "orderNum", idKey, "订单不存在");
	}

	/** Books the period named by schId (doctorId:date:amPm:pool:index). */
	private Object add(Map<String, String> f) throws Refusal {
		p.user(f, "phoneNumber");
		String code = required(f, "schId");
		String[] part = code.split(":");
		Row doctor = part.length == 5 ? p.find("doctors", "doctorId", part[0]) : null;
		Map<String, Object> session = null;
		String period = null;
		try {
			for (Map<String, Object> s : doctor == null ? new ArrayList<Map<String, Object>>() : Catalog.sessions(doctor, LocalDate.parse(part[1]))) {
				if (s.get("amPm").equals(part[2]) && s.get("pool").equals(part[3])) {
					session = s;
					period = String.valueOf(((List<?>) s.get("periods")).get(Integer.parseInt(part[4])));
				}
			}
		} catch (RuntimeException e) {
			session = null;
		}
		if (session == null) {
			throw new Refusal("0001", "schId 格式错误");
		}
		if (catalog.booked(code)) {
			throw new Refusal("0002", "该时段已被预约");
		}
		Row patient = accounts.patient(f);
		Row hospital = p.find("hospitals", "hospitalId", str(doctor, "hospitalId"));
		Row department = p.find("departments", "hospitalId", str(doctor, "hospitalId"), "departmentId", str(doctor, "departmentId"));
		Row card = p.find("cards", "patientId", str(patient, "patientId"), "hospitalId", str(hospital, "hospitalId"));
		String orderId = p.nextId();
		String hospitalCode = "HIS" + p.nextId();
		p.table("orders").add(row("orderNum", orderId, "spCode", hospitalCode, "phoneNumber", f.get("phoneNumber"), "schId", code,
				"hospitalId", hospital.get("hospitalId"), "hospitalName", hospital.get("hospitalName"),
				"departmentId", department.get("departmentId"), "departmentName", department.get("departmentName"),
				"doctorId", doctor.get("doctorId"), "doctorName", doctor.get("doctorName"),
				"patientId", str(patient, "patientId"), "patientName", patient.get("name"), "patientMobile", patient.get("mobile"),
				"hospCard", card == null ? null : card.get("cardNum"), "reserveDate", part[1], "reserveTime", period,
				"orderStatus", 0, "payStatus", "1".equals(f.get("prepay")) ? 0 : 3, "consultationFee", session.get("fee"),
				"ticketPlace", hospital.get("ticketPlace"), "createTime", now(), "signinable", false));
		return row("orderNum", hospitalCode, "orderId", orderId, "smsContent", "您已预约" + hospital.get("hospitalName")
				+ doctor.get("doctorName") + "医生 " + part[1] + " " + period + " 的号，请按时就诊。");
	}

	private Object pay(Map<String, String> f) throws Refusal {
		Row order;
		Object fee;
		if ("1".equals(required(f, "orderType"))) {
			order = order(f, "phoneNumber", "orderId");
			fee = order.get("consultationFee");
		} else if ("7".equals(f.get("orderType"))) {
			order = p.owned("assistantOrders", f, "phoneNumber", "id", "orderId", "订单不存在");
			fee = order.get("serviceCharge");
		} else {
			throw new Refusal("0001", "orderType 格式错误");
		}
		try {
			if (Double.parseDouble(required(f, "amount")) != Double.parseDouble(String.valueOf(fee))) {
				throw new Refusal("0002", "支付金额与订单金额不符");
			}
		} catch (NumberFormatException e) {
			throw new Refusal("0001", "amount 格式错误");
		}
		String payOrderId = "PAY" + p.nextId();
		return row("payOrderId", payOrderId, "payUrl", "https://localhost:" + p.port() + "/pay/cashier?payOrderId=" + payOrderId);
	}

	private Object addReview(Map<String, String> f) throws Refusal {
		Row order = order(f, "tel", "orderId");
		if (p.find("reviews", "orderId", f.get("orderId")) != null) {
			throw new Refusal("0002", "该订单已评论");
		}
		Row review = row("id", p.nextId(), "phoneNumber", f.get("tel"), "orderId", f.get("orderId"), "patientName", order.get("patientName"));
		for (String key : new String[] { "hospitalId", "hospitalName", "departmentId", "departmentName", "doctorId", "doctorName" }) {
			review.put(key, order.get(key));
		}
		review.put("reviewStatus", 0);
		setReview(review, f);
		p.table("reviews").add(review);
		return null;
	}

	private static void setReview(Row review, Map<String, String> f) throws Refusal {
		try {
			for (String score : SCORES) {
				review.put(score, Double.parseDouble(required(f, score)));
			}
		} catch (NumberFormatException e) {
			throw new Refusal("0001", "评分格式错误");
		}
		review.put("medicalExperienceShar", f.get("medicalExperienceShar"));
		review.put("lastUpdateTime", now());
	}

	private Row product(String id) throws Refusal {
		Row product = p.find("products", "id", id);
		if (product == null) {
			throw new Refusal("0007", "陪诊产品不存在");
		}
		return product;
	}

	/** The product's capacity less its placed, uncancelled orders. */
	private int remaining(Row product) {
		int placed = 0;
		for (Row order : p.where("assistantOrders", "productSpecId", str(product, "id"))) {
			placed += "3".equals(str(order, "status")) ? 0 : 1;
		}
		return ((Number) product.get("capacity")).intValue() - placed;
	}

	private Object addAssistantOrder(Map<String, String> f) throws Refusal {
		Row order = order(f, "phoneNumber", "orderId");
		Row product = product(required(f, "productId"));
		if (remaining(product) <= 0) {
			throw new Refusal("0002", "服务次数已用完");
		}
		String id = p.nextId();
		p.table("assistantOrders").add(row("id", id, "status", "0", "payStatus", "0", "serviceCharge", product.get("fee"),
				"productSpecId", product.get("id"), "phoneNumber", f.get("phoneNumber"), "orderId", f.get("orderId"), "cardNo", f.get("cardNo")));
		order.put("assistantId", id);
		return row("assistantId", id, "needPay", Double.parseDouble(str(product, "fee")) > 0);
	}

	private Object assistantOrders(Map<String, String> f) throws Refusal {
		List<Row> out = new ArrayList<>();
		for (Row a : p.where("assistantOrders", "phoneNumber", p.phone(f),
				"productSpecId", f.get("productSpecId"), "status", f.get("orderStatus"), "payStatus", f.get("payStatus"))) {
			String date = str(p.find("orders", "orderNum", str(a, "orderId")), "reserveDate");
			if ((!f.containsKey("outBeginDate") || date.compareTo(f.get("outBeginDate")) >= 0)
					&& (!f.containsKey("outEndDate") || date.compareTo(f.get("outEndDate")) <= 0)) {
				out.add(a);
			}
		}
		return page(out, f, "pageNo", "pageSize");
	}
}
