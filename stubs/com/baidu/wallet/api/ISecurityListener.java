// Stand-in for the wallet SDK's host security check hook.
package com.baidu.wallet.api;

import android.util.Pair;

public interface ISecurityListener {
    Pair<Integer, Object> onCheck();
}
