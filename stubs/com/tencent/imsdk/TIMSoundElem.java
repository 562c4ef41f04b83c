// Part of the IM SDK replacement (see TIMManager): a sound element, the path of its recording.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path;

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
