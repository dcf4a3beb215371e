package com.baidu.mapframework.opencontrol;

import com.baidu.mapframework.opencontrol.dispatch.DefaultDispatcher.RoutePara;
import com.baidu.mapframework.opencontrol.unsupported.ControlException;

/**
 * 地图模块控制层
 */
public interface MapControl {
    /**
     * 开启定位
     */
    void startLocating() throws ControlException;

    /**
     * 自定义定位(固定点)
     *
     * @param lat      纬度
     * @param lng      经度
     * @param name     自定义定位名称
     * @param prefer   地图中心显示位置
     */
    void setLocation(double lat, double lng, String name, int prefer) throws ControlException;

    /**
     * 自定义定位(固定点) 按坐标系类型进行定位
     *
     * @param lat      纬度
     * @param lng      经度
     * @param name     自定义定位名称
     * @param coorType 传入坐标系类型
     */
    void setLocationWithCoordType(double lat, double lng, String name, String coorType) throws ControlException;

    /**
     * 设置地图级层数。
     */
    void setZoomLevel(int level) throws ControlException;

    /**
     * 开启一段路线。
     */
    void startRoute(RoutePara params) throws ControlException;

    /**
     * 请求定位
     */
    void requestLocation(ControlFacade.ResultCallback<String> callback) throws ControlException;

    /**
     * 设置静音
     *
     * @param isMute 是否静音
     */
    void setMute(Boolean isMute) throws ControlException;

    /**
     * 设置搜索源
     */
    void setSearchType(String search_type_value) throws ControlException;

    /**
     * 设置自定义定位开关
     */
    void setLocationEnabled(boolean enabled) throws ControlException;


    /**
     * 是否开启地图功能
     *
     * @param enabled true开启,false关闭
     */
    void setEnabledFlag(Boolean enabled) throws ControlException;

    /**
     * 设置交通图显示状态
     */
    void setTrafficEnabled(boolean enabled) throws ControlException;

    /**
     * 设置板块状态
     *
     * @param mode 板块的模式
     */
    void setDisplayMode(int mode) throws ControlException;

    /**
     * 停止定位
     */
    void stopLocating() throws ControlException;

    /**
     * 查询当前地图视图信息
     *
     * @param createBundle 是否以Bundle形式包装结果
     */
    String queryInfo(boolean createBundle) throws ControlException;

    /**
     * 地图放大
     */
    void zoomIn() throws ControlException;

    /**
     * 重置地图与覆盖物视图
     */
    void resetView() throws ControlException;

    /**
     * 清除覆盖物
     */
    void clearOverlay() throws ControlException;

    /**
     * 刷新地图
     */
    void refreshMap() throws ControlException;

    /**
     * 地图缩小
     */
    void zoomOut() throws ControlException;

    /**
     * 地图是否启用
     */
    boolean isEnabled() throws ControlException;

    /**
     * 地图模块是否可见
     */
    boolean isVisible() throws ControlException;

    /**
     * 重置地图参数
     */
    void reset() throws ControlException;

    /**
     * 路况是否显示在地图上
     */
    boolean isLayerShown() throws ControlException;

    /**
     * 地图是否准备完毕
     */
    boolean isReady() throws ControlException;
}
