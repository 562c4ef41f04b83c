package com.cyvefen.aijia;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and prints what its React host started. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        System.out.println("main component: " + host.getMainComponentName());
        System.out.println("bundle: " + host.getLoadedJSBundleFile());
        System.out.println("native modules: " + host.getCurrentReactContext().getNativeModuleNames());
    }
}
