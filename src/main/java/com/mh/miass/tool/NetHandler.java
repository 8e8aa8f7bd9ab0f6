/*
 * Binds to the main looper, so a subclass's handleMessage runs on the UI thread whatever thread
 * sends. Subclasses call super to get the hint handling for 0 and -1 and then handle their own
 * codes.
 */
package com.mh.miass.tool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mh.miass.MyApp;

/**
 * 描述：网络回调 Handler，消息 0 为请求失败，消息 -1 的 obj 为提示文字
 */
public class NetHandler extends Handler {

    public NetHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                showHint("网络连接失败，请检查网络");
                break;
            case -1:
                if (msg.obj != null) {
                    showHint(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }

    public void showHint(String msg) {
        // Uses the application instance as context, not an Activity.
        ToastUtil.showToast(MyApp.INSTANCE, msg);
    }
}
