// Part of the IM SDK replacement (see TIMManager): one size of an uploaded image.
package com.tencent.imsdk;

public class TIMImage {
    private final TIMImageType type;
    private final long width;
    private final long height;
    private final String url;

    TIMImage(TIMImageType type, long width, long height, String url) {
        this.type = type;
        this.width = width;
        this.height = height;
        this.url = url;
    }

    public TIMImageType getType() {
        return type;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }
}
