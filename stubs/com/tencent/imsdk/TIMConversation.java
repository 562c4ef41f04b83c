// Part of the IM SDK replacement (see TIMManager): a conversation of the logged-in user, by its type
// and peer; its messages are in that user's local store.
package com.tencent.imsdk;

import java.util.Objects;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, cb);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TIMConversation && ((TIMConversation) o).type == type
                && Objects.equals(((TIMConversation) o).peer, peer);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, peer);
    }
}
