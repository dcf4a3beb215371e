// Stand-in for the sign-in SDK's account-binding request.
package com.baidu.sapi2.dto;

import com.baidu.sapi2.utils.enums.BindWidgetAction;

public class WebBindWidgetDTO {
    public String bduss;
    public BindWidgetAction bindWidgetAction;
}
