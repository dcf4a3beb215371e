package map.android.baidu.entry;

import android.app.Activity;

/**
 * Told of the activity that handles entries from other apps.
 */
public class EntryHelper {
    private EntryHelper() {
    }

    public static void attach(Activity act) {
    }
}
