/*
 * Shares web pages to WeChat through the WeChat Open SDK, with all work going through the single
 * shared instance. appOnCreate must run first: it creates and registers the IWXAPI handle and
 * registers again whenever WeChat's refresh broadcast arrives. setContext supplies the React
 * context whose resources provide the launcher icon. shareWebContent packs a URL, title,
 * description and a PNG thumbnail into a webpage message and sends it for the requested scene.
 */
package com.cyvefen.aijia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.ReactApplicationContext;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXBridge {
    protected static String TAG = "WXBridge";
    protected static WXBridge sharedInstance;
    protected ReactApplicationContext context;

    private IWXAPI api;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;

    public static WXBridge getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WXBridge();
        }
        return sharedInstance;
    }

    public void setContext(ReactApplicationContext reactCtx) {
        this.context = reactCtx;
    }
    
    public void appOnCreate(Context context) {
        // api stays null until this runs, so calling shareWebContent earlier throws.
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(APP_ID);
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public void shareWebContent(String url, String title, String description, Integer scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        // The launcher icon is scaled to a THUMB_SIZE square without keeping its aspect ratio. The
        // original bitmap is recycled here, and the scaled copy is recycled by bmpToByteArray
        // after it has been encoded.
        Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
        bmp.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // scene is unboxed here, so a null Integer throws.
        req.scene = scene;
        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // Produces the type followed by the current milliseconds, or the milliseconds alone for a
        // null type.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The quality value 100 has no effect for PNG, which is lossless. The bitmap is only
        // recycled after it has been compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
