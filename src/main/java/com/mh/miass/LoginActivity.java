/*
 * Shows the login form, prefills it from the in-memory Const.uid and Const.pwd or from the
 * "passWordFile" preferences, and sends the credentials to the server through HttpProxy with
 * request code 1. The reply arrives in handler as what 1, a comma-separated string whose first
 * part must be "OK", or as what 2, an error text. On success the saved credentials are stored or
 * cleared according to the remember checkbox, and Main_interface opens. The listeners and the data
 * setup use the views looked up in initView, so that lookup has to come first.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;
import com.mh.miass.bean.Helper;
import com.mh.miass.bean.StateForActivity;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.NetHandler;

import widget.ClearEditText;

public class LoginActivity extends BaseActivity {
	private ClearEditText userName, passWord;
	private CheckBox rm_pw;

	private static final String USERNAME = "username";
	private static final String PASSWORD = "password";
	private static final String ISCHECK = "ischecked";
	private SharedPreferences sp;
	private Button bt_login;
	private String strUserName;
	private String strPassWord;
	private TextView tv_login_fg_pw;
	private boolean isCheck;
	Dialog progressDialog;
	int lastDBId = 0;
	int flag = 0;
	WS_Client ws_Client = WS_Client.getInstance();

	@Override
	public void initView() {
		// Clearing the shared exit flag here means onRestart only finishes this screen if
		// something sets the flag again after the form is shown.
		Helper.exit = false;
		setContentView(R.layout.activity_login);
		bt_login = (Button) findViewById(R.id.bt_login);
		userName = (ClearEditText) findViewById(R.id.et_userName);
		passWord = (ClearEditText) findViewById(R.id.et_password);
		rm_pw = (CheckBox) findViewById(R.id.cb_rm_pw);
		tv_login_fg_pw = (TextView) findViewById(R.id.tv_login_fg_pw);
	}
	@Override
	public void initListener() {
		tv_login_fg_pw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("tv_login_fg_pw");
				startActivity(new Intent(LoginActivity.this,
						ForgetPassWord.class));
			}
		});
		userName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Emptying the user name also wipes the password, so a password is never left on
				// the form without its user.
				if (s.length() <= 0) {
					passWord.setText("");
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		bt_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strUserName = userName.getText().toString();
				strPassWord = passWord.getText().toString();
				System.out.println("username ----->" + strUserName);
				// Both-empty is tested first so the user gets one combined message instead of only
				// the user-name one.
				if (strUserName.isEmpty() && strPassWord.isEmpty()) {
					Toast.makeText(LoginActivity.this, "用户名密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (strUserName.isEmpty()) {
					Toast.makeText(LoginActivity.this, "用户名不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (strPassWord.isEmpty()) {
					Toast.makeText(LoginActivity.this, "密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {
					login(strUserName, strPassWord,"0");					
					// Const.uid and Const.pwd keep these values whatever the server answers, and
					// initData prefers them over the saved preferences the next time this screen
					// is built.
					Const.uid = strUserName;
					Const.pwd = strPassWord;
				}
			}
		});
	}
	@Override
	public void initData() {
		initTitle(false,getString(R.string.login));
		sp = getSharedPreferences("passWordFile", Context.MODE_PRIVATE);
		// An in-memory user wins over the preferences: after typing a name and trying to log in,
		// reopening the form shows that name even if another one is saved.
		if(!Const.uid.equals(""))
		{
			strUserName = Const.uid;
			strPassWord = Const.pwd;
		}
		else
		{
			strUserName = sp.getString(USERNAME, "");
			strPassWord = sp.getString(PASSWORD, "");
		}
		isCheck = sp.getBoolean(ISCHECK, false);
		userName.setText(strUserName);
		// The password is only prefilled when the remember flag was saved as true.
		passWord.setText(isCheck ? strPassWord : "");
		// Puts the cursor after the prefilled name.
		userName.setSelection(strUserName.length());
		rm_pw.setChecked(isCheck);
	}
	/**
	 * Shows a cancelable progress dialog, then hands ws_Client.login to HttpProxy with request
	 * code 1; handler dismisses the dialog when the result comes back.
	 */
	public void login(final String uid,final String pwd,String lastDBId) {
		progressDialog = ProgressDialog.show(this, "请稍等",
				"正在与服务器通讯");
		progressDialog.setCancelable(true);
		progressDialog
				.setOnCancelListener(new progressDialogOnCancelListener());
		
		HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>(){
			@Override
			public String action() {
				return ws_Client.login(uid, pwd);
			}		
		});
	}
	private Thread myThread = null;
	@SuppressLint({ "HandlerLeak", "CommitPrefEdits" })
	private NetHandler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressDialog.dismiss();
				// Only the first comma-separated part is checked: a reply of "OK,17" gives
				// ["OK","17"] and counts as success, and any other first part is shown to the user
				// as the hint.
				String[] replyParts = msg.obj.toString().split(",");
				if(replyParts[0].equals("OK"))
				{
					if (rm_pw.isChecked()) {
						// With remember checked, the name, the password and the true flag are all
						// written.
						sp.edit()
								.putString(USERNAME, strUserName)
								.putString(PASSWORD, strPassWord)
								.putBoolean(ISCHECK, rm_pw.isChecked()).commit();
					} else {
						// clear() wipes every key first, then keeps only the name, an empty
						// password and the false flag, so the next initData prefills the name but
						// not the password.
						sp.edit().clear()
								.putBoolean(ISCHECK, rm_pw.isChecked())
								.putString(PASSWORD, "")
								.putString(USERNAME, strUserName).commit();
					}

					Intent intent = new Intent();
					StateForActivity.state = 0;
					intent.setClass(LoginActivity.this,
							Main_interface.class);
					startActivity(intent);
					// Finishing the login screen keeps Back on the main screen from returning to
					// it.
					LoginActivity.this.finish();
				}
				else
				{
					showHint(replyParts[0]);
				}
				break;
			case 2:
				// what 2 carries a message text instead of a server reply, so it is shown as it
				// is.
				progressDialog.dismiss();
				showHint(msg.obj.toString());
				break;
			}
		};
	};
	/**
	 * Dismisses the progress dialog when the user cancels it with Back.
	 */
	class progressDialogOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (myThread != null) {
				myThread.stop();
			}
			progressDialog.dismiss();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Helper.exit is a process-wide flag, so this screen closes itself on return if the flag
		// was set while it was stopped.
		if (Helper.exit) {
			finish();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = true;
		// Only the first Back press is consumed to ask about quitting; repeats from a held key go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			isBack = false;
			showTips();
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}

	private void showTips() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提醒")
				.setMessage("是否退出程序")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 关闭程序
						Intent intent = new Intent(Intent.ACTION_MAIN);
						// Brings up the home screen, clears the session globals, and then ends the
						// whole process, so nothing below this screen survives.
						intent.addCategory(Intent.CATEGORY_HOME);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						Const.uid = "";
						Const.pwd = "";
						Const.eMail = "";
						android.os.Process
								.killProcess(android.os.Process.myPid());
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

	/**
	 * Clears Const.uid before opening registration, so initData will not refill the form with the
	 * previous user.
	 */
	public void resetNewUser(View view) {		
		Intent intent = new Intent();
		intent.setClass(this, PersonalRegister.class);
		Const.uid = "";
		startActivity(intent);
	}
}
