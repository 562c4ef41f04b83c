// Part of the IM SDK replacement (see TIMManager): the sizes of an uploaded image.
package com.tencent.imsdk;

public enum TIMImageType {
    Original, Thumb, Large
}
