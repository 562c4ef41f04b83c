package com.cyvefen.aijia;

import android.content.Context;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushShowedResult;

/**
 * Declared in the manifest: XG hands it the notifications it shows and those the user taps, and
 * it passes them to XGBridge.
 */
public class XGPushReceiver extends XGPushBaseReceiver {
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        XGBridge.getInstance().onNewNotification(result.getTitle(), result.getContent(), result.getCustomContent());
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        XGBridge.getInstance().onUserResponse(result.getTitle(), result.getContent(), result.getCustomContent());
    }
}
