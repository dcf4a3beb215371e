// Stand-in for the account service (AccountHelper): not reached on the start path, so it stays empty.
package com.baidu.mapframework.common.account;

public class AccountHelper {
}
