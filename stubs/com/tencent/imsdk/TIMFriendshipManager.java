// Part of the IM SDK replacement (see TIMManager): users' profiles, from the server's accounts.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /**
     * Calls back before returning, not later as the SDK does; one unknown identifier fails all.
     */
    public void getUsersProfile(List<String> identifiers, TIMValueCallBack<List<TIMUserProfile>> cb) {
        List<TIMUserProfile> profiles = new ArrayList<>();
        for (String identifier : identifiers) {
            TIMUserProfile profile = TIMManager.getInstance().accounts.get(identifier);
            if (profile == null) {
                cb.onError(TIMManager.ERR_NO_SUCH_USER, "no such user: " + identifier);
                return;
            }
            profiles.add(profile);
        }
        cb.onSuccess(profiles);
    }
}
