/*
 * Exposes push-account binding to JavaScript as the native module XGManager, delegating to the
 * XGBridge singleton. Bind and unbind each refresh the bridge's context first, so either can run
 * first; the callback setters pass JavaScript handlers on without touching the context.
 */
package com.cyvefen.aijia;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RCTXGManager extends ReactContextBaseJavaModule {
    public RCTXGManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "XGManager";
    }

    @ReactMethod
    public void bindAccount(String account) {
        // Setting the context on every call keeps it current even if the React context has been
        // recreated since the last call.
        XGBridge.getInstance().setContext(this.getReactApplicationContext());
        XGBridge.getInstance().bindAccount(account);
    }

    @ReactMethod
    public void unbindAccount(String account) {
        XGBridge.getInstance().setContext(this.getReactApplicationContext());
        XGBridge.getInstance().unbindAccount(account);
    }

    @ReactMethod
    public void setJsOnUserResponse(Callback callback) {
        // As a React Native Callback, this handler may be invoked only once.
        XGBridge.getInstance().setJsOnUserResponse(callback);
    }

    @ReactMethod
    public void setJsOnNewNotification(Callback callback) {
        XGBridge.getInstance().setJsOnNewNotification(callback);
    }
}
