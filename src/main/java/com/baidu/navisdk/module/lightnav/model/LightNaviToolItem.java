package com.baidu.navisdk.module.lightnav.model;

/** One switch of the light-navigation tool box: its icon, title, id, state and, for the plate limit, the plate. */
public class LightNaviToolItem {
    private int iconRes;
    private int titleRes;
    private int itemId;
    private boolean checked;
    private String carNo;

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }
}
