/*
 * Holds the shared test setup and helpers. The first @Before starts the server on a free port and
 * passes its URL to the app through the "miass.endpoint" system property; every test then starts
 * with empty Const login fields. The helpers work because waitFor pumps the main looper while the
 * app's background requests finish. On top of it, toasts and started intents are read, screens are
 * opened from those intents, and views are found, filled and clicked.
 */
package com.mh.miass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mh.miass.bean.Const;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.HospitalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the stand-in SOAP server, started once on a free port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Static, so one server is shared by every test run in this class loader and started only
	 * while the field is still null.
	 */
	static HospitalServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = HospitalServer.start(0);
			System.setProperty("miass.endpoint", server.url());
		}
		// Clears the login state so that no test sees a user left over from an earlier one.
		Const.uid = "";
		Const.pwd = "";
		Const.eMail = "";
		Const.codeID = "";
	}

	/** Runs the main looper until the condition holds; the app's requests run on their own threads. */
	static void waitFor(BooleanSupplier condition) {
		// Polls for at most 10 seconds: run the queued main-looper work, test the condition, then
		// sleep 20 ms so background threads can make progress.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			// Fails the test once the deadline has passed without the condition holding.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static String toastAfter(Runnable action) {
		// Clears earlier toasts so that only a toast caused by this action can end the wait.
		ShadowToast.reset();
		action.run();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	static Intent waitForStart(Activity activity) {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the one-element array keeps the
		// polled intent for the return value instead of asking twice.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static <T extends Activity> T start(Class<T> cls) {
		return Robolectric.buildActivity(cls).setup().get();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Opens the screen the activity started and checks its class. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = waitForStart(from);
		assertEquals(cls.getName(), i.getComponent().getClassName());
		// Builds the new screen with the intent that was actually started, so its extras reach it.
		return start(cls, i);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static View row(ListView lv, int i) {
		// Asks the adapter for a fresh row view (null convertView) without needing the list to be
		// laid out.
		return lv.getAdapter().getView(i, null, lv);
	}

	/**
	 * Depth-first search that returns the first TextView whose whole text equals s, or null when
	 * none matches.
	 */
	static View withText(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = withText(((ViewGroup) v).getChildAt(i), s);
			if (f != null)
				return f;
		}
		return null;
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// performClick returns false when no click listener is set, so clicking an inert view
		// fails the test.
		assertTrue(v.performClick());
	}
}
