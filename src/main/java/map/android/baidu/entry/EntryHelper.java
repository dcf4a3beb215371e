package map.android.baidu.entry;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The activity that handles entries from other apps, kept weakly so it is not held after it is
 * gone.
 */
public class EntryHelper {
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private EntryHelper() {
    }

    public static void attach(Activity act) {
        activity = new WeakReference<>(act);
    }

    public static Activity getActivity() {
        return activity.get();
    }
}
