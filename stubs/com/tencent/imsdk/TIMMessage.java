// Part of the IM SDK replacement (see TIMManager): a message; sending it gives it its id, sender,
// time and conversation.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TIMMessage {
    private static long lastSeq;

    private final List<TIMElem> elements = new ArrayList<>();
    private String msgId;
    private long uniqueId;
    private long timestamp;
    String sender;
    TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;
    private boolean read;

    public void addElement(TIMElem elem) {
        elements.add(elem);
    }

    public long getElementCount() {
        return elements.size();
    }

    public TIMElem getElement(int i) {
        return elements.get(i);
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return Objects.equals(sender, TIMManager.getInstance().user);
    }

    public String getSender() {
        return sender;
    }

    public TIMUserProfile getSenderProfile() {
        return TIMManager.getInstance().accounts.get(sender);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** The read mark, which the ext classes read and set. */
    public boolean isRead() {
        return read;
    }

    public void setRead() {
        read = true;
    }

    /** Gives a new message its id, its sender and its conversation; a sender has read it. */
    void stamp(String sender, TIMConversation conversation, long timestamp) {
        msgId = Long.toString(++lastSeq);
        uniqueId = lastSeq;
        this.sender = sender;
        this.conversation = conversation;
        this.timestamp = timestamp;
        read = true;
    }

    /** The copy that reaches the peer: the same elements, sent, unread, in the conversation with its sender. */
    TIMMessage copyFor(TIMConversation conversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.stamp(sender, conversation, timestamp);
        copy.status = TIMMessageStatus.SendSucc;
        copy.read = false;
        return copy;
    }
}
