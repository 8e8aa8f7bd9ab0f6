// A stand-in for the hospital's SOAP service (.asmx, SOAP 1.1), which can't be had: it answers the
// operations WS_Client and WS_Sale call, working over seed.txt and what users add while it runs.
// Start: java stubs/server/HospitalServer.java <port> [seed file]   (port 0 = a free port)
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HospitalServer {
	static final String NS = "http://service.example/";
	static final String PATH = "/api/ClientAPI.asmx";
	static final int WINDOW = 7; // bookable days after today, as SelectDate offers them
	static final int MINUTES_EACH = 10; // a doctor's minutes per patient
	static final int CODE_MINUTES = 10;
	static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Pattern DAY = Pattern.compile("(\\d{4})\\D{1,3}(\\d{1,2})\\D{1,3}(\\d{1,2})");

	private final HttpServer http;
	private final String host;
	private final Map<String, List<String[]>> seed = new HashMap<String, List<String[]>>();
	private final Map<String, HsUser> users = new LinkedHashMap<String, HsUser>();
	private final List<HsCard> cards = new ArrayList<HsCard>();
	private final List<HsPerson> persons = new ArrayList<HsPerson>();
	private final List<HsAppt> appts = new ArrayList<HsAppt>();
	private final Map<Integer, HsCode> codes = new HashMap<Integer, HsCode>();
	private final Random random = new Random();
	private int personSeq, apptSeq, codeSeq;

	static class HsUser {
		String uid, pwd, email;
		boolean verified; // a checked e-mail code allows one ResetPwd
	}

	static class HsCard {
		String uid, cardId, hp;
		LocalDateTime created;
	}

	static class HsPerson {
		int id, age;
		String uid, name, sex, phone;
	}

	static class HsAppt {
		int id;
		String uid, visitTime, name, age, sex, phone, updated;
		String[] doctor;
		LocalDate day;
		boolean cancelled;
	}

	static class HsCode {
		String uid, code;
		LocalDateTime expires;
		boolean used;
	}

	static class HsTable {
		final String[] names;
		final List<Object[]> rows = new ArrayList<Object[]>();
		boolean direct; // fields straight in the result, no rows

		HsTable(String names) {
			this.names = names.split(",");
		}

		void add(Object... row) {
			rows.add(row);
		}
	}

	static class HsFault extends RuntimeException {
		HsFault(String text) {
			super(text);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 1)
			System.setProperty("hospital.seed", args[1]);
		HospitalServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("HospitalServer: " + s.url());
	}

	/** Seed file from the system property hospital.seed, else stubs/server/seed.txt. */
	public static HospitalServer start(int port) throws IOException {
		return new HospitalServer(port, System.getProperty("hospital.seed", "stubs/server/seed.txt"));
	}

	HospitalServer(int port, String seedFile) throws IOException {
		for (String line : Files.readAllLines(Paths.get(seedFile), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			String[] row = new String[f.length - 1];
			System.arraycopy(f, 1, row, 0, row.length);
			rows(f[0]).add(row);
		}
		for (String[] u : rows("user"))
			addUser(u[0], u[1], u[2]);
		for (String[] c : rows("card"))
			addCard(c[0], c[1], c[2]);
		for (String[] p : rows("person"))
			addPerson(p[0], p[1], Integer.parseInt(p[2]), p[3], p[4]);
		InetAddress lo = InetAddress.getLoopbackAddress();
		http = HttpServer.create(new InetSocketAddress(lo, port), 0);
		host = lo.getHostAddress() + ":" + http.getAddress().getPort();
		http.createContext(PATH, this::soap);
		http.createContext("/img/", this::image);
		http.start();
	}

	public String url() {
		return "http://" + host + PATH;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private List<String[]> rows(String kind) {
		List<String[]> l = seed.get(kind);
		if (l == null)
			seed.put(kind, l = new ArrayList<String[]>());
		return l;
	}

	private String[] find(String kind, String id) {
		for (String[] r : rows(kind))
			if (r[0].equals(id))
				return r;
		return null;
	}

	private void addUser(String uid, String pwd, String email) {
		HsUser u = new HsUser();
		u.uid = uid;
		u.pwd = pwd;
		u.email = email;
		users.put(uid, u);
	}

	private void addCard(String uid, String cardId, String hp) {
		HsCard c = new HsCard();
		c.uid = uid;
		c.cardId = cardId;
		c.hp = hp;
		c.created = LocalDateTime.now().withNano(0);
		cards.add(c);
	}

	private void addPerson(String uid, String name, int age, String sex, String phone) {
		HsPerson p = new HsPerson();
		p.id = ++personSeq;
		p.uid = uid;
		p.name = name;
		p.age = age;
		p.sex = sex;
		p.phone = phone;
		persons.add(p);
	}

	private HsPerson person(int id) {
		for (HsPerson p : persons)
			if (p.id == id)
				return p;
		return null;
	}

	private HsAppt appt(String hp, int id) {
		for (HsAppt a : appts)
			if (a.id == id && hp(a.doctor).equals(hp))
				return a;
		return null;
	}

	private String hp(String[] doctor) {
		return find("sub", doctor[1])[1];
	}

	private boolean works(String[] doctor, LocalDate d) {
		return ("," + doctor[8] + ",").contains("," + d.getDayOfWeek().getValue() + ",");
	}

	private int booked(String[] doctor, LocalDate d) {
		int n = 0;
		for (HsAppt a : appts)
			if (!a.cancelled && a.doctor == doctor && a.day.equals(d))
				n++;
		return n;
	}

	private int left(String[] doctor, LocalDate d) {
		if (d.isBefore(LocalDate.now()) || !works(doctor, d))
			return 0;
		return Math.max(0, Integer.parseInt(doctor[9]) - booked(doctor, d));
	}

	/** Places left from today over the bookable week. */
	private int leftWeek(String[] doctor) {
		int n = 0;
		for (int i = 0; i <= WINDOW; i++)
			n += left(doctor, LocalDate.now().plusDays(i));
		return n;
	}

	private List<String[]> doctorsOf(String hp, String sub) {
		List<String[]> l = new ArrayList<String[]>();
		for (String[] d : rows("doctor"))
			if (d[1].equals(sub) && hp(d).equals(hp))
				l.add(d);
		return l;
	}

	private List<String[]> subsOf(String hp, String parent) {
		List<String[]> l = new ArrayList<String[]>();
		for (String[] s : rows("sub"))
			if (s[1].equals(hp) && s[2].equals(parent))
				l.add(s);
		return l;
	}

	private void soap(HttpExchange ex) throws IOException {
		synchronized (this) {
			String op = "", xml;
			int status = 200;
			try {
				if (!"POST".equals(ex.getRequestMethod()))
					throw new HsFault("只接受POST");
				Element body = null;
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Node n = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()))
						.getDocumentElement().getFirstChild();
				for (; n != null && body == null; n = n.getNextSibling())
					if (n instanceof Element && "Body".equals(n.getLocalName()))
						body = (Element) n;
				Element call = body == null ? null : first(body.getFirstChild());
				if (call == null)
					throw new HsFault("请求中没有操作");
				op = call.getLocalName();
				Map<String, String> p = new HashMap<String, String>();
				for (Element e = first(call.getFirstChild()); e != null; e = first(e.getNextSibling()))
					p.put(e.getLocalName(), e.getTextContent().trim());
				Object r = call(op, p);
				if (r == null)
					throw new HsFault("未知操作: " + op);
				String base = ex.getRequestHeaders().getFirst("Host");
				xml = "<" + op + "Response xmlns=\"" + NS + "\"><" + op + "Result>"
						+ (r instanceof HsTable ? table((HsTable) r, "http://" + (base == null ? host : base)) : esc(r.toString()))
						+ "</" + op + "Result></" + op + "Response>";
			} catch (Exception e) {
				status = 500;
				xml = "<soap:Fault><faultcode>soap:" + (e instanceof HsFault ? "Client" : "Server")
						+ "</faultcode><faultstring>" + esc(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
			}
			byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ xml + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(status, out.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(out);
			}
		}
	}

	private static Element first(Node n) {
		while (n != null && !(n instanceof Element))
			n = n.getNextSibling();
		return (Element) n;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String table(HsTable t, String base) {
		StringBuilder b = new StringBuilder();
		for (Object[] row : t.rows) {
			if (!t.direct)
				b.append("<Row>");
			for (int i = 0; i < t.names.length; i++) {
				String v = String.valueOf(row[i]);
				b.append('<').append(t.names[i]).append('>').append(esc(v.startsWith("/img/") ? base + v : v))
						.append("</").append(t.names[i]).append('>');
			}
			if (!t.direct)
				b.append("</Row>");
		}
		return b.toString();
	}

	/** One operation over the data; a String for text replies, an HsTable for lists, null when unknown. */
	private Object call(String op, Map<String, String> p) {
		HsUser u = users.get(s(p, "uid").isEmpty() ? s(p, "fUid") : s(p, "uid"));
		HsTable t;
		switch (op) {
		case "Login":
			return u == null || !u.pwd.equals(s(p, "pas")) ? "用户名或密码错误" : "OK," + u.email;
		case "Register":
			if (s(p, "uid").isEmpty() || s(p, "pas").isEmpty())
				return "用户名和密码不能为空";
			if (u != null)
				return "账号名称已存在";
			addUser(s(p, "uid"), s(p, "pas"), s(p, "eMail"));
			return "注册成功";
		case "ChangeInfo":
			if (u == null)
				return "用户不存在";
			u.email = s(p, "email");
			return "OK";
		case "ChangePas":
			if (u == null)
				return "用户不存在";
			if (!u.pwd.equals(s(p, "oldpas")))
				return "原密码错误";
			u.pwd = s(p, "newpas");
			return "修改成功";
		case "GetCheckCode": {
			if (u == null || u.email.isEmpty() || !u.email.equalsIgnoreCase(s(p, "email")))
				return "E102";
			HsCode c = new HsCode();
			c.uid = u.uid;
			c.code = String.format("%06d", random.nextInt(1000000));
			c.expires = LocalDateTime.now().plusMinutes(CODE_MINUTES);
			for (HsCode old : codes.values())
				if (old.uid.equals(u.uid))
					old.used = true;
			codes.put(++codeSeq, c);
			System.out.println("[mail] to " + u.email + ": 用户 " + u.uid + " 的找回密码验证码为 " + c.code + "，"
					+ CODE_MINUTES + " 分钟内有效。");
			return "OK," + codeSeq;
		}
		case "Verification":
			try {
				return String.valueOf(verify(u, s(p, "email"), s(p, "codeId"), s(p, "code")));
			} catch (RuntimeException e) {
				return "106";
			}
		case "ResetPwd":
			if (u == null)
				return "用户不存在";
			if (!u.verified)
				return "请先验证邮箱";
			u.verified = false;
			u.pwd = s(p, "newpas");
			return "密码重置成功";
		case "BindMedicalCard": {
			String card = s(p, "cardid"), hp = s(p, "fhp_id");
			if (u == null)
				return "用户不存在";
			if (find("hospital", hp) == null)
				return "医院不存在";
			if (!card.matches("\\d{6,16}"))
				return "卡号格式不正确";
			for (HsCard c : cards)
				if (c.uid.equals(u.uid) && c.cardId.equals(card) && c.hp.equals(hp))
					return "该就诊卡已绑定";
			addCard(u.uid, card, hp);
			return "绑定成功";
		}
		case "GetMedicalCards":
			t = new HsTable("CardId,HospitalName,CreateTime");
			for (HsCard c : cards)
				if (u != null && c.uid.equals(u.uid))
					t.add(c.cardId, find("hospital", c.hp)[1], ISO.format(c.created));
			return t;
		case "CheckNew": {
			if (u == null)
				return "用户不存在";
			int n = 0;
			for (HsCard c : cards)
				if (c.uid.equals(u.uid))
					n++;
			return String.valueOf(n);
		}
		case "GetSrvDataArray":
			t = new HsTable("DB_ID,fUid,fhp_id,HospitalName,MedicalCard,ReportID,Name,Sex,Age,ApplyDate,ReportDate,"
					+ "ApplyDoctor,ApplyDept,ReportPerson,AuditPerson,CheckProject,Diagnosis,DiagnosisPrompt,IsImage");
			for (HsCard c : cards)
				if (u != null && c.uid.equals(u.uid))
					for (String[] r : rows("report"))
						if (r[1].equals(c.hp) && r[2].equals(c.cardId))
							t.add(r[0], u.uid, r[1], find("hospital", r[1])[1], r[2], r[3], r[4], r[5], r[6], r[7], r[8],
									r[9], r[10], r[11], r[12], r[13], r[14], r[15], r[16]);
			return t;
		case "GetSrvDataPacs":
			t = new HsTable("DB_ID,ReportID,ImageName,ImageLocalUrl");
			for (String[] r : rows("pacs"))
				if (r[1].equals(s(p, "fhp_id")) && r[2].equals(s(p, "ReportID")))
					t.add(r[0], r[2], r[3], r[4]);
			return t;
		case "GetSrvDataLis":
			t = new HsTable("DB_ID,ReportID,fitem_code,fitem_name,fvalue,fitem_badge,fitem_unit,fitem_ref");
			for (String[] r : rows("lis"))
				if (r[1].equals(s(p, "fhp_id")) && r[2].equals(s(p, "ReportID")))
					t.add(r[0], r[2], r[3], r[4], r[5], r[6], r[7], r[8]);
			return t;
		case "GetHPArray":
			t = new HsTable("fhp_id,fhp_name");
			for (String[] h : rows("hospital"))
				t.add(h[0], h[1]);
			return t;
		case "GetHPArray_Detail":
			t = new HsTable("fhp_id,fhp_name,fIsThree,fIsPublic,fIsMedicare,fAddress,fTel,fImgUrl");
			for (String[] h : rows("hospital"))
				if (h[1].contains(s(p, "hpName")))
					t.add((Object[]) h);
			return t;
		case "GetDepartment":
			t = new HsTable("fID,fName");
			for (String[] d : rows("dept"))
				if (!subsOf(s(p, "fhp_id"), d[0]).isEmpty())
					t.add(d[0], d[1]);
			return t;
		case "GetDepartmentSub":
			t = new HsTable("fID,fName,fSurplusNum");
			for (String[] sub : subsOf(s(p, "fhp_id"), s(p, "fParentDeptId"))) {
				int n = 0;
				for (String[] d : doctorsOf(sub[1], sub[0]))
					n += leftWeek(d);
				t.add(sub[0], sub[3], n);
			}
			return t;
		case "GetQueueByDeptSub":
			t = new HsTable("DeptID,DeptName,QueueNum");
			for (String[] sub : subsOf(s(p, "fhp_id"), s(p, "fDeptId"))) {
				int n = 0;
				for (String[] d : doctorsOf(sub[1], sub[0]))
					n += booked(d, LocalDate.now());
				t.add(sub[0], sub[3], n);
			}
			return t;
		case "GetDoctorArray":
			t = new HsTable("fID,fDoctorName,fDepartment,fTitle,fSpecialty,fResume,fOutpatientType,fCost,fImgUrl,fSurplusNum");
			for (String[] d : doctorsOf(s(p, "fhp_id"), s(p, "fDeptId")))
				t.add(d[0], d[2], find("sub", d[1])[3], d[3], d[4], d[5], d[6], d[7], d[10], leftWeek(d));
			return t;
		case "GetScheduling":
			return scheduling(find("doctor", s(p, "fDoctorId")), i(p, "month"), i(p, "day1"), i(p, "day2"));
		case "GetDoctorQueue":
			t = new HsTable("fID,fDoctorName,fDeptName,fTitle,fSpecialty,fQueueNum,fAverageWaitingTime,fIsOnLine,fImgUrl");
			for (String[] d : doctorsOf(s(p, "fhp_id"), s(p, "fDeptId"))) {
				int n = booked(d, LocalDate.now());
				t.add(d[0], d[2], find("sub", d[1])[3], d[3], d[4], n, n * MINUTES_EACH, works(d, LocalDate.now()), d[10]);
			}
			return t;
		case "GetCheckDeptQueue":
			t = new HsTable("ItemID,ItemName,QueueNum,AverageWatingTime");
			for (String[] c : rows("check"))
				if (c[0].equals(s(p, "fhp_id")))
					t.add(c[1], c[2], c[3], Integer.parseInt(c[3]) * Integer.parseInt(c[4]));
			return t;
		case "GetPersonArray":
			t = new HsTable("fID,fName,fAge,fSex,fPhone");
			for (HsPerson x : persons)
				if (u != null && x.uid.equals(u.uid))
					t.add(x.id, x.name, x.age, x.sex, x.phone);
			return t;
		case "AddPerson":
			if (u == null)
				return "用户不存在";
			if (s(p, "fName").isEmpty())
				return "姓名不能为空";
			addPerson(u.uid, s(p, "fName"), i(p, "fAge"), s(p, "fSex"), s(p, "fPhone"));
			return "添加成功";
		case "EditPerson": {
			HsPerson x = person(i(p, "fID"));
			if (x == null)
				return "就诊人不存在";
			x.name = s(p, "fName");
			x.age = i(p, "fAge");
			x.sex = s(p, "fSex");
			x.phone = s(p, "fPhone");
			return "修改成功";
		}
		case "DelPerson": {
			return persons.remove(person(i(p, "fID"))) ? "删除成功" : "就诊人不存在";
		}
		case "GetAppointmentArray":
			t = new HsTable("fID,fUid,fHospitalName,fDoctorName,fTitle,fDeptName,fImgUrl,fOutpatientType,fCost,fVisitTime,"
					+ "fPatientName,fPatientAge,fPatientSex,fPatientPhone,fUpdateDate,fhp_id");
			for (HsAppt a : appts)
				if (u != null && a.uid.equals(u.uid) && !a.cancelled)
					t.add(apptRow(a));
			return t;
		case "GetAppointment": {
			HsAppt a = appt(s(p, "fhp_id"), i(p, "fID"));
			if (a == null)
				throw new HsFault("预约不存在");
			t = new HsTable("fID,fUid,fHospitalName,fDoctorName,fTitle,fDeptName,fImgUrl,fOutpatientType,fCost,fVisitTime,"
					+ "fPatientName,fPatientAge,fPatientSex,fPatientPhone,fUpdateDate,fhp_id");
			t.direct = true;
			t.add(apptRow(a));
			return t;
		}
		case "AddAppointment":
			return book(u, find("doctor", s(p, "fDoctorID")), p);
		case "DelAppointment": {
			HsAppt a = appt(s(p, "fhp_id"), i(p, "fID"));
			if (a == null || a.cancelled)
				return "预约不存在";
			a.cancelled = true;
			a.updated = STAMP.format(LocalDateTime.now());
			return "操作成功";
		}
		case "Pay_Cash":
		case "Pay_Balance":
		case "Pay_CashAndBalance":
		case "Pay_Mixed":
		case "Pay":
			return "未支付";
		}
		return null;
	}

	private static String s(Map<String, String> p, String name) {
		String v = p.get(name);
		return v == null ? "" : v;
	}

	private static int i(Map<String, String> p, String name) {
		try {
			return Integer.parseInt(s(p, name));
		} catch (NumberFormatException e) {
			throw new HsFault("参数 " + name + " 不是整数");
		}
	}

	/** The codes ForgetPassWord lists: 100 ok, 101 no e-mail, 102 mismatch, 103 expired, 104 invalid, 105 wrong. */
	private int verify(HsUser u, String email, String codeId, String code) {
		if (u != null && u.email.isEmpty())
			return 101;
		if (u == null || !u.email.equalsIgnoreCase(email))
			return 102;
		HsCode c = codeId.matches("\\d+") ? codes.get(Integer.valueOf(codeId)) : null;
		if (c == null || c.used || !c.uid.equals(u.uid))
			return 104;
		if (LocalDateTime.now().isAfter(c.expires))
			return 103;
		if (!c.code.equals(code.trim()))
			return 105;
		c.used = true;
		u.verified = true;
		return 100;
	}

	/** Places left a day from day1 to day2 of month (1-12; a month before this one is next year's); 0s for no doctor. */
	private String scheduling(String[] doctor, int month, int day1, int day2) {
		LocalDate now = LocalDate.now();
		int year = now.getYear() + (month < now.getMonthValue() ? 1 : 0);
		StringBuilder b = new StringBuilder();
		for (int d = day1; d <= day2; d++) {
			if (b.length() > 0)
				b.append(',');
			b.append(doctor != null && month >= 1 && month <= 12 && d >= 1 && d <= LocalDate.of(year, month, 1).lengthOfMonth()
					? left(doctor, LocalDate.of(year, month, d)) : 0);
		}
		return b.toString();
	}

	private String book(HsUser u, String[] doctor, Map<String, String> p) {
		if (u == null)
			return "用户不存在";
		if (doctor == null)
			return "医生不存在";
		if (s(p, "fPatientName").isEmpty())
			return "请选择就诊人";
		Matcher m = DAY.matcher(s(p, "fVisitTime"));
		LocalDate day;
		try {
			m.find();
			day = LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
		} catch (RuntimeException e) {
			return "就诊时间格式不正确";
		}
		if (day.isBefore(LocalDate.now()))
			return "就诊日期已过";
		if (!works(doctor, day))
			return "该医生当天不出诊";
		if (left(doctor, day) <= 0)
			return "当天号源已满";
		HsAppt a = new HsAppt();
		a.id = ++apptSeq;
		a.uid = u.uid;
		a.doctor = doctor;
		a.day = day;
		a.visitTime = s(p, "fVisitTime");
		a.name = s(p, "fPatientName");
		a.age = s(p, "fPatientAge");
		a.sex = s(p, "fPatientSex");
		a.phone = s(p, "fPatientPhone");
		a.updated = STAMP.format(LocalDateTime.now());
		appts.add(a);
		return "操作成功";
	}

	private Object[] apptRow(HsAppt a) {
		String[] d = a.doctor;
		String hp = hp(d);
		return new Object[] { a.id, a.uid, find("hospital", hp)[1], d[2], d[3], find("sub", d[1])[3], d[10], d[6], d[7],
				a.visitTime, a.name, a.age, a.sex, a.phone, a.updated, hp };
	}

	/** A solid-colour placeholder PNG for any /img/<name>.png, its colour taken from the name. */
	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(5);
		byte[] out = name.matches("[\\w-]+\\.png") ? png(320, 240, name.hashCode()) : new byte[0];
		ex.getResponseHeaders().set("Content-Type", out.length > 0 ? "image/png" : "text/plain");
		ex.sendResponseHeaders(out.length > 0 ? 200 : 404, out.length > 0 ? out.length : -1);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(out);
		}
	}

	static byte[] png(int w, int h, int seed) throws IOException {
		byte[] px = { (byte) (96 + (seed & 0x7f)), (byte) (96 + ((seed >> 8) & 0x7f)), (byte) (96 + ((seed >> 16) & 0x7f)) };
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < h; y++) {
				z.write(0);
				for (int x = 0; x < w; x++)
					z.write(px);
			}
		}
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream hd = new ByteArrayOutputStream();
		DataOutputStream ho = new DataOutputStream(hd);
		ho.writeInt(w);
		ho.writeInt(h);
		ho.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(o, "IHDR", hd.toByteArray());
		chunk(o, "IDAT", raw.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return b.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt(data.length);
		o.write(t);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
