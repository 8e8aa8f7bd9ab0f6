/*
 * Runs an Alipay checkout screen where the user ticks the Alipay row and presses pay. The blocking
 * PayTask.pay call runs on a new thread inside PayRunning. PayRunning posts the raw result string
 * back to mHandler with what = SDK_PAY_FLAG. mHandler parses that string with PayResult and shows
 * a toast chosen by the result status. The view, listener and data hooks come from the inherited
 * base class.
 */
package com.pay.alipay.bean;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.mh.BaseActivity;
import com.mh.miass.R;

import java.lang.ref.WeakReference;

import util.ToastUtil;

public class AlipayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Message code shared by PayRunning, which sends it, and mHandler, which reacts to it;
     * mHandler ignores any other what value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Its checked state is the only thing that allows the pay button to start a payment.
     */
    private CheckBox alipayCb;

    private TextView goodsNameTv,goodsBodyTv,totalFreeTv;

    @Override
    public void initView() {
        setContentView(R.layout.pay_activity_alipay);
        // These lookups must come after setContentView, otherwise findViewById finds no views in
        // the activity.
        this.alipayCb=(CheckBox)findViewById(R.id.pay_activity_alipay_cb);
        this.goodsNameTv=(TextView)findViewById(R.id.pay_activity_alipay_tv_goodsname);
        this.goodsBodyTv=(TextView)findViewById(R.id.pay_activity_alipay_tv_goodsbody);
        this.totalFreeTv=(TextView)findViewById(R.id.pay_activity_alipay_tv_totalfree);
    }

    @Override
    public void initListener() {
        // The whole Alipay row toggles the checkbox, and the button starts the payment.
        findViewById(R.id.pay_activity_alipay_rl_alipay).setOnClickListener(this);
        findViewById(R.id.pay_activity_alipay_btn_pay).setOnClickListener(this);
    }

    @Override
    public void initData() {
        initTitle(true,"付款");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_activity_alipay_rl_alipay://选择支付平台
                // Inverts the current state, so tapping the row acts as a click on the checkbox.
                alipayCb.setChecked(!alipayCb.isChecked());
                break;
            case R.id.pay_activity_alipay_btn_pay://支付按钮
                // With the box unchecked, the user gets a hint and the break stops the code before
                // any thread is started.
                if(!alipayCb.isChecked()){
                    ToastUtil.showToast(AlipayActivity.this,"请选择支付宝支付");
                    break;
                }
                String request="";
                // pay returns its result synchronously, so it runs on its own thread to keep the
                // UI thread free while it waits.
                new Thread(new PayRunning(this,mHandler,request)).start();
                break;
        }
    }

    /**
     * A static class with weak references, so the running thread does not keep the activity or its
     * handler reachable after the screen closes.
     */
    public static class PayRunning implements Runnable {
        WeakReference<Activity> activityWr;
        WeakReference<Handler> handlerWr;
        String request;
        public PayRunning(Activity activity, Handler handler, String request){
            activityWr=new WeakReference<Activity>(activity);
            handlerWr=new WeakReference<Handler>(handler);
            this.request=request;
        }

        @Override
        public void run() {
            Activity activity=activityWr.get();
            // If the activity has already been collected, no payment runs and no message is sent.
            if(activity!=null){
                PayTask payTask=new PayTask(activity);
                String result=payTask.pay(request,true);
                // 调用支付接口，获取支付结果
                handlerWr.get().obtainMessage(SDK_PAY_FLAG,result).sendToTarget();
            }
        }
    }

    /**
     * 支付消息结果
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SDK_PAY_FLAG:
                    // msg.obj holds the raw string returned by PayTask.pay in PayRunning.
                    PayResult payResult=new PayResult((String)msg.obj);
                    payResult.getResult();
                    String resultStatus=payResult.getResultStatus();

                    // A status of "9000" shows the success toast and "8000" shows the
                    // awaiting-confirmation toast. Any other status, including null, falls through
                    // to the failure toast.
                    if(TextUtils.equals(resultStatus,"9000")){
                        Toast.makeText(AlipayActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                    }else{
                        if(TextUtils.equals(resultStatus,"8000")){
                            Toast.makeText(AlipayActivity.this,"支付结果确认中",Toast.LENGTH_SHORT).show();;
                        }else{
                            Toast.makeText(AlipayActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        };
    };
}
