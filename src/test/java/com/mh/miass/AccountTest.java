/*
 * Drives the account screens under Robolectric against the server held by AppTestBase, checking
 * toasts, started activities and the server's state through WS_Client. newUser creates each test's
 * user with a nanoTime-based id, so tests that share the one server don't collide. Tests that need
 * a logged-in user set Const.uid directly. The forgotten-password tests read the server's private
 * map of mailed codes by reflection, both to learn the code that was sent and to move its expiry
 * into the past.
 */
package com.mh.miass;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.time.LocalDateTime;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs: log in, register, e-mail, password, forgotten password, personal centre, main screen. */
public class AccountTest extends AppTestBase {
	/**
	 * Shared WS_Client instance. Tests call the server through it directly to set up users and to
	 * confirm what the screens changed.
	 */
	static final WS_Client ws = WS_Client.getInstance();

	/** A fresh user on the server with password pw1234 and e-mail uid@example.com. */
	static String newUser() {
		// The nanoTime suffix gives each call a different id, so registering the same name twice
		// is not an issue between tests. The helper fails the test unless the server answers with
		// its registration-success text.
		String uid = "u" + System.nanoTime();
		assertEquals("注册成功", ws.Register(uid, "pw1234", uid + "@example.com"));
		return uid;
	}

	/**
	 * Returns the text of the toast shown after the click. toastAfter clears earlier toasts first,
	 * so a stale message cannot be returned.
	 */
	static String toastOnClick(Activity a, int id) {
		return toastAfter(() -> click(a, id));
	}

	/** The server's record of a mailed code (its code and expiry), by code id. */
	static Object mailed(String codeId) throws Exception {
		// The server keys its map by Integer while the activity keeps the id as a String, so the
		// id is converted. A non-numeric id throws NumberFormatException.
		return ((Map<?, ?>) field(server, "codes")).get(Integer.valueOf(codeId));
	}

