// Stand-in for the account service (UserHeadUrlEvent): not reached on the start path, so it stays empty.
package com.baidu.mapframework.common.account;

public class UserHeadUrlEvent {
}
