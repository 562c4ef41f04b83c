// Part of the IM SDK replacement (see TIMManager): shows the push for a user who is offline.
package com.tencent.imsdk;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
