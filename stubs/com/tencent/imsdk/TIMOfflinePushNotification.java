// Part of the IM SDK replacement (see TIMManager): the push shown for a message to a user who is
// offline. The replacement gives it no sound of its own.
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushNotification {
    private final String title;
    private final String content;

    TIMOfflinePushNotification(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Uri getSound() {
        return null;
    }

    public TIMGroupReceiveMessageOpt getGroupReceiveMsgOpt() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }
}
