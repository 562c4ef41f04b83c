// Part of the IM SDK replacement (see TIMManager): new messages, one batch at a time.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
