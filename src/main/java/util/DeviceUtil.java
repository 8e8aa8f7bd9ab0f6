package util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {

    public static String getDeviceId(Context activity){
        String androidId=Settings.Secure.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID);
        return androidId.toUpperCase();
    }
}
