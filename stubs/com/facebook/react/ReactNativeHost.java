// Stand-in for React Native's ReactNativeHost. The real host runs JavaScript through Android native
// libraries that can't run on the JVM; this one does the host's Java part: it reads the bundle file,
// developer support and the packages, and builds and keeps every package's native modules.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext currentReactContext;
    private String mainComponentName;
    private String jsBundleFile;
    private int packageCount;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected String getJSBundleFile() {
        return null;
    }

    public abstract boolean getUseDeveloperSupport();

    protected abstract List<ReactPackage> getPackages();

    void start(String mainComponentName) {
        this.mainComponentName = mainComponentName;
        // Without developer support the bundle is loaded from the file; with it, from the packager.
        jsBundleFile = getUseDeveloperSupport() ? null : getJSBundleFile();
        ReactApplicationContext reactContext = new ReactApplicationContext(application);
        List<ReactPackage> packages = getPackages();
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                reactContext.addNativeModule(module);
            }
        }
        packageCount = packages.size();
        currentReactContext = reactContext;
    }

    public ReactApplicationContext getCurrentReactContext() {
        return currentReactContext;
    }

    public String getMainComponentName() {
        return mainComponentName;
    }

    public String getLoadedJSBundleFile() {
        return jsBundleFile;
    }

    public int getPackageCount() {
        return packageCount;
    }
}
