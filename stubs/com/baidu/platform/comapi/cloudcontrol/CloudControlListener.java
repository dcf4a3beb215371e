// Stand-in for the cloud-control listener: receives the content of one cloud command.
package com.baidu.platform.comapi.cloudcontrol;

import org.json.JSONObject;

public interface CloudControlListener {

    void onCloudControlResult(String command, JSONObject content);
}
