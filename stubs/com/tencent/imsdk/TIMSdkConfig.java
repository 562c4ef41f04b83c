// Part of the IM SDK replacement (see TIMManager): the app's settings, kept by TIMManager.init. The
// replacement writes no log and sends no crash report, so those settings are only taken.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private String appidAt3rd;
    private String accountType;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig setAppidAt3rd(String appidAt3rd) {
        this.appidAt3rd = appidAt3rd;
        return this;
    }

    public TIMSdkConfig setAccoutType(String accountType) {
        this.accountType = accountType;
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
