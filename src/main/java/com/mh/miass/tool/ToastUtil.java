/*
 * Shows a short toast with the given text in the given context.
 */
package com.mh.miass.tool;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：显示Toast工具
 */
public class ToastUtil {

    /**
     * 显示Toast
     */
    public static void showToast(Context context, String s) {
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
