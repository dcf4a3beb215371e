// Stand-in for the wallet SDK's identity-check hint of a payment result.
package com.baidu.wallet.paysdk.datamodel;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    public String need_verify;
    public String display_desc;
}
