// Part of the IM SDK replacement (see TIMManager): the listeners for the logged-in user's events.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connectionListener;
    TIMRefreshListener refreshListener;
    TIMUserStatusListener userStatusListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }
}
