package com.baidu.mapframework.api2;

public interface ComMapUserPropsApi {
    /**
     * Selects which saved address getUserCommonAddress returns: home or work.
     */
    enum ComAddressType {
        HOME,
        WORK
    }

    /**
     * 获取家、公司地址
     *
     * @param type {@link ComMapUserPropsApi.ComAddressType}
     * @return
     */
    String getUserCommonAddress(ComAddressType type);

    /**
     * 获取常用车牌
     *
     * @return
     */
    String getUserCommonPlateNumberForUI();

    /**
     * 获取偏好
     *
     * @return
     */
    String getUserTravelPref();

}
