/*
 * Learns the text color the system uses in a default notification, and sets icons on notification
 * builders. detectTextColor builds a notification whose title is the marker TEST_TITLE and applies
 * its content view to a throwaway layout. It then walks the views via containsTestTitle and
 * findTestTitleColor until a TextView shows that title, storing that view's color in the static
 * TEXT_COLOR. isLightTheme reruns the detection on every call, while getTextColor and
 * isDefaultTextColor only read the last stored value, which stays black until isLightTheme has run
 * once. The icon helpers do not touch that state.
 */
package com.baidu.baidumaps.common.display;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.config.UpdateConfig;
import com.baidu.platform.comapi.AppContext;

public class NotificationStyles {

    /**
     * Shared by all callers and rewritten by each detection; it starts as black.
     */
    private static int TEXT_COLOR = Color.BLACK;

    private static boolean TITLE_FOUND = false;

    private static String TEST_TITLE = "我是测试颜色的通知栏title";

    /**
     * Try to find test title.
     *
     * @param gp Layout.
     * @return {@code true} if contains test title, {@code false} otherwise.
     */
    private static boolean containsTestTitle(ViewGroup gp) {
        // TITLE_FOUND is set only on a match, so it is reset here; otherwise a previous successful
        // search would make a failed one look successful.
        TITLE_FOUND = false;
        findTestTitleColor(gp);
        return TITLE_FOUND;
    }

    /**
     * Find test title color.
     *
     * @param viewGroup View group.
     */
    private static void findTestTitleColor(ViewGroup viewGroup) {
        // Searches depth-first: each TextView is compared with the marker text, and nested
        // ViewGroups are searched recursively. The return on a match leaves only the current
        // level.
        if (viewGroup == null) {
            return;
        }

        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                TextView text = (TextView)child;
                String szText = text.getText().toString();
                if (TEST_TITLE.equals(szText)) {
                    // getDefaultColor takes the color list's default entry and ignores
                    // state-specific colors such as pressed or disabled.
                    TEXT_COLOR = text.getTextColors().getDefaultColor();
                    TITLE_FOUND = true;
                    return;
                }
            } else if (child instanceof ViewGroup) {
                findTestTitleColor((ViewGroup)child);
            }
        }
    }

    @SuppressLint("NewApi")
    private static void detectTextColor(Context context) {
        // Starts from black, so black stays only when the marker title is actually found with that
        // color.
        TEXT_COLOR = Color.BLACK;
        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentText("MapNotification")
                    .setContentTitle(TEST_TITLE);
            Notification ntf = builder.build();
            LinearLayout group = new LinearLayout(context);
            // Applying the RemoteViews turns the notification's layout into real views that can be
            // searched. The LinearLayout is only a parent for inflation and is emptied afterwards.
            ViewGroup event = (ViewGroup) ntf.contentView.apply(context, group);

            if (!containsTestTitle(event)) {
                // If the marker title is not found, white is assumed. Any exception on this path,
                // such as a null content view, also yields white.
                TEXT_COLOR = Color.WHITE; // Now the TEXT_COLOR is white or black
            }

            group.removeAllViews();

        } catch (Exception e) {
            TEXT_COLOR = Color.WHITE;
        }

    }

    public static boolean isLightTheme(Context context) {

        detectTextColor(context);
        // Color.BLACK is -16777216 and Color.WHITE is -1. Black text gives deltaBlack 0 and
        // deltaWhite 16777215, so the result is false; white text gives deltaBlack 16777215 and
        // deltaWhite 0, so the result is true. For any opaque color, the result is true exactly
        // when its RGB part is at least 0x800000.
        int deltaBlack = Math.abs(Color.BLACK) - Math.abs(TEXT_COLOR);
        int deltaWhite = Math.abs(TEXT_COLOR) - Math.abs(Color.WHITE);
        return deltaWhite < deltaBlack;

    }

    /**
     * @return {@code true} if text color is black or white, {@code false} otherwise.
     */
    public static boolean isDefaultTextColor() {
        // True both for a detected black or white title and for the white fallback, so it cannot
        // distinguish a failed detection from a genuinely white title.
        return (TEXT_COLOR == Color.BLACK) || (TEXT_COLOR == Color.WHITE);
    }

    /**
     * @return Text color of notification.
     */
    public static int getTextColor() {
        return TEXT_COLOR;
    }

    /**
     * Set large icon for notification builder.
     *
     * @param ctx Context.
     */
    public static void applyLargeIcon(final Context ctx, NotificationCompat.Builder builder) {
        if (ctx == null || builder == null) {
            return;
        }

        // Decodes a fresh Bitmap on each call. If decodeResource returns null, the builder is left
        // unchanged.
        Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icon_notification);
        if (largeIcon != null) {
            builder.setLargeIcon(largeIcon);
        }

    }

    /**
     * Set small icon for notification builder.
     *
     * @param ctx Context.
     */
    public static void applySmallIcon(final Context ctx, NotificationCompat.Builder builder) {
        if (ctx == null || builder == null) {
            return;
        }

        // The check uses the context from AppContext, so ctx here serves only as the null guard.
        boolean isOppo = UpdateConfig.isOppo(AppContext.getContext());
        if (isOppo) {
            builder.setSmallIcon(R.drawable.app_icon_oppo);
        } else {
            builder.setSmallIcon(R.drawable.app_icon);
        }

    }

    // get notification icon
    public static Bitmap getNotificationIcon(final Context ctx) {
        if (ctx == null) {
            return null;
        }

        // Decodes a new Bitmap on each call; callers get null when ctx is null.
        return BitmapFactory.decodeResource(ctx.getResources(), R.drawable.notification_icon);

    }
}
