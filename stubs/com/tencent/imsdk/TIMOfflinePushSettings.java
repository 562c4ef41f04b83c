// Part of the IM SDK replacement (see TIMManager): whether the logged-in user gets offline pushes.
package com.tencent.imsdk;

public class TIMOfflinePushSettings {
    boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
