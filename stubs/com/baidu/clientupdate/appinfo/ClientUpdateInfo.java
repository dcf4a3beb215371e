// Stand-in for the client update SDK's package description.
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {

    public String mVername;
    public String mVercode;
    public String mDownurl;
    public String mSize;
    public String mSign;
    public String mChangelog;
}
