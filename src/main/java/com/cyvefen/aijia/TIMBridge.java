/*
 * Connects a React Native JS layer to the Tencent IM SDK, with all work going through the single
 * shared instance. setContext must supply the React context first. timInit then configures the SDK
 * and registers this object as its connection, refresh, user-status and message listener, and
 * timLogin signs in. getConversation selects a "current" conversation (type, peer, extension
 * wrapper and paging cursor) and leaveConversation clears it; sending, deleting, paging and
 * read-marking act on that selection. SDK objects are converted by the toJs* helpers into
 * WritableMap/WritableArray values that are returned through Promises, and SDK events reach JS
 * through Callbacks registered with the setJsOn* methods.
 */
package com.cyvefen.aijia;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMBridge implements TIMMessageListener, TIMConnListener, TIMRefreshListener, TIMUserStatusListener {
    /**
     * The anonymous SDK callbacks below reach the bridge through this field rather than through an
     * enclosing instance, so it has to be the object that started the call, which getInstance
     * ensures.
     */
    static protected TIMBridge sharedInstance;

    /**
     * Lazy and unsynchronized: the first call creates the instance and every later call returns
     * that same object.
     */
    public static TIMBridge getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new TIMBridge();
        }
        return sharedInstance;
    }

    /**
     * Codes carried in the "type" field of element maps in both directions; rawBuildMessage
     * accepts only codes 1 to 3, while code 4 (custom) is only ever produced toward JS by
     * toJsMessage.
     */
    public static int JS_ELETYPE_TXT = 1;
    public static int JS_ELETYPE_IMAGE = 2;
    public static int JS_ELETYPE_SOUND = 3;
    public static int JS_ELETYPE_CUSTOM = 4;

    /**
     * Page size used both for the first load in getConversation and for each getMoreMessages call.
     */
    public static int MORE_MSG_COUNT = 30;

    /**
     * Needed by timInit, by image path resolution in rawBuildMessage and by the background
     * notification in onNewMessages, so setContext must be called before any of them.
     */
    protected ReactApplicationContext context;

    TIMConversationExt curConversation;
    TIMConversationType curConversationType;
    boolean curConversationLoadingMore;
    String curConversationIdentifier;
    /**
     * Paging cursor: the last message of the most recent batch passed through rawPutMessages,
     * handed to getMessage as the start point; null means starting from the newest message.
     */
    TIMMessage curConversationOldestMsg;

    /**
     * Messages that failed to send, keyed by msgId, so resendMessage can find them. Entries are
     * added on send and resend errors and by rawPutMessages for SendFail messages, and the map is
     * emptied on entering or leaving a conversation.
     */
    Map<String, TIMMessage> failedMsgs = new HashMap<>();

    /**
     * Each callback stays null until JS registers it; while it is null, the matching event is
     * dropped.
     */
    private Callback onNewMessagesJsCb = null;
    private Callback onConnSuccJsCb = null;
    private Callback onUserSigExpiredJsCb = null;
    private Callback onForceOfflineJsCb = null;

    public void timInit(ReadableMap params) {
        // The same sdkAppId is passed as an int to the config and again as its decimal string form
        // to setAppidAt3rd.
        TIMSdkConfig config = new TIMSdkConfig(params.getInt("sdkAppId"));
        config.setAppidAt3rd(Integer.toString(params.getInt("sdkAppId")));
        config.setAccoutType(params.getString("accountType"));
        config.enableLogPrint(true)
                .setLogLevel(TIMLogLevel.ERROR)
                .enableCrashReport(false);
        TIMManager tim = TIMManager.getInstance();
        // Uses the application context rather than the React context; context must already be set,
        // or this throws.
        tim.init(context.getApplicationContext(), config);
        tim.setEnv(0);

        // The listeners go on the user config, while the message listener is added directly on the
        // manager.
        TIMUserConfig userConfig = new TIMUserConfig();

        //连接状态监听器
        userConfig.setConnectionListener(this);
        userConfig.setRefreshListener(this);
        userConfig.setUserStatusListener(this);

        TIMManager.getInstance().setUserConfig(userConfig);
        TIMManager.getInstance().addMessageListener(this);
    }

    public void timLogin(ReadableMap params, final Promise promise) {
        String identifier = params.getString("identifier");
        String userSig = params.getString("userSig");
        // A rejection carries the SDK's numeric error code as a string, with its description as
        // the message.
        TIMManager.getInstance().login(identifier, userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                promise.reject(Integer.toString(code), desc);
            }

            @Override
            public void onSuccess() {
                // Resolves before setting up push, so JS continues while offline push is being
                // enabled.
                promise.resolve(null);

                TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                settings.setEnabled(true);
                TIMManager.getInstance().setOfflinePushSettings(settings);
            }
        });
    }

    public void timLogout() {
        // Null callback: the result of logout is never reported back to JS.
        TIMManager.getInstance().logout(null);
    }

    public void sendMessage(ReadableArray elems, final Promise promise) {
        // Targets the current conversation's type and peer, so getConversation must have run
        // first.
        final TIMConversation conversation = TIMManager.getInstance()
                .getConversation(curConversationType, curConversationIdentifier);
        final TIMMessage timMsg = rawBuildMessage(elems);
        // Both outcomes resolve rather than reject: {msg} on success and {err, msg} on failure, so
        // JS tells them apart by the presence of "err". The map is built from timMsg, the locally
        // built message, not from the message the SDK hands back.
        conversation.sendMessage(timMsg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // Caching the failed message here is what lets resendMessage retry it by its
                // msgId.
                TIMBridge.sharedInstance.failedMsgs.put(timMsg.getMsgId(), timMsg);
                WritableMap ret = Arguments.createMap();
                ret.putString("err", desc);
                ret.putMap("msg", TIMBridge.sharedInstance.toJsMessage(timMsg));
                promise.resolve(ret);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                WritableMap ret = Arguments.createMap();
                ret.putMap("msg", TIMBridge.sharedInstance.toJsMessage(timMsg));
                promise.resolve(ret);
            }
        });
    }

    public void resendMessage(String msgId, final Promise promise) {
        // Removes the entry before retrying, and a failure puts it back, so the message stays
        // retryable until a send succeeds. It resends through the message's own conversation, so
        // this works even after the current conversation has changed.
        final TIMMessage timMsg = failedMsgs.get(msgId);
        failedMsgs.remove(msgId);
        if (timMsg == null) {
            promise.reject("-1", "找不到这条消息，无法重发");
        } else {
            timMsg.getConversation().sendMessage(timMsg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                    TIMBridge.sharedInstance.failedMsgs.put(timMsg.getMsgId(), timMsg);
                    WritableMap ret = Arguments.createMap();
                    ret.putString("err", desc);
                    ret.putMap("msg", TIMBridge.sharedInstance.toJsMessage(timMsg));
                    promise.resolve(ret);
                }

                @Override
                public void onSuccess(TIMMessage msg) {
                    WritableMap ret = Arguments.createMap();
                    ret.putMap("msg", TIMBridge.sharedInstance.toJsMessage(timMsg));
                    promise.resolve(ret);
                }
            });
        }
    }

    public void deleteMessage(final String msgId, final Promise promise) {
        // Reads up to 2000 local messages of the current conversation, starting from the newest
        // (null start). A message older than that window is reported as not found with code "-2".
        // curConversation must be set.
        curConversation.getLocalMessage(2000, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                promise.reject("-1", desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (TIMMessage m : list) {
                    if (m.getMsgId().equals(msgId)) {
                        // Only the first match is removed, and the promise resolves right away.
                        TIMMessageExt ext = new TIMMessageExt(m);
                        ext.remove();
                        promise.resolve(null);
                        return;
                    }
                }
                promise.reject("-2", "未找到此条消息");
            }
        });
    }

    public void clearMsgsInConversation(Integer index, String identifier, Promise promise) {
        TIMManager tim = TIMManager.getInstance();
        // index is the conversation type ordinal, the same value toJsConversation emits as "type";
        // an index outside the enum range throws. This call does not touch the
        // current-conversation state.
        TIMConversation conv = tim.getConversation(TIMConversationType.values()[index], identifier);
        TIMConversationExt convExt = new TIMConversationExt(conv);
        convExt.deleteLocalMessage(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                promise.reject("-1", desc);
            }

            @Override
            public void onSuccess() {
                promise.resolve(null);
            }
        });
    }

    public void getConversationList(Promise promise) {
        // Opening the list resets the current conversation and failedMsgs, so leaving a chat for
        // the list needs no separate call.
        leaveConversation();

        TIMManagerExt ext = TIMManagerExt.getInstance();
        List<TIMConversation> lst = ext.getConversationList();
        WritableArray arr = Arguments.createArray();
        if (lst.size() > 0) {
            for (int i = 0, ilen = lst.size(); i < ilen; ++i) {
                TIMConversation conv = lst.get(i);
                // System conversations are hidden from JS here, as they are in onNewMessages.
                if (conv.getType() != TIMConversationType.System) {
                    arr.pushMap(toJsConversation(conv));
                }
            }
        }
        promise.resolve(arr);
    }

    public void getConversation(Integer index, String identifier, Promise promise) {
        // index is the ordinal of TIMConversationType, matching the "type" value produced by
        // toJsConversation.
        curConversationType = TIMConversationType.values()[index];
        curConversationIdentifier = identifier;
        TIMConversation conv = TIMManager.getInstance()
                .getConversation(curConversationType, curConversationIdentifier);
        curConversation = new TIMConversationExt(conv);
        List<TIMMessage> msgs = curConversation.getLastMsgs(MORE_MSG_COUNT);
        // Both resets must happen before rawPutMessages, which refills the cursor and failedMsgs
        // from this batch; doing them afterwards would wipe what it just recorded. For example,
        // with 30 messages returned, the cursor ends on msgs[29].
        curConversationOldestMsg = null;
        failedMsgs.clear();
        WritableArray ret = rawPutMessages(msgs);
        if (msgs.size() > 0) {
            // The read mark is placed on the first returned message only, and only when the batch
            // is not empty.
            rawSetReadMsg(msgs.get(0));
        }
        promise.resolve(ret);
    }

    public void leaveConversation() {
        curConversationOldestMsg = null;
        curConversation = null;
        // The Invalid type and empty peer stop onNewMessages from matching incoming messages
        // against a conversation that is no longer open.
        curConversationType = TIMConversationType.Invalid;
        curConversationIdentifier = "";
        failedMsgs.clear();
    }

    public void deleteConversation(Integer index, String identifier, Promise promise) {
        TIMManagerExt ext = TIMManagerExt.getInstance();
        // The SDK answers synchronously with a boolean; false becomes a "-1" rejection.
        boolean ret = ext.deleteConversation(TIMConversationType.values()[index], identifier);
        if (ret) {
            promise.resolve(null);
        } else {
            promise.reject("-1", "删除失败");
        }
    }

    public void getMoreMessages(final Promise promise) {
        curConversationLoadingMore = true;
        // Continues from the cursor left by the previous batch, and rawPutMessages moves it to the
        // end of this page. An empty page leaves the cursor where it was. curConversation must be
        // set.
        curConversation.getMessage(
                MORE_MSG_COUNT, curConversationOldestMsg, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(Integer.toString(code), desc);
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> list) {
                        WritableArray ret = TIMBridge.sharedInstance.rawPutMessages(list);
                        promise.resolve(ret);
                    }
                });
    }

    /**
     * Uses curConversation, so it is only called while a conversation is open: in getConversation
     * right after selecting one, and in onNewMessages only for the matching peer and type.
     */
    private void rawSetReadMsg(TIMMessage msg) {
        TIMMessageExt msgExt = new TIMMessageExt(msg);
        if (msgExt.isRead()) {
            return;
        }

        // Both outcomes are ignored: a failed read mark is neither retried nor reported.
        curConversation.setReadMessage(msg, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    /**
     * Converts messages in list order and records SendFail ones in failedMsgs. When the list is
     * not empty, it also moves the paging cursor to its last element; an empty list returns an
     * empty array and leaves the cursor unchanged.
     */
    private WritableArray rawPutMessages(List<TIMMessage> msgs) {
        WritableArray ret = Arguments.createArray();
        if (msgs.size() > 0) {
            for (int i = 0, ilen = msgs.size(); i < ilen; ++i) {
                TIMMessage msg = msgs.get(i);
                ret.pushMap(toJsMessage(msg));
                if (msg.status() == TIMMessageStatus.SendFail) {
                    failedMsgs.put(msg.getMsgId(), msg);
                }
            }
            curConversationOldestMsg = msgs.get(msgs.size() - 1);
        }
        return ret;
    }

    public void getUsersProfile(ReadableArray identifiers, final Promise promise) {
        List<String> identifierList = new ArrayList<>();
        // Copies the JS string array into a Java list; the results keep whatever order the SDK
        // returns.
        for (int i = 0, ilen = identifiers.size(); i < ilen; ++i) {
            identifierList.add(identifiers.getString(i));
        }
        TIMFriendshipManager.getInstance().getUsersProfile(
                identifierList, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        promise.reject(Integer.toString(code), desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> list) {
                        WritableArray ret = Arguments.createArray();
                        for (int i = 0, ilen = list.size(); i < ilen; ++i) {
                            TIMUserProfile user = list.get(i);
                            ret.pushMap(TIMBridge.sharedInstance.toJsUserProfile(user));
                        }
                        promise.resolve(ret);
                    }
                });
    }

    public void setJsOnNewMessage(Callback callback) {
        // Each setter replaces any earlier callback; the listener methods read these fields at
        // event time.
        this.onNewMessagesJsCb = callback;
    }

    public void setJsOnConnSucc(Callback callback) {
        this.onConnSuccJsCb = callback;
    }

    public void setJsOnUserSigExpired(Callback callback) {
        this.onUserSigExpiredJsCb = callback;
    }

    public void setJsOnForceOffline(Callback callback) {
        this.onForceOfflineJsCb = callback;
    }

    public void setContext(ReactApplicationContext ctx) {
        this.context = ctx;
    }

    /*
    ** rawBuildMessage:
    **    pre: ReadableArray elems
    **    post: TIMMessage
    ** Only the first element of elems is used.
     */
    private TIMMessage rawBuildMessage(ReadableArray elems) {
        // elems must hold at least one map, because element 0 is read unconditionally. A type code
        // outside 1 to 3 adds no element and leaves the message empty.
        TIMMessage timMsg = new TIMMessage();

        for (int i = 0; i < 1; ++i) {
            ReadableMap mElement = elems.getMap(i);
            int eleType = mElement.getInt("type");
            if (eleType == JS_ELETYPE_TXT) {
                TIMTextElem txtElement = new TIMTextElem();
                txtElement.setText(mElement.getString("txt"));
                timMsg.addElement(txtElement);
            } else if (eleType == JS_ELETYPE_IMAGE) {
                TIMImageElem imgElement = new TIMImageElem();
                String imagePathSource = mElement.getString("path");
                // The image "path" is parsed as a URI and resolved to a file path through FileUtil
                // with the React context, while a sound path is used exactly as given.
                String correctPath = FileUtil.getFilePath(this.context, Uri.parse(imagePathSource));
                imgElement.setPath(correctPath);
                timMsg.addElement(imgElement);
            } else if (eleType == JS_ELETYPE_SOUND) {
                TIMSoundElem soundElement = new TIMSoundElem();
                soundElement.setPath(mElement.getString("path"));
                timMsg.addElement(soundElement);
            }
        }

        return timMsg;
    }

    /*
    ** toJsXXX (R -> JS):
    **    pre: obj
    **    post: obj'
    ** Nested go with a prefix
     */
    private WritableMap toJsConversation(TIMConversation conv) {
        WritableMap map = Arguments.createMap();
        TIMConversationExt extConv = new TIMConversationExt(conv);
        
        // The newest message supplies the preview text and timestamp; a conversation with no
        // messages reports "" and 0.
        List<TIMMessage> msgs = extConv.getLastMsgs(1);
        String shortMsg = "";
        long timestamp = 0;
        if (msgs.size() > 0) {
            TIMMessage msg = msgs.get(0);
            shortMsg = toJsShortMsg(msg);
            timestamp = msg.timestamp();
        }
        
        map.putString("receiver", conv.getPeer());
        // Emitted as the enum ordinal, which is the same index that getConversation,
        // clearMsgsInConversation and deleteConversation expect back.
        map.putInt("type", conv.getType().ordinal());
        map.putString("msg", shortMsg);
        map.putInt("unreadNum", (int) extConv.getUnreadMessageNum());
        map.putInt("timestamp", (int) timestamp);
        
        return map;
    }

    private WritableMap toJsUserProfile(TIMUserProfile profile) {
        WritableMap map = Arguments.createMap();
        map.putString("identifier", profile.getIdentifier());
        map.putString("nickname", profile.getNickName());
        map.putString("faceURL", profile.getFaceUrl());
        return map;
    }

    private String toJsShortMsg(TIMMessage msg) {
        // Concatenates one fragment per element: text verbatim, a bracketed label for face, image
        // and sound, and the description for custom elements. Any other element type adds nothing.
        // For example, a text "hi" followed by an image gives "hi[图片]".
        StringBuilder ret = new StringBuilder();
        int total = (int)msg.getElementCount();
        for (int i = 0; i < total; ++i) {
            TIMElem elem = msg.getElement(i);
            switch (elem.getType()) {
                case Text:
                    ret.append(((TIMTextElem) elem).getText());
                    break;
                case Face:
                    ret.append("[表情]");
                    break;
                case Image:
                    ret.append("[图片]");
                    break;
                case Sound:
                    ret.append("[语音]");
                    break;
                case Custom:
                    ret.append(((TIMCustomElem) elem).getDesc());
                    break;
            }
        }
        return ret.toString();
    }

    private WritableMap toJsMessage(TIMMessage msg) {
        WritableMap ret = Arguments.createMap();

        // Status and conversation type are sent as enum ordinals, so JS depends on the SDK's enum
        // order.
        ret.putInt("status", msg.status().ordinal());

        ret.putBoolean("isSelf", msg.isSelf());

        ret.putString("sender", msg.getSender());

        // basic info identifier
        ret.putString("msgId", msg.getMsgId());
        ret.putInt("uniqueId", (int) msg.getMsgUniqueId());

        ret.putInt("timestamp", (int) msg.timestamp());
        
        TIMConversation conv = msg.getConversation();
        ret.putInt("convType", conv.getType().ordinal());
        ret.putString("convReceiver", conv.getPeer());
        
        // Carries the same preview string the conversation list and notifications use.
        ret.putString("shortMsg", toJsShortMsg(msg));

        // Text, image and custom elements become maps with a "type" code, but face and sound
        // elements are pushed as plain label strings, so JS receives a mixed array.
        WritableArray eles = Arguments.createArray();
        int numElements = (int)msg.getElementCount();
        for (int i = 0; i < numElements; ++i) {
            TIMElem timElement = msg.getElement(i);
            TIMElemType type = timElement.getType();
            switch (type) {
                case Text: {
                    TIMTextElem timTextElement = (TIMTextElem) timElement;
                    WritableMap eleMap = Arguments.createMap();
                    eleMap.putInt("type", TIMBridge.JS_ELETYPE_TXT);
                    eleMap.putString("txt", timTextElement.getText());
                    eles.pushMap(eleMap);
                    break;
                }
                case Face:
                    eles.pushString("[表情]");
                    break;
                case Image: {
                    TIMImageElem timImageElement = (TIMImageElem) timElement;
                    WritableMap eleMap = Arguments.createMap();
                    eleMap.putInt("type", TIMBridge.JS_ELETYPE_IMAGE);
                    List<TIMImage> imgs = timImageElement.getImageList();
                    // A single map collects every size present; each thumb, large or original
                    // image sets its own prefixed width, height and URL keys, and a size that is
                    // absent leaves its keys out.
                    for (TIMImage img : imgs) {
                        TIMImageType imgType = img.getType();
                        if (imgType == TIMImageType.Thumb) {
                            eleMap.putInt("thumbW", (int) img.getWidth());
                            eleMap.putInt("thumbH", (int) img.getHeight());
                            eleMap.putString("thumbURL", img.getUrl());
                        } else if (imgType == TIMImageType.Large) {
                            eleMap.putInt("largeW", (int) img.getWidth());
                            eleMap.putInt("largeH", (int) img.getHeight());
                            eleMap.putString("largeURL", img.getUrl());
                        } else if (imgType == TIMImageType.Original) {
                            eleMap.putInt("originW", (int) img.getWidth());
                            eleMap.putInt("originH", (int) img.getHeight());
                            eleMap.putString("originURL", img.getUrl());
                        }
                    }
                    eles.pushMap(eleMap);
                    break;
                }
                case Sound:
                    eles.pushString("[语音]");
                    break;
                case Custom: {
                    TIMCustomElem timCustomElement = (TIMCustomElem) timElement;
                    WritableMap eleMap = Arguments.createMap();
                    eleMap.putInt("type", TIMBridge.JS_ELETYPE_CUSTOM);
                    // The custom payload bytes are decoded with the platform default charset.
                    eleMap.putString("data", new String(timCustomElement.getData()));
                    eles.pushMap(eleMap);
                    break;
                }
            }
        }
        ret.putArray("elements", eles);

        return ret;
    }

    public static boolean isBackground(Context context){
        // Looks for the process whose name equals the package name. It returns true only when that
        // process is at IMPORTANCE_BACKGROUND; any other importance, or no matching process, gives
        // false.
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())){
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    // ```````````````````````````````````````````````````````````````````````````````````````
    // TIMMessageListener
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // With no JS callback registered, incoming messages are neither marked read nor shown as
        // notifications.
        if (onNewMessagesJsCb == null) {
            return true;
        }
        WritableArray ret = Arguments.createArray();
        for (int i = 0, ilen = list.size(); i < ilen; ++i) {
            TIMMessage msg = list.get(i);
            TIMConversation conv = msg.getConversation();
            if (conv.getType() == TIMConversationType.System) {
                continue;
            }

            // Messages that arrive for the open conversation are marked read at once.
            if (conv.getPeer().equals(curConversationIdentifier) &&
                    conv.getType() == curConversationType) {
                rawSetReadMsg(msg);
            }

            ret.pushMap(toJsMessage(msg));

            // While the app is in the background, each message gets its own notification. The
            // title is the sender's nickname, the text is the preview, and the ticker is
            // "nickname:preview". Tapping it opens the app's launch activity.
            if (isBackground(this.context)) {
                String nickname = msg.getSenderProfile().getNickName();
                String shortMsg = toJsShortMsg(msg);
                String ticker = nickname + ":" + shortMsg;

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context.getApplicationContext());
                builder.setContentTitle(nickname);
                builder.setContentText(shortMsg);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setTicker(ticker);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                PackageManager manager = this.context.getApplicationContext().getPackageManager();
                Intent intent = manager.getLaunchIntentForPackage(this.context.getApplicationContext().getPackageName());
                // The request code comes from uptime milliseconds, so successive notifications
                // usually get distinct PendingIntents.
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context.getApplicationContext(), (int) SystemClock.uptimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);

                NotificationManager nm = (NotificationManager) this.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed tag plus the message hash as the id: different messages post separate
                // notifications unless their hash codes collide.
                nm.notify("AiJiaMainApplication", msg.hashCode(), builder.build());
            }
        }
        // JS is invoked only when at least one non-system message was converted.
        if (ret.size() > 0) {
            this.onNewMessagesJsCb.invoke(ret);
        }
        return true;
    }
    // ~~~ TIMMessageListener
    // ---------------------------------------------------------------------------------------

    // ```````````````````````````````````````````````````````````````````````````````````````
    // TIMUserStatusListener
    @Override
    public void onForceOffline() {
        // Forwarded to JS only if a handler was registered; otherwise the event is dropped.
        if (onForceOfflineJsCb != null) {
            onForceOfflineJsCb.invoke();
        }
    }

    @Override
    public void onUserSigExpired() {
        if (onUserSigExpiredJsCb != null) {
            onUserSigExpiredJsCb.invoke();
        }
    }
    // ~~~ TIMUserStatusListener
    // ---------------------------------------------------------------------------------------

    // ```````````````````````````````````````````````````````````````````````````````````````
    // TIMConnListener
    @Override
    public void onDisconnected(int code, String desc) {
    }

    @Override
    public void onConnected() {
        // Fires on every connection, including reconnections, whenever a handler is set.
        if (this.onConnSuccJsCb != null) {
            this.onConnSuccJsCb.invoke();
        }
    }

    /**
     * This event, like the disconnect and refresh events, is received but not forwarded to JS.
     */
    @Override
    public void onWifiNeedAuth(String name) {
    }
    // ~~~ TIMConnListener
    // ---------------------------------------------------------------------------------------

    // ```````````````````````````````````````````````````````````````````````````````````````
    // TIMRefreshListener
    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
    }

    @Override
    public void onRefresh() {
        
    }
    // ~~~ TIMRefreshListener
    // ---------------------------------------------------------------------------------------
}
