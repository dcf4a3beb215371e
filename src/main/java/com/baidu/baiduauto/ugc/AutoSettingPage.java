/*
 * Settings page whose layout is driven by data binding to a UserCenterViewModel; clicks go through
 * SettingHandler to AutoSettingPresenter. onCreate builds the model and the presenter around it.
 * onCreateView binds both and hides the zhongyuan row. onViewCreated registers and refreshes the
 * model, and onDestroyView unregisters it, so registration follows the view's lifetime.
 */
package com.baidu.baiduauto.ugc;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.BaiduMap.R;
import com.baidu.BaiduMap.databinding.AutoSettingPageBinding;
import com.baidu.baiduauto.base.BaseMiddlePage;
import com.baidu.mapframework.statistics.ControlLogStatistics;

public class AutoSettingPage extends BaseMiddlePage {
    private UserCenterViewModel model;
    private AutoSettingPresenter controller;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with unregister2 in onDestroyView, so each recreated view registers again.
        model.register2();
        model.refresh();
        ControlLogStatistics.getInstance().addLog("map_lite_pcset_show");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it exists before onCreateView binds it and hands it to the
        // presenter.
        model = new UserCenterViewModel();
        controller = new AutoSettingPresenter(model);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AutoSettingPageBinding binding = DataBindingUtil.inflate(inflater, R.layout.auto_setting_page, null, false);
        binding.setModel(model);
        binding.setHandler(new SettingHandler());
        // Bound after the model and handler are set on the binding.
        controller.bind(binding, getContext());
        // Hidden every time, whatever the model's state.
        binding.relaZhonguyan.setVisibility(View.GONE);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        model.unregister2();
    }

    /**
     * Numbered handlers are called from the layout's option rows through data binding. The first
     * four pass the activity to the presenter, and the fifth and sixth pass the clicked view.
     */
    public class SettingHandler {
        public void onBackClick(View view) {
            goBack();
        }

        public void onFirstOptionClick(View view) {
            controller.logout(getActivity());
        }

        public void onSecondOptionClick(View view) {
            controller.openNavigationSettings(getActivity());
        }

        public void onThirdOptionClick(View view) {
            controller.openPrivacyPage(getActivity());
        }

        public void onFourthOptionClick(View view) {
            controller.openAboutPage(getActivity());
        }

        public void onFifthOptionClick(View view) {
            controller.openTermsPage(view);
        }

        public void onSixthOptionClick(View view) {
            controller.toggleZhongyuanSwitch(view);
        }
    }
}
