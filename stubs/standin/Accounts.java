/*
 * Stand-in for the hospital booking portal (see PortalStandIn): user accounts with SMS codes,
 * patients and their medicare cards, favourite hospitals and doctors, keyed by phone number.
 */
package standin;

import static standin.PortalStandIn.copy;
import static standin.PortalStandIn.now;
import static standin.PortalStandIn.required;
import static standin.PortalStandIn.row;
import static standin.PortalStandIn.sms;
import static standin.PortalStandIn.str;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import standin.PortalStandIn.Envelope;
import standin.PortalStandIn.Refusal;
import standin.PortalStandIn.Row;

class Accounts {
	private static final String[] PATIENT_FIELDS = { "name", "sex", "birthday", "mobile", "idCode", "insuranceCard", "hosPayNo", "address" };

	private final PortalStandIn p;
	private final Map<String, String> codes = new HashMap<>();
	private final Random random = new Random();

	Accounts(PortalStandIn portal) {
		p = portal;
		String base = "/api/portal/";
		p.route(base + "UserInfo/getRandomCode.do", f -> {
			if (p.find("users", "phoneNumber", required(f, "phoneNumber")) != null) {
				throw new Refusal("0002", "该手机号已注册");
			}
			return sendCode(f.get("phoneNumber"), "注册");
		});
		p.route(base + "UserInfo/addUser.do", this::addUser);
		p.route(base + "UserInfo/editUser.do", f -> {
			Row user = p.user(f, "phoneNumber");
			set(user, f, "userName", "identityCard", "email");
			return null;
		});
		p.route(base + "UserInfo/login.do", f -> {
			Row user = p.user(f, "phoneNumber");
			if (!required(f, "passWord").equals(user.get("passWord"))) {
				throw new Refusal("0002", "密码错误");
			}
			user.put("lastLoginTime", now());
			Envelope reply = new Envelope();
			reply.put("LoginInfoJson", copy(user, "passWord"));
			return reply;
		});
		p.route(base + "UserInfo/getRandomCode4ResetPwd.do", f -> sendCode(p.user(f, "phoneNumber").get("phoneNumber").toString(), "重置密码"));
		p.route(base + "UserInfo/resetPassword.do", f -> {
			Row user = p.user(f, "phoneNumber");
			checkCode(f);
			user.put("passWord", required(f, "newPwd"));
			return null;
		});

		p.route(base + "PatientInfo/add.do", this::addPatient);
		p.route(base + "PatientInfo/queryList.do", f -> p.where("patients", "phoneNumber", p.phone(f)));
		p.route(base + "PatientInfo/update.do", f -> {
			set(patient(f), f, PATIENT_FIELDS);
			return null;
		});
		p.route(base + "MedicareCard/add.do", f -> {
			p.user(f, "phoneNumber");
			Row card = row("cardId", p.nextId(), "phoneNumber", f.get("phoneNumber"));
			setCard(card, f);
			p.table("cards").add(card);
			return null;
		});
		p.route(base + "MedicareCard/update.do", f -> {
			setCard(p.owned("cards", f, "phoneNumber", "cardId", "cardId", "就诊卡不存在"), f);
			return null;
		});
		p.route(base + "MedicareCard/queryList.do", f -> p.where("cards", "phoneNumber", p.phone(f), "patientId", f.get("patientId")));

		p.route(base + "FavHospital/add.do", f -> addFavourite(f, "favHospitals", "hospitalId"));
		p.route(base + "FavHospital/delete.do", f -> deleteFavourite(f, "favHospitals"));
		p.route(base + "FavHospital/queryList.do", f -> p.where("favHospitals", "phoneNumber", p.phone(f)));
		p.route(base + "FavDoctor/add.do", f -> addFavourite(f, "favDoctors", "hospitalId", "departmentId", "doctorId"));
		p.route(base + "FavDoctor/delete.do", f -> deleteFavourite(f, "favDoctors"));
		p.route(base + "FavDoctor/queryList.do", f -> p.where("favDoctors", "phoneNumber", p.phone(f)));
	}

