package com.baidu.baidumaps.route.model;

import com.baidu.mapframework.app.mvc.View;

import java.util.Observable;
import java.util.Observer;

/**
 * Base of the route page models: a model observes the search models and hands every change to
 * notifyChange; its page view is registered while it is shown.
 */
public abstract class BaseRouteModel implements Observer {
    /**
     * Where the page was opened from, passed on with the results; null when unknown.
     */
    protected String from;

    public String getFrom() {
        return from;
    }

    @Override
    public void update(Observable observable, Object data) {
        notifyChange(data);
    }

    public abstract void registerView(View contentView);

    public abstract void unRegisterView(View contentView);

    public abstract void notifyChange(Object data);
}
