/*
 * Exposes instant-messaging operations to JavaScript as the native module IMManager and forwards
 * every call, arguments untouched, to the shared TIMBridge singleton. Only timInit hands the
 * bridge the current React context; the other methods rely on whatever context the bridge already
 * holds. Promise-taking methods pass the promise on and never settle it here, and the setJs
 * methods pass JavaScript callbacks to the bridge for event delivery.
 */
package com.cyvefen.aijia;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

public class RCTIMManager extends ReactContextBaseJavaModule {
    public RCTIMManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this name.
        return "IMManager";
    }

    @ReactMethod
    public void timInit(ReadableMap config) {
        // The context is set before initialisation so the bridge has it when timInit runs.
        TIMBridge.getInstance().setContext(this.getReactApplicationContext());
        TIMBridge.getInstance().timInit(config);
    }

    @ReactMethod
    public void timLogin(ReadableMap param, Promise promise) {
        TIMBridge.getInstance().timLogin(param, promise);
    }

    @ReactMethod
    public void timLogout() {
        TIMBridge.getInstance().timLogout();
    }

    @ReactMethod
    public void sendMessage(ReadableArray param, Promise promise) {
        TIMBridge.getInstance().sendMessage(param, promise);
    }

    /**
     * The identifier is passed through as a plain string; this module does not check it.
     */
    @ReactMethod
    public void resendMessage(String identifier, Promise promise) {
        TIMBridge.getInstance().resendMessage(identifier, promise);
    }

    @ReactMethod
    public void deleteMessage(String identifier, Promise promise) {
        TIMBridge.getInstance().deleteMessage(identifier, promise);
    }

    /**
     * Type and receiver are forwarded as received, so a null type from JavaScript reaches the
     * bridge as null.
     */
    @ReactMethod
    public void clearMsgsInConversation(Integer type, String receiver, Promise promise) {
        TIMBridge.getInstance().clearMsgsInConversation(type, receiver, promise);
    }

    @ReactMethod
    public void getConversationList(Promise promise) {
        TIMBridge.getInstance().getConversationList(promise);
    }

    @ReactMethod
    public void getConversation(Integer type, String receiver, Promise promise) {
        TIMBridge.getInstance().getConversation(type, receiver, promise);
    }

    @ReactMethod
    public void deleteConversation(Integer type, String receiver, Promise promise) {
        TIMBridge.getInstance().deleteConversation(type, receiver, promise);
    }

    @ReactMethod
    public void getMoreMessages(Promise promise) {
        TIMBridge.getInstance().getMoreMessages(promise);
    }

    @ReactMethod
    public void getUsersProfile(ReadableArray param, Promise promise) {
        TIMBridge.getInstance().getUsersProfile(param, promise);
    }

    /**
     * React Native allows a Callback to be invoked only once, so a handler passed here can deliver
     * a single event unless registered again.
     */
    @ReactMethod
    public void setJsOnNewMessage(Callback callback) {
        TIMBridge.getInstance().setJsOnNewMessage(callback);
    }

    @ReactMethod
    public void setJsOnConnSucc(Callback callback) {
        TIMBridge.getInstance().setJsOnConnSucc(callback);
    }

    @ReactMethod
    public void setJsOnUserSigExpired(Callback callback) {
        TIMBridge.getInstance().setJsOnUserSigExpired(callback);
    }

    @ReactMethod
    public void setJsOnForceOffline(Callback callback) {
        TIMBridge.getInstance().setJsOnForceOffline(callback);
    }
}
