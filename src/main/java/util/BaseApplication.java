/*
 * Application base that hands itself to ContextUtil on start and keeps a list of activities;
 * pushActivity adds to it and finishActivity removes from it.
 */
package util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    // 当前打开的 Activity，最后打开的在末尾
    private List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.context = this;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishActivity(Activity activity) {
        activities.remove(activity);
    }
}
