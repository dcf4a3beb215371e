/*
 * Lists the map data storage locations with their used and free space and lets the user make one
 * of them current. Picking a row switches at once when the current location holds no map data.
 * Otherwise it checks free space, asks for confirmation and runs StorageMoveTask, which copies the
 * data directory, deletes the old one and then sets the new location. A successful switch enables
 * a restart button that schedules StartMapService two seconds later and posts an ExitAppEvent. The
 * page and the task share storageItems, progressDialog and progressText. Storage list and status
 * events from the event bus reload the list.
 */
package com.baidu.baiduauto.ugc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baiduauto.ugc.adapter.StorageListAdapter;
import com.baidu.baiduauto.ugc.model.StorageItem;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.base.localmap.LocalMapServiceManager;
import com.baidu.baidumaps.base.localmap.storage.MapStorageManager;
import com.baidu.baidumaps.base.localmap.storage.event.StorageListChangedEvent;
import com.baidu.baidumaps.base.localmap.storage.event.StorageStatusChangedEvent;
import com.baidu.baidumaps.base.localmap.storage.file.FileMover;
import com.baidu.baidumaps.base.localmap.storage.file.FileSizeUtils;
import com.baidu.baidumaps.base.localmap.storage.model.StorageModel;
import com.baidu.baidumaps.base.localmap.storage.util.MapStorageUtils;
import com.baidu.baidumaps.common.app.startup.StartMapService;
import com.baidu.baidumaps.common.event.ExitAppEvent;
import com.baidu.baidunavis.NaviManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.StorageInformation;
import com.baidu.mapframework.common.util.StorageSettings;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.stat.EventRecorder;
import com.baidu.platform.comapi.util.BMEventBus;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A storage settings page that also handles its own button clicks and receives storage events from
 * BMEventBus.
 */
public class AutoChangeStoragePage extends BaseMiddleGPSOffPage implements View.OnClickListener, BMEventBus.OnEvent {

    private View rootView = null;
    private ListView storageListView;
    private StorageListAdapter storageAdapter;
    /**
     * The same list instance is handed to the adapter and is cleared and refilled in place by
     * loadStorageList, so it is never replaced.
     */
    private List<StorageItem> storageItems = new ArrayList<>();

