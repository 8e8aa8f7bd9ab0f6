/*
 * Runs the forgotten-password screen. The user enters a user name and email, requests a code, then
 * submits the code for verification. Both requests run through HttpProxy.action against WS_Client,
 * and their replies reach the shared NetHandler as message 1 (code request) or message 2
 * (verification). Message 1 stores the sequence from an "OK" reply in codeID, and the later
 * verification call sends it with the typed code. Message 2 re-dispatches the numeric result so
 * that cases 100–106 pick the outcome, and a 60-second TimeCount locks the request button after
 * each send.
 */
package com.mh.miass;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.mh.BaseActivity;
import com.mh.mhshop.service.WS_Client;
import com.mh.miass.bean.Const;
import com.mh.miass.tool.HttpProxy;
import com.mh.miass.tool.MyUtil;
import com.mh.miass.tool.NetHandler;

import widget.ClearEditText;

public class ForgetPassWord extends BaseActivity implements View.OnClickListener {
	private Button btnForgetGetCode;
	private ClearEditText et_forget_username,et_forget_emaill, et_forget_verification;
	private TimeCount time;
	WS_Client ws_Client = WS_Client.getInstance();
	/**
	 * Filled only from a successful code-request reply; until then it stays empty, and that empty
	 * value is what the verification call sends.
	 */
	String codeID = "";//邮箱验证码序列
	String code = "";
	@SuppressLint("HandlerLeak")
	public NetHandler handler = new NetHandler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				String reply = (String) msg.obj;
				// An empty reply is passed on as message 0, leaving it to the NetHandler base
				// handling.
				if (reply.equals("")) {
					sendEmptyMessage(0);
					break;
				}
				if(reply.equals("E102")){
					showHint("邮箱和用户名不匹配！");
				}else{
					// The reply is split on commas, e.g. "OK,1234" gives ["OK","1234"], so codeID
					// becomes "1234"; any other first field is shown to the user as the hint
					// itself.
					String result[] = reply.split(",");
					if(result[0] != null && result[0].startsWith("OK"))
					{
						codeID = result[1];
						reply = "验证码已发送至邮箱！" + et_forget_emaill.getText().toString()+",请注意查收";
					}else{
						reply = result[0];
					}
					showHint(reply);
				}
				break;
			case 2:
				// The verification result is re-sent as its own message code: 100 opens
				// ResetPassWord, and 101–106 show a hint; any other value has no case here and
				// falls to the base handler.
				int resultCode = Integer.parseInt(msg.obj.toString());
				sendEmptyMessage(resultCode);
				break;
			case 100:
				Intent intent = new Intent();
				intent.setClass(ForgetPassWord.this, ResetPassWord.class);
				Const.codeID = "";
				startActivity(intent);
				finish();
				break;
			case 101:
				showHint("你还没有绑定邮箱！");
				break;
			case 102:
				showHint("邮箱和用户名不匹配！");
				break;
			case 103:
				showHint("验证码已过期！请重新获取验证码！");
				break;
			case 104:
				showHint("验证码已失效！请重新获取验证码！");
				break;
			case 105:
				showHint("验证码错误！");
				break;
			case 106:
				showHint("服务器异常！");
				break;
			}
		};
	};

	public void initView() {
		setContentView(R.layout.forget_password);
		et_forget_username = (ClearEditText) findViewById(R.id.et_forget_userName);
		et_forget_emaill = (ClearEditText) findViewById(R.id.et_forget_emaill);
		et_forget_verification = (ClearEditText) findViewById(R.id.et_forget_emaill_verification);
		btnForgetGetCode = (Button) findViewById(R.id.bt_forget_getCode);
	}

	public void initListener() {
		findViewById(R.id.bt_forget_ok).setOnClickListener(this);
		btnForgetGetCode.setOnClickListener(this);
	}

	/**
	 * The timer must be built here, before any click, because the code button's branch in onClick
	 * starts it.
	 */
	public void initData() {
		initTitle(true, getString(R.string.forget_pw));
		// 设置总时间为60秒，倒计时时间间隔为1秒
		time = new TimeCount(60000, 1000);
	}

	@Override
	protected void onRestart() {
		// Returning to this screen with no Const.uid sends the user to LoginActivity instead.
		if (Const.uid.equals("")) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_forget_getCode:
			final String emaill = et_forget_emaill.getText().toString();
			if(et_forget_username.getText().toString().equals("")){
				handler.showHint("请填写用户名");
				return;
			}
			if(!MyUtil.isEmail(emaill)){
				handler.showHint("邮箱格式不正确");
				return;
			}
			// The button is locked for 60 seconds once the request is sent.
			time.start();
			// The web call runs through HttpProxy, and its String reply comes back to the handler
			// as message 1.
			HttpProxy.action(handler, 1, new HttpProxy.IRequest<String>() {
				@Override
				public String action() {
					return ws_Client.GetCheckCode(et_forget_username.getText().toString(),emaill);
				}
			});
			break;

		case R.id.bt_forget_ok:
			System.out.println("code---ok----->"+code);
			if(et_forget_username.getText().toString().equals("")){
				handler.showHint("请输入用户名");
				Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			}else if(et_forget_emaill.getText().toString().equals("") || !MyUtil.isEmail(et_forget_emaill.getText().toString())){
				handler.showHint("请输入正确的邮箱");
			}else{
				code = et_forget_verification.getText().toString();
				if(code.equals("")){
					handler.showHint("请输入验证码");
					return;
				}
				// The request below reads the user and email from Const rather than the fields, so
				// they are stored first; onRestart also checks Const.uid.
				Const.uid = et_forget_username.getText().toString();
				Const.eMail = et_forget_emaill.getText().toString();
				HttpProxy.action(handler, 2, new HttpProxy.IRequest<Integer>() {
					@Override
					public Integer action() {
						return ws_Client.Verification(Const.uid,Const.eMail, 
								codeID,code);
					}
				});
			}
			break;
		}
	}

	/**
	 * Each tick disables the button and shows whole seconds left, e.g. 42,300 ms remaining shows
	 * 42 followed by the unit; onFinish enables it again with the retry label.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			btnForgetGetCode.setText("重新验证");
			btnForgetGetCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			btnForgetGetCode.setClickable(false);
			btnForgetGetCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
