// Part of the IM SDK replacement (see TIMManager): the logged-in user's status events.
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    void onForceOffline();

    void onUserSigExpired();
}
