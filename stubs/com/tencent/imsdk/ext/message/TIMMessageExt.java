// Part of the IM SDK replacement (see TIMManager): a message's local state.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.List;

public class TIMMessageExt {
    private final TIMMessage msg;

    public TIMMessageExt(TIMMessage msg) {
        this.msg = msg;
    }

    public boolean isRead() {
        return msg.isRead();
    }

    /** Removes the message from its conversation in the local store. */
    public boolean remove() {
        List<TIMMessage> msgs = TIMManager.getInstance().localStore().get(msg.getConversation());
        return msgs != null && msgs.remove(msg);
    }
}
