/*
 * Shows the user's saved places and saved routes in one paged list, with a tab for each kind, and
 * lets the user open, rename, delete and sync entries. reloadFavData reads the valid keys of the
 * current tab from the favorites store and loads one page into poiItems or routeItems. refreshList
 * then copies that page into posItems, the list the adapter draws. Delete, rename and page refresh
 * run in AsyncTasks whose results go as messages to the shared handler, which redraws the list and
 * shows a toast. Sync runs as a background task and reports back through FavoriteSyncEvent on the
 * event bus. currentType, selectedIndex and the two page indexes are shared by every path and are
 * read when a task runs, not when it is created.
 */
package com.baidu.baiduauto.ugc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baiduauto.base.BaseMiddleGPSOffPage;
import com.baidu.baiduauto.route.car.AutoCarResultPage;
import com.baidu.baidumaps.ugc.favorite.sync.FavoriteSyncManager;
import com.baidu.baidumaps.poi.history.SearchHistoryManager;
import com.baidu.baidumaps.route.apollo.controller.RouteSearchController;
import com.baidu.baidumaps.route.carsearch.CarRouteManager;
import com.baidu.baidumaps.route.carsearch.RouteSearchModel;
import com.baidu.baidumaps.route.car.CarRouteUtils;
import com.baidu.baidumaps.route.car.RouteHelper;
import com.baidu.baidumaps.ugc.usercenter.util.LoadingHelper;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.ReverseGeocoding;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.CommonConfigManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchNode;
import com.baidu.mapframework.common.util.FavPoiInfoUtils;
import com.baidu.mapframework.favorite.FavoriteHelper;
import com.baidu.mapframework.favorite.FavoritePois;
import com.baidu.mapframework.favorite.FavoriteRoutes;
import com.baidu.mapframework.favorite.FavoriteSyncController;
import com.baidu.mapframework.favorite.event.FavoriteSyncEvent;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.place.FavPoiInfo;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContext;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavSyncPoi;
import com.baidu.platform.comapi.favorite.FavSyncRoute;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.PoiPBConverter;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.Base64Util;
import com.baidu.platform.comapi.util.LogUtil;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.lang.ref.WeakReference;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Page that observes the route search model (added in onResume, removed in onPause) and receives
 * FavoriteSyncEvent from the event bus over the same resume/pause window; both kinds of callback
 * end by reloading or opening a favorite.
 */
