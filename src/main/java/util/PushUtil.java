/*
 * Sets whether the Umeng update check may use only Wi-Fi, then starts that update check.
 */
package util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

public class PushUtil {

    public static void init(Context context,boolean onlyWifi){
        UmengUpdateAgent.setUpdateOnlyWifi(onlyWifi);
        UmengUpdateAgent.update(context);
    }
}