    /**
     * Built once by ensureProgressDialog and reused for move progress, for the success message and
     * for the restart button; StorageMoveTask writes into its progressText.
     */
    private BMAlertDialog progressDialog;
    private TextView progressText;
    /**
     * Kept so that a second selection while the dialog is showing reuses it instead of stacking a
     * new one.
     */
    private BMAlertDialog pathConfirmDialog;
    /**
     * The most recent move task. The exit confirmation and onDestroyView use it to check whether a
     * move is running and to cancel it.
     */
    private StorageMoveTask moveTask;
    /**
     * Created on first use and then reused for every exit confirmation.
     */
    private BMAlertDialog exitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the page framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.auto_change_storage_page, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    private void initViews() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_storage_qa).setOnClickListener(this);
        storageListView = (ListView) rootView.findViewById(R.id.lv_storage);
        storageAdapter = new StorageListAdapter(getActivity());
        // The adapter gets the list before it is filled; loadStorageList fills it and calls
        // setData again.
        storageAdapter.setData(storageItems);
        storageListView.setAdapter(storageAdapter);
        storageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // The row position is passed on unchanged; switchStorage maps it to the manager's
                // storage model and item id.
                switchStorage(position);
                ControlLogStatistics.getInstance().addLog("map_lite_pcdefaultpathset_click");
            }
        });

        // Both storage events go to onEvent, which reloads the list. The page is unregistered in
        // onDestroyView.
        BMEventBus.getInstance().regist(this, Module.LOCAL_MAP_MODULE, StorageListChangedEvent.class, StorageStatusChangedEvent.class);
        loadStorageList();

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                goBack();
                break;
            case R.id.btn_storage_qa:
                TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoChangeStorageQaPage.class.getName());
                ControlLogStatistics.getInstance().addLog("map_lite_pcpathsetqa_click");
                break;
            default:
                break;
        }
    }

    // 加载存储区域数据
    private void loadStorageList() {
        // The list is cleared first because the same object is refilled on every reload; without
        // this, rows would be duplicated.
        storageItems.clear();

        Collection<StorageModel> allStorage = MapStorageManager.getInstance().getStorageList();
        // Rows are added in the collection's iteration order. The current index from the manager
        // is later used directly as a row index, so the two orders must match.
        List<StorageModel> allStorages = new ArrayList<>(allStorage);
        for (StorageModel model : allStorages) {
            final StorageInformation storage = model.getStorageInformation();

            final StorageItem item = new StorageItem();

            // "--" is shown when the storage reports -1 bytes. Used space is computed only when
            // both counts are known. For example, 2 GB free out of 8 GB total shows 6 GB used.
            String usedSpace = "--";
            String availableSpace = "--";
            long availableBytes = storage.getAvailableBytes();
            if (availableBytes != -1) {
                availableSpace = OfflineStoragePathPresenter.formatSize(availableBytes);
                long totalBytes = storage.getTotalBytes();
                if (totalBytes != -1) {
                    usedSpace = OfflineStoragePathPresenter.formatSize(totalBytes - availableBytes);
                }
            }

            item.title = String.format(getString(R.string.auto_storage_path), storage.getLabel(), usedSpace, availableSpace);
            item.rootPath = storage.getRootPath();
            // Every row starts unselected; only the manager's current row is marked below.
            item.isSelected = false;
            storageItems.add(item);
        }

        int currentIndex = MapStorageManager.getInstance().getCurrentIndex();
        // An index of -1 means there is no current storage, and no row is marked.
        if (currentIndex != -1) {
            storageItems.get(currentIndex).isSelected = true;
        }
        storageAdapter.setData(storageItems);
    }

    // -----------------
    // A. 切换
    // -----------------
    private void switchStorage(int position) {
        // Item ids, not row positions, are compared to detect a reselection of the current
        // storage.
        final int newIndex = MapStorageUtils.getItemId(MapStorageManager.getInstance().getStorageList(), position);
        final int currentIndex = MapStorageManager.getInstance().getCurrentItemId();

        // 未切换
        if (newIndex == currentIndex) {
            return;
        }

        final StorageModel newStorage = MapStorageUtils.getModelAt(MapStorageManager.getInstance().getStorageList(), position);
        // The current model is looked up by the manager's current index. A null result sends the
        // flow down the direct-switch branch.
        final StorageModel currentStorage = MapStorageUtils.getModelAt(MapStorageManager.getInstance().getStorageList(),
                MapStorageManager.getInstance().getCurrentIndex());

        // 判断是否存在数据: 不存在，直接切
        if (currentStorage == null || !hasDataOnDisk(currentStorage)) {
            // There is nothing to copy, so the switch happens at once. The listener is the retry
            // action of the failure dialog. If the row at position still has the same root path as
            // the chosen storage, it shows the failure dialog again; otherwise it retries the
            // switch and passes itself as the next retry action.
            moveAndReport(position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final StorageModel param = MapStorageUtils.getModelAt(MapStorageManager.getInstance().getStorageList(), position);
                    if (MapStorageUtils.isSameRootPath(param, newStorage)) {
                        showFailureDialog(this);
                    } else {
                        moveAndReport(position, this);
                    }

                    // Closes the failure dialog whose retry button invoked this listener.
                    dialog.dismiss();
                }
            });
            return;
        }

        // 存在数据: 判断空间是否足够
        if (!hasSpaceFor(currentStorage, newStorage)) {
            // A missing or empty label is replaced by a fallback string inside showNoSpaceDialog.
            showNoSpaceDialog(newStorage.getStorageInformation().getLabel());  // 空间不足
            return;
        }

        // 如果存在数据，空间够:弹窗，迁移数据
        Context context = BaiduMapApplication.getInstance().getApplicationContext();
        // The confirm dialog is rebuilt for each selection unless it is already showing.
        if (pathConfirmDialog == null || !pathConfirmDialog.isShowing()) {
            BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
            builder.setPositiveButtonText(R.string.auto_select_path_ok);
            builder.setNegativeButtonText(R.string.auto_select_path_cancel);
            builder.setTitle(String
                    .format(context.getString(R.string.auto_select_path_title), newStorage.getStorageInformation().getLabel()));
            builder.setMessage(String.format(context.getString(R.string.auto_select_path_content), newStorage.getStorageInformation()
                    .getLabel()));
            builder.setNegativeButton(R.string.auto_select_path_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            pathConfirmDialog = builder.create();
        }

        // The positive button is rebound on every call, so a reused dialog acts on the latest
        // selection's storages and position rather than the ones it was first built for.
        pathConfirmDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The copy runs in StorageMoveTask; the manager's current storage changes only
                // after the copy succeeds.
                confirmAndMove(currentStorage, newStorage, position);
                pathConfirmDialog.dismiss();
            }
        });

        // Skips show() when the dialog kept above is already showing.
        if (!pathConfirmDialog.isShowing()) {
            pathConfirmDialog.show();
        }
    }

    // 显示切换成功弹窗
    private void onMoveSuccess() {
        ensureProgressDialog();
        progressText.setText(R.string.auto_move_success);
        progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    // 自动切换路径
    private boolean moveOrAsk(int position, DialogInterface.OnClickListener listener) {
        // Unlike moveAndReport, this shows nothing on success, because StorageMoveTask shows its
        // own success state afterwards.
        final boolean isWriteSuccess = switchStorageAndRefresh(position);
        if (!isWriteSuccess) {  // 不可写，弹窗
            showFailureDialog(listener);
        }
        return isWriteSuccess;
    }

    // 自动切换路径
    private boolean moveAndReport(int position, DialogInterface.OnClickListener listener) {
        // Used when no data has to be moved. A failed switch shows the failure dialog with the
        // retry listener; a successful one shows the success state with the restart button.
        final boolean isWriteSuccess = switchStorageAndRefresh(position);
        if (!isWriteSuccess) {
            showFailureDialog(listener);
        } else {
            onMoveSuccess();
        }
        return isWriteSuccess;
    }

    /**
     * Only checks that the data directory exists, not whether it holds anything. A null model
     * counts as having no data.
     */
    public boolean hasDataOnDisk(StorageModel model) {
        if (model == null) {
            return false;
        }

        final StorageInformation storage = model.getStorageInformation();
        final File source = new File(storage.getDataPath());
        return source.exists();
    }

    /**
     * The "again" button gets no listener here; showFailureDialog attaches one to it after the
     * dialog is created.
     */
    private BMAlertDialog createFailureDialog() {
        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.auto_select_path_fail_title);
        builder.setNegativeButtonText(R.string.auto_select_path_again);
        builder.setPositiveButton(R.string.auto_select_path_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    // 显示，操作失败弹窗
    private void showFailureDialog(final DialogInterface.OnClickListener listener) {
        // A new dialog is built for every failure, so several can be open at once.
        final BMAlertDialog dialog = createFailureDialog();
        // The retry click is forwarded to the listener together with this dialog, and the listener
        // is expected to dismiss it. The retry listeners in this class do so.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        dialog.show();
    }

    // 判断是否有足够空间
    private boolean hasSpaceFor(StorageModel current, StorageModel newPath) {
        // Any missing model or storage information counts as not enough space.
        if (current == null || current.getStorageInformation() == null || newPath == null || newPath.getStorageInformation() == null)
            return false;

        final StorageInformation curStorage = current.getStorageInformation();
        final StorageInformation dstStorage = newPath.getStorageInformation();
        final File source = new File(curStorage.getDataPath());
        // 数据目录, 如果数据都不存在了，直接可以切换
        if (!source.exists()) {
            return true;
        }

        // The full size of the source directory tree is the amount that must fit on the
        // destination.
        long sourceSize = FileSizeUtils.getSize(source);
        long newStorageAvailableBytes = dstStorage.getAvailableBytes();

        // Free space must be strictly greater than the data size, so 500 MB of data with 500 MB
        // free is rejected. -1, meaning unknown free space, is allowed through.
        return newStorageAvailableBytes > sourceSize || newStorageAvailableBytes == -1;
    }

    /**
     * The list is reloaded only when the manager accepts the new storage, so the selection mark
     * moves only on success.
     */
    private boolean switchStorageAndRefresh(int position) {
        boolean isSuccess = MapStorageManager.getInstance().setCurrentStorage(position);
        if (isSuccess) {
            loadStorageList();
        }

        return isSuccess;
    }

    /**
     * Also the retry entry point used by StorageMoveTask after a failed copy.
     */
    private void confirmAndMove(StorageModel currentPath, final StorageModel newPath, int position) {
        startMoveTask(currentPath, newPath, position);
    }

    /**
     * The dialog cannot be cancelled, and its restart button starts disabled. The back key is
     * routed to the exit confirmation instead.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The restart button persists the choice and relaunches the map.
                    restartMap();
                }
            };

            BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.sdcard_progress, null);
            progressText = (TextView) view.findViewById(R.id.progress_text);
            // This initial text is also the one shown for the PROGRESS_CALC stage.
            progressText.setText(getString(R.string.auto_move_calc_file));

            builder.setView(view);
            builder.setTitle(getString(R.string.auto_move_title));
            builder.setPositiveButton(getString(R.string.auto_move_restart_map), okListener);
            builder.setCancelable(false);

            progressDialog = builder.create();

            //对 Window 屏蔽掉用户的返回键操作
            progressDialog.setCancelable(false);

            // 禁用按钮
            progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

            // 拦截返回键
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
                    // Any back key event asks for confirmation; showExitConfirmation does nothing
                    // unless a move is running. Returning false leaves the event unconsumed by
                    // this listener.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                        showExitConfirmation();
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Each call creates a new task and replaces moveTask. The task reaches this page only through
     * a soft reference.
     */
    private void startMoveTask(StorageModel currentPath, final StorageModel newPath, int position) {
        ensureProgressDialog();

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        moveTask = new StorageMoveTask(this);
        // The position is set before execute so that onPostExecute can switch to it. The
        // parameters are the current storage followed by the new one.
        moveTask.setPosition(position).execute(currentPath, newPath);
    }

    // 弹窗 是否中断存储位置迁移
    private void showExitConfirmation() {
        // 如果任务停止了，直接返回
        if (moveTask == null || !moveTask.isRunning()) {
            return;
        }

        if (exitDialog == null) {
            exitDialog = createExitDialog();
        }

        exitDialog.show();
    }

    // 弹窗 是否中断存储位置迁移
    private BMAlertDialog createExitDialog() {
        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
        builder.setTitle(R.string.auto_select_path_exit_title);
        builder.setMessage(R.string.auto_select_path_exit_content);
        builder.setPositiveButton(R.string.auto_select_path_exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both the confirmation and the progress dialog close first. A running task is
                // then cancelled and detached so that its callbacks no longer reach this page, and
                // the page is left.
                dialog.dismiss();
                progressDialog.dismiss();

                if (moveTask != null && moveTask.isRunning()) {
                    moveTask.cancelMove();
                    moveTask.detachPage();
                    goBack();
                }
            }
        });

        builder.setNegativeButton(R.string.auto_select_path_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        return builder.create();
    }

    /**
     * A one-off tip dialog that reuses the progress layout to show the message. It can be
     * cancelled, unlike the progress dialog.
     */
    private void showNoSpaceDialog(String label) {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
            }
        };

        BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sdcard_progress, null);
        TextView progressText = (TextView) view.findViewById(R.id.progress_text);
        String message = getString(R.string.auto_move_no_free);
        // A null or empty label is replaced by the no-SD-card string before it is formatted into
        // the message.
        progressText.setText(String.format(message,
                label == null || label.length() <= 0 ? getString(R.string.auto_move_no_sd_card) : label));

        builder.setView(view);
        builder.setTitle(getString(R.string.auto_move_tip));
        builder.setPositiveButton(getString(R.string.auto_move_i_know), okListener);
        builder.setCancelable(true);

        BMAlertDialog noSpaceDialog = builder.create();
        noSpaceDialog.show();
    }

    /**
     * Records the event and saves the manager's current storage as the preferred storage. It then
     * schedules StartMapService and posts an ExitAppEvent to close the map.
     */
    private void restartMap() {
        EventRecorder.getInstance().addEvent("offlinemap_double_sd_card_switch_done");
        StorageModel model = MapStorageManager.getInstance().getCurrentStorage();
        if (model != null) {
            StorageSettings.getInstance().setPreferredStorage(getActivity(), model.getStorageInformation());
        }

        // 开定时
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(getActivity(), StartMapService.class);
        PendingIntent alarmIntent = PendingIntent.getService(getActivity(), 0, intent, 0);
        // Fires 2000 ms after now on the elapsed-realtime clock. The alarm is set before the exit
        // event is posted, so the relaunch is already scheduled when the app closes.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 2000, alarmIntent);
        // 关闭地图
        BMEventBus.getInstance().post(new ExitAppEvent());
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery, cancels and detaches a running move, and closes the confirmation
        // and exit dialogs.
        super.onDestroyView();
        BMEventBus.getInstance().unregist(this);
        if (moveTask != null && moveTask.isRunning()) {
            moveTask.cancelMove();
            moveTask.detachPage();
            moveTask = null;
        }
        if (pathConfirmDialog != null && pathConfirmDialog.isShowing()) {
            pathConfirmDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public void onEvent(Object event) {
        // Either event reloads the rows. If the manager then reports no usable storage, the local
        // map data and the navigation offline data are released.
        if (event instanceof StorageListChangedEvent || event instanceof StorageStatusChangedEvent) {
            loadStorageList();
            if (!MapStorageManager.getInstance().isStorageAvailable()) {
                LocalMapServiceManager.getInstance().release(0);
                NaviManager.getInstance().releaseOfflineData();
            }
        }

    }

    // 地图迁移异步任务
    private static class StorageMoveTask extends AsyncTask<StorageModel, Integer, StorageModel[]> {
        /**
         * Negative codes in values[0] select the progress message. RESULT_SUCCESS is also reused
         * as a progress code for the success text.
         */
        private static final int PROGRESS_CALC = -100;
        private static final int PROGRESS_COPY = -101;
        private static final int PROGRESS_CLEAR = -102;
        private static final int PROGRESS_SET_PATH = -103;
        private static final int RESULT_SUCCESS = 1000;
        private static final int RESULT_INVALID_ARGS = -1000;
        private static final int RESULT_COPY_FAILED = -1001;
        @SuppressWarnings("unused")
        private static final int RESULT_RESERVED_A = -1002;
        @SuppressWarnings("unused")
        private static final int RESULT_RESERVED_B = -1003;

        /**
         * Cleared by detachPage. Code that runs later checks get() for null before touching the
         * page.
         */
        private SoftReference<AutoChangeStoragePage> pageRef;
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * thread's writes visible to the main thread callbacks.
         */
        private int resultCode;
        private FileMover copier;
        /**
         * The denominator for the copy percentage. It is reset to 0 at the start of each run.
         */
        private long totalBytes;
        /**
         * volatile because it is written on the background thread and on the main thread and read
         * from both.
         */
        private volatile boolean running;
        private int position;

        private StorageMoveTask(AutoChangeStoragePage page) {
            this.pageRef = new SoftReference<AutoChangeStoragePage>(page);
            copier = new FileMover();
        }

        /**
         * Returns this so the call can be chained into execute.
         */
        public StorageMoveTask setPosition(int position) {
            this.position = position;
            return this;
        }

        @Override
        protected void onCancelled() {
            setRunning(false);
            super.onCancelled();
        }

        @Override
        protected void onCancelled(StorageModel[] result) {
            setRunning(false);
            super.onCancelled(result);
        }

        public void detachPage() {
            if (pageRef != null) {
                pageRef.clear();
            }
        }

        /**
         * cancel(true) stops AsyncTask delivery and may interrupt the worker, running is cleared
         * at once for isRunning checks, and the FileMover is told to stop copying.
         */
        public void cancelMove() {
            this.cancel(true);
            setRunning(false);
            copier.cancel();
        }

        private void setRunning(boolean isTaskStart) {
            running = isTaskStart;
        }

        @Override
        protected StorageModel[] doInBackground(StorageModel... params) {
            setRunning(true);
            totalBytes = 0;

            // Fewer than two models, or a null one, ends the task with RESULT_INVALID_ARGS, which
            // onPostExecute reports as a failure.
            if (params.length < 2 || params[0] == null || params[1] == null) {
                this.resultCode = RESULT_INVALID_ARGS;
                return params;
            }

            final StorageInformation curStorage = params[0].getStorageInformation();
            final StorageInformation dstStorage = params[1].getStorageInformation();
            final File source = new File(curStorage.getDataPath());
            final File target = new File(dstStorage.getDataPath());

            // 如果原始存储区不存在了，那么直接认为成功
            if (!MapStorageUtils.fileExists(source)) {
                this.resultCode = RESULT_SUCCESS;
                return params;
            }

            // s1: 计算大小
            LocalMapServiceManager.getInstance().release(0);
            NaviManager.getInstance().releaseOfflineData();

            // 1. 通知正在计算
            publishProgress(PROGRESS_CALC);
            // 初始化拷贝大小
            totalBytes = FileSizeUtils.getSize(source);
            // 新存储区已有数据时先清空
            if (totalBytes > 0 && MapStorageUtils.fileExists(target)) {
                copier.delete(target);
            }

            // s2: 开始拷贝
            boolean isSuccess = copier.copy(source, target, new FileMover.ProgressListener() {
                private int lastProgress = -1;

                @Override
                public void onProgress(long alreadyCount) {
                    // For example, 500 of 2000 bytes gives 0.25 and so 25. lastProgress lets
                    // through only changes in the whole percent, so each percent is published at
                    // most once in a row.
                    final float data = alreadyCount / (totalBytes * 1.0f);
                    final int progress = (int) (data * 100);
                    if (progress == lastProgress) {
                        return;
                    }
                    lastProgress = progress;
                    publishProgress(PROGRESS_COPY, progress);
                }
            });

            // On a failed copy the source is left in place and the manager's current storage is
            // not changed.
            if (!isSuccess) {
                this.resultCode = RESULT_COPY_FAILED;
                return params;
            }

            // s3: 清空老文件
            // 2. 通知正在清空老文件
            publishProgress(PROGRESS_CLEAR);
            // The old data is deleted only after a successful copy.
            copier.delete(source);

            // s4: 成功
            this.resultCode = RESULT_SUCCESS;
            return params;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            String message = null;
            // PROGRESS_COPY carries the percent in values[1], which is clamped to 0..100 before it
            // is formatted.
            switch (values[0]) {
                case PROGRESS_CALC:
                    message = AppContext.getContext().getString(R.string.auto_move_calc_file);
                    break;
                case PROGRESS_COPY:
                    if (values[1] > 100) {
                        values[1] = 100;
                    } else if (values[1] < 0) {
                        values[1] = 0;
                    }
                    message = AppContext.getContext().getString(R.string.auto_move_file);
                    message = String.format(message, values[1]);
                    // The percent sign is appended after formatting, so it is not part of the
                    // format string.
                    message = message + "%";
                    // Reloading during the copy refreshes the free and used space shown for each
                    // storage.
                    if (pageRef.get() != null) {
                        pageRef.get().loadStorageList();
                    }
                    break;
                case PROGRESS_CLEAR:
                    message = AppContext.getContext().getString(R.string.auto_move_clear_file);
                    break;
                case RESULT_SUCCESS:
                    message = AppContext.getContext().getString(R.string.auto_move_success);
                    break;
                case PROGRESS_SET_PATH:
                    message = AppContext.getContext().getString(R.string.auto_move_set_path);
                    if (pageRef.get() != null) {
                        pageRef.get().loadStorageList();
                    }
                    break;
                // Unknown codes leave the text unchanged.
                default:
                    return;
            }

            if (pageRef.get() != null) {
                pageRef.get().progressText.setText(message);
            }
        }

        // 3. 切换路径
        @Override
        protected void onPostExecute(final StorageModel... params) {
            // 防止AutoChangeStoragePage已经被GC
            if (pageRef.get() == null) {
                setRunning(false);
                return;
            }

            // Any non-success result closes the progress dialog and shows the failure dialog. Its
            // retry starts a new move with the same models and position.
            if (this.resultCode != RESULT_SUCCESS) {
                pageRef.get().progressDialog.dismiss();
                pageRef.get().showFailureDialog(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (pageRef.get() != null) {
                            pageRef.get().confirmAndMove(params[0], params[1], position);
                        }
                        dialog.dismiss();
                    }
                });
                setRunning(false);
                return;
            }

            // Queues the "setting path" text; the manager's current storage is switched next.
            publishProgress(PROGRESS_SET_PATH);
            // The retry listener closes the failure and progress dialogs. If the row at position
            // still has the new storage's root path it shows the failure dialog again; otherwise
            // it retries the switch and passes itself along.
            boolean isSuccess = pageRef.get().moveOrAsk(position, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    dialog.dismiss();

                    if (pageRef.get() == null) {
                        return;
                    }

                    pageRef.get().progressDialog.dismiss();
                    final StorageModel param = MapStorageUtils.getModelAt(MapStorageManager.getInstance().getStorageList(), position);
                    if (MapStorageUtils.isSameRootPath(param, params[1])) {
                        pageRef.get().showFailureDialog(this);
                    } else {
                        pageRef.get().moveOrAsk(position, this);
                    }

                }
            });

            // On success the text becomes the success message and the restart button is enabled.
            // On failure the progress dialog is closed, leaving only the failure dialog.
            if (isSuccess) {
                publishProgress(RESULT_SUCCESS);
                pageRef.get().progressDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            } else if (pageRef.get().progressDialog.isShowing()) {
                pageRef.get().progressDialog.dismiss();
            }

            // running is cleared at the end of every path through this method, so the exit
            // confirmation stops offering to cancel.
            setRunning(false);
        }

        public boolean isRunning() {
            return running;
        }
    }

}
