// Stand-in for the sign-in SDK's account-centre request.
package com.baidu.sapi2.dto;

public class AccountCenterDTO {
    public String bduss;
}
