/*
 * Returns Settings.Secure.ANDROID_ID in upper case as the device identifier.
 */
package util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceId(Context context){
        String androidId=Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
        return androidId.toUpperCase();
    }
}
