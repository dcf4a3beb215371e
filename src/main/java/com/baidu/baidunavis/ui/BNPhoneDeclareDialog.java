/*
 * Shows a full-screen declaration dialog whose agree and disagree buttons report to one
 * DeclareClickListener, while the back key is ignored. The constructor inflates the layout, styles
 * the status bar and wires both buttons. Each click reads the listener field at click time, so the
 * listener can be set after construction, and a click with no listener does nothing. Neither
 * button dismisses the dialog, so the listener has to do that itself.
 */
package com.baidu.baidunavis.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

/**
 * 导航声明dialog，含同意/不同意按钮，不可通过返回键关闭
 */
public class BNPhoneDeclareDialog extends Dialog {
    private DeclareClickListener declareListener;

    public BNPhoneDeclareDialog(@NonNull Context context) {
        super(context, R.style.Theme_Nav_Dialog_FullScreen);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.bnav_phonedeclare_dialog, null);
        setContentView(contentView);
        applyStatusBarStyle();
        Button btnAgree = (Button) contentView.findViewById(R.id.bnav_declare_agree);
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (declareListener != null) declareListener.onAgree();
            }
        });
        Button btnDisAgree = (Button) contentView.findViewById(R.id.bnav_declare_disagree);
        btnDisAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (declareListener != null) declareListener.onDisagree();
            }
        });
    }

    /**
     * Skipping super keeps Dialog from cancelling itself on back, which leaves the two buttons and
     * their listener as the only way out.
     */
    @Override
    public void onBackPressed() {
        // no-op because back button is disabled.
    }

    public void setBNDeclareClickListener(DeclareClickListener listener) {
        this.declareListener = listener;
    }

    public interface DeclareClickListener {
        void onAgree();

        void onDisagree();
    }

    /**
     * Does nothing below Lollipop. In the immersive branch, content is laid out under the status
     * bar on every Lollipop or later version. On Marshmallow and later, light status-bar mode is
     * also switched on, because the page style is WHITE and not BLACK.
     */
    private void applyStatusBarStyle() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getStatusBarColor());

            if (useImmersiveStatusBar()) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    DeviceHelper.setStatusBarLightMode(getWindow(), getPageStyle() != Page.PageStyle.BLACK);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
                // A status bar colour only takes effect while the window draws system bar
                // backgrounds, so the flag is added before the colour is set a second time.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(getStatusBarColor());
            } else {
                //状态栏字体颜色: white & black
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                DeviceHelper.setStatusBarLightMode(getWindow(), false);
            }
        }
    }

    /**
     * On API 23 or later the result is 0, a fully transparent bar. On API 21 or 22 it is
     * 0x2D000000, a partly transparent black. Opaque black 0xFF000000 applies only when immersive
     * mode is off.
     */
    private int getStatusBarColor() {
        return useImmersiveStatusBar() ?
                (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? 0 : 0x2D000000) : 0xFF000000;
    }

    private boolean useImmersiveStatusBar() {
        return true;
    }

    private Page.PageStyle getPageStyle() {
        return Page.PageStyle.WHITE;
    }
}
