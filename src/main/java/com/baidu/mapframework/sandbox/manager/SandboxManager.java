/*
 * Gives one shared handle on SandBoxManager: release clears its command handler, and resume runs
 * init again, which creates a new handler and binds the client again when one is set.
 */
package com.baidu.mapframework.sandbox.manager;

import com.baidu.mapframework.sandbox.SandBoxManager;
import com.baidu.platform.comapi.AppContext;

/** Releases the sandbox service and sets it up again. */
public class SandboxManager {

    private static final SandboxManager INSTANCE = new SandboxManager();

    public static SandboxManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        SandBoxManager.release();
    }

    public void resume() {
        SandBoxManager.init(AppContext.getContext());
    }
}
