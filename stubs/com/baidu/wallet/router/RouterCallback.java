// Stand-in for the wallet SDK's module router result callback.
package com.baidu.wallet.router;

import java.util.HashMap;

public interface RouterCallback {
    void onResult(int resultCode, HashMap resultData);
}
