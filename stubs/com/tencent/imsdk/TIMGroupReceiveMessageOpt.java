// Part of the IM SDK replacement (see TIMManager): how pushed messages are received.
package com.tencent.imsdk;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify
}
