// Stand-in for the account service's "user info updated" event.
package com.baidu.mapframework.common.account;

public class UserCenterInfoEvent {
}
