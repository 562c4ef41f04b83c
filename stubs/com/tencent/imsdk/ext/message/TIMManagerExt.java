// Part of the IM SDK replacement (see TIMManager): the logged-in user's conversations.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import java.util.ArrayList;
import java.util.List;

public class TIMManagerExt {
    private static final TIMManagerExt instance = new TIMManagerExt();

    public static TIMManagerExt getInstance() {
        return instance;
    }

    public List<TIMConversation> getConversationList() {
        return new ArrayList<>(TIMManager.getInstance().localStore().keySet());
    }

    public boolean deleteConversation(TIMConversationType type, String peer) {
        TIMManager tim = TIMManager.getInstance();
        return tim.localStore().remove(tim.getConversation(type, peer)) != null;
    }
}
