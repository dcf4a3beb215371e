// Stand-in for the navigation engine's resource loader (the engine's resources came from its own package): the app's resources.
package com.baidu.navisdk.util.jar;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.platform.comapi.AppContext;

public class ViewInflater {
    public static Resources getResources() {
        return AppContext.getContext().getResources();
    }

    /** Gives the dialog's context the theme. */
    public static void applyDialogTheme(Dialog dialog, Resources.Theme theme) {
        dialog.getContext().getTheme().setTo(theme);
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}
