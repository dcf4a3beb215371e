// Stand-in for the wallet SDK's web page screen: the wallet's screens are not part of this app; it is named only as a
// start target.
package com.baidu.wallet.paysdk.ui;

import android.app.Activity;

public class WebViewActivity extends Activity {
}
