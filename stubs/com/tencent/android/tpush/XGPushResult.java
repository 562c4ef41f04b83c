// Stand-in for what XG push's shown and tapped results have in common: the notification's texts.
package com.tencent.android.tpush;

public abstract class XGPushResult {
    private final String title;
    private final String content;
    private final String customContent;

    XGPushResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