	/**
	 * Looks only at fields declared on the object's own class, not inherited ones. A missing name
	 * throws NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void logInRemembersPassword() {
		String uid = newUser();
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_userName, uid);
		type(login, R.id.et_password, "pw1234");
		((CheckBox) login.findViewById(R.id.cb_rm_pw)).setChecked(true);
		click(login, R.id.bt_login);
		// next waits for the started intent, asserts it names Main_interface, and builds that
		// screen.
		next(login, Main_interface.class);
		assertTrue(login.isFinishing());
		// Clears the logged-in id before the second login. The fields of the new screen are then
		// expected to hold what the app saved while the remember box was checked.
		Const.uid = "";
		LoginActivity again = start(LoginActivity.class);
		assertEquals(uid, text(again, R.id.et_userName));
		assertEquals("pw1234", text(again, R.id.et_password));
		((CheckBox) again.findViewById(R.id.cb_rm_pw)).setChecked(false);
		click(again, R.id.bt_login);
		next(again, Main_interface.class);
		Const.uid = "";
		LoginActivity third = start(LoginActivity.class);
		assertEquals(uid, text(third, R.id.et_userName));
		assertEquals("", text(third, R.id.et_password));
	}

	@Test
	public void logInChecksFieldsAndShowsWrongPassword() {
		LoginActivity login = start(LoginActivity.class);
		// Checks run in a set order. Both fields empty gives one message; a password alone gives
		// the empty-name message; a name without a password gives the empty-password message.
		type(login, R.id.et_userName, "");
		assertEquals("用户名密码不能为空！", toastOnClick(login, R.id.bt_login));
		type(login, R.id.et_password, "x");
		assertEquals("用户名不能为空！", toastOnClick(login, R.id.bt_login));
		type(login, R.id.et_userName, "test");
		type(login, R.id.et_password, "");
		assertEquals("密码不能为空！", toastOnClick(login, R.id.bt_login));
		type(login, R.id.et_password, "wrong");
		assertEquals("用户名或密码错误", toastOnClick(login, R.id.bt_login));
		// A refused login starts no activity and leaves the login screen open.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void register() {
		LoginActivity login = start(LoginActivity.class);
		// The register link is found by its visible text. performClick returns true only if a
		// click listener ran.
		assertTrue(withText(login.getWindow().getDecorView(), "注册新用户").performClick());
		Activity reg = next(login, PersonalRegister.class);
		String uid = "r" + System.nanoTime();
		type(reg, R.id.et_register_userName, uid);
		type(reg, R.id.et_register_password, "pw1234");
		type(reg, R.id.et_register_again_password, "pw1234");
		type(reg, R.id.et_register_again_email, uid + "@example.com");
		click(reg, R.id.bt_register_ok);
		Activity done = next(reg, RegisterSucceed.class);
		// The expected prompt has no space between the id and the following text, so it must match
		// exactly.
		assertEquals("用户账号： " + uid + "已成功注册", text(done, R.id.tv_register_scceed_prompt));
		click(done, R.id.bt_register_succeed_login);
		Activity back = next(done, LoginActivity.class);
		assertEquals(uid, text(back, R.id.et_userName));
		// A successful login answers "OK," followed by the account's e-mail. This proves the
		// account and e-mail reached the server.
		assertEquals("OK," + uid + "@example.com", ws.login(uid, "pw1234"));
	}

	@Test
	public void registerRefusesBadInput() {
		Activity reg = start(PersonalRegister.class);
		assertEquals("用户名不能为空", toastOnClick(reg, R.id.bt_register_ok));
		// The space and the exclamation mark both fail the name format check.
		type(reg, R.id.et_register_userName, "a b!");
		assertEquals("用户名格式不正确，只能为字母和数字或其他组合", toastOnClick(reg, R.id.bt_register_ok));
		type(reg, R.id.et_register_userName, "test");
		assertEquals("密码不能为空", toastOnClick(reg, R.id.bt_register_ok));
		type(reg, R.id.et_register_password, "pw1234");
		assertEquals("请再次输入密码", toastOnClick(reg, R.id.bt_register_ok));
		type(reg, R.id.et_register_again_password, "pw12345");
		assertEquals("两次密码不一致，请重新输入", toastOnClick(reg, R.id.bt_register_ok));
		// A mismatch is expected to clear both password fields, so the next steps type them again.
		assertEquals("", text(reg, R.id.et_register_password) + text(reg, R.id.et_register_again_password));
		type(reg, R.id.et_register_password, "pw1234");
		type(reg, R.id.et_register_again_password, "pw1234");
		type(reg, R.id.et_register_again_email, "test@example");
		assertEquals("请输入正确邮箱", toastOnClick(reg, R.id.bt_register_ok));
		type(reg, R.id.et_register_again_email, "x@example.com");
		// The form is otherwise valid, so this refusal comes from the name "test" already being
		// registered on the server.
		assertEquals("该用户名已注册", toastOnClick(reg, R.id.bt_register_ok));
	}

	@Test
	public void changeEmail() {
		// The chained assignment logs in the freshly registered user.
		String uid = Const.uid = newUser();
		Activity info = start(AlterInformation.class);
		assertEquals(uid, text(info, R.id.et_alter_userName));
		type(info, R.id.et_alter_email, "bad@mail");
		assertEquals("邮箱格式不正确", toastOnClick(info, R.id.bt_alter_information_ok));
		type(info, R.id.et_alter_email, "new@example.com");
		// Typing another user's name is refused; only the logged-in user's own record may be
		// edited.
		type(info, R.id.et_alter_userName, "test");
		assertEquals("只能修改当前用户的信息", toastOnClick(info, R.id.bt_alter_information_ok));
		type(info, R.id.et_alter_userName, uid);
		click(info, R.id.bt_alter_information_ok);
		Activity done = next(info, AlterInformationSucceed.class);
		assertEquals("用户账号： new@example.com已绑定成功", text(done, R.id.tv_alter_information_scceed_prompt));
		// The login answer now carries the new address, confirming the server stored it.
		assertEquals("OK,new@example.com", ws.login(uid, "pw1234"));
	}

	@Test
	public void changePassword() {
		String uid = Const.uid = newUser();
		Activity alter = start(AlterPassWord.class);
		assertEquals("请输入原密码", toastOnClick(alter, R.id.bt_et_alter_password_ok));
		type(alter, R.id.et_alter_password_oldpassword, "wrong1");
		// This password is 17 characters, one over the 16-character limit. The 16-character value
		// on the next step passes.
		type(alter, R.id.et_alter_password_newpassword, "0123456789abcdefg");
		assertEquals("新密码不能大于16个字符", toastOnClick(alter, R.id.bt_et_alter_password_ok));
		type(alter, R.id.et_alter_password_newpassword, "0123456789abcdef");
		type(alter, R.id.et_alter_password_again_newpassword, "newpw2");
		assertEquals("两次密码不一致", toastOnClick(alter, R.id.bt_et_alter_password_ok));
		type(alter, R.id.et_alter_password_again_newpassword, "0123456789abcdef");
		// All local checks pass here, so this refusal comes from the server rejecting the old
		// password. No success screen may open.
		assertEquals("修改失败，原密码错误", toastOnClick(alter, R.id.bt_et_alter_password_ok));
		assertNull(shadowOf(alter).getNextStartedActivity());
		type(alter, R.id.et_alter_password_oldpassword, "pw1234");
		click(alter, R.id.bt_et_alter_password_ok);
		Activity done = next(alter, AlterPassWordSucceed.class);
		click(done, R.id.bt_alter_password_succeed_login);
		// waitForStart returns the intent the success screen started from its login button.
		assertEquals(LoginActivity.class.getName(), waitForStart(done).getComponent().getClassName());
		assertEquals("OK," + uid + "@example.com", ws.login(uid, "0123456789abcdef"));
		// After the change the old password must be rejected.
		assertEquals("用户名或密码错误", ws.login(uid, "pw1234"));
	}

	@Test
	public void forgottenPassword() throws Exception {
		String uid = newUser();
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.tv_login_fg_pw);
		ForgetPassWord forget = (ForgetPassWord) next(login, ForgetPassWord.class);
		type(forget, R.id.et_forget_userName, uid);
		type(forget, R.id.et_forget_emaill, uid + "@example.com");
		// The get-code click stores the server's code id in forget.codeID, which mailed uses to
		// find the sent code.
		assertEquals("验证码已发送至邮箱！" + uid + "@example.com,请注意查收", toastOnClick(forget, R.id.bt_forget_getCode));
		// Types the exact code the server recorded, read from its private "code" field.
		type(forget, R.id.et_forget_emaill_verification, (String) field(mailed(forget.codeID), "code"));
		click(forget, R.id.bt_forget_ok);
		Activity reset = next(forget, ResetPassWord.class);
		type(reset, R.id.et_reset_newPassword, "again1");
		type(reset, R.id.et_reset_againNewPassWord, "again1");
		assertEquals("密码重置成功", toastOnClick(reset, R.id.bt_reset_ok));
		next(reset, AlterPassWordSucceed.class);
		assertEquals("OK," + uid + "@example.com", ws.login(uid, "again1"));
	}

	@Test
	public void forgottenPasswordRefusesBadInputAndCodes() throws Exception {
		String uid = newUser();
		ForgetPassWord forget = start(ForgetPassWord.class);
		assertEquals("请填写用户名", toastOnClick(forget, R.id.bt_forget_getCode));
		// Checks any toast shown since the last reset rather than the latest one, because no reset
		// precedes this click.
		click(forget, R.id.bt_forget_ok);
		assertTrue(ShadowToast.showedToast("请输入用户名"));
		type(forget, R.id.et_forget_userName, uid);
		assertEquals("请输入正确的邮箱", toastOnClick(forget, R.id.bt_forget_ok));
		type(forget, R.id.et_forget_emaill, uid + "@example.com");
		assertEquals("请输入验证码", toastOnClick(forget, R.id.bt_forget_ok));
		type(forget, R.id.et_forget_emaill_verification, "123456");
		// A code typed before any was sent is expected to be treated as invalid, not as wrong.
		assertEquals("验证码已失效！请重新获取验证码！", toastOnClick(forget, R.id.bt_forget_ok));
		type(forget, R.id.et_forget_emaill, "nomail");
		assertEquals("邮箱格式不正确", toastOnClick(forget, R.id.bt_forget_getCode));
		type(forget, R.id.et_forget_emaill, "test@example.com");
		assertEquals("邮箱和用户名不匹配！", toastOnClick(forget, R.id.bt_forget_getCode));
		// Advances the main looper's clock by 61 seconds. The get-code button is then expected to
		// show its retry label.
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertEquals("重新验证", text(forget, R.id.bt_forget_getCode));
		type(forget, R.id.et_forget_emaill, uid + "@example.com");
		toastOnClick(forget, R.id.bt_forget_getCode);
		Object mailed = mailed(forget.codeID);
		String code = (String) field(mailed, "code");
		// Chooses a six-digit code that differs from the real one whatever the server generated.
		type(forget, R.id.et_forget_emaill_verification, code.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误！", toastOnClick(forget, R.id.bt_forget_ok));
		type(forget, R.id.et_forget_emaill_verification, code);
		// Pairs the right code with a mismatched e-mail, to show the mismatch is checked even when
		// the code is correct.
		type(forget, R.id.et_forget_emaill, "test@example.com");
		assertEquals("邮箱和用户名不匹配！", toastOnClick(forget, R.id.bt_forget_ok));
		type(forget, R.id.et_forget_emaill, uid + "@example.com");
		Field expires = mailed.getClass().getDeclaredField("expires");
		expires.setAccessible(true);
		// Moves the stored code's expiry one minute into the past. The same correct code must then
		// be refused as expired.
		expires.set(mailed, LocalDateTime.now().minusMinutes(1));
		assertEquals("验证码已过期！请重新获取验证码！", toastOnClick(forget, R.id.bt_forget_ok));
		assertNull(shadowOf(forget).getNextStartedActivity());
	}

	@Test
	public void resetPasswordChecksFields() {
		Const.uid = "test";
		Activity reset = start(ResetPassWord.class);
		type(reset, R.id.et_reset_newPassword, "abc12");
		type(reset, R.id.et_reset_againNewPassWord, "abc12");
		// Both fields match but hold 5 characters, one under the 6-character minimum.
		assertEquals("密码不能少于6个字符", toastOnClick(reset, R.id.bt_reset_ok));
		type(reset, R.id.et_reset_againNewPassWord, "abc123");
		assertEquals("两次输入密码不一致", toastOnClick(reset, R.id.bt_reset_ok));
		assertNull(shadowOf(reset).getNextStartedActivity());
	}

	@Test
	public void personalCentreButtons() {
		Const.uid = "test";
		// Each row gives a button id, the activity it must start, and whether the centre must
		// finish afterwards.
		Object[][] buttons = { { R.id.bt_alter_information, AlterInformation.class, false },
				{ R.id.bt_alter_password, AlterPassWord.class, false },
				{ R.id.bt_my_Bookings, AppointmentListActivity.class, false },
				{ R.id.bt_personcenter_cancel_Bookings, AppointmentListActivity.class, false },
				{ R.id.bt_reg_newUser, PersonalRegister.class, true }, { R.id.bt_un_login, LoginActivity.class, true } };
		for (Object[] b : buttons) {
			// A new centre is built for each row because some buttons finish it.
			Activity centre = start(PersonalCenter.class);
			click(centre, (Integer) b[0]);
			Intent i = shadowOf(centre).getNextStartedActivity();
			assertEquals(((Class<?>) b[1]).getName(), i.getComponent().getClassName());
			assertEquals(b[2], centre.isFinishing());
			// Both booking buttons open the same list. They differ by the "Bookings" extra: 1 for
			// my bookings, 0 for cancel; -1 means the extra is missing.
			if (b[1] == AppointmentListActivity.class)
				assertEquals(b[0].equals(R.id.bt_my_Bookings) ? 1 : 0, i.getIntExtra("Bookings", -1));
		}
		Activity centre = start(PersonalCenter.class);
		// The back key is expected to open the main screen rather than just close the centre.
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(Main_interface.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		Const.uid = "";
		// With no logged-in id, the centre redirects to login and finishes itself.
		centre = start(PersonalCenter.class);
		assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
		assertTrue(centre.isFinishing());
	}

	@Test
	public void mainScreenBannerAndButtons() {
		Const.uid = "test";
		Activity main = start(Main_interface.class);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		// The banner pager is expected to start at item 300 and advance by one after 2 seconds,
		// and again after 3 more.
		assertEquals(300, pager.getCurrentItem());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(301, pager.getCurrentItem());
		// Each indicator's background is identified by the resource id its drawable was created
		// from.
		assertEquals(R.drawable.do2_t, shadowOf(main.findViewById(R.id.iv_do2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.do1_f, shadowOf(main.findViewById(R.id.iv_do1).getBackground()).getCreatedFromResId());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertEquals(302, pager.getCurrentItem());
		assertEquals(R.drawable.do3_t, shadowOf(main.findViewById(R.id.iv_do3).getBackground()).getCreatedFromResId());
		// ids and opens are parallel arrays: the button at index i must open the class at the same
		// index.
		int[] ids = { R.id.ib_inspection_report, R.id.ib_medical_card, R.id.ib_personal_center, R.id.ib_more };
		Class<?>[] opens = { InspectionReport.class, MedicalCard.class, PersonalCenter.class, MoreActivity.class };
		for (int i = 0; i < ids.length; i++) {
			click(main, ids[i]);
			assertEquals(opens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		// Without a logged-in user the main screen sends the user to login and finishes.
		Const.uid = "";
		main = start(Main_interface.class);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
