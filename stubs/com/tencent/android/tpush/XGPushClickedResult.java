// Stand-in for XG push's XGPushClickedResult: a notification that the user tapped.
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushResult {
    XGPushClickedResult(String title, String content, String customContent) {
        super(title, content, customContent);
    }
}
