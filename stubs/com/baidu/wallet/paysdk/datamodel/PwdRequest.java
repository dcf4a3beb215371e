// Stand-in for the wallet SDK's payment password request handed between payment screens.
package com.baidu.wallet.paysdk.datamodel;

public class PwdRequest {
    public String mPayPass;
}
