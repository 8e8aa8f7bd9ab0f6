package util;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;

public class PushUtil {

    public static void init(Context context,boolean bol){
        UmengUpdateAgent.setUpdateOnlyWifi(bol);
        UmengUpdateAgent.update(context);
    }
}
