package com.baidu.mapframework.common.account;

/** The portrait URL of an account changed (url) or was cleared (failed, url ""), for the view named by target. */
public class UserHeadUrlEvent {
    public boolean failed;
    public String target;
    public String url;
}
