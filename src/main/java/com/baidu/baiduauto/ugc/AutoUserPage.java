/*
 * User center page bound to a UserInfoViewModel, with a list shown in a recycler view set up by
 * AutoUserPagePresenter. onCreate builds the model and the presenter and has the presenter build
 * its items. onCreateView binds the layout and sets up the recycler, and onViewCreated binds the
 * avatar and refreshes the model. When ParamStack.userCenter is not -1, onCreateView logs a start
 * comment and onResume records the end point, then resets the value to -1 so only one resume per
 * measurement is logged.
 */
package com.baidu.baiduauto.ugc;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoUserPageBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.widget.AsyncImageView;

public class AutoUserPage extends BaseMiddlePage {
    private UserInfoViewModel model;
    private AutoUserPagePresenter controller;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        model.bindAvatar((AsyncImageView) view.findViewById(R.id.img_avatar));
        model.refresh();
        ControlLogStatistics.getInstance().addLog("map_lite_pcpersonalcenter_show");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new UserInfoViewModel();
        // Built with the activity available in onCreate, and its items are built before
        // onCreateView sets up the recycler view.
        controller = new AutoUserPagePresenter(getActivity());
        controller.buildItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // -1 means no user center measurement is pending; any other value records that this page
        // was started from the home page.
        if (PerformanceMonitorForMultiSteps.ParamStack.userCenter != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addComment("Perf_MS_UserCenterPage", "StartFrom", "HomePage");
            PerformanceMonitorForMultiSteps.logComment("Perf_MS_UserCenterPage", "StartFrom", "HomePage");
        }
        AutoUserPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.auto_user_page, null, false);
        binding.setModel(model);
        binding.setHandler(new UserHandler());
        // The presenter fills the binding's recycler view using the items built in onCreate.
        controller.setupRecyclerView(getContext(), binding.recyclerView);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The model itself is kept, because it is created in onCreate; a recreated view binds and
        // refreshes the same instance.
        model.unregister();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any returning result, whatever the request or result code.
        model.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (PerformanceMonitorForMultiSteps.ParamStack.userCenter != -1) {
            PerformanceMonitorForMultiSteps.getInstance().addLastPoint("Perf_MS_UserCenterPage",
                                                                       "ResultPageOnResumeEnd", SystemClock.elapsedRealtime());
            // Reset before logEnd, so later resumes skip this block until a new measurement sets
            // the value again.
            PerformanceMonitorForMultiSteps.ParamStack.userCenter = -1;
            PerformanceMonitorForMultiSteps.logEnd("Perf_MS_UserCenterPage", "ResultPageOnResumeEnd",
                                                   SystemClock.elapsedRealtime());
        }
    }

    public class UserHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onProfileClick(View view) {
            // A profile tap starts the presenter's QR login with the current activity.
            controller.startQrLogin(getActivity());
        }
    }
}
