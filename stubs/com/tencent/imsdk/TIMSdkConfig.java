// Part of the IM SDK replacement (see TIMManager): the app's settings, kept by TIMManager.init. The
// replacement is its own server, writes no log and sends no crash report, so the settings are only
// taken.
package com.tencent.imsdk;

public class TIMSdkConfig {
    public TIMSdkConfig(int sdkAppId) {
    }

    public TIMSdkConfig setAppidAt3rd(String appidAt3rd) {
        return this;
    }

    public TIMSdkConfig setAccoutType(String accountType) {
        return this;
    }

    public TIMSdkConfig enableLogPrint(boolean enabled) {
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean enabled) {
        return this;
    }
}
