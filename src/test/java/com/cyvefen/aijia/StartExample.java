package com.cyvefen.aijia;

import com.facebook.react.ReactNativeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does and prints what its React host started. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        ReactNativeHost host = Js.start();
        System.out.println("main component: " + host.getMainComponentName());
        System.out.println("bundle: " + host.getLoadedJSBundleFile());
        System.out.println("native modules: " + host.getCurrentReactContext().getNativeModuleNames());
    }
}
