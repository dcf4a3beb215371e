// Stand-in for the wallet SDK's card-binding pre-check screen: the wallet's screens are not part of this app; it is
// named only as a start target.
package com.baidu.wallet.paysdk.ui;

import android.app.Activity;

public class BindCardPreCheckActivity extends Activity {
}
