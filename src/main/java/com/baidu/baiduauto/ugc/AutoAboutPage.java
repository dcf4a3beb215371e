/*
 * An about page that shows the app icon and version string, and offers an update check plus
 * service-terms and privacy links. onCreateView inflates the layout into rootView, and
 * onViewCreated then hands that view to initViews to wire up listeners, so initViews relies on
 * onCreateView having run first. Clicks on the update, terms and privacy views all go to this
 * page's single onClick. It logs a statistic and then either posts an update event or navigates to
 * a web page. A long click on the version text launches a debug activity by class name.
 */
package com.baidu.baiduauto.ugc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baidumaps.common.update.VersionUpdateEvent;
import com.baidu.baidumaps.ugc.usercenter.update.UpdateCheckState;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.UpdateConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

public class AutoAboutPage extends BaseMiddleGPSOffPage implements View.OnClickListener {
    /**
     * Assigned in onCreateView and read by initViews; it stays null until the layout has been
     * inflated.
     */
    private View rootView = null;
    private final static String carServiceUrl = "https://maps.example/zt/client/carservice/index.html";
    private final static String privacyUrl = "https://maps.example/zt/client/privacycatalog/index.html";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Safe to call here because the fragment lifecycle runs onCreateView, which fills
        // rootView, before onViewCreated.
        initViews();
        ControlLogStatistics.getInstance().addLog("map_lite_pcaboutpage_show");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auto_about_page, container, false);
        return rootView;
    }

    private void initViews() {

        // Swallow long clicks on the app icon
        rootView.findViewById(R.id.baidu_icon1).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Returning true marks the long click as consumed, so no further long-click
                // handling runs for the icon.
                return true;
            }
        });
        ImageView imageView = rootView.findViewById(R.id.baidu_icon1);
        imageView.setImageResource(R.mipmap.ic_launcher);

        // Long click on the version text opens the debug activity
        rootView.findViewById(R.id.set_about_version).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent();
                // The activity is addressed only by its class name string, so startActivity throws
                // at runtime if the app does not contain that class.
                intent.setClassName(getActivity(), "com.baidu.baidumaps.debug.MapDebugActivity");
                startActivity(intent);
                return true;
            }
        });

        // The two long-click listeners above are already set, so this early exit skips only the
        // back, update, terms and version-text setup.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        TextView mCheckUpdate = rootView.findViewById(R.id.check_version_update);
        // The update entry is hidden when updates are disabled or marked hidden; it still receives
        // the click listener below but cannot be tapped while gone.
        if (!UpdateConfig.isUpdateEnabled(getContext()) || UpdateConfig.isUpdateHidden(getContext())) {
            mCheckUpdate.setVisibility(View.GONE);
        }

        TextView mServiceItems = rootView.findViewById(R.id.service_terms);
        TextView privacyItem = rootView.findViewById(R.id.privacy_terms);

        mCheckUpdate.setOnClickListener(this);
        mServiceItems.setOnClickListener(this);
        privacyItem.setOnClickListener(this);
        // Example: a version name of 10.2 and a version code of 345 yield "Android -10.2.345".
        final String versionText = "Android -" + SysOSAPIv2.getInstance().getVersionName() + "." + SysOSAPIv2.getInstance().getVersionCode();
        TextView set_ab_version = rootView.findViewById(R.id.set_about_version);
        set_ab_version.setText(versionText);
    }


    /**
     * Puts the URL, the title converted to a String and a webshell flag of 0 under fixed keys,
     * then navigates to AutoWebPage through the task manager.
     */
    private void openWebPage(String url, CharSequence title) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putString("webview_title", title.toString());
        bundle.putInt("webshell_flag_key", 0);
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoWebPage.class.getName(), bundle);
    }

    @Override
    public void onClick(View v) {
        // The casts in the terms cases rely on those ids being the TextViews that initViews looked
        // up.
        switch (v.getId()) {
            case R.id.check_version_update:
                ControlLogStatistics.getInstance().addLog("map_lite_pcaboutpagerefresh_click");
                checkUpdate();
                break;
            case R.id.service_terms:
                ControlLogStatistics.getInstance().addLog("AboutPG.serviceDocBtn");
                openWebPage(carServiceUrl, ((TextView) v).getText());
                break;
            case R.id.privacy_terms:
                ControlLogStatistics.getInstance().addLog("AboutPG.privacyDocBtn");
                openWebPage(privacyUrl, ((TextView) v).getText());
                break;
        }
    }

    /**
     * Guards run in order: with no network a toast is shown and nothing is posted; a check already
     * in progress turns the click into a no-op; otherwise a VersionUpdateEvent is posted on the
     * event bus.
     */
    private void checkUpdate() {
        if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            MToast.show(AppContext.getContext(), R.string.no_network_txt);
            return;
        }
        if (UpdateCheckState.isChecking()) {
            return;
        }
        BMEventBus.getInstance().post(new VersionUpdateEvent());
    }


}
