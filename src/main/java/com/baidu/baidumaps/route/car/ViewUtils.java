/*
 * Static helpers for Android views that keep no state of their own. The text setters fill a title
 * view and show or hide it together with its companion views. Other helpers change layout-param
 * size and margins, fade a view with a scroll position, and enlarge a view's touch area through
 * its parent. Drawables and screen height are read through the application-wide context from
 * AppContext.
 */
package com.baidu.baidumaps.route.car;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.AppContext;

public class ViewUtils {

    /**
     * 设置文本内容。若设置内容为空，将所有目标View置为Gone。若设置内容不为空，将所有目标View置为Visible。
     *
     * @return 是否有可显示内容。
     */
    public static boolean setTextOrGone(String text, TextView titleView, View... othersView) {
        // The flag stays false when titleView is null, and then neither the title nor the
        // companion views are touched, even for non-empty text.
        boolean hasVisibleView = false;
        if (titleView != null) {
            // TextUtils.isEmpty is true for both null and "", so either one hides the whole group.
            if (!TextUtils.isEmpty(text)) {

                titleView.setText(text);
                titleView.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE, othersView);
                hasVisibleView = true;
            } else {
                titleView.setVisibility(View.GONE);
                setVisibility(View.GONE, othersView);
            }
        }

        return hasVisibleView;
    }

    /**
     * 设置文本内容（按HTML解析）。若设置内容为空，将所有目标View置为Gone。若设置内容不为空，将所有目标View置为Visible。
     *
     * @return 是否有可显示内容。
     */
    public static boolean setHtmlTextOrGone(String text, TextView titleView, View... othersView) {
        boolean hasVisibleView = false;
        if (titleView != null) {
            if (!TextUtils.isEmpty(text)) {

                // Html.fromHtml turns the markup into a Spanned, so tags such as bold are rendered
                // rather than shown as literal text.
                titleView.setText(Html.fromHtml(text));
                titleView.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE, othersView);
                hasVisibleView = true;
            } else {
                titleView.setVisibility(View.GONE);
                setVisibility(View.GONE, othersView);
            }
        }

        return hasVisibleView;
    }

    /**
     * Each element is dereferenced, so a null entry among the companion views throws
     * NullPointerException; an empty varargs array does nothing.
     */
    private static void setVisibility(int setting, View... views) {
        for (View view : views) {
            view.setVisibility(setting);
        }
    }

    /**
     * 若当前View包含boolean true的tag，则使其显示出来。
     */
    public static void showIfTagged(View view) {
        if (view != null) {
            // Boolean.TRUE.equals is false for a null tag or any non-Boolean tag, so only a tag
            // holding Boolean true makes the view visible; this method never hides a view.
            if (Boolean.TRUE.equals(view.getTag())) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public static Drawable getDrawable(int drawableId) {
        return AppContext.getContext().getResources().getDrawable(drawableId);
    }

    public static void setSize(View view, int viewWidth, int viewHeight) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view not yet added to a parent can have null layout params, and then the size is left
        // unchanged.
        if (layoutParams != null) {
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // The view's params must be MarginLayoutParams or null; any other params type makes this
        // cast throw ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(left, top, right, bottom);
        }
    }

    public static void updateAlpha(View view, int alphaStart, int curY) {
        if (view == null)
            return;

        // Below the threshold the view is fully transparent. Above it, alpha grows linearly up to
        // the screen height: with alphaStart 200, screen height 1200 and curY 700, alpha is
        // (700-200)/(1200-200) = 0.5.
        if (curY < alphaStart) {
            view.setAlpha(0.0f);
        } else {
            int screenHeight = ScreenUtils.getScreenHeight(AppContext.getContext());

            float dstAlpha;
            dstAlpha = (float) (curY - alphaStart) / (float) (screenHeight - alphaStart) * 255f / 255f;

            view.setAlpha(dstAlpha);
        }
    }

    /**
     * 通过父View的TouchDelegate扩大view的点击区域。
     */
    public static void expandTouchArea(final View view, final int top, final int bottom, final int left,
            final int right) {
        // The view must already have a parent that is a View; with no parent, post is called on
        // null.
        View parentView = (View) view.getParent();
        // Posting to the parent's queue runs the work after the pending layout pass, so getHitRect
        // sees the laid-out bounds instead of an empty rect.
        parentView.post(new Runnable() {

            @Override
            public void run() {
                Rect bounds = new Rect();
                view.setEnabled(true);
                // The hit rect is in the parent's coordinates, which is what a delegate installed
                // on the parent needs. For example, a rect of (100,100,140,140) grown by 40 on
                // each side becomes (60,60,180,180).
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // The parent is checked again when the runnable runs, since it can change after
                // posting. A view holds only one TouchDelegate, so this replaces any delegate the
                // parent already had.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }
}
