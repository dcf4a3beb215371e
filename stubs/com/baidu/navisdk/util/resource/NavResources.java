// Stand-in for the navigation engine's resource access: the app's own resources.
package com.baidu.navisdk.util.resource;

import android.content.res.Resources;

import com.baidu.platform.comapi.AppContext;

public class NavResources {
    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }
}
