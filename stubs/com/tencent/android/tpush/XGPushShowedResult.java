// Stand-in for XG push's XGPushShowedResult: a notification that XG showed.
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushResult {
    XGPushShowedResult(String title, String content, String customContent) {
        super(title, content, customContent);
    }
}
