/*
 * Navigation disclaimer dialog for the car screen: it swaps in its own layout, styles the status
 * bar, and forwards agree and disagree taps to one listener. The listener comes through
 * setBNDeclareClickListener and may be set after construction. The back key is ignored, so the
 * dialog only closes through those buttons or the listener.
 */
package com.baidu.hicar.route.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.BaiduMap.R;
import com.baidu.baidunavis.ui.BNPhoneDeclareDialog;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

/**
 * 车联网自定义导航免责对话框
 */
public class HicarBNPhoneDeclareDialog extends BNPhoneDeclareDialog  {
    /**
     * 点击同意和不同意后回调
     */
    private BNPhoneDeclareDialog.DeclareClickListener declareListener;

    /**
     * The layout is inflated and set here, replacing whatever content the parent dialog set up.
     */
    public HicarBNPhoneDeclareDialog(@NonNull Context context) {
        super(context);

        View rootView = LayoutInflater.from(context).inflate(R.layout.hicar_bnav_phonedeclare_dialog, null);

        setContentView(rootView);
        // Runs after setContentView so that the window flags apply to this dialog's own layout.
        applyStatusBarStyle();

        Button agreeBtn = rootView.findViewById(R.id.bnav_declare_agree);
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (declareListener != null) {
                    declareListener.onAgree();
                }
            }
        });

        Button disAgreeBtn = rootView.findViewById(R.id.bnav_declare_disagree);
        disAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (declareListener != null) {
                    declareListener.onDisagree();
                }
            }
        });

    }

    /**
     * 设置是否同意监听点击回调
     */
    @Override
    public void setBNDeclareClickListener(BNPhoneDeclareDialog.DeclareClickListener clickListener) {
        // Only one listener is held; a later call replaces the earlier one.
        declareListener = clickListener;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyStatusBarStyle() {
        // Below Lollipop the status bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());
            // useImmersiveStatusBar returns true, so the layout extends under the status bar.
            if (useImmersiveStatusBar()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    // getPageStyle returns WHITE, so light mode is switched on, giving dark status
                    // bar icons.
                    DeviceHelper.setStatusBarLightMode(getWindow(), getPageStyle() != Page.PageStyle.BLACK);
                } else {
                    getWindow().getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The color is set again after the system-bar-background flag is added.
                getWindow().setStatusBarColor(getStatusBarColor());
            } else {
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                DeviceHelper.setStatusBarLightMode(getWindow(), false);
            }
        }
    }

    @ColorInt
    private int getStatusBarColor() {
        // With the immersive bar, Marshmallow and later get a fully transparent bar, while
        // Lollipop gets a partly transparent black one (alpha 0x2D).
        if (!useImmersiveStatusBar()) {
            return 0xFF000000;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return 0x00000000;
            } else {
                return 0x2D000000;
            }
        }
    }

    private boolean useImmersiveStatusBar() {
        return true;
    }

    private Page.PageStyle getPageStyle() {
        return Page.PageStyle.WHITE;
    }

    /**
     * 对话框返回键点击事件，不做处理
     */
    @Override
    public void onBackPressed() {
    }
}
