package com.cyvefen.aijia;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.tencent.android.tpush.XGPushManager;

/**
 * Process-wide bridge between React Native JS and XG push. setContext must run before binding.
 * XGPushReceiver hands it the notifications that XG shows and that the user taps.
 */
public class XGBridge {
    protected static XGBridge sharedInstance;
    protected ReactApplicationContext context;

    private Callback onUserResponseJsCb = null;
    private Callback onNewNotificationJsCb = null;

    public static XGBridge getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new XGBridge();
        }
        return sharedInstance;
    }

    public void setContext(ReactApplicationContext reactCtx) {
        this.context = reactCtx;
    }

    public void bindAccount(String account) {
        XGPushManager.registerPush(context, account);
    }

    public void unbindAccount(String account) {
        XGPushManager.delAccount(context, account);
    }

    public void setJsOnUserResponse(Callback callback) {
        this.onUserResponseJsCb = callback;
    }

    public void setJsOnNewNotification(Callback callback) {
        this.onNewNotificationJsCb = callback;
    }

    public void onNewNotification(String title, String content, String customContent) {
        invoke(onNewNotificationJsCb, title, content, customContent);
    }

    public void onUserResponse(String title, String content, String customContent) {
        invoke(onUserResponseJsCb, title, content, customContent);
    }

    // JS callbacks are optional, and notifications arriving before one is set are dropped.
    private static void invoke(Callback callback, String title, String content, String customContent) {
        if (callback != null) {
            WritableMap map = Arguments.createMap();
            map.putString("title", title);
            map.putString("content", content);
            map.putString("customContent", customContent);
            callback.invoke(map);
        }
    }
}
