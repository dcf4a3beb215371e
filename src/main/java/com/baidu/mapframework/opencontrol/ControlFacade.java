/*
 * Turns map, result-display and auxiliary operations into queued tasks. Each public method builds
 * a TaskConfig that picks a thread mode and a foreground mode. It then wraps one call on a control
 * from the ControlProvider in a TaskExecutor.TaskCallback bound to the caller's ResultCallback,
 * and hands both to the TaskExecutor. No method returns a value directly: queries return their
 * value from execute, typed to match the ResultCallback. The provider is asked for a control only
 * inside execute, so each task uses whatever control the provider returns when the task runs.
 */
package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.core.ControlProvider;
import com.baidu.mapframework.opencontrol.core.TaskConfig;
import com.baidu.mapframework.opencontrol.core.TaskExecutor;
import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher.RoutePara;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;
import com.baidu.platform.comapi.util.LogUtil2;

/**
 * 对外公布的操作接口
 */

public class ControlFacade {

    /**
     * Source of the map, display and aux controls. It is queried inside every task rather than
     * cached here, so each task sees the control the provider hands out at that moment.
     */
    private final ControlProvider controlProvider;
    /**
     * Receives every task built here. All methods use submit except requestLocation, which uses
     * post; the TaskConfig passed alongside carries the thread and foreground choice.
     */
    private final TaskExecutor taskExecutor;

    /**
     * Both collaborators are stored as given with no null check. A null executor fails at the
     * first public call, while a null provider fails only once a task reaches execute.
     */
    public ControlFacade(TaskExecutor taskExecutor, ControlProvider controlProvider){
        this.controlProvider = controlProvider;
        this.taskExecutor = taskExecutor;
    }

