/*
 * Walks the guide screens from the hospital list through departments to doctors with their queue
 * counts. It also covers picking check items, the recommended order and the best line, and how
 * recycled doctor rows redraw. Queue numbers are read from WS_Client beside the screens rather
 * than fixed, because bookings change them. The first test books an appointment for today before
 * reading any queue.
 */
package com.mh.miass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.DoctorQueue;

import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideTest extends AppTestBase {

	/**
	 * Waits until the list's adapter holds exactly n items, so later row assertions don't race the
	 * data load.
	 */
	static ListView rows(Activity a, int id, int n) {
		ListView lv = (ListView) a.findViewById(id);
		waitFor(() -> lv.getAdapter().getCount() == n);
		return lv;
	}

	@Test
	public void hospitalsThenDepartmentsThenDoctorsWithQueues() {
		WS_Client ws = WS_Client.getInstance();
		String uid = "guide" + System.nanoTime();
		ws.Register(uid, "123456", uid + "@example.com");
		// Booking for this morning ensures the queue read further down is at least one.
		assertEquals("操作成功", ws.AddAppointment(2, uid, 35, 2005, LocalDate.now() + "上午", "王五", "30", "男", "13900000000"));

		MoreActivity more = start(MoreActivity.class);
		click(more, R.id.bt_more_guide);
		GuideActivity hospitals = next(more, GuideActivity.class);
		ListView lv = rows(hospitals, R.id.guide_activity_listView, 3);
		assertEquals("明湖市中医院", text(row(lv, 1), R.id.tv_hos_name));
		shadowOf(lv).performItemClick(1);

		GuideDept dept = next(hospitals, GuideDept.class);
		lv = rows(dept, R.id.guide_second_list, 2);
		assertEquals("内分泌科", text(row(lv, 1), R.id.tv_dept_child_item));
		// Clicking the parent department at position 3 refills the second list with its single
		// sub-department.
		shadowOf((ListView) dept.findViewById(R.id.guide_first_list)).performItemClick(3);
		lv = rows(dept, R.id.guide_second_list, 1);
		// The expected queue comes from the server because the booking above, and any earlier
		// runs, change it.
		String queue = ws.GetQueueByDeptSub(2, 114).get(0).QueueNum;
		assertTrue(Integer.parseInt(queue) >= 1);
		assertEquals("小儿推拿科", text(row(lv, 0), R.id.tv_dept_child_item));
		assertEquals(queue, text(row(lv, 0), R.id.queue_num));
		shadowOf(lv).performItemClick(0);

		GuideDoctor doctors = next(dept, GuideDoctor.class);
		DoctorQueue q = ws.GetDoctorQueue(2, 35).get(0);
		View doctor = row(rows(doctors, R.id.guide_doctor_list, 1), 0);
		assertEquals("梁小平", text(doctor, R.id.guide_doctor_name));
		assertEquals("明湖市中医院", text(doctor, R.id.guide_doctor_hosName));
		assertEquals(View.VISIBLE, doctor.findViewById(R.id.guide_work).getVisibility());
		assertEquals(queue, text(doctor, R.id.guide_queue_num));
		// The wait shown is fQueueNum times 10 minutes: a queue of 3 would show "30分钟".
		assertEquals(q.fQueueNum * 10 + "分钟", text(doctor, R.id.guide_wait_time));
		// Tapping a doctor row opens nothing and only shows a toast.
		assertEquals("敬请期待", toastAfter(() -> shadowOf(doctors.<ListView>findViewById(R.id.guide_doctor_list)).performItemClick(0)));
	}

	@Test
	public void recycledDoctorRowShowsOnlyItsOwnState() {
		WS_Client ws = WS_Client.getInstance();
		// 呼吸内科 has doctors at work and at rest on any day but Tuesday, 心血管内科 on Tuesday
		int dept = ws.GetDoctorQueue(1, 12).stream().allMatch(q -> q.fIsOnLine) ? 11 : 12;
		GuideDoctor doctors = start(GuideDoctor.class, new Intent().putExtra("fhp_id", 1).putExtra("fDeptID", dept));
		ListView lv = rows(doctors, R.id.guide_doctor_list, ws.GetDoctorQueue(1, dept).size());
		View v = null;
		// Two passes hand each returned view back as convertView for the next row. Each view is
		// therefore reused for rows of both states and must set both the work and rest markers
		// every time.
		for (int i = 0; i < 2 * lv.getCount(); i++) {
			v = lv.getAdapter().getView(i % lv.getCount(), v, lv);
			boolean on = ((DoctorQueue) lv.getAdapter().getItem(i % lv.getCount())).fIsOnLine;
			assertEquals(on ? View.VISIBLE : View.GONE, v.findViewById(R.id.guide_work).getVisibility());
			assertEquals(on ? View.GONE : View.VISIBLE, v.findViewById(R.id.guide_rest).getVisibility());
		}
	}

	/**
	 * Opens hospital 1's department screen and its check-item button, returning the picker it
	 * starts.
	 */
	static GuideSelectItem checkItems() {
		GuideDept dept = start(GuideDept.class, new Intent().putExtra("fhp_id", 1).putExtra("fhp_name", "明湖市第一人民医院"));
		click(dept, R.id.bt_guide_doctor_item);
		return next(dept, GuideSelectItem.class);
	}

	@Test
	public void checkItemsThenRecommendThenBestline() {
		GuideSelectItem select = checkItems();
		ListView lv = rows(select, R.id.guide_select_item_list, 7);
		assertEquals("血常规", text(row(lv, 0), R.id.guide_select_item_name));
		assertEquals("12", text(row(lv, 0), R.id.guide_select_item_queue_num));
		assertEquals("36分钟", text(row(lv, 0), R.id.guide_select_item_wait_time));
		// Items 0, 2 and 3 are ticked; the recommendation below orders them differently from the
		// order of ticking.
		shadowOf(lv).performItemClick(0);
		shadowOf(lv).performItemClick(2);
		shadowOf(lv).performItemClick(3);
		click(select, R.id.guide_select_item_ok);

		Recommend rec = next(select, Recommend.class);
		assertEquals("我们根据您选择的检查项目，推荐您先从“心电图处”取号等待检查，再去“血常规处”取号等待检查，再去“B超处”取号等待检查",
				text(rec, R.id.recommend_path));
		click(rec, R.id.recommend_accept);
		Bestline best = next(rec, Bestline.class);
		assertEquals("心电图：", text(best, R.id.bestline_item_name));
		assertEquals("当前排队人数7人", text(best, R.id.bestline_queue_num));
		// A queue of 7 puts the user in 8th place.
		assertEquals("您排在第8位", text(best, R.id.bestline_fore_num));
		assertEquals("预计等待时间35分钟", text(best, R.id.bestline_wait_time));
		// Recommend is still open after Bestline starts, and giving up finishes it.
		click(rec, R.id.recommend_give_up);
		assertTrue(rec.isFinishing());
	}

	@Test
	public void nothingTickedShowsHintAndOpensNothing() {
		GuideSelectItem select = checkItems();
		ListView lv = rows(select, R.id.guide_select_item_list, 7);
		assertEquals("你还没有选择需要检查的项目", toastAfter(() -> click(select, R.id.guide_select_item_ok)));
		// A second click on item 3 unticks it, so nothing is selected and the same hint must
		// appear again.
		shadowOf(lv).performItemClick(3);
		shadowOf(lv).performItemClick(3);
		assertEquals("你还没有选择需要检查的项目", toastAfter(() -> click(select, R.id.guide_select_item_ok)));
		assertNull(shadowOf(select).getNextStartedActivity());
	}
}
