// Stand-in for the sign-in SDK (WebBindWidgetDTO): not reached on the start path, so it stays empty.
package com.baidu.sapi2.dto;

public class WebBindWidgetDTO {
}