	private Object sendCode(String phone, String purpose) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		sms(phone, "您的" + purpose + "验证码是" + code + "，请勿告诉他人。");
		return null;
	}

	private void checkCode(Map<String, String> f) throws Refusal {
		if (!required(f, "randomCode").equals(codes.get(f.get("phoneNumber")))) {
			throw new Refusal("0002", "验证码错误");
		}
	}

	private static void set(Row record, Map<String, String> f, String... keys) {
		for (String key : keys) {
			if (f.containsKey(key)) {
				record.put(key, f.get(key));
			}
		}
	}

	private Object addUser(Map<String, String> f) throws Refusal {
		String phone = required(f, "phoneNumber");
		required(f, "passWord");
		if (p.find("users", "phoneNumber", phone) != null) {
			throw new Refusal("0002", "该手机号已注册");
		}
		checkCode(f);
		p.table("users").add(row("loginInfoId", Integer.parseInt(p.nextId()), "phoneNumber", phone, "userName", f.get("userName"),
				"identityCard", f.get("idCode"), "email", f.get("email"), "createTime", now(), "lastLoginTime", null,
				"passWord", f.get("passWord")));
		return null;
	}

	private Object addPatient(Map<String, String> f) throws Refusal {
		p.user(f, "phoneNumber");
		required(f, "name");
		int id = Integer.parseInt(p.nextId());
		Row patient = row("patientId", id, "phoneNumber", f.get("phoneNumber"));
		set(patient, f, PATIENT_FIELDS);
		p.table("patients").add(patient);
		Envelope reply = new Envelope();
		reply.put("patientId", id);
		return reply;
	}

	/** The user's patient named by patientId; 0007 when the user has no such patient. */
	Row patient(Map<String, String> f) throws Refusal {
		return p.owned("patients", f, "phoneNumber", "patientId", "patientId", "就诊人不存在");
	}

	private void setCard(Row card, Map<String, String> f) throws Refusal {
		Row hospital = p.find("hospitals", "hospitalId", required(f, "hospitalId"));
		if (hospital == null) {
			throw new Refusal("0007", "医院不存在");
		}
		patient(f);
		card.put("hospitalId", f.get("hospitalId"));
		card.put("hospitalName", hospital.get("hospitalName"));
		card.put("patientId", f.get("patientId"));
		card.put("cardNum", required(f, "cardNum"));
	}

	/** A favourite of the record named by the id fields, with its name; a second one is refused. */
	private Object addFavourite(Map<String, String> f, String table, String... ids) throws Refusal {
		p.user(f, "phoneNumber");
		List<String> pairs = new ArrayList<>();
		for (String id : ids) {
			pairs.add(id);
			pairs.add(required(f, id));
		}
		String[] keys = pairs.toArray(new String[0]);
		Row target = p.find(ids.length == 1 ? "hospitals" : "doctors", keys);
		if (target == null) {
			throw new Refusal("0007", "收藏对象不存在");
		}
		pairs.add("phoneNumber");
		pairs.add(f.get("phoneNumber"));
		if (p.find(table, pairs.toArray(new String[0])) != null) {
			throw new Refusal("0002", "已收藏");
		}
		String nameKey = ids.length == 1 ? "hospitalName" : "doctorName";
		Row fav = row("favId", p.nextId(), "phoneNumber", f.get("phoneNumber"), nameKey, target.get(nameKey));
		for (int i = 0; i < keys.length; i += 2) {
			fav.put(keys[i], keys[i + 1]);
		}
		p.table(table).add(fav);
		return fav.get("favId");
	}

	private Object deleteFavourite(Map<String, String> f, String table) throws Refusal {
		p.table(table).remove(p.owned(table, f, "phoneNumber", "favId", "favId", "收藏不存在"));
		return null;
	}
}
