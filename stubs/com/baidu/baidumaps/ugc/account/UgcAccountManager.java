// Stand-in for the user-centre services (UgcAccountManager): not reached on the start path, so it stays empty.
package com.baidu.baidumaps.ugc.account;

public class UgcAccountManager {
}
