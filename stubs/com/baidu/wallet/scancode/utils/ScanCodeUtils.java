// Stand-in for the wallet SDK's pay-code store: the pay methods and chosen index are kept per user; a pay code is made
// only from a one-time key, which this app never gets, so the local codes are empty.
package com.baidu.wallet.scancode.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.paysdk.datamodel.O2OBankInfo;
import com.baidu.wallet.scancode.datamodel.GetOTPKeyAndBfbIdResponse;
import com.baidu.wallet.scancode.datamodel.GetPayTypeInfoResponse;

public final class ScanCodeUtils {

    private static GetPayTypeInfoResponse cachedPayTypes;

    private ScanCodeUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(AccountManager.getInstance(context).getFileNamePrefix() + "o2o_service.preferences",
                Context.MODE_PRIVATE);
    }

    public static GetPayTypeInfoResponse getCachedPayTypeInfo(Context context) {
        return cachedPayTypes;
    }

    public static void savePayTypeInfo(GetPayTypeInfoResponse response, Context context) {
        cachedPayTypes = response;
    }

    /** The first enabled pay method, else the first one. */
    public static int getDefaultPayIndex(O2OBankInfo[] pay) {
        if (pay != null) {
            for (int i = 0; i < pay.length; i++) {
                if ("1".equals(pay[i].enabled)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static void saveSelectedPayIndex(int index, Context context) {
        prefs(context).edit().putInt("key_selected_pay_index", index).commit();
    }

    public static int getSelectedPayIndex(Context context) {
        return prefs(context).getInt("key_selected_pay_index", 0);
    }

    public static O2OBankInfo getBankInfo(int index, Context context) {
        GetPayTypeInfoResponse res = cachedPayTypes;
        if (res == null || res.pay == null || index < 0 || index >= res.pay.length) {
            return null;
        }
        return res.pay[index];
    }

    /** A dynamic code needs the one-time key: without it there is none. */
    public static String getDynamicPayCode(Context context) {
        return "";
    }

    /** A static code comes with the pay-type answer. */
    public static String getStaticPayCode(Context context) {
        GetPayTypeInfoResponse res = cachedPayTypes;
        return res == null || res.pay_code == null ? "" : res.pay_code;
    }

    public static void saveOtpKeyAndBfbId(GetOTPKeyAndBfbIdResponse response, Context context) {
    }

    public static void clearOtpInfo(Context context) {
        prefs(context).edit().remove("key_otp_key").commit();
    }
}
