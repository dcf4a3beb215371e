// Stand-in for the wallet SDK's account normalisation hook: the sign-in stand-in cannot normalise an account, so the
// caller is told at once with no login data.
package com.baidu.wallet.core.utils;

import android.content.Context;

import java.util.Map;

public final class PassUtil {

    private static IPassNormalize registered;

    private PassUtil() {
    }

    public interface IPassNormalize {
        boolean onNormalize(Context context, int action, Map<String, String> loginData);
    }

    /** Base callback: it hands the event to the registered hook; without one the account is not normalised. */
    public static class PassNormalize implements IPassNormalize {
        @Override
        public boolean onNormalize(Context context, int action, Map<String, String> loginData) {
            return loginData != null && registered != null && registered.onNormalize(context, action, loginData);
        }
    }

    public static void registerPassNormalize(IPassNormalize normalize) {
        registered = normalize;
    }

    public static void passNormalized(Context context, String msg, int action, IPassNormalize callback) {
        callback.onNormalize(context, action, null);
    }
}
