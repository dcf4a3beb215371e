// Stand-in for the sign-in SDK's web login request.
package com.baidu.sapi2.dto;

public class WebLoginDTO {
    public String loginType;
}
