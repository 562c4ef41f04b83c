// Part of the IM SDK replacement (see TIMManager): a conversation's messages in the local store,
// which holds them oldest first and gives them newest first.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    private List<TIMMessage> messages() {
        return TIMManager.getInstance().localMessages(conversation);
    }

    /** Up to count messages older than last (from the newest when last is null), newest first. */
    private List<TIMMessage> olderThan(TIMMessage last, long count) {
        List<TIMMessage> msgs = messages();
        List<TIMMessage> page = new ArrayList<>();
        for (int i = (last == null ? msgs.size() : msgs.indexOf(last)) - 1; i >= 0 && page.size() < count; i--) {
            page.add(msgs.get(i));
        }
        return page;
    }

    public List<TIMMessage> getLastMsgs(long count) {
        return olderThan(null, count);
    }

    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        cb.onSuccess(olderThan(last, count));
    }

    public void getLocalMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        cb.onSuccess(olderThan(last, count));
    }

    public void deleteLocalMessage(TIMCallBack cb) {
        messages().clear();
        cb.onSuccess();
    }

    /** Marks msg and every older message read. */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        List<TIMMessage> msgs = messages();
        for (int i = msgs.indexOf(msg); i >= 0; i--) {
            msgs.get(i).setRead();
        }
        cb.onSuccess();
    }

    public long getUnreadMessageNum() {
        long unread = 0;
        for (TIMMessage msg : messages()) {
            unread += msg.isRead() ? 0 : 1;
        }
        return unread;
    }
}
