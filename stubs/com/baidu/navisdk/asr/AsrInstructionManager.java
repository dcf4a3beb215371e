// Stand-in for the navigation SDK's voice-instruction executor: runs the guidance instruction it is given through the app's guidance handlers and shows the toast; speaks nothing.
package com.baidu.navisdk.asr;

import com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi.NaviOpenApiUtils;
import com.baidu.mapframework.widget.MToast;

public class AsrInstructionManager {
    private static final AsrInstructionManager INSTANCE = new AsrInstructionManager();

    public static AsrInstructionManager getInstance() {
        return INSTANCE;
    }

    public void executeInstruction(String name, String toast) throws Exception {
        NaviOpenApiUtils.INSTANCE.executeNaviInstruction(name, "");
        if (!toast.isEmpty()) {
            MToast.show(toast);
        }
    }
}
