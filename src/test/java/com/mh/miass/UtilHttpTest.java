/*
 * Tests util.HttpUtils and NetHandler against a com.sun HttpServer that the test starts on
 * loopback before each test and stops after it. Each test wraps `receiver` in a NetHandler, and
 * `receiver` records every delivered (what, NetMsg) pair in `got`. `only` waits for the first
 * delivery, checks that exactly one arrived, and takes it out. The server echoes the request or
 * replays a chosen reply, so each test controls what HttpUtils must parse. Failures are checked
 * through toast text and an empty `got`.
 */
package com.mh.miass;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import bean.NetMsg;
import util.HttpUtils;
import util.NetHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** util's HTTP JSON client against a JSON server the test runs on loopback. */
public class UtilHttpTest extends AppTestBase {
	HttpServer http;
	String base;
	final List<Object[]> got = new ArrayList<>();
	final NetHandler.IHandlerMessage receiver = new NetHandler.IHandlerMessage() {
		public void handleMessage(int what, NetMsg netMsg) {
			got.add(new Object[] { what, netMsg });
		}

		public Context getContext() {
			return RuntimeEnvironment.getApplication();
		}
	};

	@Before
	public void startHttp() throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// /echo answers {code:0, msg:"好", content:"<method> <query> <body>"}; /reply/<text> answers the text
		http.createContext("/", ex -> {
			String path = ex.getRequestURI().getPath();
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// substring(7) drops the seven characters of "/reply/", so "/reply/notjson" answers
			// "notjson". getQuery() is null when the URL has no query, which is why POST
			// expectations read "POST null ...".
			String out = path.startsWith("/reply/") ? path.substring(7)
					: "{\"code\":0,\"msg\":\"好\",\"content\":" + JSONObject.quote(ex.getRequestMethod() + " "
							+ ex.getRequestURI().getQuery() + " " + URLDecoder.decode(body, "UTF-8")) + "}";
			byte[] b = out.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream o = ex.getResponseBody()) {
				o.write(b);
			}
		});
		http.start();
		// The real port comes from getAddress() because port 0 was requested.
		base = "http://127.0.0.1:" + http.getAddress().getPort();
	}

	@After
	public void stopHttp() {
		http.stop(0);
	}

	NetMsg only(int what) {
		waitFor(() -> !got.isEmpty());
		// Checking for exactly one entry catches a reply delivered more than once. Removing it
		// leaves `got` empty for the next request in the same test.
		assertEquals(1, got.size());
		assertEquals(what, got.get(0)[0]);
		return (NetMsg) got.remove(0)[1];
	}

	@Test
	public void postFormPostJsonAndGetReachTheReceiver() {
		NetHandler handler = new NetHandler(receiver);
		Map<String, Object> form = new LinkedHashMap<>();
		form.put("name", "张三");
		form.put("age", 30);
		HttpUtils.doPost(handler, 1, base + "/echo", form);
		NetMsg m = only(1);
		assertEquals("好", m.getMsg());
		assertEquals("POST null name=张三&age=30", m.getContent());

		HttpUtils.doPost(handler, 2, base + "/echo", "{\"id\":7}");
		assertEquals("POST null {\"id\":7}", only(2).getContent());

		Map<String, Object> q = new LinkedHashMap<>();
		q.put("id", 7);
		q.put("page", 2);
		HttpUtils.doGet(handler, 3, base + "/echo", q);
		// A GET has an empty body, so the echoed content ends in a space.
		assertEquals("GET id=7&page=2 ", only(3).getContent());
	}

	@Test
	public void longReplyIsSplitAndJoinedAgain() {
		NetHandler handler = new NetHandler(receiver);
		StringBuilder content = new StringBuilder();
		// Keeps appending until the content is more than twice MAX_MSG_SIZE, so a reply cut into
		// MAX_MSG_SIZE pieces needs at least three of them.
		while (content.length() < 2 * HttpUtils.MAX_MSG_SIZE + 100)
			content.append("检验结果0123456789");
		HttpUtils.doPost(handler, 5, base + "/echo", content.toString());
		NetMsg m = only(5);
		assertEquals("POST null " + content, m.getContent());
		// Runs any messages still queued on the main looper. An empty `got` afterwards shows the
		// pieces reached the receiver as one message.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(got.isEmpty());
	}

	@Test
	public void brokenOrFailedReplyShowsHint() {
		NetHandler handler = new NetHandler(receiver);
		ShadowToast.reset();
		assertEquals("网络异常", toastAfter(() -> HttpUtils.doPost(handler, 1, base + "/reply/notjson", "{}")));
		assertEquals("参数错误", toastAfter(() -> HttpUtils.doPost(handler, 1,
				base + "/reply/{\"code\":-1,\"msg\":\"参数错误\"}", "{}")));
		// With the server stopped, the connection itself fails and gives the same hint as a reply
		// that is not JSON.
		http.stop(0);
		assertEquals("网络异常", toastAfter(() -> HttpUtils.doPost(handler, 1, base + "/echo", "{}")));
		assertTrue(got.isEmpty());
		// A reply without a content field parses to an empty string, not null.
		NetMsg m = NetMsg.parse("{\"code\":3,\"msg\":\"m\"}");
		assertEquals(3, m.getCode());
		assertEquals("", m.getContent());
	}

	@Test
	public void noNetworkShowsHintWithoutRequest() {
		NetHandler handler = new NetHandler(receiver);
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, HttpUtils shows the hint and nothing reaches the receiver.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("网络异常", toastAfter(() -> HttpUtils.doPost(handler, 1, base + "/echo", "{}")));
		assertTrue(got.isEmpty());
	}
}
