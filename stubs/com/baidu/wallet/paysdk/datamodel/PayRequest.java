// Stand-in for the wallet SDK's payment request handed between payment screens.
package com.baidu.wallet.paysdk.datamodel;

public class PayRequest {
    public static final String REQUEST_ID = "key_pay_request";

    public String mGoodName;
    private String payFrom;

    public void setPayFrom(String from) {
        payFrom = from;
    }

    public String getRequestId() {
        return REQUEST_ID;
    }
}
