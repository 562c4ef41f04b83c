package com.cyvefen.aijia;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.Promise;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What JavaScript holds in the running app: the modules that the started host registered, and a
 * promise that it waits on.
 */
class Js implements Promise {
    boolean settled;
    Object value;
    String code;

    /** Starts the app as Android does and gives the React host that its activity started. */
    static ReactNativeHost start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        return ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
    }

    /** Starts the app and finds a native module by name, as JavaScript does. */
    @SuppressWarnings("unchecked")
    static <T> T module(String name) {
        return (T) start().getCurrentReactContext().getNativeModule(name);
    }

    boolean resolved() {
        return settled && code == null;
    }

    @Override
    public void resolve(Object value) {
        this.settled = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        this.settled = true;
        this.code = code;
    }
}
