// Stand-in for the wallet SDK's payment SMS check screen: the wallet's screens are not part of this app; it is named
// only as a start target.
package com.baidu.wallet.paysdk.ui;

import android.app.Activity;

public class WalletSmsActivity extends Activity {
}
