// Stand-in for the IM SDK's TIMManager, which talks to Tencent's IM server; neither can be had here.
// A small working replacement in this process: the server's accounts come from accounts.txt beside
// this file, each user's local store holds that user's conversations, and the messages sent to a
// user wait for that user's next login on this device.
package com.tencent.imsdk;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMManager {
    public static final int ERR_NOT_INITIALIZED = 6013;
    public static final int ERR_WRONG_USER_SIG = 70003;
    public static final int ERR_SEND_FAILED = 6004;
    public static final int ERR_NO_SUCH_USER = 70107;

    private static final TIMManager instance = new TIMManager();

    final Map<String, TIMUserProfile> accounts = new HashMap<>();
    private final Map<String, String> userSigs = new HashMap<>();
    private final Map<String, Map<TIMConversation, List<TIMMessage>>> stores = new HashMap<>();
    private final Map<String, List<TIMMessage>> inboxes = new HashMap<>();
    private final Set<String> offlinePushUsers = new HashSet<>();
    private final Set<TIMMessageListener> messageListeners = new LinkedHashSet<>();
    private TIMSdkConfig config;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private TIMOfflinePushListener offlinePushListener;
    /** The owner of the local store: the user who logged in last, online until logout. */
    String user;
    private boolean online;

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * Builds the server's accounts from the bundled accounts.txt at construction: each line with
     * four tab-separated fields and no leading # gives an identifier, its userSig and a profile.
     */
    private TIMManager() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                TIMManager.class.getResourceAsStream("accounts.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] fields = line.split("\t");
                if (fields.length == 4 && !line.startsWith("#")) {
                    userSigs.put(fields[0], fields[1]);
                    accounts.put(fields[0], new TIMUserProfile(fields[0], fields[2], fields[3]));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("IM accounts unreadable", e);
        }
    }

    public void init(Context context, TIMSdkConfig config) {
        this.config = config;
    }

    public void setEnv(int env) {
        // One server only: the one in this process.
    }

    public void setUserConfig(TIMUserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void setOfflinePushListener(TIMOfflinePushListener listener) {
        this.offlinePushListener = listener;
    }

    /**
     * Keeps the setting only in this process, for whoever logged in last, where the SDK keeps it
     * on its server.
     */
    public void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        if (settings.enabled) {
            offlinePushUsers.add(user);
        } else {
            offlinePushUsers.remove(user);
        }
    }

    /**
     * Answers at once from the local userSig table, where the SDK checks with its server and calls
     * back later.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (config == null) {
            cb.onError(ERR_NOT_INITIALIZED, "init the SDK before login");
            return;
        }
        if (userSig == null || !userSig.equals(userSigs.get(identifier))) {
            cb.onError(ERR_WRONG_USER_SIG, "wrong identifier or userSig");
            return;
        }
        user = identifier;
        online = true;
        cb.onSuccess();
        if (userConfig.connectionListener != null) {
            userConfig.connectionListener.onConnected();
        }
        List<TIMMessage> inbox = inboxes.remove(identifier);
        if (inbox != null) {
            for (TIMMessageListener listener : new ArrayList<>(messageListeners)) {
                listener.onNewMessages(inbox);
            }
        }
    }

    public void logout(TIMCallBack cb) {
        online = false;
        if (cb != null) {
            cb.onSuccess();
        }
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    /** The local store of the user who logged in last, conversations in the order they began. */
    public Map<TIMConversation, List<TIMMessage>> localStore() {
        return store(user);
    }

    private Map<TIMConversation, List<TIMMessage>> store(String owner) {
        return stores.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    /** A conversation's messages in the local store, oldest first; an empty one begins it. */
    public List<TIMMessage> localMessages(TIMConversation conversation) {
        return messages(localStore(), conversation);
    }

    private static List<TIMMessage> messages(Map<TIMConversation, List<TIMMessage>> store, TIMConversation conversation) {
        return store.computeIfAbsent(conversation, k -> new ArrayList<>());
    }

    /**
     * Delivers within this process, into the peer's local store and inbox, instead of through a
     * server; the callback runs before this returns.
     */
    void send(TIMConversation conversation, TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        if (msg.conversation == null) {
            msg.stamp(user, conversation, System.currentTimeMillis() / 1000);
            localMessages(conversation).add(msg);
        }
        String peer = msg.conversation.getPeer();
        String error = !online ? "not logged in"
                : !accounts.containsKey(peer) ? "no such user: " + peer
                : upload(msg);
        if (error != null) {
            msg.status = TIMMessageStatus.SendFail;
            cb.onError(ERR_SEND_FAILED, error);
            return;
        }
        msg.status = TIMMessageStatus.SendSucc;
        TIMMessage copy = msg.copyFor(new TIMConversation(TIMConversationType.C2C, msg.sender));
        messages(store(peer), copy.conversation).add(copy);
        inboxes.computeIfAbsent(peer, k -> new ArrayList<>()).add(copy);
        if (offlinePushListener != null && offlinePushUsers.contains(peer) && !peer.equals(user)) {
            offlinePushListener.handleNotification(
                    new TIMOfflinePushNotification(accounts.get(msg.sender).getNickName(), text(msg)));
        }
        cb.onSuccess(msg);
    }

    /** Uploads the message's images: each gets its original size and URL, or the send fails. */
    private static String upload(TIMMessage msg) {
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMImageElem) {
                TIMImageElem image = (TIMImageElem) msg.getElement(i);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                if (image.getPath() != null) {
                    try (InputStream in = new FileInputStream(image.getPath())) {
                        BitmapFactory.decodeStream(in, null, options);
                    } catch (IOException e) {
                        return e.getMessage();
                    }
                }
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    return "not a readable image: " + image.getPath();
                }
                image.imageList = new ArrayList<>();
                // Holds only an Original image whose URL is the local file's URI, where the SDK's
                // upload also gives Thumb and Large sizes with server URLs.
                image.imageList.add(new TIMImage(TIMImageType.Original, options.outWidth, options.outHeight,
                        Uri.fromFile(new File(image.getPath())).toString()));
            }
        }
        return null;
    }

    private static String text(TIMMessage msg) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < msg.getElementCount(); i++) {
            if (msg.getElement(i) instanceof TIMTextElem) {
                text.append(((TIMTextElem) msg.getElement(i)).getText());
            }
        }
        return text.toString();
    }
}
