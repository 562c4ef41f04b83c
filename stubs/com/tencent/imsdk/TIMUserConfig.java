// Part of the IM SDK replacement (see TIMManager): the listeners for the logged-in user's events.
// The replacement refreshes nothing and never ends a login itself, so only the connection listener
// is kept.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMConnListener connectionListener;

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserConfig setRefreshListener(TIMRefreshListener listener) {
        return this;
    }

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        return this;
    }
}
