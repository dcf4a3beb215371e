// Stand-in for the wallet SDK's pre-cashier order answer.
package com.baidu.wallet.paysdk.datamodel;

public class PrecashierCreateOrderResponse {
}
