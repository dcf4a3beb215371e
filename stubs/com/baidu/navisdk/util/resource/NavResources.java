// Stand-in for the navigation engine's resource access: the app's own resources.
package com.baidu.navisdk.util.resource;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.AppContext;

public class NavResources {
    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }
}
