/*
 * Shows a fragment in a container, identified by the simple class name used as its tag. If a
 * different fragment occupies the container, it is hidden. An existing fragment with that tag is
 * shown again, otherwise the given one is added. Each call goes on the back stack.
 */
package util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {

    public static void show(int containerViewId,FragmentManager fm,Fragment fragment) {
        // Two instances of the same class share one tag, so once one is added, a later instance
        // passed in is never added.
        String tag = fragment.getClass().getSimpleName();
        Fragment currentFragment = fm.findFragmentByTag(tag);
        Fragment lastFragment = fm.findFragmentById(containerViewId);
        FragmentTransaction transaction = fm.beginTransaction();
        if (lastFragment != null && currentFragment != lastFragment) {
            transaction.hide(lastFragment);
        }
        if (currentFragment != null) {
            transaction.show(currentFragment);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }
}
