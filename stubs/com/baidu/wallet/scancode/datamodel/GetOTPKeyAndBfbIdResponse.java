// Stand-in for the wallet SDK's one-time key answer.
package com.baidu.wallet.scancode.datamodel;

public class GetOTPKeyAndBfbIdResponse {
}
