// Part of the IM SDK replacement (see TIMManager): conversation types; JavaScript holds their ordinals.
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
