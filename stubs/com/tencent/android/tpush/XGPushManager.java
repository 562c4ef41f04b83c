// Stand-in for XG push's XGPushManager, a push service that can't be had here: binding keeps the
// account that this device receives pushes for in the app's preferences.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

public class XGPushManager {
    private static final String ACCOUNT = "account";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("XGPush", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, String account) {
        preferences(context).edit().putString(ACCOUNT, account).apply();
    }

    public static void delAccount(Context context, String account) {
        if (account.equals(boundAccount(context))) {
            preferences(context).edit().remove(ACCOUNT).apply();
        }
    }

    static String boundAccount(Context context) {
        return preferences(context).getString(ACCOUNT, null);
    }
}
