// Stand-in for the client update SDK's update rule (how and when to offer an update).
package com.baidu.clientupdate.appinfo;

public class RuleInfo {
}
