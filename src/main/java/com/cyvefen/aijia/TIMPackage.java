/*
 * The React host passes its context to createNativeModules and adds every module returned, here
 * one RCTIMManager.
 */
package com.cyvefen.aijia;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/**
 * Hands the React host the "IMManager" module.
 */
public class TIMPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a fresh module on the given context.
        return Collections.<NativeModule>singletonList(new RCTIMManager(reactContext));
    }
}
