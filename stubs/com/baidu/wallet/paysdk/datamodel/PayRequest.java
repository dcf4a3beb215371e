// Stand-in for the wallet SDK's payment request handed between payment screens.
package com.baidu.wallet.paysdk.datamodel;

public class PayRequest {
    public static final String REQUEST_ID = "key_pay_request";

    public String mGoodName;

    public void setPayFrom(String from) {
    }

    public String getRequestId() {
        return REQUEST_ID;
    }
}
