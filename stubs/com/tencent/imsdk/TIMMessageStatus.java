// Part of the IM SDK replacement (see TIMManager): a message's send status; JavaScript holds its ordinal.
package com.tencent.imsdk;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
