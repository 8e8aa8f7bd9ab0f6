/*
 * Walks the booking flow through Registration, RegistrationSteps and their helper activities, then
 * checks appointments and people on the server through WS_Client. RegistrationSteps shows one step
 * fragment at a time, and cur reads that fragment from its static "fragment" field. An activity
 * started for a result is built from the recorded intent and clicked, and its result is fed back
 * to the caller by hand with receiveResult. Each test makes its own user id from nanoTime. Several
 * fill a day on the server by booking for another user until the server refuses.
 */
package com.mh.miass;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.example.calendar.CalendarAdapter;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Appointment;
import com.mh.miass.bean.AppointmentRegisterInfo;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.DeptChild;
import com.mh.miass.bean.Person;
import com.mh.miass.fragment.SubmitAppointment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.List;

import widget.SeachEditText;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends AppTestBase {
	WS_Client ws = WS_Client.getInstance();
	/**
	 * Set by openSteps, or built directly in dateAcrossMonthEndAsksBothMonths; cur, tap, chooseDay
	 * and choosePatient all read it.
	 */
	RegistrationSteps steps;

	void user(boolean register, boolean withPerson) {
		// The id goes into Const.uid so the screens act as that user. register creates the
		// account; withPerson adds one saved patient to it.
		Const.uid = "bk" + System.nanoTime();
		if (register)
			assertEquals("注册成功", ws.Register(Const.uid, "pw1234", "a@b.cn"));
		if (withPerson)
			assertEquals("添加成功", ws.AddPerson(Const.uid, "李雷", 30, "男", "13900001111"));
	}

	static void pick(ListView lv, int pos) {
		// Clicks with a null view and uses the position as the row id, which is enough for the
		// listeners these screens set.
		lv.performItemClick(null, pos, pos);
	}

	static void set(View root, int id, String s) {
		((TextView) root.findViewById(id)).setText(s);
	}

	/** The view of the step RegistrationSteps shows now. */
	View cur() {
		// Runs pending fragment transactions first, so the static field holds the step shown after
		// the last click.
		steps.getFragmentManager().executePendingTransactions();
		return ((Fragment) ReflectionHelpers.getStaticField(RegistrationSteps.class, "fragment")).getView();
	}

	void tap(int id) {
		assertTrue(cur().findViewById(id).performClick());
	}

	/** Waits for an activity of class c started by a; others started before it are skipped. */
	static Intent started(Activity a, Class<?> c) {
		Intent[] i = new Intent[1];
		// Each poll consumes one started intent. Intents of other classes started before the
		// wanted one are thrown away.
		waitFor(() -> (i[0] = shadowOf(a).getNextStartedActivity()) != null && i[0].getComponent().getClassName().equals(c.getName()));
		return i[0];
	}

	/** Answers a's request with what the activity started from intent i sets when its button is clicked. */
	<T extends Activity> void answer(Activity a, Intent i, Class<T> c, int button) {
		T b = start(c, i);
		click(b, button);
		waitFor(b::isFinishing);
		// Forwards b's result code and intent to a as the answer to request i, as if b had
		// returned normally.
		shadowOf(a).receiveResult(i, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
	}

	void openSteps(int hos) {
		Registration reg = start(Registration.class);
		ListView lv = (ListView) reg.findViewById(R.id.registration_listView);
		// Waits for the 3 hospitals to load. hos is 1-based while list rows are 0-based.
		waitFor(() -> lv.getCount() == 3);
		pick(lv, hos - 1);
		steps = start(RegistrationSteps.class, started(reg, RegistrationSteps.class));
	}

	/** Registration → hospital → department row → the named sub-department → its first doctor. */
	CalendarAdapter toDate(int hos, int dept, String sub) {
		openSteps(hos);
		ListView all = (ListView) steps.findViewById(R.id.lv_dept_all_list);
		ListView child = (ListView) steps.findViewById(R.id.select_dept_child_list);
		// Waits until the sub-department list has loaded before choosing a department row. After
		// the pick, it polls until the named sub-department appears, because the list reloads.
		waitFor(() -> child.getCount() > 0);
		pick(all, dept);
		int[] at = { -1 };
		waitFor(() -> {
			for (int i = 0; i < child.getCount(); i++)
				if (((DeptChild) child.getItemAtPosition(i)).fName.equals(sub))
					at[0] = i;
			return at[0] >= 0;
		});
		pick(child, at[0]);
		ListView docs = (ListView) cur().findViewById(R.id.select_doctor_list);
		waitFor(() -> docs.getCount() > 0);
		pick(docs, 0);
		return calendar();
	}

	CalendarAdapter calendar() {
		GridView grid = (GridView) cur().findViewById(R.id.gridview);
		// The grid's adapter appears only once the doctor's schedule has loaded.
		waitFor(() -> grid.getAdapter() != null);
		return (CalendarAdapter) grid.getAdapter();
	}

	void clickDay(int pos) {
		((GridView) cur().findViewById(R.id.gridview)).performItemClick(null, pos, pos);
	}

	/** Taps the day at pos, then the morning in OutpatientActivity. */
	void chooseDay(int pos) {
		clickDay(pos);
		// A day click starts OutpatientActivity for a result. Its recorded intent is used to build
		// that screen.
		Intent oi = shadowOf(steps).getNextStartedActivityForResult().intent;
		OutpatientActivity out = start(OutpatientActivity.class, oi);
		click(out, R.id.a_m_common_outpatient_ok);
		waitFor(out::isFinishing);
		shadowOf(steps).receiveResult(oi, shadowOf(out).getResultCode(), shadowOf(out).getResultIntent());
	}

	/** First orderable cell, on the given weekday (0 = Sunday) or any (-1). */
	static int orderable(CalendarAdapter cal, int weekday) {
		// Searches cells 7 to 48. p % 7 gives the weekday column, 0 being Sunday: p = 14 falls in
		// column 0, p = 17 in column 3.
		for (int p = 7; p < 49; p++)
			if (cal.canOrder(p) && (weekday < 0 || p % 7 == weekday))
				return p;
		throw new AssertionError("no day to order");
	}

	/** On the submit step: picks the first patient in SelectDoctorActivity. */
	void choosePatient() {
		// Waits for SubmitAppointment's static flag to reach 1 before tapping.
		// Integer.valueOf(1).equals also copes with a flag that is still null.
		waitFor(() -> Integer.valueOf(1).equals(ReflectionHelpers.getStaticField(SubmitAppointment.class, "flag")));
		tap(R.id.ll_submit_appoinment);
		Intent si = shadowOf(steps).getNextStartedActivityForResult().intent;
		SelectDoctorActivity sda = start(SelectDoctorActivity.class, si);
		ListView pl = (ListView) sda.findViewById(R.id.lv_select_person);
		waitFor(() -> pl.getCount() > 0);
		pick(pl, 0);
		// Only the result code is forwarded; the patient choice reaches the submit step without a
		// result intent.
		shadowOf(steps).receiveResult(si, shadowOf(sda).getResultCode(), null);
		// A non-empty name shows that the chosen patient has arrived on the submit step.
		waitFor(() -> text(cur(), R.id.tv_submit_name).length() > 0);
	}

	@Test
	public void hospitalListSearchAndHints() {
		MoreActivity more = start(MoreActivity.class);
		click(more, R.id.bt_more_registration);
		Registration reg = start(Registration.class, started(more, Registration.class));
		ListView lv = (ListView) reg.findViewById(R.id.registration_listView);
		waitFor(() -> lv.getCount() == 3);
		SeachEditText search = (SeachEditText) reg.findViewById(R.id.registration_search);
		search.requestFocus();
		search.setText("妇幼");
		// The hint popup is private, so it is read by reflection to check what it lists.
		ListPopupWindow hints = ReflectionHelpers.getField(search, "mPopup");
		assertTrue(hints.isShowing());
		assertEquals(1, hints.getListView().getCount());
		assertEquals("明湖市妇幼保健院", hints.getListView().getItemAtPosition(0));
		search.setText("中医");
		// The IME search action filters the hospital list down to matching rows.
		search.onEditorAction(search, EditorInfo.IME_ACTION_SEARCH, null);
		waitFor(() -> lv.getCount() == 1);
		pick(lv, 0);
		RegistrationSteps s = start(RegistrationSteps.class, started(reg, RegistrationSteps.class));
		assertEquals("明湖市中医院", text(s.getWindow().getDecorView(), R.id.tv_title));
	}

	@Test
	public void bookChosenDepartmentWithSavedPatient() {
		user(true, true);
		// Hospital 2, department row 5, then the named sub-department and its first doctor.
		CalendarAdapter cal = toDate(2, 5, "针灸科");
		assertEquals("唐静", text(cur(), R.id.select_date_doc_name));
		chooseDay(orderable(cal, 0));
		// The date text is the assertion message, so a failure shows what was displayed.
		assertTrue(text(cur(), R.id.submit_doc_date), text(cur(), R.id.submit_doc_date).endsWith("(星期日)  上午"));
		choosePatient();
		assertEquals("13900001111", text(cur(), R.id.tv_id_card));
		tap(R.id.bt_submit_ok);
		AlterRegisterSubmitInfoSucceed ok = start(AlterRegisterSubmitInfoSucceed.class,
				started(steps, AlterRegisterSubmitInfoSucceed.class));
		assertTrue(steps.isFinishing());
		assertNotNull(((ImageView) ok.findViewById(R.id.iv_alter_register_qr_droid)).getDrawable());
		// The new booking is the user's only appointment, so index 0 is it.
		Appointment a = ws.GetAppointmentArray(Const.uid).get(0);
		assertEquals("唐静 针灸科 李雷 2", a.fDoctorName + " " + a.fDeptName + " " + a.fPatientName + " " + a.fhp_id);
		assertTrue(a.fVisitTime.endsWith("(星期日)上午"));
	}

	@Test
	public void newPatientFieldChecksThenBooking() {
		user(true, false);
		// other keeps the first, registered user. The current id is new and unregistered, so the
		// form passes its local checks and then the server refuses it as unknown.
		String other = Const.uid;
		user(false, false);
		chooseDay(orderable(toDate(1, 3, "小儿内科"), -1));
		View np = cur();
		assertNotNull(np.findViewById(R.id.bt_new_person_info_ok));
		// Each case lists the name, age and phone to type and the toast expected. Every case fixes
		// the error the previous one hit, following the form's order of checks.
		String[][] cases = { { "", "", "", "姓名不能为空" }, { "Tom1", "", "", "请输入正确的姓名" }, { "小明", "", "", "年龄不能为空" },
				{ "小明", "150", "", "请输入正确的年龄" }, { "小明", "6", "", "手机号不能为空" }, { "小明", "6", "1390000", "请输入正确的手机号码" },
				{ "小明", "6", "13900003333", "用户不存在" } };
		for (String[] c : cases) {
			set(np, R.id.new_person_info_name, c[0]);
			set(np, R.id.new_person_info_age, c[1]);
			set(np, R.id.new_person_info_id_card, c[2]);
			assertEquals(c[3], toastAfter(() -> assertTrue(np.findViewById(R.id.bt_new_person_info_ok).performClick())));
		}
		// Registers the current id now, so the later submission can succeed.
		assertEquals("注册成功", ws.Register(Const.uid, "pw1234", "a@b.cn"));
		// the day fills up meanwhile: the booking is refused and the form stays
		String when = AppointmentRegisterInfo.Appointment_date + AppointmentRegisterInfo.AmOrPm;
		// Keeps booking for other until the server refuses, which fills the chosen day.
		while (ws.AddAppointment(1, other, 18, 1011, when, "王五", "40", "男", "13900002222").equals("操作成功"))
			;
		assertEquals("当天号源已满", toastAfter(() -> tap(R.id.bt_new_person_info_ok)));
		assertFalse(steps.isFinishing());
		// Deleting one of other's bookings frees a place for the retried submission.
		assertEquals("操作成功", ws.DelAppointment(1, ws.GetAppointmentArray(other).get(0).fID));
		tap(R.id.bt_new_person_info_ok);
		started(steps, AlterRegisterSubmitInfoSucceed.class);
		// Polled, because the submission completes off the main thread.
		waitFor(() -> ws.GetAppointmentArray(Const.uid).size() == 1);
		Appointment a = ws.GetAppointmentArray(Const.uid).get(0);
		assertEquals("林静 小明 6 13900003333", a.fDoctorName + " " + a.fPatientName + " " + a.fPatientAge + " " + a.fPatientPhone);
		// Booking with a new patient also saves that patient under the user.
		assertEquals("小明", ws.GetPersonArray(Const.uid).get(0).fName);
	}

	@Test
	public void editPatient() {
		user(true, true);
		chooseDay(orderable(toDate(1, 1, "骨科"), -1));
		choosePatient();
		tap(R.id.ib_submit_info);
		tap(R.id.tv_alter_info);
		// The activity's back button returns from the edit step to the submit step.
		click(steps, R.id.btn_back); // back to the submit step
		assertEquals("李雷", text(cur(), R.id.tv_submit_name));
		tap(R.id.ib_submit_info);
		tap(R.id.tv_alter_info);
		View f = cur();
		// The four fields are joined into one string so a single assertion checks them all.
		assertEquals("李雷男3013900001111", text(f, R.id.submit_name) + text(f, R.id.submit_sex) + text(f, R.id.submit_age) + text(f, R.id.submit_id_card));
		set(f, R.id.submit_sex, "");
		assertEquals("信息不完整，请填写信息！！", toastAfter(() -> f.findViewById(R.id.bt_submit_change_info_ok).performClick()));
		set(f, R.id.submit_sex, "男女");
		assertEquals("请输入正确的性别", toastAfter(() -> f.findViewById(R.id.bt_submit_change_info_ok).performClick()));
		set(f, R.id.submit_name, "韩梅梅");
		set(f, R.id.submit_sex, "女");
		tap(R.id.bt_submit_change_info_ok);
		// Answers the request of the confirmation screen started after a successful edit, then
		// checks steps was not closed.
		answer(steps, started(steps, AlterSeeDoctorPersonInfo.class), AlterSeeDoctorPersonInfo.class, R.id.bt_alter_succeed);
		assertFalse(steps.isFinishing());
		waitFor(() -> text(cur(), R.id.tv_submit_name).equals("韩梅梅"));
		Person p = ws.GetPersonArray(Const.uid).get(0);
		assertEquals("韩梅梅女", p.fName + p.fSex);
	}

	@Test
	public void deletePatientThenSubmitWithNoPatient() {
		user(true, true);
		chooseDay(orderable(toDate(2, 1, "骨伤科"), -1));
		choosePatient();
		String date = text(cur(), R.id.submit_doc_date);
		tap(R.id.ib_submit_info);
		tap(R.id.tv_delect_info);
		assertEquals("李雷", text(cur(), R.id.delect_submit_name));
		tap(R.id.bt_delect_submit_info_ok);
		answer(steps, started(steps, DelectSeeDoctorPerson.class), DelectSeeDoctorPerson.class, R.id.bt_delect_succeed);
		assertEquals(0, ws.GetPersonArray(Const.uid).size());
		assertFalse(steps.isFinishing());
		// Deleting the only patient empties the name but keeps the chosen date.
		assertEquals("", text(cur(), R.id.tv_submit_name));
		assertEquals(date, text(cur(), R.id.submit_doc_date));
		assertEquals("请选择就诊人", toastAfter(() -> tap(R.id.bt_submit_ok)));
	}

	@Test
	public void fullDayCannotBeChosenOrSubmitted() {
		user(true, false);
		String other = Const.uid;
		user(true, true);
		LocalDate[] days = new LocalDate[2];
		// Collects the first two days from today whose ISO weekday is even and below 5, that is 2
		// or 4. Example: if today is Wednesday, they are Thursday and the following Tuesday.
		for (int i = 0, n = 0; n < 2; i++) {
			LocalDate d = LocalDate.now().plusDays(i);
			if (d.getDayOfWeek().getValue() % 2 == 0 && d.getDayOfWeek().getValue() < 5)
				days[n++] = d; // 邓宇 works Tuesdays and Thursdays
		}
		// Fills the first day completely.
		while (book(other, days[0]).equals("操作成功"))
			;
		// Books the second day until GetScheduling returns "1" for it.
		while (!ws.GetScheduling(3, 3002, days[1].getMonthValue(), days[1].getDayOfMonth(), days[1].getDayOfMonth()).equals("1"))
			book(other, days[1]);
		CalendarAdapter cal = toDate(3, 1, "小儿外科");
		// Locates today's cell from the grid's start position. Example: start position 10 and
		// today the 5th give 10 - 8 + 5 = 7.
		int today = cal.getStartPositon() - 8 + LocalDate.now().getDayOfMonth();
		// Adds the day difference to today's cell to reach each chosen date's cell.
		int full = today + (int) (days[0].toEpochDay() - LocalDate.now().toEpochDay());
		int last = today + (int) (days[1].toEpochDay() - LocalDate.now().toEpochDay());
		// Cells hold the day number plus a marker, so these compare the full cell texts.
		assertEquals(days[0].getDayOfMonth() + ".满", cal.getItem(full));
		assertEquals(days[1].getDayOfMonth() + ".余1", cal.getItem(last));
		assertEquals(days[0].getYear() + "年" + days[0].getMonthValue() + "月" + days[0].getDayOfMonth() + "日无法预约挂号",
				toastAfter(() -> clickDay(full)));
		assertNull(shadowOf(steps).getNextStartedActivity());
		chooseDay(last);
		choosePatient();
		// Takes the last place behind the open form, so its submission must be refused.
		assertEquals("操作成功", book(other, days[1]));
		assertEquals("当天号源已满", toastAfter(() -> tap(R.id.bt_submit_ok)));
		assertFalse(steps.isFinishing());
	}

	String book(String uid, LocalDate d) {
		// Books hospital 3, doctor 3002 in the morning for the given user, using fixed patient
		// details.
		return ws.AddAppointment(3, uid, 52, 3002, d + "上午", "王五", "40", "男", "13900002222");
	}

	@Test
	public void dateAcrossMonthEndAsksBothMonths() {
		// next is one month ahead; first is the first day of the month after that.
		LocalDate next = LocalDate.now().plusMonths(1), first = next.plusMonths(1).withDayOfMonth(1);
		int last = next.lengthOfMonth();
		AppointmentRegisterInfo.hos_id = 2;
		AppointmentRegisterInfo.doc_id = 2005; // 梁小平 works every day, 20 places
		// Opens the steps activity without an intent and starts the date step directly with the
		// ids set above.
		steps = start(RegistrationSteps.class);
		steps.OnSelectDoctorItemClickListener();
		Object sd = ReflectionHelpers.getField(steps, "selectDate");
		// Sets the date picker's private fields so the calendar shows next month from three days
		// before its end.
		ReflectionHelpers.setField(sd, "year_c", next.getYear());
		ReflectionHelpers.setField(sd, "month_c", next.getMonthValue());
		ReflectionHelpers.setField(sd, "day_c", last - 3);
		ReflectionHelpers.setField(sd, "daysOfMonth", last);
		CalendarAdapter cal = calendar();
		// Checks 8 cells, from three days before the month's end to four days into the next month.
		// Each must be orderable and show 20 places left.
		int end = cal.getEndPosition() - 7; // the month's last day
		for (int p = end - 3; p <= end + 4; p++)
			assertTrue(cal.getItem(p) + "", cal.canOrder(p) && cal.getItem(p).toString().endsWith(".余20"));
		// The cell after them is expected to show only its day number, 5.
		assertEquals("5.", cal.getItem(end + 5));
		clickDay(end + 1);
		// DayOfWeek runs from 1 (Monday) to 7 (Sunday), so % 7 maps Sunday to index 0 of the
		// weekday characters.
		assertEquals(first.getYear() + "年" + first.getMonthValue() + "月1日    星期" + "日一二三四五六".charAt(first.getDayOfWeek().getValue() % 7),
				AppointmentRegisterInfo.Appointment_date);
		// Choosing a day across the month end must still start the outpatient screen.
		assertNotNull(shadowOf(steps).getNextStartedActivityForResult());
	}

	@Test
	public void myBookingsListAndDetail() {
		user(true, false);
		// Books 30 days ahead directly on the server, so the list has exactly one entry.
		assertEquals("操作成功", ws.AddAppointment(1, Const.uid, 12, 1005, LocalDate.now().plusDays(30) + "下午", "赵六", "50", "女", "13900004444"));
		PersonalCenter pc = start(PersonalCenter.class);
		click(pc, R.id.bt_my_Bookings);
		AppointmentListActivity list = start(AppointmentListActivity.class, started(pc, AppointmentListActivity.class));
		ListView lv = (ListView) list.findViewById(R.id.appointment_list_activity_list);
		waitFor(() -> lv.getCount() == 1);
		pick(lv, 0);
		MyBookings mb = start(MyBookings.class, started(list, MyBookings.class));
		waitFor(() -> text(mb.getWindow().getDecorView(), R.id.my_bookings_doc_name).equals("孙晓"));
		View v = mb.getWindow().getDecorView();
		assertEquals("呼吸内科 赵六 13900004444 10", text(v, R.id.my_bookings_doc_dept) + " " + text(v, R.id.my_bookings_name) + " "
				+ text(v, R.id.my_bookings_id_card) + " " + text(v, R.id.my_bookings_doc_price));
		// no phone given: the detail holds an empty field, not ksoap2's empty marker
		assertEquals("操作成功", ws.AddAppointment(1, Const.uid, 12, 1005, LocalDate.now().plusDays(31) + "下午", "赵六", "50", "女", ""));
		// The detail must return that phone as an empty string.
		assertEquals("", ws.GetAppointment(1, ws.GetAppointmentArray(Const.uid).get(1).fID).fPatientPhone);
	}

	@Test
	public void cancelReloadsListAndAlreadyCancelledIsRefused() {
		user(true, false);
		// Two bookings, 30 and 31 days ahead, give the list two rows.
		for (int d = 30; d <= 31; d++)
			ws.AddAppointment(1, Const.uid, 12, 1005, LocalDate.now().plusDays(d) + "上午", "赵六", "50", "女", "13900004444");
		PersonalCenter pc = start(PersonalCenter.class);
		click(pc, R.id.bt_personcenter_cancel_Bookings);
		AppointmentListActivity list = start(AppointmentListActivity.class, started(pc, AppointmentListActivity.class));
		ListView lv = (ListView) list.findViewById(R.id.appointment_list_activity_list);
		waitFor(() -> lv.getCount() == 2);
		pick(lv, 0);
		answer(list, started(list, CancelBookings.class), CancelBookings.class, R.id.bt_cancel_bookings);
		// After a cancel, the list reloads from the server and drops the row.
		waitFor(() -> lv.getCount() == 1);
		List<Appointment> left = ws.GetAppointmentArray(Const.uid);
		assertEquals(1, left.size());
		// cancelled elsewhere meanwhile: the list still shows it
		assertEquals("操作成功", ws.DelAppointment(1, left.get(0).fID));
		pick(lv, 0);
		CancelBookings cb = start(CancelBookings.class, started(list, CancelBookings.class));
		assertEquals("预约不存在", toastAfter(() -> click(cb, R.id.bt_cancel_bookings)));
		// A refused cancel closes the screen with RESULT_CANCELED.
		assertTrue(cb.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cb).getResultCode());
	}
}