public class AutoFavoritePage extends BaseMiddleGPSOffPage implements
        BMEventBus.OnEvent, Observer {
    /**
     * Argument key read by navigateToPoi: when its value equals FavActionConstants.SELECT_ACTION,
     * tapping a place returns its data to the previous page instead of starting route planning.
     */
    public static final String FAV_ACTION = "fav_page_action";

    private static final String TAG = AutoFavoritePage.class.getSimpleName();

    /**
     * Rows shown per page; the load methods fetch up to PAGE_SIZE + 1 entries so the extra one
     * reveals whether a next page exists.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Value of currentType that selects favoritePois, poiItems and poiPageIndex in every branch of
     * this page.
     */
    private static final int TYPE_POI = 0;

    /**
     * Value of currentType that selects favoriteRoutes, routeItems and routePageIndex.
     */
    private static final int TYPE_ROUTE = 1;

    //poi同步完成
    private static final int MSG_POI_SYNC_DONE = 1;

    //路线同步完成
    private static final int MSG_ROUTE_SYNC_DONE = 2;

    //刷新列表
    private static final int MSG_REFRESH_POI = 3;

    //单条删除
    private static final int MSG_REFRESH_ROUTE = 4;

    //批量删除
    private static final int MSG_DELETE_DONE = 5;

    //重命名
    private static final int MSG_RENAME_DONE = 6;

    //编辑
    private static final int MSG_EDIT_STATE = 7;

    /**
     * formatTime multiplies stored second timestamps by this to build a java.util.Date, which
     * counts milliseconds.
     */
    private static final int MILLIS_PER_SECOND = 1000;

    private static final int STATE_NONE = 0;

    private static final int STATE_SELECTED = 1;

    /**
     * Shared handler created in initPage; FavoriteActionTask, RenameTask, RefreshTask,
     * deleteFavItem and the tab listener all post to it, so initPage must have run before any of
     * them starts.
     */
    private static FavoriteHandler handler;

    //退出编辑模式的完成按钮
    private View doneText;

    //进入编辑模式的编辑按钮
    private View editButton;

    /**
     * Handles results of the background tasks on the thread whose Looper was current at
     * construction, which is the main thread when initPage runs from onCreateView. Each message
     * first redraws the list, then shows the toast that matches msg.what and arg1.
     */
    private class FavoriteHandler extends Handler {

        /**
         * Weak link to the page, so a queued message does not keep a closed page alive;
         * handleMessage drops the message when the page is gone.
         */
        private final WeakReference<AutoFavoritePage> activityRef;

        private FavoriteHandler(AutoFavoritePage activity) {
            activityRef = new WeakReference<AutoFavoritePage>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message if the page was collected or is no longer attached, so no view of
            // a closed page is touched.
            AutoFavoritePage thisPage = activityRef.get();
            if (thisPage == null || thisPage.getActivity() == null) {
                return;
            }
            // arg1 carries the task's result code; obj may carry a Boolean that decides whether
            // sync toasts are shown. Without it audo stays true and the sync branches stay silent;
            // only a Boolean false shows them.
            int result = msg.arg1;
            boolean audo = true;
            if (msg.obj != null && (msg.obj instanceof Boolean)) {
                audo = (Boolean) msg.obj;
            }

            // Runs before the switch, so every message, including MSG_REFRESH_POI which does
            // nothing else, redraws the list from the current poiItems or routeItems.
            thisPage.refreshList();

            switch (msg.what) {
                // Sync codes: 0 finished, -1 failed, -2 storage full; any other code shows no
                // toast but still closes the progress dialog.
                case MSG_POI_SYNC_DONE:
                    thisPage.currentType = TYPE_POI;
                    if (!audo) {
                        if (result == 0) {
                            LoadingHelper.showToast(thisPage.context, "地点同步已完成");
                        } else if (result == -1) {
                            LoadingHelper.showToast(thisPage.context, "地点同步失败");
                        } else if (result == -2) {
                            LoadingHelper.showToast(thisPage.context, "地点收藏已满");
                        }
                    }
                    dismissProgress(thisPage);
                    break;
                // Same code mapping as the place sync, but switches the visible tab to routes
                // first.
                case MSG_ROUTE_SYNC_DONE:
                    thisPage.currentType = TYPE_ROUTE;
                    if (!audo) {
                        if (result == 0) {
                            LoadingHelper.showToast(thisPage.context, "路线同步已完成");
                        } else if (result == -1) {
                            LoadingHelper.showToast(thisPage.context, "路线同步失败");
                        } else if (result == -2) {
                            LoadingHelper.showToast(thisPage.context, "路线收藏已满");
                        }

                    }
                    dismissProgress(thisPage);
                    break;
                // Posted by FavoriteActionTask for a single delete (operation 0); arg1 1 means the
                // delete succeeded, any other value is reported as failure.
                case MSG_REFRESH_ROUTE:
                    dismissProgress(thisPage);
                    if (result == 1) {
                        LoadingHelper.showToast(thisPage.context, "删除成功");
                    } else {
                        LoadingHelper.showToast(thisPage.context, "删除失败");
                    }
                    break;
                // Posted after a batch delete (operation 1); arg1 follows the same 1/other rule as
                // the single delete.
                case MSG_DELETE_DONE:
                    dismissProgress(thisPage);
                    if (result == 1) {
                        LoadingHelper.showToast(thisPage.context, "删除成功");
                    } else {
                        LoadingHelper.showToast(thisPage.context, "删除失败");
                    }
                    // Leaves edit mode when the visible tab has no entries left. Example: deleting
                    // all three saved places makes the reload find no keys, so loadPoiPage sets
                    // poiTotalCount to 0 and this branch turns edit mode off.
                    if ((thisPage.currentType == TYPE_POI && thisPage.poiTotalCount == 0)
                            || (thisPage.currentType == TYPE_ROUTE && thisPage.routeTotalCount == 0)) {
                        thisPage.setEditMode(false);
                    }
                    break;

                // Rename codes from the store: 1 renamed, 0 failed, -1 duplicate or empty name;
                // the progress dialog opened by the rename OK button is closed first.
                case MSG_RENAME_DONE:
                    dismissProgress(thisPage);

                    if (result == 1) {
                        LoadingHelper.showToast(thisPage.context, "重命名成功");
                    } else if (result == 0) {
                        LoadingHelper.showToast(thisPage.context, "重命名失败");
                    } else if (result == -1) {
                        LoadingHelper.showToast(thisPage.context, "同名或名称为空");
                    }
                    break;
                case MSG_REFRESH_POI:
                    break;
                // Posted by deleteFavItem with arg1 0 when a delete empties the current page: the
                // edit button shows its pressed icon and stops taking clicks. With arg1 1 only the
                // icon changes; refreshList restores clickability when rows exist.
                case MSG_EDIT_STATE:
                    if (result == 1) {
                        thisPage.editButton.setBackgroundResource(R.drawable.ugc_icon_edit);
                    } else {
                        thisPage.editButton.setBackgroundResource(R.drawable.ugc_icon_edit_pressed);
                        thisPage.editButton.setClickable(false);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs deletes off the main thread. The first parameter picks the operation: 0 deletes the row
     * at selectedIndex, 1 deletes every checked row. Both reload the current page before the
     * result is posted.
     */
    private class FavoriteActionTask extends AsyncTask {
        /**
         * Set in doInBackground and read again in onActionResult on the main thread, which
         * AsyncTask runs only after doInBackground has returned.
         */
        private int operationType;//0:delete single/1:batch delete

        @Override
        protected Object doInBackground(Object[] arg0) {
            return doFavoriteAction((Integer[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            onActionResult((Integer) result);
        }

        /**
         * Returns 1 when the delete (or the last delete of a batch) succeeded, 0 when one failed,
         * and -1 when the operation type is neither 0 nor 1.
         */
        protected Integer doFavoriteAction(Integer... arg0) {

            int sucFlag = -1;
            operationType = arg0[0];
            // Reads selectedIndex at run time, so it deletes whatever row the last long-press or
            // tap recorded.
            if (operationType == 0) {
                sucFlag = deleteFavItem(selectedIndex);
                // Reloading rebuilds poiItems or routeItems from the store, so the deleted row
                // disappears and later rows move up before the handler redraws.
                reloadFavData();
            } else if (operationType == 1) {
                // Positions come from the adapter's checkedStates, which index posItems; they are
                // valid indexes into poiItems or routeItems because refreshList fills posItems as
                // an exact copy of the active list.
                ArrayList<Integer> delIndex = adapter.getCheckedPositions();
                int ret = 0;
                int ct = delIndex.size();
                LogUtil.d("Consuela", "delIndex size :;" + ct);
                // deleteFavItem does not remove rows from poiItems or routeItems, so every checked
                // index still points at the same row for the whole loop. It stops at the first
                // failure; rows already deleted stay deleted. Example: checked [0, 2, 5] and the
                // delete at 2 fails: 0 is gone, 5 is never tried, and the result is 0.
                for (int i = 0; i < ct; i++) {
                    ret = deleteFavItem(delIndex.get(i));
                    if (ret == 0) {
                        LogUtil.d("Consuela", "break");
                        break;
                    }
                }
                reloadFavData();
                // With an empty checked list ret keeps its start value 0, but the delete button
                // refuses an empty selection before this task can start.
                sucFlag = ret;
            }
            // Marks the current type for auto sync; onPause and autoSyncIfNeeded read that flag
            // and start the upload.
            if (sucFlag == 1) {
                markAutoSync();
            }
            return sucFlag;
        }

        /**
         * Chooses the message kind by operation so the handler can tell a single delete from a
         * batch delete; both carry the same result code in arg1.
         */
        protected void onActionResult(Integer result) {
            Message msg = Message.obtain();
            if (operationType == 0) {
                msg.what = MSG_REFRESH_ROUTE;
            } else if (operationType == 1) {
                msg.what = MSG_DELETE_DONE;
            }

            msg.arg1 = result;
            handler.sendMessage(msg);
        }
    }

    /**
     * 重命名
     */
    private class RenameTask extends AsyncTask {

        /**
         * Parameters are the favorite key and the new name, in that order, as passed by the rename
         * dialog's OK button.
         */
        @Override
        protected Object doInBackground(Object[] arg0) {
            return renameFavorite((String[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRenameResult((Integer) result);
        }

        /**
         * Renames through the store of the current tab. On success it also writes the new name
         * into the cached row at selectedIndex, so the handler's redraw shows it without another
         * reload, and it flags the type for auto sync.
         */
        protected Integer renameFavorite(String... arg0) {
            String oldKey = arg0[0];
            String name = arg0[1];
            int flag;
            if (currentType == TYPE_POI) {
                flag = favoritePois.reName(oldKey, name);
            } else {
                flag = favoriteRoutes.reName(oldKey, name);
            }

            if (flag == 1) {
                if (currentType == TYPE_POI) {
                    poiItems.get(selectedIndex).name = name;
                } else {
                    routeItems.get(selectedIndex).name = name;
                }
                markAutoSync();
            }

            return flag;
        }

        /**
         * The handler closes the progress dialog, redraws from the updated row list and shows the
         * toast for the result code.
         */
        protected void onRenameResult(Integer result) {
            Message msg = Message.obtain();
            msg.arg1 = result;
            msg.what = MSG_RENAME_DONE;
            handler.sendMessage(msg);
        }
    }

    /**
     * Reloads the current page off the main thread and then posts MSG_REFRESH_POI, whose only
     * effect is the handler's list redraw; used by paging and by tab switches whose list is empty.
     */
    private class RefreshTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] arg0) {
            return refreshPoiList((Integer[]) arg0);
        }

        @Override
        protected void onPostExecute(Object result) {
            onRefreshResult((Integer) result);
        }

        /**
         * Always reports 0; a reload has no result code of its own.
         */
        protected Integer refreshPoiList(Integer... arg0) {
            reloadFavData();
            return 0;
        }

        protected void onRefreshResult(Integer result) {
            Message msg = Message.obtain();
            msg.what = MSG_REFRESH_POI;
            handler.sendMessage(msg);
        }
    }

    /**
     * poi或者路线的封装
     */
    public class FavItem {
        //名字
        String name;
        //更新时间
        String time;
        //楼层
        String floor;
        //poi id
        String poiId;
        //点坐标
        com.baidu.platform.comapi.basestruct.Point pt;
        //当前页面item总数
        int pageItemCount;
        //收藏key
        String favKey;
        //数据是否有效
        boolean isValid;
        //是否是勾选状态
        boolean isChecked;
    }

    /**
     * ViewHolder
     */
    public class ViewHolder {
        //名字view
        TextView nameView;
        //更新时间view
        TextView timeView;
        //楼层view
        TextView floorView;
        //view空间，用于放置是否选中状态的按钮
        View checkBox;
        //view，如果坐标无效，就显示状态“坐标无效”
        View statusView;
        //checkbox 为true时，表示选中
        boolean checked;
    }

    /**
     * Adapter 自行封装的
     */
    public class FavoriteAdapter extends BaseAdapter {
        //装载poi的容器
        private List<FavItem> items = null;
        //未选中( false )/选中 ( true )的信息
        private HashMap<Integer, Boolean> checkedStates;
        //view创建
        private LayoutInflater inflater;
        //布局文件
        private int layoutResId;

        /**
         * Keeps the given list itself; bindListViews passes posItems, which refreshList clears and
         * refills in place, so a notifyDataSetChanged is enough for the adapter to see new rows.
         */
        public FavoriteAdapter(Context mContext, ArrayList<FavItem> mListItem, int resId) {
            this.items = mListItem;
            this.checkedStates = new HashMap<Integer, Boolean>();
            this.inflater = LayoutInflater.from(mContext);
            layoutResId = resId;
        }

        /**
         * Replaces the list the adapter draws; getCount and getItem read from whichever list was
         * set last.
         */
        public void setItems(List<FavItem> listItem) {
            this.items = listItem;
        }

        /**
         * Returns the live map, not a copy; the select-all and cancel-all buttons write into it
         * directly.
         */
        public Map<Integer, Boolean> getCheckedStates() {
            return this.checkedStates;
        }

        /**
         * 获取被选的item的位置
         *
         * @return 选中的favitem的位置list
         */
        public ArrayList<Integer> getCheckedPositions() {
            // Example: the map holds {0: true, 1: false, 7: true} left over from a full page, and
            // the current page has three rows, so only [0] is returned; entries at or past
            // getCount are never checked.
            ArrayList<Integer> ret = new ArrayList<Integer>();
            int sz = getCount();
            LogUtil.d("Consuela", "get count size :" + sz);
            for (int i = 0; i < sz; i++) {
                // A position counts as checked only if the check map records it as true. Rows
                // neither drawn in edit mode nor set by select all have no entry and are unchecked.
                if (checkedStates.containsKey(i) && checkedStates.get(i)) {
                    ret.add(i);
                }
            }
            return ret;
        }


        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null, and getView then returns a null view for them.
            return (position >= this.items.size()) ? null : this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The passed view is discarded, so each row is inflated fresh; a freshly inflated view
            // normally has no holder tag, which is why a new holder is built below.
            convertView = null;
            //解析一个收藏项
            FavItem favItem = (FavItem) this.getItem(position);
            if (null != favItem) {
                //填充child的文本与文本图标
                convertView = this.inflater.inflate(this.layoutResId, null);
                // The holder is looked up before building a new one, so a layout that already
                // carries a ViewHolder tag would reuse its view references.
                ViewHolder holder = (ViewHolder) convertView.getTag();
                if (null == holder) {
                    holder = new ViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.fav_name);
                    holder.timeView = (TextView) convertView.findViewById(R.id.fav_time);
                    holder.floorView = (TextView) convertView.findViewById(R.id.fav_poi_floor);
                    holder.checkBox = convertView.findViewById(R.id.fav_check);
                    holder.statusView = convertView.findViewById(R.id.fav_poi_status);
                }
                //该view的选中状态为传递过来的数据的状态
                holder.checked = favItem.isChecked;
                holder.nameView.setText(favItem.name);
                holder.timeView.setText(favItem.time);
                // An empty floor hides the floor view; since every row view is new, the visible
                // case needs no reset.
                if (TextUtils.isEmpty(favItem.floor)) {
                    holder.floorView.setVisibility(View.GONE);
                } else {
                    holder.floorView.setText(favItem.floor);
                }

                // Rows whose isValid is false show the status view; fillRouteItems sets isValid to
                // true, so only place rows can show it.
                if (favItem.isValid) {
                    holder.statusView.setVisibility(View.GONE);
                } else {
                    holder.statusView.setVisibility(View.VISIBLE);
                }

                //编辑模式下显示checkbox
                if (isEditMode) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    //checkbox的选中状态与点击反显
                    updateCheckBox(position, holder);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                }

                // The tag lets the item click listener find this row's holder when the user
                // toggles a checkbox.
                convertView.setTag(holder);
            }

            return convertView;

        }

        /**
         * 更新checkbox和对应背景
         */
        private void updateCheckBox(int pos, ViewHolder holder) {
            // Draws the checked or unchecked background and records the state under this position,
            // which is how rows drawn in edit mode gain entries in checkedStates.
            if (holder.checked) {
                holder.checkBox.setBackgroundResource(R.drawable.fav_item_checked);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.fav_item_unchecked);
            }
            this.checkedStates.put(pos, holder.checked);
        }

    }

    private ListView favoriteListView;

    private FavoriteAdapter adapter;

    //下一页
    private ImageButton nextPageButton;

    //上一页
    private ImageButton prePageButton;

    //当前页
    private TextView curPageText;

    /**
     * Used by openPoiDetail to mark a saved place as opened before navigating to it.
     */
    private FavoriteHelper favoriteHelper;

    //空页面
    private TextView emptyHintText;

    //分页footer
    private RelativeLayout pageFooterView;

    //编辑模式底部栏及删除、全选、取消全选按钮
    private View bottomBar, deleteAllButton, selAllButton, cancelAllButton;

    //切换 poi、route
    private TextView poiTypeText;
    /**
     * Tab views: updateTypeTabs recolors the labels and shows the selection bar under the active
     * one.
     */
    private TextView routeTypeText;
    private View poiTypeSelection;
    private View routeTypeSelection;

    private View rootView;
    //内容页
    private View contentView;
    /**
     * Hidden while in edit mode and shown again when leaving it, by setEditMode and onResume.
     */
    private View titleRightLayout;

    /**
     * Both dialogs are kept in fields so onDestroy can dismiss them.
     */
    private BMAlertDialog renameDialog;
    private BMAlertDialog alertDialog;

    private SearchResponse searchResponse;
    /**
     * Set from getActivity in initPage; onResume sends the page back when it is still null.
     */
    private Context context;

    /**
     * The list the adapter draws: refreshList refills it with a copy of poiItems or routeItems,
     * depending on currentType.
     */
    private ArrayList<FavItem> posItems = new ArrayList<FavItem>();
    /**
     * Rows of the current page for each type, rebuilt by fillPoiItems and fillRouteItems;
     * selectedIndex and the checked positions index into them.
     */
    private ArrayList<FavItem> poiItems = new ArrayList<FavItem>();
    private ArrayList<FavItem> routeItems = new ArrayList<FavItem>();


    private FavoritePois favoritePois;
    private FavoriteRoutes favoriteRoutes;
    /**
     * Cleared by runSync before a sync of the matching type starts.
     */
    private ArrayList<FavSyncRoute> syncRoutes = new ArrayList<FavSyncRoute>();
    private ArrayList<FavSyncPoi> syncPois = new ArrayList<FavSyncPoi>();
    //0:poi, 1:way
    private int currentType = TYPE_POI;
    //标记编辑模式
    private boolean isEditMode = false;
    //选中的index
    private int selectedIndex = 0;
    //当前显示的page
    private int poiPageIndex;
    private int routePageIndex;
    //总条数
    private int poiTotalCount = -1;
    private int routeTotalCount = -1;
    /**
     * At most one progress dialog exists; onCreateProgressDialog dismisses the previous one before
     * creating another.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Their types are copied into a saved route's end points when a route search result arrives;
     * update then sets both to null, so its null checks skip the copy on later results.
     */
    private RouteSearchNode startSearchNode = new RouteSearchNode();
    private RouteSearchNode endSearchNode = new RouteSearchNode();

    /**
     * 20 marks the sync dialog, so the back key cancels the running sync; -1 means the back key
     * does nothing extra.
     */
    private int progressInetType = -1;

    /**
     * 上一页，下一页监听
     */
    View.OnClickListener pageButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Next always moves one page forward without a bound check, relying on
            // updatePageFooter to disable the button on the last page; Previous moves back only
            // above page 0. Either way RefreshTask reloads and the handler redraws.
            switch (v.getId()) {
                //下一页
                case R.id.BtnNextPage:
                    if (currentType == TYPE_POI) {
                        ControlLogStatistics.getInstance().addLog("FavoritePG.posNextPageBt");
                        poiPageIndex++;
                    } else if (currentType == TYPE_ROUTE) {
                        ControlLogStatistics.getInstance().addLog("FavoritePG.lineNextPageBt");
                        routePageIndex++;
                    }
                    new RefreshTask().execute(new Integer[]{1});
                    break;
                //上一页
                case R.id.BtnPrePage:
                    // The != 0 checks keep the page index from going negative; updatePageFooter
                    // also clamps negative values to 0.
                    if (currentType == TYPE_POI && poiPageIndex != 0) {
                        ControlLogStatistics.getInstance().addLog("FavoritePG.posPrevPageBt");
                        poiPageIndex--;
                        new RefreshTask().execute(new Integer[]{1});
                    } else if (currentType == TYPE_ROUTE && routePageIndex != 0) {
                        ControlLogStatistics.getInstance().addLog("FavoritePG.linePrevPageBt");
                        routePageIndex--;
                        new RefreshTask().execute(new Integer[]{1});
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 底部栏区域监听
     */
    View.OnClickListener bottomBarListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Bottom bar of edit mode: select all, cancel all, and batch delete with a
            // confirmation dialog.
            switch (v.getId()) {
                //取消全选，即将adapter中checkbox的状态全部置false
                case R.id.btnCancelAll:

                    // Clears both the FavItem flag and the map entry for every row of the current
                    // page, so the redraw and getCheckedPositions agree.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ((AutoFavoritePage.FavItem) adapter.getItem(i)).isChecked = false;
                        adapter.getCheckedStates().put(i, false);
                    }
                    adapter.notifyDataSetChanged();
                    ControlLogStatistics.getInstance().addLog("FavoritePG.unselect_all");
                    break;
                //删除
                case R.id.btnDelAll:
                    // With nothing checked it only shows a toast; otherwise it asks for
                    // confirmation and, on OK, starts the batch delete (operation 1).
                    ArrayList<Integer> delIndex = adapter.getCheckedPositions();
                    if (null == delIndex || delIndex.size() == 0) {
                        LoadingHelper.showToast(context, "请选择要删除的数据");
                        return;
                    }
                    DialogInterface.OnClickListener okButtonListener =
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    new FavoriteActionTask().execute(new Integer[]{1});
                                }
                            };

                    String alertText;
                    if (currentType == TYPE_POI) {
                        alertText = "确认要删除所选标记点？";
                    } else {
                        alertText = "确认要删除所选路线？";
                    }

                    alertDialog = new BMAlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage(alertText)
                            .setPositiveButton("确定", okButtonListener)
                            .setNegativeButton("取消", null)
                            .create();
                    alertDialog.show();
                    ControlLogStatistics.getInstance().addLog("FavoritePG.edStateDelete");
                    break;
                //全选
                case R.id.btnSelAll:
                    // Writes map entries for every row, including rows never drawn in edit mode,
                    // so a batch delete after select-all covers the whole page.
                    for (int i = 0; i < adapter.getCount(); i++) {
                        ((AutoFavoritePage.FavItem) adapter.getItem(i)).isChecked = true;
                        adapter.getCheckedStates().put(i, true);
                    }
                    adapter.notifyDataSetChanged();
                    ControlLogStatistics.getInstance().addLog("FavoritePG.select_all");
                    break;
            }
        }

    };

    /**
     * 收藏列表item监听
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Outside edit mode a tap records the position and opens the entry; in edit mode it
            // toggles the row's checkbox instead. A tap on the page footer reports a position
            // equal to the row count, which the bounds checks in openPoiDetail and openRouteDetail
            // turn into no action.
            if (isEditMode == false) {
                selectedIndex = position;
                //show detail
                onItemOpen();
            } else {
                // The holder comes from the tag set in getView; a view without one, such as the
                // page footer, is ignored.
                ViewHolder holder = (ViewHolder) view.getTag();
                if (holder == null) {
                    return;
                }
                //反转一下状态
                holder.checked = !holder.checked;
                //从adapter中取得数据
                FavItem favItem = (AutoFavoritePage.FavItem) adapter.getItem(position);
                //变更数据
                favItem.isChecked = holder.checked;
                //变更显示
                adapter.updateCheckBox(position, holder);
            }
        }
    };

    /**
     * 列表长按事件监听
     */
    View.OnCreateContextMenuListener contextMenuListener = new View.OnCreateContextMenuListener() {

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v,
                                        ContextMenu.ContextMenuInfo menuInfo) {
            // selectedIndex was just set by the long-click listener. If it is out of range for the
            // current tab, no header or items are added.
            if (currentType == TYPE_POI) {
                if (selectedIndex < 0 || selectedIndex >= poiItems.size()) {
                    return;
                }
                menu.setHeaderTitle(poiItems.get(selectedIndex).name);
            } else {
                if (selectedIndex < 0 || selectedIndex >= routeItems.size()) {
                    return;
                }
                menu.setHeaderTitle(routeItems.get(selectedIndex).name);
            }

            // Item ids 0, 1 and 2 are the cases onContextItemSelected switches on: rename, show
            // details, delete.
            menu.add(0, 0, 0, "重命名");
            menu.add(0, 1, 0, "查看详情");
            menu.add(0, 2, 0, "删除收藏");
        }
    };

    /**
     * poi、route类型切换监听
     */
    private View.OnClickListener typeTabListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Switches currentType and keeps each type's page index. A tab with no cached rows is
            // reloaded in the background; otherwise only a redraw message is posted, so cached
            // rows are shown without a store read. A tab that has no favorites reloads on every
            // click.
            switch (v.getId()) {
                //type=poi
                case R.id.fav_type_poi:
                    currentType = TYPE_POI;
                    if (poiItems.isEmpty()) {
                        new RefreshTask().execute(new Integer[]{1});
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_REFRESH_POI;
                        handler.sendMessage(msg);
                    }
                    ControlLogStatistics.getInstance().addLog("FavoritePG.favClick");
                    break;
                //type=route
                case R.id.fav_type_route:
                    currentType = TYPE_ROUTE;
                    if (routeItems.isEmpty()) {
                        new RefreshTask().execute(new Integer[]{1});
                    } else {
                        Message msg = Message.obtain();
                        msg.what = MSG_REFRESH_POI;
                        handler.sendMessage(msg);
                    }

                    ControlLogStatistics.getInstance().addLog("FavoritePG.favoriteRouteButton");
                    break;
            }
        }
    };

    /**
     * 初始化相关变量
     */
    private void initPage() {
        // Without an activity the page goes back and nothing else is set up; otherwise the stores
        // are fetched, a sync is started and the handler is created, all before setupViews binds
        // the views.
        context = getActivity();
        if (context == null) {
            getTask().goBack(null);
        } else {
            favoritePois = FavoritePois.getPoiInstance();
            favoriteRoutes = FavoriteRoutes.getRouteInstance();
            startSync();
            handler = new FavoriteHandler(this);
            favoriteHelper = new FavoriteHelper();
        }
    }

    /**
     * Only for a logged-in user: offline shows a toast, online runs a full sync in the background
     * and clears both auto-sync flags, because a full sync covers both types. The sync progress
     * dialog (type 20) is closed by the FavoriteSyncEvent handling.
     */
    private void startSync() {
        if (CommonConfigManager.getInstance().isLogin()) {
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                MToast.show(AppContext.getContext(), R.string.no_network_txt);
            } else {
                ConcurrentManager.executeTask(Module.FAVORITE_MODULE, new ConcurrentTask() {
                    @Override
                    public void run() {
                        FavoriteSyncManager.getInstance().syncAll();
                        GlobalConfig.getInstance().setAutoSyncRoute(false);
                        GlobalConfig.getInstance().setAutoSyncPoi(false);
                    }
                }, ScheduleConfig.forData());
                onCreateProgressDialog("正在同步...", 20);
            }
        }
    }

    /**
     * 设置相关内容
     */
    private void setupViews() {
        // The order matters: the title bar, tabs and list must be bound before refreshList touches
        // them. loadDefaultType is skipped when navigating back, so the tab the user left on is
        // kept.
        bindTitleBar();
        bindTypeTabs();
        bindListViews();
        if (!isNavigateBack()) {
            loadDefaultType();
        }
    }

    /**
     * Bind title bar, setup sync function.
     */
    private void bindTitleBar() {
        // Binds the title: back leaves the page, edit and done toggle edit mode, and sync either
        // starts a sync of the current tab or, for a logged-out user, opens QR login.
        TextView title = (TextView) rootView.findViewById(R.id.ugc_title_middle_detail);
        title.setText(R.string.my_collect);

        titleRightLayout = rootView.findViewById(R.id.ugc_title_right_layout);
        titleRightLayout.setVisibility(View.VISIBLE);

        View backToMapButton = rootView.findViewById(R.id.ugc_title_left_back);
        backToMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getTask().goBack(null);
            }
        });

        // 还没有进入编辑模式的编辑按钮
        editButton = rootView.findViewById(R.id.ugc_title_edit);
        // 已经进入编辑模式的完成按钮
        doneText = rootView.findViewById(R.id.ugc_title_right_text);
        //进入编辑模式
        editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ControlLogStatistics.getInstance().addLog("FavoritePG.favorite_edit_button_click");
                setEditMode(true);
            }
        });
        //退出编辑模式
        doneText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setEditMode(false);
            }
        });

        View syncButon = rootView.findViewById(R.id.ugc_title_sync);

        syncButon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Offline shows a toast; while a sync is already running the click does nothing.
                if (!NetworkUtil.isNetworkAvailable(getActivity().getApplicationContext())) {
                    LoadingHelper.showToast(context, context.getString(R.string.no_network_txt));
                } else {
                    ControlLogStatistics.getInstance().addLog("FavoritePG.synchronousButton");
                    if (CommonConfigManager.getInstance().isLogin()) {
                        if (!getIsSyncing()) {
                            if (currentType == TYPE_POI) {
                                ControlLogStatistics.getInstance().addLog("FavoritePG.siteSync");
                            } else {
                                ControlLogStatistics.getInstance().addLog("FavoritePG.lineSync");
                            }
                            AutoFavoritePage.this.startSyncTask();
                        }
                    } else {
                        loginByQrCode(true);
                    }
                }
            }
        });

    }

    /**
     * The page footer is inflated here but not attached; updatePageFooter adds or removes it as
     * the page count requires. The adapter is bound to posItems, the list refreshList refills.
     */
    private void bindListViews() {
        favoriteListView = (ListView) rootView.findViewById(R.id.listview_favorite);
        contentView = rootView.findViewById(R.id.fav_content);

        emptyHintText = (TextView) rootView.findViewById(R.id.fav_empty_hint_text);

        pageFooterView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.auto_fav_list_footer, null);
        nextPageButton = (ImageButton) pageFooterView.findViewById(R.id.BtnNextPage);
        prePageButton = (ImageButton) pageFooterView.findViewById(R.id.BtnPrePage);
        curPageText = (TextView) pageFooterView.findViewById(R.id.cur_page);

        nextPageButton.setOnClickListener(pageButtonListener);
        prePageButton.setOnClickListener(pageButtonListener);

        bottomBar = rootView.findViewById(R.id.fav_bottom_bar);
        // Edit mode set before the view was rebuilt keeps the bottom bar visible.
        if (isEditMode) {
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            bottomBar.setVisibility(View.GONE);
        }

        deleteAllButton = rootView.findViewById(R.id.btnDelAll);

        cancelAllButton = rootView.findViewById(R.id.btnCancelAll);
        selAllButton = rootView.findViewById(R.id.btnSelAll);

        adapter = new FavoriteAdapter(context, posItems, R.layout.auto_fav_list_item);

        favoriteListView.setAdapter(adapter);

        //长按事件直接消费，由上下文菜单处理
        favoriteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // Records the pressed position and returns false, so the long press is not consumed
            // and the ListView goes on to build the context menu, whose listener reads
            // selectedIndex.
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {
                selectedIndex = arg2;
                return false;
            }
        });

        favoriteListView.setOnCreateContextMenuListener(contextMenuListener);

        favoriteListView.setOnItemClickListener(itemClickListener);

        deleteAllButton.setOnClickListener(bottomBarListener);
        selAllButton.setOnClickListener(bottomBarListener);
        cancelAllButton.setOnClickListener(bottomBarListener);
    }

    private void bindTypeTabs() {
        poiTypeText = (TextView) rootView.findViewById(R.id.fav_type_poi);
        routeTypeText = (TextView) rootView.findViewById(R.id.fav_type_route);
        poiTypeSelection = rootView.findViewById(R.id.fav_type_selection_1);
        routeTypeSelection = rootView.findViewById(R.id.fav_type_selection_2);

        poiTypeText.setOnClickListener(typeTabListener);
        routeTypeText.setOnClickListener(typeTabListener);
    }

    /**
     * Opens the places tab when any valid place exists, the routes tab when only routes exist, and
     * the places tab when neither does.
     */
    private void loadDefaultType() {
        ArrayList<String> mKey = favoritePois.getFavPoiValidGenInfo();
        if (mKey != null && mKey.size() > 0) {
            currentType = TYPE_POI;
        } else {
            mKey = favoriteRoutes.getFavRouteValidGenInfo();
            if (mKey != null && mKey.size() > 0) {
                currentType = TYPE_ROUTE;
            } else {
                currentType = TYPE_POI;
            }
        }
    }

    /**
     * Runs on the UI thread through runOnUiThread and does nothing while the page is detached.
     */
    private void updateTypeTabs(final int type) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case TYPE_POI:
                            poiTypeText.setTextColor(context.getResources().getColor(R.color.fav_type_selected));
                            routeTypeText.setTextColor(context.getResources().getColor(R.color.fav_type_unselected));
                            poiTypeSelection.setVisibility(View.VISIBLE);
                            routeTypeSelection.setVisibility(View.INVISIBLE);
                            break;
                        case TYPE_ROUTE:
                            routeTypeText.setTextColor(context.getResources().getColor(R.color.fav_type_selected));
                            poiTypeText.setTextColor(context.getResources().getColor(R.color.fav_type_unselected));
                            routeTypeSelection.setVisibility(View.VISIBLE);
                            poiTypeSelection.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            });
        }
    }


    /**
     * 点击编辑按钮时候的逻辑
     *
     * @param isEdit 是否进入编辑模式
     */
    private void setEditMode(boolean isEdit) {
        // Besides toggling the done button, title buttons and bottom bar, it redraws the list so
        // getView shows or hides each checkbox. Leaving edit mode does not clear checked flags or
        // checkedStates.
        isEditMode = isEdit;
        if (isEditMode) {
            //设置退出编辑按钮可视
            doneText.setVisibility(View.VISIBLE);
            //设置标题栏不可视
            titleRightLayout.setVisibility(View.GONE);
            //设置底部可视
            bottomBar.setVisibility(View.VISIBLE);
        } else {
            //设置退出编辑按钮不可视
            doneText.setVisibility(View.GONE);
            //设置标题栏可视
            titleRightLayout.setVisibility(View.VISIBLE);
            //设置底部不可视
            bottomBar.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the sync manager; the sync button and onBackPressed use it.
     */
    public boolean getIsSyncing() {
        return FavoriteSyncManager.getInstance().isSyncing();
    }

    /**
     * Replaces any open progress dialog with a new one. Key code 4 is Android's back key; with
     * inettype 20 it cancels the running sync. The key listener returns false, so the dialog still
     * handles the key itself.
     */
    public void onCreateProgressDialog(String message, int inettype) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = null;

        progressDialog = new ProgressDialog(getActivity());

        progressInetType = inettype;

        progressDialog.setMessage(message);
        progressDialog
                .setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface arg0, int arg1,
                                         KeyEvent arg2) {
                        if (arg1 == 4 && progressInetType != -1) {
                            switch (progressInetType) {
                                case 20:
                                    FavoriteSyncController.getInstance().cancelSync();
                                    break;
                                default:
                                    break;
                            }
                        }
                        return false;
                    }

                });

        progressDialog.show();
    }

    /*
     * 数据变化后标记自动同步
     */

    private void markAutoSync() {
        // Flags only the current tab's type, so it has to run before currentType changes.
        if (currentType == TYPE_POI) {
            GlobalConfig.getInstance().setAutoSyncPoi(true);
        } else {
            GlobalConfig.getInstance().setAutoSyncRoute(true);
        }
    }

    /**
     * Runs runSync in the background and shows the sync dialog (type 20); the sync's outcome
     * arrives later as a FavoriteSyncEvent.
     */
    private void startSyncTask() {
        //sync fav data
        ConcurrentManager.executeTask(Module.FAVORITE_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                runSync();
            }
        }, ScheduleConfig.forSetupData());

        onCreateProgressDialog("正在同步...", 20);
    }

    /**
     * Synchronized with deleteFavItem, reloadFavData and the other synchronized methods of this
     * page, so a sync start cannot interleave with them; it syncs only the current tab's type.
     */
    private synchronized void runSync() {
        if (currentType == TYPE_POI) {
            syncPois.clear();
            FavoriteSyncManager.getInstance().sync(FavoriteSyncManager.SyncType.POI);
        } else if (currentType == TYPE_ROUTE) {
            syncRoutes.clear();
            FavoriteSyncManager.getInstance().sync(FavoriteSyncManager.SyncType.ROUTE);
        }
    }

    /**
     * 删除item
     * 供其他函数去调用
     */
    private synchronized int deleteFavItem(int index) {
        // Returns 1 when the store deleted the entry and 0 otherwise, including when the index is
        // past the current list. size is the page's row count before the delete: with one row at
        // index 0 it drops to 0 and the edit button is disabled through MSG_EDIT_STATE. It counts
        // rows on this page, not the total.
        boolean flag = false;
        int size = 0;
        LogUtil.d("Consuela", "deleteFavItemByIndex:" + index);
        if (currentType == TYPE_POI && index < poiItems.size()) {
            String key = poiItems.get(index).favKey;
            LogUtil.d("Consuela", "del key:" + key);
            size = poiItems.size();
            flag = favoritePois.deleteFavPoi(key);
        } else if (currentType == TYPE_ROUTE && index < routeItems.size()) {
            String key = routeItems.get(index).favKey;
            size = routeItems.size();
            LogUtil.d("Consuela", "del key:" + key);
            flag = favoriteRoutes.deleteFavRoute(key);
        }

        LogUtil.d("Consuela", "del key flag -- " + flag);
        if (flag) {
            if (--size == 0) { //删除完后数据为空，设置状态为不可编辑
                Message msg = Message.obtain();
                msg.arg1 = 0;
                msg.what = MSG_EDIT_STATE;
                handler.sendMessage(msg);
            }
            return 1;
        } else {
            return 0;
        }

    }
    /**
     * Ids match those added in contextMenuListener; rename and details act on selectedIndex, and
     * delete asks for confirmation before running operation 0. Always reports the item as handled.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        super.onContextItemSelected(item);
        switch (item.getItemId()) {
            case 0: //重命名
                if (currentType == TYPE_POI) {
                    ControlLogStatistics.getInstance().addLog("favorite_site_rename");
                } else if (currentType == TYPE_ROUTE) {
                    ControlLogStatistics.getInstance().addLog("favorite_line_rename");
                }
                openRenameDialog();
                break;
            case 1: //查看详情
                ControlLogStatistics.getInstance().addLog("favorite_submenu_detail_click");
                onItemOpen();
                break;
            case 2: //删除收藏
                DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        new FavoriteActionTask().execute(new Integer[]{0});
                    }
                };
                String alertText;
                if (currentType == TYPE_POI) {
                    alertText = "确认要删除该标记点？";
                } else {
                    alertText = "确认要删除该路线？";
                }
                alertDialog = new BMAlertDialog.Builder(context).setTitle("提示")
                        .setMessage(alertText)
                        .setPositiveButton("确定", okButtonListener)
                        .setNegativeButton("取消", null).create();
                alertDialog.show();

                break;
        }
        return true;
    }

    /**
     * 重命名的提示框
     */
    public synchronized void openRenameDialog() {

        // Reads the current name and key of the row at selectedIndex; with the index out of range
        // for the current tab it returns before any dialog is built.
        final EditText renameEditText = new EditText(context);
        renameEditText.setSingleLine();
        final String s1, s2;

        if (currentType == TYPE_POI) {
            if (selectedIndex >= poiItems.size()) {
                return;
            }
            s1 = poiItems.get(selectedIndex).name;
            s2 = poiItems.get(selectedIndex).favKey;
        } else {
            if (selectedIndex >= routeItems.size()) {
                return;
            }
            s1 = routeItems.get(selectedIndex).name;
            s2 = routeItems.get(selectedIndex).favKey;
        }


        // Pre-fills the current name and puts the cursor at its end.
        renameEditText.setText(s1);
        renameEditText.setFocusable(true);
        renameEditText.setSelection((s1).length());

        TextWatcher watcher = new TextWatcher() {
            //编辑框内容改变之前回调
            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {

            }

            //编辑框内容改变
            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {

            }

            //编辑框内容改变之后回调
            @Override
            public void afterTextChanged(Editable arg0) {
                // The condition groups as (selectedIndex >= 0 && s1 equals text) || text is empty,
                // so OK is disabled for an unchanged or blank name. Example: the name "Home"
                // edited to "Home " trims back to "Home" and stays disabled.
                String text = renameEditText.getText().toString().trim();

                if (selectedIndex >= 0 && s1.equals(text)
                        || text.length() == 0) {
                    renameDialog.getButton(
                            DialogInterface.BUTTON_POSITIVE).setEnabled(
                            false);
                } else {
                    // Text longer than 20 is cut to 20 characters; setTextKeepState calls this
                    // watcher again with the shorter text, which then enables OK.
                    if (text.length() > 20) {
                        renameEditText.setTextKeepState(text.substring(0, 20));
                        LoadingHelper.showToast(context, "名称长度不能超过20");
                    }
                    renameDialog.getButton(
                            DialogInterface.BUTTON_POSITIVE).setEnabled(
                            true);
                }

            }
        };
        renameEditText.addTextChangedListener(watcher);

        DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Length checks use the untrimmed text, and the task receives that same text. An
                // empty or too-long name reopens a new dialog with a toast; otherwise a rename
                // progress dialog (type -1) is shown and RenameTask runs with the key and the
                // name.
                String name = renameEditText.getText().toString();
                if (name.length() == 0) {
                    openRenameDialog();
                    LoadingHelper.showToast(context, "名称不能为空");
                } else if (name.length() > 20) {
                    openRenameDialog();
                    LoadingHelper.showToast(context, "名称长度超过20");
                } else {
                    onCreateProgressDialog("正在重命名...", -1);
                    new RenameTask().execute(new String[]{s2, name});
                }

            }
        };

        renameDialog = new BMAlertDialog.Builder(context).setTitle("修改名称")
                .setView(renameEditText)
                .setPositiveButton("确定", okButtonListener)
                .setNegativeButton("取消", null).show();

        // Focus and the soft keyboard are requested 100 ms later, after the dialog is on screen.
        LooperManager.executeTask(Module.FAVORITE_MODULE,
                new LooperTask(100L) {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) renameEditText.getContext()
                                .getSystemService(
                                        Context.INPUT_METHOD_SERVICE
                                );
                        renameEditText.requestFocus();
                        imm.showSoftInput(renameEditText, 0);
                    }
                },
                ScheduleConfig.forData());
        // OK starts disabled because the text still equals the current name; the watcher enables
        // it after an edit.
        renameDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setEnabled(false);

    }

    /**
     * initListData
     */
    protected void initListData() {
        // Reloads and redraws on the caller's thread; onResume calls it on the main thread.
        reloadFavData();
        refreshList();
    }

    /**
     * totalPages rounds up: 11 entries give 2 pages. Page 0 disables Previous and disables Next
     * when there are 10 or fewer entries. The last page disables Next. A total of -1 (nothing
     * loaded) gives 0 pages with both buttons off. The footer is shown only while either button is
     * enabled.
     */
    private void updatePageFooter() {
        int totalNum = 0;
        int pageIndex = 0;
        if (currentType == TYPE_POI) {
            if (poiPageIndex < 0) {
                poiPageIndex = 0;
            }
            totalNum = poiTotalCount;
            pageIndex = poiPageIndex;
        } else if (currentType == TYPE_ROUTE) {
            if (routePageIndex < 0) {
                routePageIndex = 0;
            }
            totalNum = routeTotalCount;
            pageIndex = routePageIndex;
        }

        int totalPages = totalNum / PAGE_SIZE + (totalNum % PAGE_SIZE > 0 ? 1 : 0);

        if (pageIndex == 0) {
            prePageButton.setEnabled(false);
            if (totalNum <= PAGE_SIZE) {
                nextPageButton.setEnabled(false);
            } else {
                nextPageButton.setEnabled(true);
            }
        } else if (pageIndex == totalPages - 1) {
            prePageButton.setEnabled(true);
            nextPageButton.setEnabled(false);
        } else {
            prePageButton.setEnabled(true);
            nextPageButton.setEnabled(true);
        }
        if (nextPageButton.isEnabled() || prePageButton.isEnabled()) {
            pageFooterView.setVisibility(View.VISIBLE);
            curPageText.setText("第" + (pageIndex + 1) + "页");
            // setAdapter runs again after addFooterView so the ListView wraps the adapter together
            // with the new footer.
            if (favoriteListView.getFooterViewsCount() == 0) {
                favoriteListView.addFooterView(pageFooterView);
                favoriteListView.setAdapter(adapter);
            }
        } else {
            favoriteListView.removeFooterView(pageFooterView);
            pageFooterView.setVisibility(View.GONE);
        }

    }

    /**
     * 填充poi类型的item
     */
    private void fillPoiItems(ArrayList<FavSyncPoi> list, int count) {
        // The display name falls back from extName to poiName to a fixed default text. count may
        // include the look-ahead entry and sets the total. An empty page past the first steps back
        // one page and reloads, so deleting the last row of page 3 shows page 2.
        poiItems.clear();
        for (FavSyncPoi favPoi : list) {
            FavItem favItem = new FavItem();
            String name = favPoi.extName;
            if (TextUtils.isEmpty(name)) {
                name = favPoi.poiName;
            }
            if (TextUtils.isEmpty(name)) {
                name = "地图上的点";
            }
            favItem.name = name;
            favItem.floor = favPoi.floorId;
            favItem.poiId = favPoi.poiId;
            favItem.pt = favPoi.pt;
            favItem.time = formatTime(favPoi.mMtime);
            favItem.favKey = favPoi.cid;
            favItem.pageItemCount = count;
            favItem.isValid = favPoi.isValidPoi();
            poiItems.add(favItem);
        }

        if (!poiItems.isEmpty()) {
            // Example: page 2 with 11 entries found gives 31, which makes the footer offer a page
            // 4.
            poiTotalCount = poiPageIndex * PAGE_SIZE + count;
        } else {
            if (poiPageIndex > 0) {
                poiPageIndex--;
                reloadFavData();
            }
        }

    }

    /**
     * 加载poi类型的页面
     */
    private synchronized void loadPoiPage(ArrayList<String> keys) {
        // Pages by position in the key list: page 1 starts at key 10. Keys whose info lookup
        // returns null are skipped, so a page can hold fewer than PAGE_SIZE rows.
        ArrayList<FavSyncPoi> pois = new ArrayList<FavSyncPoi>();
        poiItems.clear();
        int i = 0;
        FavSyncPoi favPoi;
        if (keys != null && keys.size() > 0) {
            int startIndex = poiPageIndex * PAGE_SIZE;
            int count = 0;
            for (i = startIndex; i < keys.size(); i++) {
                favPoi = favoritePois.getFavPoiInfo(keys.get(i));
                if (favPoi != null) {
                    // Stops after PAGE_SIZE + 1 found entries, so the caller can tell whether a
                    // next page exists. Keys whose info lookup returns null are skipped and not
                    // counted. count includes the extra entry, but pois does not.
                    if (++count > PAGE_SIZE) {//最多取PAGE_SIZE + 1条
                        break;
                    }
                    pois.add(favPoi);
                }
            }
            fillPoiItems(pois, count);
        } else {
            // With no keys, poiItems is already empty and the total becomes 0, which
            // updatePageFooter reads as a single page.
            poiTotalCount = 0;
        }
    }

    /**
     * 填充route类型的item
     */
    private void fillRouteItems(ArrayList<FavSyncRoute> list, int count) {
        // Same rules as fillPoiItems: routes use pathName as-is and are always marked valid, and
        // an empty page past the first steps back and reloads.
        routeItems.clear();
        for (FavSyncRoute favRoute : list) {
            FavItem favItem = new FavItem();
            favItem.name = favRoute.pathName;
            favItem.time = formatTime(favRoute.mMtime);
            favItem.favKey = favRoute.cid;
            favItem.pageItemCount = count;
            favItem.isValid = true;
            routeItems.add(favItem);
        }
        if (!routeItems.isEmpty()) {
            routeTotalCount = routePageIndex * PAGE_SIZE + count;
        } else {
            if (routePageIndex > 0) {
                routePageIndex--;
                reloadFavData();
            }
        }
    }

    /**
     * Takes its keys from favoriteRoutes.getFavRouteValidGenInfo and pages them with the same
     * PAGE_SIZE + 1 look-ahead as loadPoiPage.
     */
    private void loadRoutePage(ArrayList<String> keys) {

        ArrayList<FavSyncRoute> routes = new ArrayList<FavSyncRoute>();
        routeItems.clear();

        ArrayList<String> currentKeys = new ArrayList<String>();
        FavSyncRoute favRoute;
        ArrayList<String> favRouteValidGenInfo = favoriteRoutes.getFavRouteValidGenInfo();

        if (favRouteValidGenInfo != null && favRouteValidGenInfo.size() > 0) {
            int startIndex = 0;
            // Pages at or below 0 start at the first key.
            if (routePageIndex > 0) {
                startIndex = routePageIndex * PAGE_SIZE;
            }
            int count = 0;
            for (int i = startIndex; i < favRouteValidGenInfo.size(); i++) {
                favRoute = favoriteRoutes.getFavRouteInfo(favRouteValidGenInfo.get(i));
                if (favRoute != null) {
                    if (++count > PAGE_SIZE) {//最多取PAGE_SIZE + 1条
                        break;
                    }
                    routes.add(favRoute);
                    currentKeys.add(favRouteValidGenInfo.get(i));
                }
            }
            fillRouteItems(routes, count);
        } else {
            routeTotalCount = 0;
        }
    }

    /**
     * 重新加载收藏数据
     */
    private synchronized void reloadFavData() {
        // Synchronized because it runs both from background tasks and from the main thread
        // (onResume and sync events); it reloads only the current tab's page.
        LogUtil.d("Consuela", "selectFavDataFromEngine");
        if (currentType == TYPE_POI) {
            ArrayList<String> keys = favoritePois.getFavPoiValidGenInfo();
            loadPoiPage(keys);
        } else {
            ArrayList<String> keys = favoriteRoutes.getFavRouteValidGenInfo();
            loadRoutePage(keys);
        }
    }

    /**
     * 格式化收藏时间
     *
     * @param time 以秒为单位的时间
     * @return 显示用的时间文本
     */
    private String formatTime(long time) {
        // Converts seconds to milliseconds: 1500 becomes 1,500,000 ms before formatting with the
        // default locale. A time of 0 or less gives a fixed fallback text, and a formatting
        // exception is logged and yields an empty string.
        String result = "";
        if (time > 0) {
            try {
                Format format = new SimpleDateFormat("时间：yyyy-MM-dd", Locale.getDefault());
                Date date = new Date((long) time * MILLIS_PER_SECOND);
                result = format.format(date);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage(), e);
            }
        } else {
            result = "时间：2015-6-17";
        }
        return result;
    }

    /**
     * 进入页面时按需自动同步
     */
    private void autoSyncIfNeeded() {
        // Needs login and network, and only the current tab's type is synced; its flag is cleared
        // right after the sync starts, so a second resume does not start it again.
        if (CommonConfigManager.getInstance().isLogin() &&
                NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
            if (currentType == TYPE_POI && GlobalConfig.getInstance().shouldAutoSyncPoi()) {
                FavoriteSyncManager.getInstance().autoSync(FavoriteSyncManager.SyncType.POI);
                GlobalConfig.getInstance().setAutoSyncPoi(false);
            } else if (currentType == TYPE_ROUTE && GlobalConfig.getInstance().shouldAutoSyncRoute()) {
                FavoriteSyncManager.getInstance().autoSync(FavoriteSyncManager.SyncType.ROUTE);
                GlobalConfig.getInstance().setAutoSyncRoute(false);
            }
        }
    }

    /**
     * 编辑模式下先退出编辑模式
     */
    @Override
    public boolean onBackPressed() {
        // A visible bottom bar means edit mode, so back only leaves edit mode and is consumed.
        // During a sync the progress dialog is closed before the default back handling.
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) { //exit edit mode
            ControlLogStatistics.getInstance().addLog("favorite_edit_back");
            setEditMode(false);
            return true;
        } else if (getIsSyncing()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;

            }
            return super.onBackPressed();
        } else {
            return super.onBackPressed();
        }

    }

    /**
     * A page opened without arguments goes straight back; navigateToPoi later reads those
     * arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            getTask().goBack(null);
        }
    }

    /**
     * The root view is built once and kept across view re-creation, so initPage and setupViews run
     * only the first time; the page-show log is written on every call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.auto_fav_page, container, false);
            initPage();
            setupViews();
        }
        if (CommonConfigManager.getInstance().isLogin()) {
            ControlLogStatistics.getInstance().addArg("login", 1);
            ControlLogStatistics.getInstance().addLog("FavoritePG.show");
        } else {
            ControlLogStatistics.getInstance().addArg("login", 0);
            ControlLogStatistics.getInstance().addLog("FavoritePG.show");
        }
        ControlLogStatistics.getInstance().addLog("map_lite_pccollection_show");
        return rootView;
    }

    /**
     * Stops both callback sources and closes the progress dialog, then starts auto syncs for both
     * types whose flags are set; unlike autoSyncIfNeeded it does not clear the flags.
     */
    @Override
    public void onPause() {
        super.onPause();

        SearchResolver.getInstance().unRegSearchModel(this);
        RouteSearchModel.getInstance().deleteObserver(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (GlobalConfig.getInstance().shouldAutoSyncPoi()) {
            FavoriteSyncManager.getInstance().autoSync(FavoriteSyncManager.SyncType.POI);
        }
        if (GlobalConfig.getInstance().shouldAutoSyncRoute()) {
            FavoriteSyncManager.getInstance().autoSync(FavoriteSyncManager.SyncType.ROUTE);
        }

        BMEventBus.getInstance().unregist(this);

    }

    /**
     * Registers for sync events before reloading. The list is reloaded only outside edit mode, so
     * checked rows survive a resume during editing, and setEditMode reapplies the current mode to
     * the views. Auto sync is skipped when navigating back.
     */
    @Override
    public void onResume() {
        super.onResume();
        BMEventBus.getInstance().regist(this, Module.FAVORITE_MODULE, FavoriteSyncEvent.class);

        if (context == null) {
            getTask().goBack(null);
        } else {
            SearchResolver.getInstance().regSearchModel(this);
            RouteSearchModel.getInstance().addObserver(this);
            rootView.findViewById(R.id.ugc_login_guide).setVisibility(View.GONE);
            titleRightLayout.setVisibility(View.VISIBLE);
            if (!isEditMode) {
                initListData();
            }
            setEditMode(isEditMode);
            if (!isNavigateBack()) {
                autoSyncIfNeeded();
            }
        }
    }

    /**
     * refreshList calls this only when the list is empty; logged-out users get the login guide and
     * lose the sync button, while logged-in users get the sync button back.
     */
    private void showLoginGuide() {
        if (!CommonConfigManager.getInstance().isLogin()) {
            rootView.findViewById(R.id.ugc_login_guide).setVisibility(View.VISIBLE);
            titleRightLayout.findViewById(R.id.ugc_title_sync).setVisibility(View.GONE);

            rootView.findViewById(R.id.skip_btn).setVisibility(View.INVISIBLE);

            TextView mainText = (TextView) rootView.findViewById(R.id.main_text);
            mainText.setText(context.getText(R.string.fav_login_guide_title));

            TextView text1 = (TextView) rootView.findViewById(R.id.text_1);
            text1.setText(context.getText(R.string.fav_login_guide_text1));

            TextView text2 = (TextView) rootView.findViewById(R.id.text_2);
            text2.setText(context.getText(R.string.fav_login_guide_text2));
            text2.setVisibility(View.GONE);

            TextView text3 = (TextView) rootView.findViewById(R.id.text_3);
            text3.setText(context.getText(R.string.fav_login_guide_text3));
            rootView.findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ControlLogStatistics.getInstance().addLog("FavoritePG.loginButton");
                    loginByQrCode(true);
                }
            });
        } else {
            titleRightLayout.findViewById(R.id.ugc_title_sync).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dismisses and drops every dialog the page may still hold.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (renameDialog != null) {
            renameDialog.dismiss();
            renameDialog = null;
        }

        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Detaches the kept root view from its old parent so onCreateView can return it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    /**
     * 处理搜索结果回调
     */
    @Override
    public synchronized void update(Observable arg0, Object arg1) {
        // Message objects are ignored; any other argument is an Integer result type. 0 shows a
        // search error, 11 is an address result for the selected place, and 9, 18 and 25 carry
        // route JSON for the selected route. The global loading dialog is closed first in every
        // case.
        if (arg1 instanceof Message) {
            return;
        }
        int iError;
        Integer type = (Integer) arg1;
        LoadingHelper.dismissProgressDialog();
        switch (type) {
            case 0:
                iError = SearchResolver.getInstance().getSearchResultError();
                showSearchError(iError);
                break;
            case 11:
                AddrResult addrResult = (AddrResult) SearchResolver.getInstance()
                        .querySearchResult(type, 1);
                // Stores the reverse geocoding result as Base64 JSON on the selected place, fills
                // an empty address from the result, adds the address to search history and saves
                // the entry; on a successful save the place's fields are collected into a bundle.
                if (poiItems != null && !poiItems.isEmpty() && selectedIndex < poiItems.size()) {
                    String key = poiItems.get(selectedIndex).favKey;
                    FavSyncPoi syncPoiInfo = favoritePois.getFavPoiInfo(key);
                    if (syncPoiInfo != null) {
                        FavPoiInfo poiInfo = new FavPoiInfo();
                        poiInfo.resultType = 44;
                        ResultCache.Item item = SearchResolver.getInstance()
                                .querySearchResultCache(11);
                        if (item != null) {
                            ReverseGeocoding revertGeocoding = (ReverseGeocoding) item.messageLite;
                            poiInfo.jsonResult = Base64Util.encode(revertGeocoding.toByteArray());
                        }
                        String str = FavPoiInfoUtils.buildFavPoiInfoToJson(poiInfo);
                        syncPoiInfo.poiJsonData = str;
                        if (syncPoiInfo.content == null || "".equals(syncPoiInfo.content)) {
                            syncPoiInfo.content = addrResult.address;
                        }

                        if (!TextUtils.isEmpty(syncPoiInfo.content)) {
                            SearchHistoryManager.getInstance().addSearchHistory(syncPoiInfo.content, "", "");
                        }
                        boolean isUpdate = favoritePois.updateDetailFavPoiInfo(key, syncPoiInfo);
                        if (isUpdate) {
                            Bundle bundle = new Bundle();

                            bundle.putInt("city_id", syncPoiInfo.cityid);
                            bundle.putString("poi_addr", syncPoiInfo.content);
                            bundle.putString("uid", syncPoiInfo.poiId);
                            bundle.putString("poi_name", syncPoiInfo.poiName);
                            bundle.putInt("poi_type", syncPoiInfo.poiType);
                            bundle.putInt("poi_x", syncPoiInfo.pt.getIntX());
                            bundle.putInt("poi_y", syncPoiInfo.pt.getIntY());
                            bundle.putString("JsonData", poiInfo.jsonResult);
                            bundle.putInt("search_type", poiInfo.resultType);

                            if (LocationManager.getInstance().isLocationValid()) {
                                bundle.putInt("loc_x", (int) LocationManager
                                        .getInstance().getCurLocation(null).longitude);
                                bundle.putInt("loc_y", (int) LocationManager
                                        .getInstance().getCurLocation(null).latitude);
                            }
                            bundle.putString("FavKey", key);
                            bundle.putString("fav_poi_name", syncPoiInfo.poiName);
                            bundle.putInt("fromfav", 1);
                            bundle.putInt("havafav", 1);
                            bundle.putInt("fromfavlist", 1);
                            getActivity();
                        }
                    }
                }
                break;
            case 9:
            case 18:
            case 25:
                // The route JSON is saved into the selected route entry together with the end
                // point types of the search nodes. Routes missing either end point are left
                // unchanged.
                final String jsonString = (String) SearchResolver.getInstance().querySearchResult(type, 0);

                // 异步返回，查询网络所得到的收藏路线
                if (routeItems != null && !routeItems.isEmpty()
                        && selectedIndex < routeItems.size()) {
                    String key = routeItems.get(selectedIndex).favKey;
                    final FavSyncRoute syncRoute = favoriteRoutes.getFavRouteInfo(key);
                    if (syncRoute == null || syncRoute.startNode == null
                            || syncRoute.endNode == null) {
                        break;
                    }
                    syncRoute.routeJsonData = jsonString;
                    if (syncRoute.startNode != null && startSearchNode != null) {
                        syncRoute.startNode.type = startSearchNode.type;
                    }
                    if (syncRoute.endNode != null && endSearchNode != null) {
                        syncRoute.endNode.type = endSearchNode.type;
                    }
                    final boolean isUpdate = favoriteRoutes.updateDetailFavRouteInfo(key, syncRoute);
                    // Nulling the nodes makes the null checks above skip the type copy for any
                    // later route result.
                    startSearchNode = null;
                    endSearchNode = null;
                    // 走系统消息队列
                    LooperManager.executeTask(Module.FAVORITE_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            if (isUpdate) {
                                openRouteResult(jsonString, syncRoute);
                            } else {
                                LoadingHelper.showToast(getActivity(), "保存数据有错误");
                            }
                        }
                    }, ScheduleConfig.forData());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageLogTag() {
        return "FavoritePG";
    }


    /**
     * list中的收藏项点击时的跳转逻辑
     * 按当前不同的tab产生不同的逻辑
     */
    private void onItemOpen() {
        // Opens the row at selectedIndex according to the active tab.
        if (currentType == TYPE_POI) {//点
            openPoiDetail();
        } else if (currentType == TYPE_ROUTE) {//线
            openRouteDetail();
        }
    }

    /**
     * 打开poi的detail
     * 根据selectedIndex取到favKey，再根据favKey取到{@link FavSyncPoi}
     */
    private synchronized void openPoiDetail() {
        // Logs the tap, marks the entry as opened and navigates; a store lookup that returns null
        // makes navigateToPoi do nothing.
        ControlLogStatistics.getInstance().addArg("listitem_index", selectedIndex);
        ControlLogStatistics.getInstance().addLog("FavoritePG.poilistCell");
        ControlLogStatistics.getInstance().addLog("FavoritePG.favPoiCell");
        if (poiItems != null && selectedIndex < poiItems.size()) {
            String key = poiItems.get(selectedIndex).favKey;
            favoriteHelper.markOpened(key);
            FavSyncPoi syncPoiInfo = favoritePois.getFavPoiInfo(key);
            navigateToPoi(syncPoiInfo);
        }
    }

    /**
     * Needs stored JSON data; a place with an address but no poi id adds that address to search
     * history before the bundle is built.
     */
    private void openPoiWithJson(FavSyncPoi syncPoiInfo) {

        if (syncPoiInfo == null || !syncPoiInfo.hasPoiJsonData()) {
            return;
        }
        String jsonData = syncPoiInfo.poiJsonData;
        FavPoiInfo poiInfo = FavPoiInfoUtils.parseJsonToFavPoiInfo(jsonData);
        if (TextUtils.isEmpty(syncPoiInfo.poiId) && !TextUtils.isEmpty(syncPoiInfo.content)) {
            SearchHistoryManager.getInstance().addSearchHistory(syncPoiInfo.content, "", "");
        }
        buildPoiBundle(poiInfo, syncPoiInfo.cid, syncPoiInfo);
    }

    /**
     * Poi 跳转和返回操作
     *
     * @param syncPoiInfo FavSyncPoi
     */
    private void navigateToPoi(FavSyncPoi syncPoiInfo) {
        // In select mode the place data goes back to the caller, with a center of (0, 0) when it
        // has no point. Otherwise route planning starts towards it; the name falls back from
        // poiName to extName to mAddr.
        if (syncPoiInfo == null) {
            return;
        }
        if (TextUtils.equals(getArguments().getString(AutoFavoritePage.FAV_ACTION), FavActionConstants.SELECT_ACTION)) {
            Bundle bundle = new Bundle();
            bundle.putString(AutoFavoritePage.FAV_ACTION, FavActionConstants.SELECT_ACTION);
            bundle.putString("uid", syncPoiInfo.sourceid);
            bundle.putString("fav_poi_name", syncPoiInfo.poiName);
            bundle.putInt("city_id", syncPoiInfo.cityid);
            bundle.putString("floor_id", syncPoiInfo.floorId);
            bundle.putString("building_id", syncPoiInfo.buildingId);
            if (syncPoiInfo.pt == null) {
                bundle.putInt("center_pt_x", 0);
                bundle.putInt("center_pt_y", 0);
            } else {
                bundle.putInt("center_pt_x", syncPoiInfo.pt.getIntX());
                bundle.putInt("center_pt_y", syncPoiInfo.pt.getIntY());
            }
            goBack(bundle);
        } else {
            String poiName = syncPoiInfo.poiName;
            if (TextUtils.isEmpty(poiName)) {
                poiName = syncPoiInfo.extName;
                if (TextUtils.isEmpty(poiName)) {
                    poiName = syncPoiInfo.mAddr;
                }
            }
            if (syncPoiInfo.pt == null) {
                gotoRoutePlan(getActivity(), syncPoiInfo.sourceid, poiName, 0, 0);
            } else {
                gotoRoutePlan(getActivity(), syncPoiInfo.sourceid, poiName, syncPoiInfo.pt.getIntX(), syncPoiInfo.pt.getIntY());
            }
        }

    }

    /**
     * Resets the shared route search parameters with resetParamWithMyLocation, sets the end node
     * to the given name, point and uid with type 0, and opens the car result page.
     */
    public static void gotoRoutePlan(Context context, String uid, String name, int x, int y) {
        RouteSearchController.getInstance().resetParamWithMyLocation();
        CommonSearchParam param = RouteSearchController.getInstance().getRouteSearchParam();
        param.mEndNode = new CommonSearchNode();
        param.mEndNode.type = 0;
        param.mEndNode.keyword = name;
        param.mEndNode.pt.setDoubleX(x);
        param.mEndNode.pt.setDoubleY(y);
        param.mEndNode.uid = uid;
        RouteSearchController.getInstance().setRouteSearchParam(param);
        TaskManagerFactory.getTaskManager().navigateTo(context, AutoCarResultPage.class.getName());
    }

    /**
     * 构造poi的bundle
     */
    private void buildPoiBundle(FavPoiInfo poiInfo, String key, FavSyncPoi syncPoiInfo) {
        // Optional fields go in only when non-empty or non-zero; the fixed fields follow.
        // syncPoiInfo.pt is dereferenced, so the point must be non-null.
        Bundle bundle = new Bundle();
        if (poiInfo.placeName != null && !poiInfo.placeName.equals("")) {
            bundle.putString("place_name", poiInfo.placeName);
        }
        if (poiInfo.placeRate != null && !poiInfo.placeRate.equals("")) {
            bundle.putString("place_rate", poiInfo.placeRate);
        }
        if (poiInfo.placePrice != null && !poiInfo.placePrice.equals("")) {
            bundle.putString("price", poiInfo.placePrice);
        }
        if (poiInfo.resultType != 0) {
            bundle.putInt("search_type", poiInfo.resultType);
        }
        if (poiInfo.tel != null && !poiInfo.tel.equals("")) {
            bundle.putString("tel", poiInfo.tel);
        }
        if (poiInfo.commentNum != 0) {
            bundle.putInt("CommentNum", poiInfo.commentNum);
        }
        if (poiInfo.imageUrl != null && !poiInfo.imageUrl.equals("")) {
            bundle.putString("ImageUrl", poiInfo.imageUrl);
        }
        if (LocationManager.getInstance().isLocationValid()) {
            bundle.putInt("loc_x", (int) LocationManager
                    .getInstance().getCurLocation(null).longitude);
            bundle.putInt("loc_y", (int) LocationManager
                    .getInstance().getCurLocation(null).latitude);
        }
        if (poiInfo.jsonResult != null && !poiInfo.jsonResult.equals("")) {
            bundle.putString("JsonData", poiInfo.jsonResult);
        }
        bundle.putInt("city_id", syncPoiInfo.cityid);
        bundle.putString("poi_addr", syncPoiInfo.content);
        bundle.putString("poi_name", syncPoiInfo.poiName);
        bundle.putInt("poi_x", syncPoiInfo.pt.getIntX());
        bundle.putInt("poi_y", syncPoiInfo.pt.getIntY());
        bundle.putString("uid", syncPoiInfo.poiId);
        bundle.putInt("poi_type", syncPoiInfo.poiType);
        bundle.putString("FavKey", key);
        bundle.putString("fav_poi_name", syncPoiInfo.poiName);
        bundle.putInt("fromfav", 1);
        bundle.putInt("havafav", 1);
        bundle.putInt("fromfavlist", 1);
        bundle.putString("floor_id", syncPoiInfo.floorId);
        bundle.putString("building_id", syncPoiInfo.buildingId);
        bundle.putString("poidmpstatus", "panel");
    }

    /**
     * 打开line类型的收藏细节页面
     * 从{@link #routeItems}中取出来的fkey，再用fkey去取出routeinfo
     */
    private synchronized void openRouteDetail() {

        // Logs the tap and opens the route of the row at selectedIndex by its key; an index out of
        // range does nothing.
        ControlLogStatistics.getInstance().addArg("listitem_index", selectedIndex);
        ControlLogStatistics.getInstance().addLog("FavoritePG.routeListCell");
        ControlLogStatistics.getInstance().addLog("FavoritePG.favRouteCell");
        if (routeItems != null && selectedIndex < routeItems.size()) {
            String key = routeItems.get(selectedIndex).favKey;
            openRouteByKey(key);
        }
    }

    /**
     * 根据收藏路线设置路线检索参数
     */
    private void openRouteSearch(FavSyncRoute syncRoute) {
        // Copies both end points into a new search param. An end point of type 0 becomes 2 when
        // either coordinate is 0 and 1 otherwise: (0, 4800000) gives 2. Every pathType takes the
        // default branch and opens the car result page.
        CommonSearchParam param = new CommonSearchParam();
        param.mMapLevel = 12;
        param.mStartNode.mFrom = "Favorite";
        param.mStartNode.keyword = syncRoute.startNode.name;
        param.mStartNode.pt = new Point(syncRoute.startNode.pt.getIntX(),
                syncRoute.startNode.pt.getIntY());
        param.mStartNode.uid = syncRoute.startNode.uId;
        param.mStartNode.type = syncRoute.startNode.type;
        if (param.mStartNode.type == 0) {
            if (param.mStartNode.pt.getIntX() == 0
                    || param.mStartNode.pt.getIntY() == 0) {
                param.mStartNode.type = 2;
            } else {
                param.mStartNode.type = 1;
            }
        }
        param.mStartNode.cityId = syncRoute.startNode.cityId;
        param.mStartNode.buildingId = syncRoute.startNode.buildingId;
        param.mStartNode.floorId = syncRoute.startNode.floor;

        param.mEndNode.mFrom = "Favorite";
        param.mEndNode.keyword = syncRoute.endNode.name;
        param.mEndNode.pt = new Point(syncRoute.endNode.pt.getIntX(),
                syncRoute.endNode.pt.getIntY());
        param.mEndNode.uid = syncRoute.endNode.uId;
        param.mEndNode.type = syncRoute.endNode.type;
        if (param.mEndNode.type == 0) {
            if (param.mEndNode.pt.getIntX() == 0
                    || param.mEndNode.pt.getIntY() == 0) {
                param.mEndNode.type = 2;
            } else {
                param.mEndNode.type = 1;
            }
        }
        param.mEndNode.cityId = syncRoute.endNode.cityId;
        param.mEndNode.floorId = syncRoute.endNode.floor;

        switch (syncRoute.pathType) {
            default:
                RouteSearchController.getInstance().setRouteSearchParam(param);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_clear_stack", false);
                bundle.putInt("entryType", 29);
                TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoCarResultPage.class.getName(), bundle);
                break;
        }

    }

    /**
     * 展现fav route 搜索结果
     */
    private void openRouteResult(String jsonString, FavSyncRoute syncRoute) {
        // pathType 5 or 0 selects result type 18 and stores the JSON as the last result; any other
        // path type parses with type 0. The end points and city are then copied into the shared
        // search param before the car result page opens.
        int type = 0;
        if (syncRoute.pathType == 5 || syncRoute.pathType == 0) {
            type = 18;
            CarRouteManager.getInstance().mLastJsonString = jsonString;
        }
        CarRouteManager.getInstance().parseSearchResult(jsonString, type, false, new CommonSearchParam());

        getActivity();

        Bundle bundle = new Bundle();

        CommonSearchParam param = new CommonSearchParam();
        param.mStartNode.type = syncRoute.startNode.type;
        param.mStartNode.keyword = syncRoute.startNode.name;
        param.mStartNode.uid = syncRoute.startNode.uId;
        param.mStartNode.pt.setIntX(syncRoute.startNode.pt.getIntX());
        param.mStartNode.pt.setIntY(syncRoute.startNode.pt.getIntY());
        param.mStartNode.cityId = syncRoute.startNode.cityId;

        param.mEndNode.type = syncRoute.endNode.type;
        param.mEndNode.keyword = syncRoute.endNode.name;
        param.mEndNode.uid = syncRoute.endNode.uId;
        param.mEndNode.pt.setIntX(syncRoute.endNode.pt.getIntX());
        param.mEndNode.pt.setIntY(syncRoute.endNode.pt.getIntY());
        param.mEndNode.cityId = syncRoute.endNode.cityId;

        param.mMapLevel = mapLevel;
        param.mCurrentCityId = syncRoute.cityId;
        syncRoute.userPrefer = CarRouteUtils.getPreferFromSync(syncRoute);
        RouteSearchController.getInstance().setRouteSearchParam(param);
        bundle.putInt("result_type", type);
        bundle.putBoolean("is_from_favorite_page", true);
        TaskManagerFactory.getTaskManager().navigateTo(getActivity(), AutoCarResultPage.class.getName(), bundle);
    }

    /**
     * 自动登录过期提示
     */
    public void autoLoginExpiresTip() {
        // OK starts QR login; Cancel shows the login guide and hides the title buttons.
        DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                loginByQrCode(true);
            }
        };
        DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                rootView.findViewById(R.id.ugc_login_guide).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ugc_title_right_layout).setVisibility(View.GONE);
            }
        };
        alertDialog = new BMAlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage(R.string.autologin_expired_tip)
                .setPositiveButton("确认", okButtonListener)
                .setNegativeButton("取消", cancelButtonListener).create();
        alertDialog.show();
    }

    /**
     * 处理收藏同步事件
     */
    private void onEventMainThread(FavoriteSyncEvent event) {
        // Sync event codes: -1 and 5 failed, 1 only closes the progress dialog, 2 succeeded and
        // reloads the page, 3 storage full, 4 login expired. isAuto hides every toast except the
        // login dialog.
        int type = event.type;
        boolean isAuto = event.isAuto;
        int code = event.code;
        switch (type) {
            case -1:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (!isAuto) {
                    LoadingHelper.showToast(context, "同步失败");
                }
                break;
            case 1:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                break;
            case 2:
                reloadFavData();
                refreshList();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                if (!isAuto) {
                    LoadingHelper.showToast(context, "同步完成");
                }
                LogUtil.d("Consuela", "favorite page display");
                break;
            case 3:
                if (!isAuto) {
                    LoadingHelper.showToast(getActivity(), "收藏夹已满");
                }
                break;
            case 4:
                autoLoginExpiresTip();
                break;
            case 5:
                if (!isAuto) {
                    LoadingHelper.showToast(context, "同步失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 用POI详情检索结果补全收藏点信息
     */
    private void fillPoiDetail(int type) {
        // Copies the selected row's id, key, name and point into the stored place and fills the
        // rating, price, comment count and image from the cached detail result. A comment_num
        // value that is not a number makes Integer.valueOf throw NumberFormatException.
        ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(type);
        Inf inf = null;
        if (item != null) {
            inf = (Inf) item.messageLite;
        }
        if (poiItems != null && !poiItems.isEmpty() && selectedIndex <= poiItems.size()) {
            FavItem favItem = poiItems.get(selectedIndex);
            String key = favItem.favKey;
            FavSyncPoi syncPoiInfo = favoritePois.getFavPoiInfo(key);
            if (syncPoiInfo != null) {
                syncPoiInfo.poiId = favItem.poiId;
                syncPoiInfo.cid = favItem.favKey;
                syncPoiInfo.poiName = favItem.name;
                syncPoiInfo.pt = favItem.pt;
                FavPoiInfo poiInfo = new FavPoiInfo();
                PoiDetailInfo poiDetail = null;
                if (inf != null) {
                    poiDetail = PoiPBConverter.convertPoiDetailInfo(0, inf);
                }
                if (poiDetail != null && poiDetail.getDeepDetail() != null) {
                    HashMap<String, Object> placeParams = poiDetail.getDeepDetail().placeParam;
                    if (placeParams != null && placeParams.containsKey("src_name") && poiDetail.type == 0) {
                        poiInfo.placeName = (String) placeParams.get("src_name");
                        if (placeParams.containsKey("overall_rating")) {
                            poiInfo.placeRate = (String) placeParams.get("overall_rating");
                        }
                        if (placeParams.containsKey("price")) {
                            poiInfo.placePrice = (String) placeParams.get("price");
                        }
                        if (placeParams.containsKey("comment_num") && !placeParams.get("comment_num").equals("")) {
                            poiInfo.commentNum = Integer.valueOf((String) placeParams.get("comment_num"));
                        }
                        if (placeParams.containsKey("image")) {
                            poiInfo.imageUrl = (String) placeParams.get("image");
                        }
                    }
                    if (syncPoiInfo.content == null || "".equals(syncPoiInfo.content)) {
                        syncPoiInfo.content = poiDetail.addr;
                    }
                }
                poiInfo.resultType = 6;
                if (inf != null) {
                    poiInfo.jsonResult = Base64Util.encode(inf.toByteArray());
                }
                String str = FavPoiInfoUtils.buildFavPoiInfoToJson(poiInfo);
                syncPoiInfo.poiJsonData = str;
                boolean isUpdate = favoritePois.updateDetailFavPoiInfo(key, syncPoiInfo);
                if (isUpdate) {
                    buildPoiBundle(poiInfo, key, syncPoiInfo);
                }
            }
        }
    }

    /**
     * 根据检索错误码提示用户
     */
    private void showSearchError(int iError) {
        // Maps a search error code to a toast; 1060 is silent. For unlisted codes while online, it
        // opens the selected place from its stored JSON, and any exception on that path, such as
        // an out-of-range selectedIndex, shows a generic error.
        switch (iError) {
            case 1:
                LoadingHelper.showToast(getActivity(), "用户请求取消");
                break;
            case 8:
                LoadingHelper.showToast(getActivity(), "网络暂时无法连接，请稍后重试");
                break;
            case 11:
                LoadingHelper.showToast(getActivity(), "未找到相关结果");
                break;
            case 403:
            case 501:
            case 503:
            case 504:
            case 600:
                LoadingHelper.showToast(getActivity(), "搜索出错");
                break;
            case 404:
                LoadingHelper.showToast(getActivity(), "服务异常,请稍后重试");
                break;
            case 1060:
                break;
            case 1061:
                LoadingHelper.showToast(getActivity(), "网络未连接，请检查网络设置后重试");
                break;
            default:
                if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                    LoadingHelper.showToast(getActivity(), "网络未连接，请检查网络设置后重试");
                    break;
                }
                try {
                    String key = poiItems.get(selectedIndex).favKey;
                    FavSyncPoi syncPoiInfo = favoritePois.getFavPoiInfo(key);
                    if (syncPoiInfo != null) {
                        openPoiWithJson(syncPoiInfo);
                    } else {
                        LoadingHelper.showToast(getActivity(), "未定义错误");
                    }
                } catch (Exception e) {
                    LoadingHelper.showToast(getActivity(), "未定义错误");
                }
                break;
        }
    }

    /**
     * 以同步路线的key打开收藏路线
     * 先调用{@link RouteHelper#parseSyncRoute}直接展现route，失败时再发起检索
     */
    private void openRouteByKey(String key) {
        // A saved route that the parser cannot show is searched again when it is still valid;
        // otherwise a toast marks it invalid. A missing entry does nothing.
        FavSyncRoute syncRoute = favoriteRoutes.getFavRouteInfo(key);
        if (syncRoute != null) {
            boolean ret = RouteHelper.parseSyncRoute(getActivity(), mapLevel, syncRoute);
            if (!ret) {
                if (syncRoute.isValidRoute()) {
                    openRouteSearch(syncRoute);
                } else {
                    MToast.show(AppContext.getContext(), R.string.my_collect_route_invalid);
                }
            }
        }
    }

    /**
     * Touches views directly, so it is called on the main thread: by the handler, onResume and
     * sync events. It copies the active page into posItems, updates the footer and edit button,
     * switches to the empty hint when needed, scrolls to the top and marks the active tab.
     */
    private void refreshList() {
        LogUtil.d("Consuela", "refreshFavListView");

        if (currentType == TYPE_POI) {
            posItems.clear();
            posItems.addAll(poiItems);
        } else {
            posItems.clear();
            posItems.addAll(routeItems);
        }

        adapter.notifyDataSetChanged();
        updatePageFooter();

        if (posItems != null && posItems.size() > 0) {
            editButton.setBackgroundResource(R.drawable.ugc_title_edit_selector);
            editButton.setClickable(true);
        } else {
            editButton.setBackgroundResource(R.drawable.ugc_icon_edit_pressed);
            editButton.setClickable(false);
        }

        if (posItems != null && posItems.size() >= 1) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            if (currentType == TYPE_POI) {
                emptyHintText.setText(R.string.fav_empty_hint_for_pos_loginned);
            } else if (currentType == TYPE_ROUTE) {
                emptyHintText.setText(R.string.fav_empty_hint_for_way_loginned);
            }
            contentView.setVisibility(View.GONE);
            showLoginGuide();
        }
        //make sure scroll to top
        if (posItems != null && posItems.size() > 0) {
            favoriteListView.setSelection(0);
        }
        //make sure tab client status
        updateTypeTabs(currentType);
    }

    /**
     * 关闭进度框
     *
     * @param thisPage 当前页面
     */
    private void dismissProgress(AutoFavoritePage thisPage) {
        // Reads the dialog through the page the handler resolved, and drops the reference only
        // when the dialog was showing.
        if (thisPage.progressDialog != null && thisPage.progressDialog.isShowing()) {
            thisPage.progressDialog.dismiss();
            thisPage.progressDialog = null;
        }
    }

    /**
     * 扫码登录
     */
    private void loginByQrCode(boolean isSMSLogin) {
        // Does nothing while detached; offline it shows a toast, otherwise it starts a login that
        // shows a QR code, tagged with a favorites source.
        if (getActivity() != null && AppContext.getContext() != null) {
            if (!NetworkUtil.isNetworkAvailable(AppContext.getContext())) {
                MToast.show(AppContext.getContext(), R.string.no_network_txt);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("src", "favorite");
                PassSDKLoginUtil passSDKLoginUtil = new PassSDKLoginUtil(bundle);
                passSDKLoginUtil.startLogin(getActivity(), "show_qrcode", PassSDKLoginUtil.defaluteLoginCode);
            }
        }
    }

    /**
     * Only FavoriteSyncEvent is handled; every other event is ignored.
     */
    @Override
    public void onEvent(Object obj) {
        if (obj instanceof FavoriteSyncEvent) {
            onEventMainThread((FavoriteSyncEvent) obj);
        }
    }

    /**
     * Values for the FAV_ACTION argument; SELECT_ACTION makes a tapped place return to the caller.
     */
    public interface FavActionConstants {
        String SELECT_ACTION = "FavAction_select";
    }

    /**
     * Level passed to RouteHelper.parseSyncRoute and set as the map level of the param in
     * openRouteResult.
     */
    private int mapLevel;

    private boolean isFirstResume = true;
}
