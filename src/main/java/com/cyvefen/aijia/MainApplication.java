/*
 * Sets up the React Native application process: the host loads its JavaScript bundle through
 * CodePush, with developer support off, and registers the full list of native packages, including
 * the app's own TIMPackage, WXPackage and XGPackage. At startup it loads native libraries, then,
 * only in the main process, installs an offline-push listener that turns qualifying
 * instant-messaging pushes into system notifications opening the launcher activity. It finally
 * hands the application to WXBridge.
 */
package com.cyvefen.aijia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;

import cl.json.RNSharePackage;

import com.BV.LinearGradient.LinearGradientPackage;
import com.beefe.picker.PickerViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.lwansbrough.RCTCamera.RCTCameraPackage;
import com.microsoft.codepush.react.CodePush;
import com.oblador.vectoricons.VectorIconsPackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnative.photoview.PhotoViewPackage;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushListener;
import com.tencent.imsdk.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import im.shimo.react.prompt.RNPromptPackage;

import java.util.Arrays;
import java.util.List;

/**
 * Extends MultiDexApplication so the app can exceed the single-dex method limit that this many
 * bundled SDK packages can reach.
 */
public class MainApplication extends MultiDexApplication implements ReactApplication {
    /**
     * Created once per application object; getReactNativeHost returns this same instance every
     * time, so React Native sees a single host.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
            // The host loads whichever bundle file CodePush selects, not a fixed bundled asset.
            return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
            // Returning false disables the developer menu and loading from a packager, so the
            // bundle above is always used.
            return false;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // CodePush is built with the deployment key from the string resources and false as its
            // last argument; MainReactPackage supplies the core modules.
            return Arrays.<ReactPackage>asList(
                    new MainReactPackage(),
                    new PickerViewPackage(),
                    new TIMPackage(),
                    new WXPackage(),
                    new XGPackage(),
                    new CodePush(getResources().getString(R.string.reactNativeCodePush_androidDeploymentKey), getApplicationContext(), false),
                    new RNPromptPackage(),
                    new RCTCameraPackage(),
                    new PickerPackage(),
                    new PhotoViewPackage(),
                    new RNSharePackage(),
                    new LinearGradientPackage(),
                    new VectorIconsPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any React Native native library is loaded.
        SoLoader.init(this, /* native exopackage */ false);

        // Application.onCreate runs in every process of the app, so the listener is installed only
        // in the main process.
        if (MsfSdkUtils.isMainProcess(this)) {
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    TIMGroupReceiveMessageOpt opt = notification.getGroupReceiveMsgOpt();
                    // Any receive option other than ReceiveAndNotify ends here without showing
                    // anything.
                    if (opt != TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                        return;
                    }


                    // Used only as the ticker text, for example "Alice:hello".
                    String summary = notification.getTitle() + ":" + notification.getContent();

                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext());
                    notificationBuilder.setContentTitle(notification.getTitle()); //设置标题
                    notificationBuilder.setContentText(notification.getContent()); //消息内容
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher); //设置状态栏的小图片
                    notificationBuilder.setTicker(summary);
                    notificationBuilder.setAutoCancel(true); //打开程序后图标消失

                    // DEFAULT_ALL includes the default sound; when the push carries its own sound,
                    // the defaults are narrowed to lights and vibration so the custom sound set
                    // next is the one played.
                    notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
                    if (null != notification.getSound()) {
                        notificationBuilder.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE);
                        notificationBuilder.setSound(notification.getSound());
                    }

                    // Tapping the notification starts the app's launcher activity.
                    Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
                    // A different request code per notification keeps separate PendingIntents, so
                    // FLAG_UPDATE_CURRENT does not rewrite earlier ones; the int cast keeps the
                    // low 32 bits and wraps to negative after about 24.8 days of uptime, which is
                    // still an accepted code.
                    PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    notificationBuilder.setContentIntent(pendingIntent);
                    //显示通知
                    NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                    // The fixed tag plus the notification's hashCode form the key; a later notify
                    // with an equal tag and id replaces the shown notification rather than adding
                    // another.
                    manager.notify("AiJiaMainApplication", notification.hashCode(), notificationBuilder.build());
                }
            });
        }
        // init wxapi
        WXBridge.getInstance().appOnCreate(this);
    }
}
