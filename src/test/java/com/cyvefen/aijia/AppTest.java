/*
 * Starts the whole app under Robolectric and checks it from outside. It covers the host's settings
 * and registered modules, a WeChat web-page share read back from the intent the open SDK starts,
 * and XG notifications sent as broadcasts to the receiver and passed on through XGBridge to JS
 * callbacks. Each test reaches the modules through Js, which builds MainActivity and so starts the
 * host again.
 */
package com.cyvefen.aijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void startsTheHostWithEveryPackage() {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest must register a receiver for WeChat's refresh broadcast; this check needs
        // only the application, so it runs before the host starts.
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")));

        ReactNativeHost host = Js.start();
        assertEquals("YueLin", host.getMainComponentName());
        // The bundle comes from assets because developer support is off: ReactNativeHost.start
        // keeps getJSBundleFile only when getUseDeveloperSupport is false.
        assertEquals("assets://index.android.bundle", host.getLoadedJSBundleFile());
        assertFalse(host.getUseDeveloperSupport());
        // Counts the list getPackages returns, including packages that add no modules, so adding
        // or removing any package changes this number.
        assertEquals(13, host.getPackageCount());
        ReactApplicationContext reactContext = host.getCurrentReactContext();
        assertTrue(reactContext.getNativeModule("IMManager") instanceof RCTIMManager);
        assertTrue(reactContext.getNativeModule("WXManager") instanceof RCTWXManager);
        assertTrue(reactContext.getNativeModule("XGManager") instanceof RCTXGManager);
    }

    /**
     * Native graphics makes Robolectric encode and decode real pixels, which the thumbnail size
     * check at the end relies on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharesAWebPageWithWeChat() throws Exception {
        // WeChat as the device holds it, signed as the open SDK expects.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        // The open SDK compares WeChat's signature with this constant, so the installed package is
        // signed with it; setAccessible lets the test read the declared field whatever its access.
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).installPackage(wechat);

        RCTWXManager wx = Js.module("WXManager");
        // The last argument arrives unchanged as the request's scene.
        wx.shareWebContent("a title", "a description", "https://example.com/page", 1);

        // Robolectric records started activities instead of launching them; WeChat's carries the
        // serialized request in its extras, which fromBundle rebuilds.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(sent.getExtras());
        assertEquals(1, req.scene);
        assertEquals("a title", req.message.title);
        assertEquals("a description", req.message.description);
        assertEquals("https://example.com/page", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // The thumbnail bytes must decode as an image, and this share yields one of 150 by 150.
        Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(150, thumb.getWidth());
        assertEquals(150, thumb.getHeight());
    }

    /** XG's broadcast of a notification for the account, shown or tapped. */
    private static void push(String account, String title, boolean clicked) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's own package, and the clicked flag decides whether
        // XGPushReceiver reports it as shown or tapped.
        app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_NOTIFICATION).setPackage(app.getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_ACCOUNT, account)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title)
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "content of " + title)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"page\":\"chat\"}")
                .putExtra(XGPushBaseReceiver.EXTRA_CLICKED, clicked));
        // sendBroadcast only queues delivery; idling the main looper runs the receivers before
        // push returns, so the assertions see the callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivesXGNotificationsOfTheBoundAccountOnly() {
        RCTXGManager xg = Js.module("XGManager");
        List<ReadableMap> shown = new ArrayList<>();
        // args[0] is the map XGBridge builds with title, content and customContent.
        xg.setJsOnNewNotification(args -> shown.add((ReadableMap) args[0]));
        xg.bindAccount("alice");
        push("alice", "while bound", false);
        // After unbinding, a push to the same account must not reach the callback, which the
        // single recorded entry shows.
        xg.unbindAccount("alice");
        push("alice", "after unbinding", false);

        assertEquals(1, shown.size());
        assertEquals("while bound", shown.get(0).getString("title"));
        assertEquals("content of while bound", shown.get(0).getString("content"));
        assertEquals("{\"page\":\"chat\"}", shown.get(0).getString("customContent"));
    }

    @Test
    public void passesATappedXGNotificationOn() {
        RCTXGManager xg = Js.module("XGManager");
        List<ReadableMap> tapped = new ArrayList<>();
        xg.setJsOnUserResponse(args -> tapped.add((ReadableMap) args[0]));
        xg.bindAccount("bob");
        // A tapped notification goes to the user-response callback, not the new-notification one.
        push("bob", "tap me", true);

        assertEquals(1, tapped.size());
        assertEquals("tap me", tapped.get(0).getString("title"));
    }
}
