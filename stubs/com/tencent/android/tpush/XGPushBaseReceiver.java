// Stand-in for XG push's XGPushBaseReceiver: turns the push service's broadcast to this app (a
// notification shown or tapped) into a result for the app's receiver, when it is for the account
// bound on this device.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION = "com.tencent.android.tpush.action.NOTIFICATION";
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    public static final String EXTRA_CLICKED = "clicked";

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    @Override
    public void onReceive(Context context, Intent intent) {
        String account = intent.getStringExtra(EXTRA_ACCOUNT);
        if (account == null || !account.equals(XGPushManager.boundAccount(context))) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            onNotifactionClickedResult(context, new XGPushClickedResult(title, content, customContent));
        } else {
            onNotifactionShowedResult(context, new XGPushShowedResult(title, content, customContent));
        }
    }
}
