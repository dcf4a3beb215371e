// Stand-in for the wallet SDK's payment statistics helper: it reads order fields; the statistics themselves are
// dropped.
package com.baidu.wallet.base.paystat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public final class PayStatHelper {

    private PayStatHelper() {
    }

    /** Reads one field of an order string such as "sp_no=1&order_no=2"; "" when absent. */
    public static String getOrderParam(String orderInfo, String key) {
        if (orderInfo != null) {
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(key)) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    public static void statRemotePayStep(Context context, String step, String orderInfo, Map<String, String> ext,
            String hostPkg, String remotePkg) {
    }

    public static ArrayList<String> buildRemotePayStatValues(String orderInfo, String hostPkg, String remotePkg, String step) {
        ArrayList<String> values = new ArrayList<String>();
        values.add(getOrderParam(orderInfo, "sp_no"));
        values.add(getOrderParam(orderInfo, "order_no"));
        values.add(hostPkg);
        values.add(remotePkg == null ? "" : remotePkg);
        values.add(step);
        return values;
    }
}
