// Stand-in for the sign-in SDK's user-info result: profile fields, empty while nobody is signed in.
package com.baidu.sapi2.result;

public class GetUserInfoResult extends SapiResult {

    public String portrait;
    public String username;
    public String uid;
    public String displayname;
    public String portraitHttps;
    public boolean isInitialPortrait;
}
