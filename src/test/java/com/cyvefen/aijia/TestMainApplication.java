package com.cyvefen.aijia;

import com.facebook.soloader.SoLoader;

/**
 * Robolectric runs this in place of MainApplication: SoLoader finds no native-library folder on
 * the JVM, so it is put in its own test mode first.
 */
public class TestMainApplication extends MainApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
