// Stand-in for the navigation engine's route sharing: sharing goes through the share server, which cannot be
// reached, so a share request is refused.
package com.baidu.navisdk.module;

import android.os.Bundle;

public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    /** Returns whether the share was sent: never, as the server cannot be reached. */
    public boolean share(Bundle routeData, int sync, boolean silent) {
        return false;
    }
}
