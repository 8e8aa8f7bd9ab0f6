/*
 * Holds a global Context that HttpUtils.enqueue reads for its connectivity check.
 */
package util;

import android.content.Context;

public class ContextUtil {
    public static Context context;
}
