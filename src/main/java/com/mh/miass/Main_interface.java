/*
 * Home screen after login: it sends the user back to LoginActivity when Const.uid is empty, wires
 * four navigation buttons, runs Umeng update checks and analytics session hooks, and shows an
 * auto-scrolling three-image banner with dot indicators. The banner is an endless pager: MyAdapter
 * reports Integer.MAX_VALUE pages and maps each position to one of three shared ImageViews by
 * modulo, starting at page 300. mRunnable first fires after 2 seconds and then reposts itself
 * every 3 seconds. Each time it increments currentItem and sends it as what to viewHandler, which
 * moves the pager. onPageSelected writes the shown page back into currentItem and updates the
 * dots, and onDestroy removes the pending runnable.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mh.BaseActivity;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.Helper;
import com.mh.miass.bean.StateForActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public class Main_interface extends BaseActivity {
	private ArrayList<ImageView> list;
	private ViewPager viewPager;
	private ImageView imageView, imageViews[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The login redirect and finish() only schedule work, so super.onCreate still runs
		// afterwards, as Android requires of every onCreate.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		if (Helper.exit) {
			finish();
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initView() {
		setContentView(R.layout.activity_main_interface);
		// One dot per banner image; onPageSelected addresses indexes 0 to 2, matching the three
		// images in initData.
		imageViews = new ImageView[3];
		imageViews[0] = (ImageView) findViewById(R.id.iv_do1);
		imageViews[1] = (ImageView) findViewById(R.id.iv_do2);
		imageViews[2] = (ImageView) findViewById(R.id.iv_do3);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
	}
	@Override
	public void initListener() {
		findViewById(R.id.ib_inspection_report).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						StateForActivity.state = 0;
						intent.setClass(Main_interface.this,
								InspectionReport.class);
						startActivity(intent);
						overridePendingTransition(R.anim.default_anim_in,
								R.anim.default_anim_out);
					}
				});

		findViewById(R.id.ib_medical_card).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(Main_interface.this, MedicalCard.class);
						startActivity(intent);
						overridePendingTransition(R.anim.default_anim_in,
								R.anim.default_anim_out);
					}
				});

		findViewById(R.id.ib_personal_center).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(Main_interface.this,
								PersonalCenter.class);
						startActivity(intent);
						System.out.println("MyApp--main------>" + Const.uid);
						overridePendingTransition(R.anim.default_anim_in,
								R.anim.default_anim_out);
					}
				});
		findViewById(R.id.ib_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Main_interface.this, MoreActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.default_anim_in,
						R.anim.default_anim_out);
			}
		});
	}
	@Override
	public void initData() {
		list = new ArrayList<ImageView>();
		// list.size() of 3 is the modulo used by both the adapter and the page listener.
		int[] imageIds = { R.drawable.a, R.drawable.b, R.drawable.c };
		for (int i = 0; i < imageIds.length; i++) {
			list.add(getImageView(imageIds[i]));
		}
		viewPager.setAdapter(new MyAdapter());
		viewPager.setOnPageChangeListener(new MyListener());
		// Because 300 is divisible by 3, the banner starts on the first image with 300 pages
		// available to swipe backwards.
		viewPager.setCurrentItem(currentItem);
		// The first automatic page turn waits 2 seconds; after that mRunnable repeats every 3
		// seconds.
		mHandler.postDelayed(mRunnable, 2000);

		// 版本自动更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause are paired so analytics can time each visit to this screen.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {
		// If Const.uid was cleared while this screen was stopped, it hands over to login instead
		// of showing the menu.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(Main_interface.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			isBack = false;
			showTips();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	/**
	 * Each call replaces the imageView field with the newly created view.
	 */
	private ImageView getImageView(int resId) {
		imageView = new ImageView(this);
		imageView.setBackgroundResource(resId);
		return imageView;
	}

	@SuppressLint("Deprecated")
	class MyAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			// A near-endless count lets the banner keep moving forward without wrapping.
			return Integer.MAX_VALUE;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		/**
		 * Views are never removed, so the three shared ImageViews stay attached to the pager.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
		}
		@Override
		public Object instantiateItem(View container, int position) {
			// Adding an ImageView that is already attached throws; the catch ignores that and the
			// existing view is returned anyway.
			try {
				((ViewPager) container).addView(list.get(position
						% list.size()), 0);
			} catch (Exception e) {
			}
			// Page 301 gives 301 % 3 = 1, the second image.
			return list.get(position % list.size());
		}
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}
		@Override
		public Parcelable saveState() {
			// Returning null means there is no pager state to restore, so the restoreState above
			// has nothing to handle.
			return null;
		}
		@Override
		public void startUpdate(View container) {
		}
		@Override
		public void finishUpdate(View container) {
		}
	}

	class MyListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}
		@Override
		public void onPageSelected(int position) {
			// Syncing currentItem lets the timer continue from a page the user swiped to, instead
			// of jumping back.
			currentItem = position;
			// Page 305 gives 305 % 3 = 2, so only the third dot is lit.
			switch ((position) % list.size()) {
			case 0:
				imageViews[0].setBackgroundResource(R.drawable.do1_t);
				imageViews[1].setBackgroundResource(R.drawable.do2_f);
				imageViews[2].setBackgroundResource(R.drawable.do3_f);
				break;

			case 1:
				imageViews[0].setBackgroundResource(R.drawable.do1_f);
				imageViews[1].setBackgroundResource(R.drawable.do2_t);
				imageViews[2].setBackgroundResource(R.drawable.do3_f);
				break;

			case 2:
				imageViews[0].setBackgroundResource(R.drawable.do1_f);
				imageViews[1].setBackgroundResource(R.drawable.do2_f);
				imageViews[2].setBackgroundResource(R.drawable.do3_t);
				break;
			}
		}
	}

	private int currentItem = 300;

	/**
	 * Unlike the login screen's quit dialog, this one leaves Const.uid and Const.pwd as they are
	 * before ending the process.
	 */
	private void showTips() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提醒")
				.setMessage("是否退出程序")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 关闭程序
						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						android.os.Process
								.killProcess(android.os.Process.myPid());
						Main_interface.this.finish();
						System.exit(0);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops the self-reposting chain, which would otherwise keep
		// firing after the screen is gone.
		mHandler.removeCallbacks(mRunnable);
		super.onDestroy();
	}

	private Handler mHandler = new Handler();
	private Runnable mRunnable = new Runnable() {
		public void run() {
			// Reposting first keeps the 3-second chain alive whatever happens in the rest of
			// run().
			mHandler.postDelayed(mRunnable, 3000);
			// From 300 the first tick sends page 301, which shows the second image.
			currentItem++;
			// 以页码作为 what 通知翻页
			viewHandler.sendEmptyMessage(currentItem);
		}
	};
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.what is the absolute pager position, not the image index.
			viewPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};
}
