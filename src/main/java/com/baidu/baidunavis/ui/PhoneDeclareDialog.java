/*
 * Shows a full-screen declaration dialog with agree and disagree buttons, and reports their clicks
 * to a DeclareListener. The back key is swallowed, so only the buttons can act. Neither button
 * dismisses the dialog, so the listener must do that itself. The constructor also styles the
 * window's status bar.
 */
package com.baidu.baidunavis.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

public class PhoneDeclareDialog extends Dialog {

    public PhoneDeclareDialog(@NonNull Context context) {
        super(context, R.style.Theme_Nav_Dialog_FullScreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.bnav_phonedeclare_dialog, null);
        // Inflated with no parent; the layout must contain the bnav_declare_agree and
        // bnav_declare_disagree buttons, which are looked up next.
        setContentView(dialogView);

        applyStatusBarStyle();

        Button confirm = (Button) dialogView.findViewById(R.id.bnav_declare_agree);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction; with no
                // listener set, clicks do nothing.
                if(declareListener != null) {
                    declareListener.onAgree();
                }
            }
        });
        Button cancel = (Button) dialogView.findViewById(R.id.bnav_declare_disagree);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(declareListener != null) {
                    declareListener.onDisagree();
                }
            }
        });
    }

    /**
     * Overrides the default dismiss-on-back, so the dialog stays open until a button's listener
     * closes it.
     */
    @Override
    public void onBackPressed() {
        //do nothing
    }

    public interface DeclareListener {
        void onAgree();
        void onDisagree();
    }

    private DeclareListener declareListener;

    public void setDeclareListener(DeclareListener declareListener) {
        this.declareListener = declareListener;
    }

    /**
     * Runs only on API 21 and above. With useLightStatusBar returning true and a WHITE page style,
     * API 23 and above lay content out behind a transparent status bar and turn light mode on. API
     * 21 and 22 use the same layout flags with the constant color from getStatusBarColor and no
     * light-mode call.
     */
    private void applyStatusBarStyle() {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getStatusBarColor());
            if (useLightStatusBar()) {
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    DeviceHelper.setStatusBarLightMode(getWindow(), getPageStyle() != Page.PageStyle.BLACK);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getStatusBarColor());
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                DeviceHelper.setStatusBarLightMode(getWindow(), false);
            }
        }
    }

    /**
     * Returns transparent on API 23 (M) and above when the light status bar is used, and otherwise
     * a fixed ARGB constant; the non-light branch returns a different constant.
     */
    private int getStatusBarColor() {
        if (useLightStatusBar()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Color.TRANSPARENT;
            } else {
                return 0x2D000000;
            }
        } else {
            return 0xFF000000;
        }
    }

    private boolean useLightStatusBar() {
        return true;
    }

    private Page.PageStyle getPageStyle() {
        return Page.PageStyle.WHITE;
    }
}
