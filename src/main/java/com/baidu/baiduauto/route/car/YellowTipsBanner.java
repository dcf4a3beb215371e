/*
 * Builds and controls a yellow tip strip for the route result page that the user can close.
 * createView inflates the layout, wires the close button to hide, and caches the title and icon
 * views. setTip needs those cached views: it writes the title, shows the service-area icon only
 * for TYPE_SERVICE_AREA, then shows the strip. show and hide do nothing until a view exists.
 */
package com.baidu.baiduauto.route.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;

/**
 * 算路结果页黄条banner
 */
public class YellowTipsBanner {

    public static final int TYPE_PLAIN = 0;

    public static final int TYPE_SERVICE_AREA = 1;

    public static final int TYPE_ALT = 2;

    public static final int TYPE_OTHER = 3;


    private View rootView;

    private LayoutInflater inflater;

    private TextView titleText;

    private ImageView iconView;

    public YellowTipsBanner(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public View createView() {
        if(inflater != null) {
            // Inflated without a parent, so the caller must add the returned view to a container;
            // with a null inflater the earlier rootView, possibly null, is returned.
            rootView = inflater.inflate(R.layout.route_banner_yellow_tips, null, false);
            rootView.findViewById(R.id.yellow_tips_close_iv).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            titleText = (TextView) rootView.findViewById(R.id.yellow_tips_tv);
            iconView = (ImageView) rootView.findViewById(R.id.yellow_tips_iv);
        }
        return rootView;
    }

    public void show() {
        if(rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        if(rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * 按类型设置黄条内容并显示
     */
    public void setTip(int tipType, String title) {

        // An unknown type leaves the text and icon unchanged but still shows the strip.
        switch (tipType) {
            case TYPE_PLAIN:
                titleText.setText(title);
                iconView.setVisibility(View.GONE);
                break;
            case TYPE_SERVICE_AREA: // 服务区黄条
                titleText.setText(title);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(R.drawable.auto_service_area);
                break;
            case TYPE_ALT:
                titleText.setText(title);
                iconView.setVisibility(View.GONE);
                break;
            case TYPE_OTHER:
                titleText.setText(title);
                iconView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        show();
    }
}
