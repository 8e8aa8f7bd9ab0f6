/*
 * Each test checks the reply of a service call no screen makes. The last test points
 * General.endPoint at a local port with no listener and restores it in finally, so later tests
 * still reach the server.
 */
package com.mh.miass;

import com.mh.mhshop.service.General;
import com.mh.mhshop.service.WS_Client;
import com.mh.mhshop.service.WS_Sale;
import com.mh.miass.bean.FatherDept;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** WS_Client and WS_Sale calls no screen makes, against the stand-in server. */
public class NoScreenCallsTest extends AppTestBase {

	@Test
	public void checkNewCountsTheUsersCards() {
		WS_Client ws = WS_Client.getInstance();
		String uid = "chk" + System.nanoTime() % 100000000;
		assertEquals("注册成功", ws.Register(uid, "pw1234", uid + "@example.com"));
		// CheckNew answers with the user's card count as a string: "0" before any bind, "1" after
		// one.
		assertEquals("0", ws.CheckNew(uid));
		ws.AddMedical(uid, "20000002", "2");
		assertEquals("1", ws.CheckNew(uid));
	}

	@Test
	public void getDepartmentListsTheParentDepartments() {
		List<FatherDept> depts = WS_Client.getInstance().GetDepartment(1);
		// Hospital 1 lists six parent departments, from 内科 with id 111 through 中医科.
		assertEquals(6, depts.size());
		assertEquals(111, depts.get(0).fID);
		assertEquals("内科", depts.get(0).fName);
		assertEquals("中医科", depts.get(5).fName);
	}

	@Test
	public void paymentsAnswerUnpaid() {
		WS_Sale sale = new WS_Sale();
		assertEquals("未支付", sale.Pay_Cash("13800138000", "1", "k1", "10"));
		assertEquals("未支付", sale.Pay_Balance("13800138000", "pp", "1", "k1", "10"));
		assertEquals("未支付", sale.Pay_CashAndBalance("13800138000", "pp", "1", "k1", "5", "5"));
		assertEquals("未支付", sale.Pay_Mixed("13800138000", "pp", "1", "k1", "5", "3", "2"));
		// Every payment variant, whatever its amounts, answers 未支付.
		assertEquals("未支付", sale.Pay("1", "10", "", "", "k1", "", "k1", "1", "", "0"));
	}

	@Test
	public void failedConnectionShowsTimeoutHint() throws Exception {
		String endPoint = General.endPoint;
		int port;
		// Binding port 0 takes a free port, which is released at once, leaving a port with nothing
		// listening on it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		General.endPoint = "http://127.0.0.1:" + port + "/api/ClientAPI.asmx";
		try {
			String[] reply = new String[1];
			// A failed connection raises a timeout toast and returns an empty string instead of
			// throwing.
			assertEquals("链接超时", toastAfter(() -> reply[0] = WS_Client.getInstance().CheckNew("test")));
			assertEquals("", reply[0]);
		} finally {
			General.endPoint = endPoint;
		}
	}
}
