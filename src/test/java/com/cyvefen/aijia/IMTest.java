/*
 * Drives RCTIMManager through the calls JavaScript makes, using a Js object as each promise to
 * record the resolved value or the rejection code. The helpers wrap the usual steps. login uses
 * the sig-<identifier> convention. open calls getConversation, which returns the conversation's
 * newest messages and makes it the target of later sendMessage calls. send passes a text or other
 * element. The tests cover login checks, sending and resending, conversation listing, paging,
 * deleting and clearing, profiles, incoming messages with background notifications, connection
 * events and offline pushes.
 */
package com.cyvefen.aijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Process;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.imsdk.TIMMessageStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * IMManager as JavaScript calls it. The IM replacement keeps its users' stores for the whole run,
 * so each test takes its own users; zoe is a peer who never logs in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private RCTIMManager im;

    /**
     * Js.module restarts the app before each test, so each test gets a new module, initialised
     * here before any login.
     */
    @Before
    public void startApp() {
        im = Js.module("IMManager");
        im.timInit(JavaOnlyMap.of("sdkAppId", 1400000001, "accountType", "36862"));
    }

    /**
     * Returns the promise so a caller can check the rejection code, not only success.
     */
    private Js login(String identifier, String userSig) {
        Js js = new Js();
        im.timLogin(JavaOnlyMap.of("identifier", identifier, "userSig", userSig), js);
        return js;
    }

    private void login(String identifier) {
        assertTrue(login(identifier, "sig-" + identifier).resolved());
    }

    /**
     * Resolves with the conversation's messages and leaves it open, so send needs no receiver.
     */
    private ReadableArray open(String peer) {
        Js js = new Js();
        im.getConversation(1, peer, js);
        return (ReadableArray) js.value;
    }

    /**
     * sendMessage resolves even when sending fails: the map holds the message under "msg" and, on
     * failure, a reason under "err".
     */
    private ReadableMap send(ReadableMap element) {
        Js js = new Js();
        im.sendMessage(JavaOnlyArray.of(element), js);
        return (ReadableMap) js.value;
    }

    private ReadableMap send(String text) {
        return send(JavaOnlyMap.of("type", TIMBridge.JS_ELETYPE_TXT, "txt", text));
    }

    private ReadableArray conversations() {
        Js js = new Js();
        im.getConversationList(js);
        return (ReadableArray) js.value;
    }

    /**
     * A blank PNG of known size, so an image element's originW and originH can be checked.
     */
    private static void writePng(File file, int width, int height) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Notifications the app has posted, read through Robolectric's shadow of the notification
     * manager.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void logsInWithItsOwnUserSigOnly() {
        // Another user's sig and an empty one are both rejected with code 70003, given as a
        // decimal string.
        assertEquals(Integer.toString(70003), login("alice", "sig-bob").code);
        assertEquals(Integer.toString(70003), login("alice", "").code);
        Js js = login("alice", "sig-alice");
        assertTrue(js.resolved());
    }

    @Test
    public void aSendAfterLogoutFailsAndIsKept() {
        login("bob");
        open("zoe");
        im.timLogout();
        // After logout, the send still resolves, with err "not logged in" and status SendFail
        // given as its ordinal.
        ReadableMap result = send("anyone there?");
        assertEquals("not logged in", result.getString("err"));
        assertEquals(TIMMessageStatus.SendFail.ordinal(), result.getMap("msg").getInt("status"));
        // The failed message stays in the conversation: reopening returns it first.
        assertEquals("anyone there?", open("zoe").getMap(0).getString("shortMsg"));
    }

    @Test
    public void sendsTextImageAndSound() throws IOException {
        login("carol");
        open("zoe");
        ReadableMap text = send("hello").getMap("msg");
        assertEquals("hello", text.getString("shortMsg"));
        assertEquals("carol", text.getString("sender"));
        assertEquals("zoe", text.getString("convReceiver"));
        assertTrue(text.getBoolean("isSelf"));

        // The image picker hands over a content:// URI, whose provider gives the file's path.
        ImageProvider.path = new File(app.getFilesDir(), "photo.png").getPath();
        // Writes a 4 by 3 image at the path the provider will report.
        writePng(new File(ImageProvider.path), 4, 3);
        // Registers the provider under the authority media.test, so the content URI below resolves
        // to it.
        Robolectric.buildContentProvider(ImageProvider.class).create("media.test");
        ReadableMap image = send(JavaOnlyMap.of("type", TIMBridge.JS_ELETYPE_IMAGE, "path", "content://media.test/images/1"));
        assertNull(image.getString("err"));
        ReadableMap element = image.getMap("msg").getArray("elements").getMap(0);
        assertEquals(4, element.getInt("originW"));
        assertEquals(3, element.getInt("originH"));
        // The content URI is turned into the file's path, then sent as a file URI, so originURL is
        // that file URI rather than the content URI.
        assertEquals(Uri.fromFile(new File(ImageProvider.path)).toString(), element.getString("originURL"));

        // A sound whose file path does not exist here still ends with SendSucc.
        ReadableMap sound = send(JavaOnlyMap.of("type", TIMBridge.JS_ELETYPE_SOUND, "path", "/sdcard/voice.amr"));
        assertEquals(TIMMessageStatus.SendSucc.ordinal(), sound.getMap("msg").getInt("status"));
        // A sound's shortMsg is a fixed label, not its path.
        assertEquals("[语音]", sound.getMap("msg").getString("shortMsg"));
    }

    /**
     * Answers every query with one row holding path. MatrixCursor needs one value per column, so
     * this works only for a single-column projection, such as the one that FileUtil.getFilePath
     * asks for.
     */
    public static class ImageProvider extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets it before the
         * first query.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void resendsAFailedMessageOnce() throws IOException {
        login("dave");
        open("zoe");
        File file = new File(app.getFilesDir(), "later.png");
        // The file does not exist yet, so the image send fails but still yields a msgId.
        ReadableMap failed = send(JavaOnlyMap.of("type", TIMBridge.JS_ELETYPE_IMAGE, "path", Uri.fromFile(file).toString()));
        assertTrue(failed.hasKey("err"));
        String msgId = failed.getMap("msg").getString("msgId");

        // The file is written only now, so the resend reads it and reports its 5 by 2 size.
        writePng(file, 5, 2);
        Js resent = new Js();
        im.resendMessage(msgId, resent);
        ReadableMap msg = ((ReadableMap) resent.value).getMap("msg");
        // A resend keeps the failed message's msgId.
        assertEquals(msgId, msg.getString("msgId"));
        assertEquals(TIMMessageStatus.SendSucc.ordinal(), msg.getInt("status"));
        assertEquals(5, msg.getArray("elements").getMap(0).getInt("originW"));

        Js again = new Js();
        im.resendMessage(msgId, again);
        // Resending a message that was already sent rejects with code "-1".
        assertEquals("-1", again.code);
    }

    @Test
    public void listsConversationsButSystemOnesAndClosesTheOpenOne() {
        login("erin");
        open("zoe");
        send("last words");
        // A conversation of type 3 with admin is opened too, and the list still holds only the
        // type 1 chat.
        im.getConversation(3, "admin", new Js());

        ReadableArray list = conversations();
        assertEquals(1, list.size());
        ReadableMap conversation = list.getMap(0);
        assertEquals("zoe", conversation.getString("receiver"));
        assertEquals(1, conversation.getInt("type"));
        assertEquals("last words", conversation.getString("msg"));
        // Messages the user sent are not counted as unread.
        assertEquals(0, conversation.getInt("unreadNum"));
        assertTrue(conversation.getInt("timestamp") > 0);
        // Listing conversations clears the open one, so a later send has no target until
        // getConversation runs again.
        assertNull(TIMBridge.getInstance().curConversation);
    }

    @Test
    public void opensTheLastThirtyNewestFirstAndReadsThem() {
        login("grace");
        open("frank");
        // Sends 31 messages, m0 to m30.
        for (int i = 0; i <= 30; i++) {
            send("m" + i);
        }
        im.timLogout();
        login("frank");
        // Frank has not opened the chat yet, so all 31 are unread.
        assertEquals(31, conversations().getMap(0).getInt("unreadNum"));

        // The page holds the 30 newest, newest first: m30 at index 0 and m1 at index 29, with m0
        // left for the next page.
        ReadableArray page = open("grace");
        assertEquals(30, page.size());
        assertEquals("m30", page.getMap(0).getString("shortMsg"));
        assertEquals("m1", page.getMap(29).getString("shortMsg"));
        // Opening the conversation marks its messages read.
        assertEquals(0, conversations().getMap(0).getInt("unreadNum"));
    }

    @Test
    public void pagesBackThirtyAtATime() {
        login("heidi");
        open("zoe");
        // Sends 61 messages, m0 to m60: the first page holds m60 down to m31, the next m30 down to
        // m1, and the last only m0.
        for (int i = 0; i <= 60; i++) {
            send("m" + i);
        }
        assertEquals("m31", open("zoe").getMap(29).getString("shortMsg"));
        Js more = new Js();
        // getMoreMessages continues after the last page of the open conversation; reusing one Js
        // works because each resolve replaces value.
        im.getMoreMessages(more);
        ReadableArray page = (ReadableArray) more.value;
        assertEquals(30, page.size());
        assertEquals("m30", page.getMap(0).getString("shortMsg"));
        assertEquals("m1", page.getMap(29).getString("shortMsg"));
        im.getMoreMessages(more);
        page = (ReadableArray) more.value;
        assertEquals(1, page.size());
        assertEquals("m0", page.getMap(0).getString("shortMsg"));
    }

    @Test
    public void deletesAMessageOfTheOpenConversation() {
        login("ivan");
        open("zoe");
        String msgId = send("oops").getMap("msg").getString("msgId");
        send("kept");
        Js deleted = new Js();
        im.deleteMessage(msgId, deleted);
        assertTrue(deleted.resolved());
        ReadableArray left = open("zoe");
        assertEquals(1, left.size());
        assertEquals("kept", left.getMap(0).getString("shortMsg"));

        Js again = new Js();
        im.deleteMessage(msgId, again);
        // Deleting an id that is already gone rejects with code "-2".
        assertEquals("-2", again.code);
    }

    @Test
    public void clearsAConversation() {
        login("judy");
        open("zoe");
        send("gone soon");
        Js cleared = new Js();
        im.clearMsgsInConversation(1, "zoe", cleared);
        assertTrue(cleared.resolved());
        // Clearing empties the conversation's messages.
        assertEquals(0, open("zoe").size());
    }

    @Test
    public void deletesAConversation() {
        login("mallory");
        open("zoe");
        Js deleted = new Js();
        im.deleteConversation(1, "zoe", deleted);
        assertTrue(deleted.resolved());
        // The deleted conversation drops out of the list.
        assertEquals(0, conversations().size());

        Js again = new Js();
        im.deleteConversation(1, "zoe", again);
        // Deleting it a second time rejects with code "-1".
        assertEquals("-1", again.code);
    }

    @Test
    public void getsUsersProfiles() {
        Js js = new Js();
        // No login happens in this test; profiles come back in request order, so bob is at index
        // 1.
        im.getUsersProfile(JavaOnlyArray.of("alice", "bob"), js);
        ReadableMap bob = ((ReadableArray) js.value).getMap(1);
        assertEquals("bob", bob.getString("identifier"));
        assertEquals("Bob", bob.getString("nickname"));
        assertEquals("https://faces.example.com/bob.png", bob.getString("faceURL"));

        Js unknown = new Js();
        im.getUsersProfile(JavaOnlyArray.of("alice", "nobody"), unknown);
        // One unknown identifier rejects the whole call with code 70107.
        assertEquals(Integer.toString(70107), unknown.code);
    }

    @Test
    public void passesIncomingMessagesOnAndNotifiesInTheBackground() {
        login("peggy");
        open("oscar");
        // Peggy sends while Oscar has never logged in, so the message waits for him.
        send("hi oscar");
        im.timLogout();
        // Oscar's chat with Peggy is open when his login brings her message.
        open("peggy");
        List<Object> batches = new ArrayList<>();
        // Each call of the callback gets one batch, an array of messages.
        im.setJsOnNewMessage(args -> batches.add(args[0]));
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        // Marking the app's process as background is what makes an incoming message post a
        // notification as well.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));

        login("oscar");
        // Oscar's login delivers Peggy's waiting message as a single batch.
        assertEquals(1, batches.size());
        ReadableMap msg = ((ReadableArray) batches.get(0)).getMap(0);
        assertEquals("hi oscar", msg.getString("shortMsg"));
        assertEquals("peggy", msg.getString("sender"));
        // Peggy's chat was open when the message arrived, so it counts as read.
        assertEquals(0, conversations().getMap(0).getInt("unreadNum"));
        Notification notification = notifications().get(0);
        // The title is the sender's nickname, not the identifier, and tapping opens an activity.
        assertEquals("Peggy", shadowOf(notification).getContentTitle());
        assertEquals("hi oscar", shadowOf(notification).getContentText());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
    }

    @Test
    public void passesConnectionAndStatusEventsOn() {
        List<String> events = new ArrayList<>();
        im.setJsOnConnSucc(args -> events.add("connected"));
        im.setJsOnUserSigExpired(args -> events.add("userSig expired"));
        im.setJsOnForceOffline(args -> events.add("forced offline"));
        login("trent");
        // These are called directly on the TIMBridge instance; the callbacks fire in call order
        // after the connection event from login.
        TIMBridge.getInstance().onUserSigExpired();
        TIMBridge.getInstance().onForceOffline();
        assertEquals(Arrays.asList("connected", "userSig expired", "forced offline"), events);
    }

    @Test
    public void showsTheOfflinePushOfAUserWhoLoggedOut() {
        // Victor logs in once and then out, so he is offline when Walter's message arrives.
        login("victor");
        im.timLogout();
        login("walter");
        open("victor");
        send("ping");
        Notification notification = notifications().get(0);
        // The offline push shows the sender's nickname and the text, and tapping it starts the
        // app's launch activity.
        assertEquals("Walter", shadowOf(notification).getContentTitle());
        assertEquals("ping", shadowOf(notification).getContentText());
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent());
    }
}
