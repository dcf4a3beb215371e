package com.baidu.baidumaps.entry.parse.newopenapi.command.naviopenapi;

import com.baidu.baidumaps.entry.parse.newopenapi.params.NaviRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation instructions a URL may name ({@code qt}): for each, the navigation SDK's name,
 * whether it acts on running guidance, and the command class that runs it.
 */
public final class NaviOpenApiModelMap {
    /** One instruction's entry. */
    public static class Model {
        private final String sdkQtName;
        private final boolean inNavi;
        private final Class<? extends NaviSonCommand> commandClass;

        Model(String sdkQtName, boolean inNavi, Class<? extends NaviSonCommand> commandClass) {
            this.sdkQtName = sdkQtName;
            this.inNavi = inNavi;
            this.commandClass = commandClass;
        }

        public String getSdkQtName() {
            return sdkQtName;
        }

        public boolean isInNavi() {
            return inNavi;
        }

        public Class<? extends NaviSonCommand> getCommandClass() {
            return commandClass;
        }
    }

    private static final Map<String, Model> MODEL_MAP = new HashMap<>();

    static {
        for (String qt : new String[] {"open_navitrafficstatus", "close_navitrafficstatus", "open_navivoice",
                "close_navivoice", "refresh_naviroute", "change_navipreference"}) {
            MODEL_MAP.put(qt, new Model(qt, true, NaviGuideCommand.class));
        }
    }

    private NaviOpenApiModelMap() {
    }

    public static Map<String, Model> getModelMap() {
        return MODEL_MAP;
    }

    /** The command for the params' qt, or null when the qt is unknown. */
    public static NaviSonCommand createCommand(NaviRequestParams params) {
        Class<? extends NaviSonCommand> commandClass = NaviOpenApiUtils.INSTANCE.getCommandClass(params.getQt());
        if (commandClass == null) {
            return null;
        }
        try {
            return commandClass.getConstructor(NaviRequestParams.class).newInstance(params);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
