// Part of the IM SDK replacement (see TIMManager): log levels.
package com.tencent.imsdk;

public enum TIMLogLevel {
    ERROR
}
