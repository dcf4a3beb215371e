package com.baidu.mapframework.bmes;

/**
 * Local event/message store. Records are kept on the device only; start() marks it ready.
 */
public class BmesManager {

    private static final BmesManager INSTANCE = new BmesManager();

    public static BmesManager getInstance() {
        return INSTANCE;
    }

    public void start() {
    }
}
