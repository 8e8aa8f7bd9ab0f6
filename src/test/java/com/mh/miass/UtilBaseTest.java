/*
 * Exercises util.BaseActivity through the small Page subclass, along with the other util helpers.
 * The first test covers the title and back button, and the application's private activity list as
 * pages are created and destroyed. It then checks fragment switching, search-key handling and
 * EasyBaseAdapter on one page. The second test checks date formatting, integer parsing, the device
 * id, push setup and toasts.
 */
package com.mh.miass;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import util.BaseActivity;
import util.DateUtil;
import util.DeviceUtil;
import util.EasyBaseAdapter;
import util.FragmentUtil;
import util.MathUtil;
import util.PushUtil;
import util.SearchUtil;
import util.ToastUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** util.BaseActivity in this app, with its application's activity stack, and the util helpers. */
public class UtilBaseTest extends AppTestBase {

	/** util.BaseActivity has no subclass in the app: this one shows the booking steps' page. */
	public static class Page extends BaseActivity {
		public void initView() {
			setContentView(R.layout.registration_steps_main);
		}

		public void initListener() {
		}

		/**
		 * The "back" extra defaults to true, so a plain launch shows the back button; passing
		 * false hides it, as checked below.
		 */
		public void initData() {
			initTitle(getIntent().getBooleanExtra("back", true), "选择科室");
		}
	}

	public static class One extends Fragment {
	}

	public static class Two extends Fragment {
	}

	@Test
	public void baseActivityShowsTitleGoesBackAndIsStacked() {
		// Holds the application's own list object, so later additions and removals show here
		// without reading it again.
		List<?> stack = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "activities");
		ActivityController<Page> c = Robolectric.buildActivity(Page.class).setup();
		Page page = c.get();
		assertEquals("选择科室", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(Arrays.asList(page), stack);
		assertSame(page, page.getContext());
		// Back only finishes the page; it leaves the list when destroy runs.
		click(page, R.id.btn_back);
		assertTrue(page.isFinishing());
		c.pause().stop().destroy();
		assertTrue(stack.isEmpty());

		android.content.Intent noBack = new android.content.Intent().putExtra("back", false);
		Page top = Robolectric.buildActivity(Page.class, noBack).setup().get();
		assertEquals(View.GONE, top.findViewById(R.id.btn_back).getVisibility());

		One one = new One();
		Two two = new Two();
		for (Fragment f : new Fragment[] { one, two, new One() }) {
			// Shows One, Two, then a second One, running each transaction at once. The "One" tag
			// still resolves to the first instance afterwards, and Two ends hidden.
			FragmentUtil.show(R.id.select, top.getSupportFragmentManager(), f);
			top.getSupportFragmentManager().executePendingTransactions();
		}
		assertSame(one, top.getSupportFragmentManager().findFragmentByTag("One"));
		assertFalse(one.isHidden());
		assertTrue(two.isHidden());

		String[] searched = new String[1];
		EditText et = new EditText(top);
		// The callback records the key and returns true. DONE leaves it unrecorded, and only
		// SEARCH triggers it.
		SearchUtil.init(et, key -> (searched[0] = key) != null);
		et.setText("明湖");
		et.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertNull(searched[0]);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("明湖", searched[0]);

		EasyBaseAdapter<String, EasyBaseAdapter.BaseViewHolder> adapter =
				new EasyBaseAdapter<String, EasyBaseAdapter.BaseViewHolder>(new ArrayList<>(Arrays.asList("b")),
						R.layout.spinner_list_item) {
					public BaseViewHolder initViewHolder(int position, View convertView) {
						return new BaseViewHolder(convertView);
					}

					public void initData(int position, String s, BaseViewHolder holder) {
						holder.<TextView>getView(R.id.spinner_item).setText(s);
					}
				};
		// addFirst prepends and addLast appends, so the items become a, b, c.
		adapter.addFirst(new ArrayList<>(Arrays.asList("a")));
		adapter.addLast(Arrays.asList("c"));
		ListView lv = new ListView(top);
		View first = adapter.getView(0, null, lv);
		assertEquals("a", ((TextView) first).getText().toString());
		// Passing the first view as convertView for position 2 returns that same view, rebound to
		// "c".
		assertSame(first, adapter.getView(2, first, lv));
		assertEquals("c", ((TextView) first).getText().toString());
		assertEquals(3, adapter.getCount());
	}

	@Test
	public void helpers() {
		// GregorianCalendar months start at 0, so 0 is January.
		long t = new GregorianCalendar(2024, 0, 5, 7, 46, 49).getTimeInMillis();
		assertEquals("2024-01-05 07:46:49", DateUtil.formatter(t));
		assertEquals("2024/01/05", DateUtil.formatter(t, "yyyy/MM/dd"));
		// An unpadded date is parsed and written back padded. A string that doesn't parse with the
		// pattern comes back unchanged, and an empty one stays empty.
		assertEquals("2024-01-05 07:46", DateUtil.formatter("2024-1-5 7:46", "yyyy-MM-dd HH:mm"));
		assertEquals("2024年1月5日", DateUtil.formatter("2024年1月5日", "yyyy-MM-dd HH:mm"));
		assertEquals("", com.mh.miass.tool.DateUtil.formatter("", "yyyy-MM-dd HH:mm"));
		// 19 characters is the length of "yyyy-MM-dd HH:mm:ss".
		assertEquals(19, DateUtil.getCurrentDate().length());

		assertEquals(12, MathUtil.getInt("12", 0));
		// "12元" doesn't parse as an integer, so the default 5 is returned.
		assertEquals(5, MathUtil.getInt("12元", 5));

		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9f3ab");
		// The device id is ANDROID_ID in upper case.
		assertEquals("9F3AB", DeviceUtil.getDeviceId(RuntimeEnvironment.getApplication()));

		ShadowToast.reset();
		PushUtil.init(RuntimeEnvironment.getApplication(), true);
		// Setting up push must not show any toast.
		assertEquals(0, ShadowToast.shownToastCount());
		ToastUtil.showToast(RuntimeEnvironment.getApplication(), "已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}
}
