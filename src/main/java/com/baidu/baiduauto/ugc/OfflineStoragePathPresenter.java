/*
 * Shows where offline map data is stored and how much space is used and free. It fills a text view
 * and a button whose label depends on whether a storage location exists. hasStoragePath tells
 * bound views whether to show this block. bindViews resets it to false, and updateStorageInfo sets
 * it from the storage settings, the current storage model and the activity state, so bindViews
 * must run first.
 */
package com.baidu.baiduauto.ugc;

import android.app.Activity;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.base.localmap.LocalMapContext;
import com.baidu.baidumaps.base.localmap.storage.StorageManager;
import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;

import java.util.Locale;

/**
 * // 离线地图
 */
public class OfflineStoragePathPresenter {

	/**
	 * Also true when storage is enabled but no location is chosen, so the prompt to set a path
	 * stays visible.
	 */
	public ObservableField<Boolean> hasStoragePath = new ObservableField<>();

	private TextView pathTextView;
	private Button changePathButton;

	public void bindViews(TextView pathTextView, Button changePathButton) {
		this.pathTextView = pathTextView;
		this.hasStoragePath.set(false);
		this.changePathButton = changePathButton;
	}

	public void updateStorageInfo() {
		if (StorageSettings.getInstance().isExternalStorageEnabled() &&
				StorageSettings.getInstance().isHasExternalStoragePermission()) {
			StorageModel storageModel = StorageManager.getInstance().getCurrentStorage();
			Activity activity = (Activity) LocalMapContext.getContext(true);
			// A missing or finishing activity hides the block instead of touching its views.
			if (activity == null || activity.isFinishing()) {
				hasStoragePath.set(false);
				return;
			}
			if (storageModel == null) {
				String str = activity.getString(R.string.auto_offline_map_save_path_no);
				SpannableString spannableString = new SpannableString(str);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
				// The grey span runs from offset 7 to the end, so the string must be at least 7
				// characters long or setSpan throws.
				spannableString.setSpan(colorSpan, 7, spannableString.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

				pathTextView.setText(spannableString);
				changePathButton.setText(R.string.auto_go_to_set_path);
				hasStoragePath.set(true);
			} else {
				StorageInformation info = storageModel.getStorageInfo();
				if (activity == null || activity.isFinishing()) {
					hasStoragePath.set(false);
					return;
				}
				String usedSpaceStr = "--";
				String availableSpaceStr = "--";
				long available = info.getAvailableBytes();
				// The storage info returns -1 for unknown; then both figures stay "--", and used
				// space is shown only when total is known as well.
				if (available != -1) {
					availableSpaceStr = formatSize(available);
					long total = info.getTotalBytes();
					if (total != -1) {
						// Used is total minus available: 32 GiB total and 8 GiB free give 24.0G
						// used and 8.0G free.
						usedSpaceStr = formatSize(total - available);
					}
				}

				changePathButton.setText(R.string.auto_click_change_path);
				String str = String.format(activity.getString(R.string.auto_offline_map_save_path),
						info.getLabel(), usedSpaceStr, availableSpaceStr);
				SpannableString spannableString = new SpannableString(str);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));
				spannableString.setSpan(colorSpan, 7, spannableString.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				pathTextView.setText(spannableString);
				hasStoragePath.set(true);
			}

		} else {
			hasStoragePath.set(false);
		}
	}

	/**
	 * Negative sizes become 0 and print as 0.0K. Below 1024*1024 the size prints in K, below
	 * 1024^3 in M, otherwise in G, all with one decimal: 1536 gives 1.5K. The default locale picks
	 * the decimal separator, so it may be a comma. The 1024 products stay within int range.
	 */
	public static String formatSize(long size) {
		if (size < 0) {
			size = 0;
		}
		return (size < 1024 * 1024) ? String.format(Locale.getDefault(), "%.1fK", (double) size / 1024) :
				((size < 1024 * 1024 * 1024) ? String.format(Locale.getDefault(), "%.1fM",
						(double) size / 1024 / 1024) : String.format(Locale.getDefault(), "%.1fG",
						(double) size / 1024 / 1024 / 1024));
	}

}