    /**
     * 启动定位
     *
     * @param callback 结果回调
     */
    public void startLocating(ResultCallback<Void> callback) {

        // Starting runs on an async thread with the foreground forced. stopLocating uses the main
        // thread and the default foreground mode, so the two halves of this pair are not scheduled
        // alike.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        // The anonymous TaskCallback is built with the caller's callback. Because the result type
        // is Void, execute has no value to give back and returns null.
        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // getMapControl is called when the task runs, not when it is submitted. A
                // ControlException from it or from startLocating is not caught here; it leaves
                // execute, which declares it.
                controlProvider.getMapControl().startLocating();
                return null;
            }
        },config);

    }

   /**
     * 停止定位
     *
     * @param callback 结果回调
     */
    public void stopLocating(ResultCallback<Void> callback) {

        // Main thread with the default foreground mode, unlike startLocating, which forces the
        // foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Like every Void task here, any ControlException propagates out of execute
                // unchanged.
                controlProvider.getMapControl().stopLocating();
                return null;
            }
        },config);

    }

    /**
     * 设置自定义定位结果
     *
     * @param lat 纬度
     * @param lng 经度
     * @param name 自定义定位名称
     * @param prefer 地图中心显示位置
     * @param callback 结果回调
     */
    public void setLocation(final double lat, final double lng, final String name,final int prefer,ResultCallback<Void> callback) {
        // The parameters are final so the anonymous class can capture them. They are forwarded
        // unchanged, with no range check on lat or lng and no null check on name.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // prefer goes to the map control as the map-centre position. setPreference sends
                // the same kind of int to the display control instead.
                controlProvider.getMapControl().setLocation(lat,lng,name,prefer);
                return null;
            }
        },config);
    }

    /**
     * 设置自定义定位开关
     *
     * @param enabled true开启自定义定位，false关闭自定义定位
     * @param callback 结果回调
     */
    public void setLocationEnabled(final boolean enabled, ResultCallback<Void> callback) {
        // Main thread, foreground forced, matching setLocation, which sets the point this switch
        // governs.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The boolean goes through as a primitive, so no null can reach the map control
                // from here.
                controlProvider.getMapControl().setLocationEnabled(enabled);
                return null;
            }
        },config);
    }

    /**
     * 使用指定的坐标系设置自定义定位结果
     *
     * @param lat      纬度
     * @param lng      经度
     * @param name     自定义定位名称
     * @param coorType 传入坐标系类型
     * @param callback 结果回调
     */
    public void setLocationWithCoordType(final double lat, final double lng, final String name, final String coorType, ResultCallback<Void> callback) {

        // Same scheduling as setLocation, but this variant takes a coordinate-type string instead
        // of a centre preference.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // coorType is passed as given; this class does not interpret or validate it.
                controlProvider.getMapControl().setLocationWithCoordType(lat, lng, name, coorType);
                return null;
            }
        }, config);
    }

    /**
     * 将结果展示的选中项重置为0
     */
    public void resetDisplayMode(ResultCallback<Void> callback) {

        // Uses the same main-thread, forced-foreground config as setIndex.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Has the same effect as calling setIndex with 0. It does not go through
                // setDisplayIndex, which is a separate display-control method.
                controlProvider.getDisplayControl().setIndex(0);

                return null;
            }
        },config);
    }


    /**
     * 重置地图与覆盖物视图
     */
    public void resetView(ResultCallback<Void> callback) {

        // Main thread, foreground forced, like clearOverlay below.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Resetting the view goes to the map control, not the display control, even though
                // it covers overlays.
                controlProvider.getMapControl().resetView();
                return null;
            }
        },config);
    }

    /**
     * 清除覆盖物
     */
    public void clearOverlay(ResultCallback<Void> callback) {

        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Overlay removal is delegated to the map control without any arguments.
                controlProvider.getMapControl().clearOverlay();
                return null;
            }
        },config);
    }

    /**
     * 显示实时路况
     *
     * @param enabled true打开路况,false关闭路况
     */
    public void setTrafficEnabled(final boolean enabled,ResultCallback<Void> callback) {

        // Main thread, foreground forced. The matching read, isLayerShown, runs on an async thread
        // instead.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // enabled selects showing or hiding live traffic. This class keeps no copy of the
                // state, so isLayerShown must ask the map control.
                controlProvider.getMapControl().setTrafficEnabled(enabled);
                return null;
            }
        },config);
    }

    /**
     * 地图刷新
     */
    public void refreshMap(ResultCallback<Void> callback) {

        // Refresh runs on an async thread with the foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The map control does the refresh; nothing is returned to the caller beyond
                // completion.
                controlProvider.getMapControl().refreshMap();
                return null;
            }
        },config);
    }

    /**
     * 放大地图
     */
    public void zoomIn(ResultCallback<Void> callback) {

        // zoomIn forces the foreground, whereas zoomOut below keeps the default foreground mode,
        // though both run on an async thread.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                controlProvider.getMapControl().zoomIn();
                return null;
            }
        },config);
    }

    /**
     * 缩小地图
     */
    public void zoomOut(ResultCallback<Void> callback) {

        // Default foreground, unlike zoomIn.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                controlProvider.getMapControl().zoomOut();
                return null;
            }
        },config);
    }

    /**
     * 查询当前地图视图信息
     *
     * @param createBundle 是否以Bundle形式包装结果
     */
    public void queryInfo(final boolean createBundle,ResultCallback<String> callback) {
        // Async thread, default foreground, the pairing used by most read-only queries here.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        // The TaskCallback is typed String to match the ResultCallback, so execute's return value
        // is the query result.
        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // createBundle is handed through unchanged, and the string comes straight from the
                // map control.
                return controlProvider.getMapControl().queryInfo(createBundle);
            }
        },config);
    }

    /**
     * 地图是否启用
     */
    public void isEnabled(ResultCallback<Boolean> callback) {
        // Async, default foreground, like the other boolean queries.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Boolean>(callback) {
            @Override
            public Boolean execute() throws ControlException {
                // Reads the map control's enabled state. setEnabledFlag is the matching setter.
                return controlProvider.getMapControl().isEnabled();
            }
        },config);
    }

    /**
     * 地图模块是否可见
     */
    public void isVisible(ResultCallback<Boolean> listener) {
        // Same scheduling as isEnabled. The callback parameter is named listener but plays the
        // same role.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        // Boolean result typed to match the listener.
        taskExecutor.submit(new TaskExecutor.TaskCallback<Boolean>(listener) {
            @Override
            public Boolean execute() throws ControlException {
                return controlProvider.getMapControl().isVisible();
            }
        },config);
    }

    /**
     * 请求定位层显示我的位置
     * 结果由地图控制层直接回调给callback，出错时记录日志并回调onError
     */
    public void requestLocation(final ResultCallback<String> callback) {

        // Main thread, default foreground. The config goes to post just as other methods give it
        // to submit.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        // Unlike the other methods, this one uses post with a plain Runnable, so no TaskCallback
        // wraps the callback. The callback goes straight to the map control, which reports the
        // result itself. A ControlException is caught, logged and passed to the callback's
        // onError. Other exceptions are not caught here.
        taskExecutor.post(new Runnable(){
            @Override
            public void run() {
                // Only ControlException is caught, the checked exception the map control declares.
                // The callback is passed on even when it is null.
                try {
                    controlProvider.getMapControl().requestLocation(callback);
                } catch (ControlException e) {
                    // The message is logged before onError, so the failure is recorded even when
                    // no callback was supplied.
                    LogUtil2.e(e.getLocalizedMessage());
                    // This null check guards only the error path. On success, the map control
                    // alone decides what to do with a null callback.
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
            }
        },config);
    }

    /**
     * 重置地图参数
     */
    public void reset(ResultCallback<Void> callback) {

        // Async thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback){
            @Override
            public Void execute() throws ControlException {
                // Resets the map parameters through the map control; the display and aux controls
                // are not touched.
                controlProvider.getMapControl().reset();
                return null;
            }
        },config);
    }


    /**
     * 路况是否显示在地图上
     */
    public void isLayerShown(ResultCallback<Boolean> callback) {
        // Async, default foreground, unlike setTrafficEnabled, which runs on the main thread.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Boolean>(callback) {
            @Override
            public Boolean execute() throws ControlException {
                // Reports whether the traffic layer is shown, as the map control sees it when the
                // task runs.
                return controlProvider.getMapControl().isLayerShown();
            }
        },config);
    }

    /**
     * 设置静音
     *
     * @param isMute 是否静音
     */
    public void setMute(final boolean isMute,ResultCallback<Void> callback) {
        // Async thread, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The primitive isMute is autoboxed to the Boolean parameter of setMute, so the
                // value passed is never null.
                controlProvider.getMapControl().setMute(isMute);
                return null;
            }
        },config);
    }

    /**
     * 配置模块开关状态
     */
    public void setAllEnabled(final boolean enabled,ResultCallback<Void> callback) {

        // Main thread, foreground forced. Both controls are changed inside one task.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The aux control is switched first. If it throws a ControlException, the display
                // control is never updated and the two can end up out of step.
                controlProvider.getAuxControl().setEnabled(enabled);
                // Runs only after the aux call returns normally.
                controlProvider.getDisplayControl().setEnabled(enabled);
                return null;
            }
        },config);
    }

    /**
     * 开启模块配置
     */
    public void setAuxEnabled(final boolean enabled,ResultCallback<Void> callback) {

        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Calls setConfigEnabled, a different aux method from the setEnabled that
                // setAllEnabled uses.
                controlProvider.getAuxControl().setConfigEnabled(enabled);
                return null;
            }
        },config);
    }

    /**
     * 打开辅助功能
     */
    public void startAux(ResultCallback<Void> callback) {

        // Main thread, foreground forced, the same as stopAux.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // start takes no arguments; any state it needs must already be set on the aux
                // control.
                controlProvider.getAuxControl().start();
                return null;
            }
        },config);
    }

    /**
     * 关闭辅助功能
     */
    public void stopAux(ResultCallback<Void> callback) {

        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Stops the aux feature through the aux control.
                controlProvider.getAuxControl().stop();
                return null;
            }
        },config);

    }

    /**
     * 打开结果展示模块
     */
    public void startDisplay(ResultCallback<Void> callback) {

        // Main thread, default foreground. clearDisplay, its counterpart, forces the foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Opens the result display through the display control.
                controlProvider.getDisplayControl().start();
                return null;
            }
        },config);
    }

    /**
     * 设置是否跟随用户选中项
     */
    public void setFollow(final boolean isFollow,ResultCallback<Void> callback) {

        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Sets whether the display follows the user's selected item.
                controlProvider.getDisplayControl().setFollow(isFollow);
                return null;
            }
        },config);
    }

    /**
     * 直接设置选中项
     */
    public void setIndex(final int index, ResultCallback<Void> callback) {
        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // index is forwarded without a bounds check. This is the same call
                // resetDisplayMode makes with 0.
                controlProvider.getDisplayControl().setIndex(index);
                return null;
            }
        },config);
    }

    /**
     * 设置选中项
     */
    public void setDisplayIndex(final int index, ResultCallback<Void> callback) {
        // Same scheduling as setIndex.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Uses setDisplayIndex, a separate display-control method from setIndex; this
                // class does not choose between them.
                controlProvider.getDisplayControl().setDisplayIndex(index);
                return null;
            }
        },config);
    }

    /**
     * 关闭结果展示模块
     */
    public void clearDisplay(ResultCallback<Void> callback) {

        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Closes the result display through clear on the display control.
                controlProvider.getDisplayControl().clear();
                return null;
            }
        },config);
    }

    /**
     * 退出导航
     */
    public void exitNav(ResultCallback<Void> callback) {
        // Main thread, default foreground. resumeNavi, by contrast, forces the foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Leaving navigation is handled by the display control, not the map control.
                controlProvider.getDisplayControl().exitNav();
                return null;
            }
        },config);
    }

    /**
     * 从全览回到导航
     */
    public void resumeNavi(ResultCallback<Void> callback) {
        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Returns from the overview to navigation through the display control.
                controlProvider.getDisplayControl().resumeNavi();
                return null;
            }
        },config);
    }

    /**
     * 下一路口距离
     */
    public void nextTurnDistance(ResultCallback<String> callback) {
        // Async, default foreground, for a read-only query.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // The distance arrives as a string from the display control and is passed along
                // unchanged.
                return controlProvider.getDisplayControl().getNextTurnDistance();
            }
        },config);
    }

    /**
     * 设置地图中心点位置偏好
     */
    public void setPreference(final int prefer, ResultCallback<Void> callback) {
        // Main thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Sends the centre preference to the display control. setLocation passes a similar
                // value to the map control instead.
                controlProvider.getDisplayControl().setPreference(prefer);
                return null;
            }
        },config);
    }

    /**
     * 重置地图中心点位置偏好为默认状态
     */
    public void resetPreference(ResultCallback<Void> callback) {
        // Same scheduling as setPreference.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Returns the centre preference to its default.
                controlProvider.getDisplayControl().resetPreference();
                return null;
            }
        },config);
    }
    /**
     * 获取结果展示模块的相关内容
     */
    public void getDisplayInfo(ResultCallback<String> callback) {
        // Async, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // Returns the display control's info string unchanged.
                return controlProvider.getDisplayControl().getInfo();
            }
        },config);
    }

    /**
     * 获取结果展示视图的名称
     */
    public void getDisplayName(ResultCallback<String> callback) {
        // Async, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // Returns the display view's name as reported by the display control.
                return controlProvider.getDisplayControl().getName();
            }
        },config);
    }

    /**
     * Reads the display control's text on an async thread with the default foreground mode, like
     * the other display getters that run off the main thread.
     */
    public void getDisplayText(ResultCallback<String> callback) {
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                return controlProvider.getDisplayControl().getText();
            }
        },config);
    }

    /**
     * 设置搜索源
     */
    public void setSearchType(final String search_type_value,ResultCallback<Void> callback) {
        // Async thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The search source goes to the map control, while setSearchMode below goes to the
                // display control.
                controlProvider.getMapControl().setSearchType(search_type_value);
                return null;
            }
        },config);
    }

    /**
     * 设置搜索服务器请求类型
     */
    public void setSearchMode(final int paramInt,ResultCallback<Void> callback) {
        // Same scheduling as setSearchType.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // paramInt is forwarded as is, with no range check in this class.
                controlProvider.getDisplayControl().setSearchMode(paramInt);
                return null;
            }
        },config);
    }

    /**
     * 获取结果展示模块当前控制提示
     */
    public void getStatusText(ResultCallback<String> callback) {
        // Unlike getDisplayInfo and getDisplayName, this getter runs on the main thread, as do
        // getLabel and getTitle.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // Status text comes straight from the display control.
                return controlProvider.getDisplayControl().getStatusText();
            }
        },config);
    }

    /**
     * 获取结果展示模块的文本标注
     */
    public void getLabel(ResultCallback<String> callback) {
        // Main thread, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // Returns the display control's text label.
                return controlProvider.getDisplayControl().getLabel();
            }
        },config);
    }

    /**
     * 获取结果展示模块的界面title
     */
    public void getTitle(ResultCallback<String> callback) {
        // Main thread, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<String>(callback) {
            @Override
            public String execute() throws ControlException {
                // Returns the display screen's title.
                return controlProvider.getDisplayControl().getTitle();
            }
        },config);
    }

    /**
     * 设置地图级层数。
     */
    public void setZoomLevel(final int level,ResultCallback<Void> callback) {
        // Async thread, foreground forced.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // level is forwarded with no range check in this class.
                controlProvider.getMapControl().setZoomLevel(level);
                return null;
            }
        },config);
    }

    /**
     * 开启一段路线。
     */
    public void startRoute(final RoutePara params,ResultCallback<Void> callback) {
        // The route result page opens from here, so it runs on the main thread.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.MAIN_THREAD, TaskConfig.ForegroundMode.FORCE_FOREGROUND);

        // params is captured as given with no null check, and reaches the map control only when
        // the task runs.
        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // Delegates route start to the map control.
                controlProvider.getMapControl().startRoute(params);
                return null;
            }
        },config);
    }


    /**
     * 是否开启地图功能
     *
     * @param enabled true开启,false关闭
     */
    public void setEnabledFlag(final boolean enabled,ResultCallback<Void> callback) {
        // Async, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The primitive enabled is autoboxed to the Boolean parameter, so null cannot
                // arrive from here.
                controlProvider.getMapControl().setEnabledFlag(enabled);
                return null;
            }
        },config);
    }

    /**
     * 设置板块状态
     *
     * @param mode 板块的模式
     */
    public void setDisplayMode(final int mode, ResultCallback<Void> callback) {
        // Async, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Void>(callback) {
            @Override
            public Void execute() throws ControlException {
                // The mode goes to the map control, not the display control, despite the method
                // name.
                controlProvider.getMapControl().setDisplayMode(mode);
                return null;
            }
        },config);
    }

    /**
     * 地图是否准备完毕
     */
    public void isReady(ResultCallback<Boolean> callback) {
        // Async, default foreground.
        TaskConfig config = new TaskConfig(TaskConfig.ThreadMode.ASYNC_THREAD, TaskConfig.ForegroundMode.DEFAULT);

        taskExecutor.submit(new TaskExecutor.TaskCallback<Boolean>(callback) {
            @Override
            public Boolean execute() throws ControlException {
                // Returns the map control's readiness when the task runs, not when it was
                // submitted.
                return controlProvider.getMapControl().isReady();
            }
        },config);
    }


    /**
     * Receiver for a task's outcome. V matches the TaskCallback's type, so Void tasks have only
     * null to give, since their execute returns null.
     */
    public interface ResultCallback<V>{
        /**
         * Receives the value returned by execute, or the string the map control supplies in
         * requestLocation.
         */
        void onSuccess(V result);
        /**
         * Takes Exception rather than ControlException. requestLocation passes its caught
         * ControlException here directly.
         */
        void onError(Exception e);
    }
}
