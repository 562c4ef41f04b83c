/*
 * Exposes web sharing to JavaScript as the native module WXManager; every call refreshes the
 * WXBridge singleton's context with the current React context before delegating.
 */
package com.cyvefen.aijia;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class RCTWXManager extends ReactContextBaseJavaModule {
    public RCTWXManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "WXManager";
    }

    @ReactMethod
    public void shareWebContent(String title, String description, String URL, Integer scene) {
        WXBridge.getInstance().setContext(this.getReactApplicationContext());
        // The bridge takes the URL first, so the JavaScript order of title, description, URL is
        // rearranged here.
        WXBridge.getInstance().shareWebContent(URL, title, description, scene);
    }
}
