/*
 * Each call starts its own plain thread. The result or the exception goes back through the
 * handler's message queue, so the handler's thread, not the worker, reads it.
 */
package com.mh.miass.tool;

import android.os.Handler;

/**
 * 描述：在后台线程执行请求，结果以 what 发给 handler；请求抛出异常时发消息 0
 */
public class HttpProxy {

    public static <T> void action(final Handler handler, final int what, final IRequest<T> request) {
        new Thread() {
            @Override
            public void run() {
                try {
                    T result = request.action();
                    // The result travels as the message's obj and may be null if the request
                    // returns null.
                    handler.obtainMessage(what, result).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(0, e).sendToTarget();
                }
            }
        }.start();
    }

    public interface IRequest<T> {
        T action();
    }
}
