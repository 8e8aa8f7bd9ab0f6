/*
 * Drives the medical-card and report screens end to end through WS_Client. Each test registers a
 * fresh user on the server and binds cards there directly. It then sets Const.uid and Const.pwd so
 * that screens opened from Main_interface act as that user. Server state is read back through the
 * same client to confirm what a screen did. The report tests rely on card 10000001 having exactly
 * two reports, one imaging and one lab, so find picks a row by IsImage rather than by position.
 */
package com.mh.miass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.CheckReport;
import com.mh.miass.bean.Const;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsReportsTest extends AppTestBase {
	/**
	 * Appended to each generated user id so two users made within the same nanoTime value still
	 * differ. It is static, so it keeps counting across tests in one JVM.
	 */
	static int seq;
	WS_Client ws = WS_Client.getInstance();

	/** A fresh logged-in user, with the given cards bound at hospital 1. */
	String user(String... cards) {
		// nanoTime modulo 100000000 keeps at most eight digits, then seq is appended: nanoTime
		// ending 123456789 with seq 3 gives "card234567893".
		String uid = "card" + System.nanoTime() % 100000000 + seq++;
		// Registration and every bind must succeed, or the test fails before any screen opens.
		assertEquals("注册成功", ws.Register(uid, "123456", uid + "@example.com"));
		for (String c : cards)
			assertEquals("绑定成功", ws.AddMedical(uid, c, "1"));
		// Set only after the server calls, so every screen opened afterwards reads this user.
		Const.uid = uid;
		Const.pwd = "123456";
		return uid;
	}

	/**
	 * Starts the main screen, clicks the given button and returns the activity that click started,
	 * typed as cls.
	 */
	static <T extends Activity> T fromMain(int button, Class<T> cls) {
		Main_interface main = start(Main_interface.class);
		click(main, button);
		return next(main, cls);
	}

	static void clickItem(ListView lv, int i) {
		// Passes the row view, with i as both position and id, so listeners reading either value
		// get the row index.
		lv.performItemClick(row(lv, i), i, i);
	}

	/**
	 * Goes from the card list to AddMedical through the button found by its label text. It returns
	 * only once the hospital spinner holds three entries, since selecting or typing before the
	 * list fills would race it.
	 */
	AddMedical addMedical() {
		MedicalCard cards = fromMain(R.id.ib_medical_card, MedicalCard.class);
		assertTrue(withText(cards.getWindow().getDecorView(), getString(R.string.add_medical)).performClick());
		AddMedical add = next(cards, AddMedical.class);
		Spinner sp = (Spinner) add.findViewById(R.id.et_add_hos);
		waitFor(() -> sp.getAdapter() != null && sp.getAdapter().getCount() == 3);
		return add;
	}

	static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void cardListShowsBoundCards() {
		String uid = user("10000001");
		MedicalCard cards = fromMain(R.id.ib_medical_card, MedicalCard.class);
		assertEquals("用户名：" + uid, text(cards.getWindow().getDecorView(), R.id.tv_medical_card_username));
		ListView lv = (ListView) cards.findViewById(R.id.lv_medical_card);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		View r = row(lv, 0);
		assertEquals("10000001", text(r, R.id.tv_med_carl_item_IDCard));
		assertEquals("明湖市第一人民医院", text(r, R.id.tv_med_carl_item_hosName));
		// The binding time depends on when the card was bound, so only its shape is checked, e.g.
		// "2024-01-05 07:46".
		assertTrue(text(r, R.id.tv_med_carl_item_Binding).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
	}

	@Test
	public void bindCardAtChosenHospital() {
		String uid = user();
		AddMedical add = addMedical();
		Spinner sp = (Spinner) add.findViewById(R.id.et_add_hos);
		// Index 1 is checked first so that setSelection(1) below is known to pick 明湖市中医院; the
		// choice is then confirmed both on screen and on the server.
		assertEquals("明湖市中医院", sp.getAdapter().getItem(1));
		sp.setSelection(1);
		type(add, R.id.et_add_cardId, "20000002");
		click(add, R.id.bt_add_ok);
		AddSucceed ok = next(add, AddSucceed.class);
		// The success screen's button opens the card list again, where the new card must show with
		// the chosen hospital.
		click(ok, R.id.bt_add_succeed_login);
		MedicalCard cards = next(ok, MedicalCard.class);
		ListView lv = (ListView) cards.findViewById(R.id.lv_medical_card);
		waitFor(() -> lv.getAdapter().getCount() == 1);
		assertEquals("明湖市中医院", text(row(lv, 0), R.id.tv_med_carl_item_hosName));
		assertEquals("20000002", ws.GetMedicalCards(uid).get(0).CardId);
	}

	/** The app's rules (digits only, 6 to 16 of them) stop bad numbers; the server binds both ends. */
	@Test
	public void cardNumberChecks() {
		String uid = user();
		AddMedical add = addMedical();
		// Each pair holds an input and the toast it must raise; lengths 5 and 17 sit one step past
		// each end of the accepted range.
		String[][] bad = { { "", "卡号不能为空！" }, { "12a456", "卡号输入有误，卡号只能为数字" },
				{ "12345", "卡号为大于6位小于16位的数字组合！" }, { "12345678901234567", "卡号为大于6位小于16位的数字组合！" } };
		for (String[] b : bad) {
			type(add, R.id.et_add_cardId, b[0]);
			// b[0] is the assertion message, so a failure names the input that caused it.
			assertEquals(b[0], b[1], toastAfter(() -> click(add, R.id.bt_add_ok)));
		}
		// No bad input may open a screen or reach the server.
		assertNull(shadowOf(add).getNextStartedActivity());
		assertEquals(0, ws.GetMedicalCards(uid).size());
		// A successful bind leaves AddMedical for AddSucceed, so each good number needs a freshly
		// opened form.
		for (String good : new String[] { "123456", "1234567890123456" }) {
			AddMedical a = addMedical();
			type(a, R.id.et_add_cardId, good);
			click(a, R.id.bt_add_ok);
			next(a, AddSucceed.class);
		}
		assertEquals(2, ws.GetMedicalCards(uid).size());
		// Rebinding "123456" passes the app's checks, but the server refuses it; the toast shows
		// and the form stays open.
		AddMedical again = addMedical();
		type(again, R.id.et_add_cardId, "123456");
		assertEquals("该就诊卡已绑定", toastAfter(() -> click(again, R.id.bt_add_ok)));
		assertFalse(again.isFinishing());
	}

	@Test
	public void qrShowsUserId() throws Exception {
		String uid = user();
		MedicalCard cards = fromMain(R.id.ib_medical_card, MedicalCard.class);
		click(cards, R.id.bt_medical_card_binding);
		QRDroid qr = next(cards, QRDroid.class);
		// Reads every pixel of the shown QR image and decodes it with ZXing; the text read must
		// equal the user id.
		Bitmap bm = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_droid)).getDrawable()).getBitmap();
		int[] px = new int[bm.getWidth() * bm.getHeight()];
		bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
		String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
		assertEquals(uid, read);
	}

	ListView reports() {
		InspectionReport list = fromMain(R.id.ib_inspection_report, InspectionReport.class);
		return (ListView) list.findViewById(R.id.lv_inspection_report);
	}

	/**
	 * Returns the first index whose report's IsImage equals image, and fails the test when no row
	 * matches.
	 */
	int find(ListView lv, boolean image) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (((CheckReport) lv.getAdapter().getItem(i)).IsImage == image)
				return i;
		throw new AssertionError("no report");
	}

	@Test
	public void imagingReportAndOneImage() {
		user("10000001");
		ListView lv = reports();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		int i = find(lv, true);
		assertEquals("胸部CT平扫", text(row(lv, i), R.id.tv_report_Inspection_name_item));
		clickItem(lv, i);
		// The list's context is the InspectionReport activity, and the started report screen is
		// read from it.
		InsperctionList rep = next((Activity) lv.getContext(), InsperctionList.class);
		assertEquals("姓名：张三", text(rep.getWindow().getDecorView(), R.id.tv_insperction_list_username));
		assertEquals("右肺下叶少许炎症", text(rep.getWindow().getDecorView(), R.id.tv_insperction_diagnose));
		ListView imgs = (ListView) rep.findViewById(R.id.list);
		waitFor(() -> imgs.getAdapter().getCount() == 3);
		assertEquals("pacs1.png", text(row(imgs, 0), R.id.tv_pacs_name));
		clickItem(imgs, 0);
		ImageViewTestActivity one = next(rep, ImageViewTestActivity.class);
		ImageView iv = (ImageView) one.findViewById(R.id.miv);
		// Waits until the image has actually loaded as a 320-pixel-wide bitmap, not just for any
		// drawable to be set.
		waitFor(() -> iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 320);
		// The tag must hold the image URL, built from the server URL by swapping the API path for
		// /img/pacs1.png.
		assertEquals(server.url().replace("/api/ClientAPI.asmx", "/img/pacs1.png"), iv.getTag());
	}

	@Test
	public void labReportRows() {
		user("10000001");
		ListView lv = reports();
		waitFor(() -> lv.getAdapter().getCount() == 2);
		clickItem(lv, find(lv, false));
		InsperctionTestList rep = next((Activity) lv.getContext(), InsperctionTestList.class);
		View d = rep.getWindow().getDecorView();
		assertEquals("血常规", text(d, R.id.tv_insperction_test_inspection_item));
		assertEquals("10000001", text(d, R.id.tv_insperction_test_card_id_name));
		ListView rows = (ListView) rep.findViewById(R.id.lv_inspection_report);
		waitFor(() -> rows.getAdapter().getCount() == 6);
		View r = row(rows, 0);
		// The six expected columns of the first lab row, paired by index with the view ids on the
		// next line.
		String[] want = { "WBC", "白细胞计数", "11.8", "↑", "10^9/L", "3.5-9.5" };
		int[] ids = { R.id.tv_test_1, R.id.tv_test_2, R.id.tv_test_3, R.id.tv_test_4, R.id.tv_test_5, R.id.tv_test_6 };
		for (int k = 0; k < 6; k++)
			assertEquals(want[k], text(r, ids[k]));
	}

	/** A new user's empty card list and report list each show their hint. */
	@Test
	public void nothingYetShowsHints() {
		user();
		// The empty-list hint is a toast raised while the screen is opening, so the opening call
		// itself is wrapped.
		assertEquals("你还没有诊疗卡哦！请添加！", toastAfter(() -> fromMain(R.id.ib_medical_card, MedicalCard.class)));
		assertEquals("还没有检验报告哦", toastAfter(() -> reports()));
	}
}
