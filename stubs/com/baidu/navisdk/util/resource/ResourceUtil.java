// Stand-in for the navigation engine's resource loader: inflates and reads the app's own resources.
package com.baidu.navisdk.util.resource;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ResourceUtil {
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static Resources getResources() {
        return NavResources.getResources();
    }
}
