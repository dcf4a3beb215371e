// Stand-in for the wallet SDK's card-add answer.
package com.baidu.wallet.paysdk.datamodel;

public class CardAddResponse {
}
