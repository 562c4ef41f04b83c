// Part of the IM SDK replacement (see TIMManager): message element types.
package com.tencent.imsdk;

public enum TIMElemType {
    Text, Face, Image, Sound, Custom
}
