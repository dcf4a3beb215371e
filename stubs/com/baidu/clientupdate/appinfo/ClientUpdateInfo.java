// Stand-in for the client update SDK's package description.
package com.baidu.clientupdate.appinfo;

public class ClientUpdateInfo {
}
