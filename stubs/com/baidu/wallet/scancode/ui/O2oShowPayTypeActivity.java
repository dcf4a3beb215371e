// Stand-in for the wallet SDK's pay-method list screen: the wallet's screens are not part of this app; it is named only
// as a start target.
package com.baidu.wallet.scancode.ui;

import android.app.Activity;

public class O2oShowPayTypeActivity extends Activity {
}
