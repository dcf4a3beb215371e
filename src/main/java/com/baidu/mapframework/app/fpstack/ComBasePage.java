package com.baidu.mapframework.app.fpstack;

/**
 * A page opened on behalf of a component; it keeps the id of that component.
 */
public class ComBasePage extends BasePage {

    private String comId;

    public void setComId(String comId) {
        this.comId = comId;
    }

    public String getComId() {
        return comId;
    }
}
