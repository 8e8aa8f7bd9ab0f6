/*
 * Splash screen that shows its layout for three seconds, then opens LoginActivity and closes
 * itself. A Timer fires the task after 3000 ms, and the task posts message 2 to myHandler so the
 * activity switch runs on the main thread, not the timer thread.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class Guidance extends Activity {
 private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance_activity);
		dialog = new ProgressDialog(this);
		dialog.setIndeterminate(true);
		timer.schedule(task, 3*1000);
	}
	
	TimerTask task = new TimerTask() {
		public void run() {
			myHandler.sendEmptyMessage(2);
		};
	};
	Timer timer = new Timer();

	@Override
	protected void onDestroy() {
		// Leaving the splash early cancels the pending screen change.
		timer.cancel();
		super.onDestroy();
	}

	@SuppressLint({"HandlerLeak", "CommitPrefEdits"})
	private Handler myHandler= new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
					// Only message 2 acts; it is the one the timer task sends.
					switch (msg.what) {
					case 2:
						startActivity(new Intent(Guidance.this,LoginActivity.class));
						finish();
						break;
					default:
						break;
					}
					}};
}
