/*
 * Drives push delivery end to end under Robolectric: an FCM broadcast reaches Firebase's receiver,
 * the messaging service it asks for is built and run, and the result is read from the main web
 * view's evaluated scripts, the notification manager, or a storage file in a temporary data
 * folder. Before each test, playground.dataDir points at that folder and Firebase is set up
 * through its init provider. After each test, any main activity is torn down and PlaygroundManager
 * is uninitialized, so no state carries over. deliver and pushed poll with short sleeps because
 * Firebase does its work on its own thread.
 */
package com.calranor.uplay.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.MainActivityTest;
import com.calranor.uplay.R;
import com.google.firebase.provider.FirebaseInitProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.xwalk.core.XWalkView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.Properties;

/**
 * Push messages and new tokens, delivered as Firebase delivers them (FCM's broadcast to Firebase's
 * receiver, which starts the messaging service), on their way to the web app and the Playground.
 * The web app's part is played through the bridge of the main web view.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest {
    /**
     * Temporary folder used as the data directory for each test; the notification token is read
     * back from storage.properties inside it.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private Application m_app;
    /**
     * Null until a test launches or re-creates the main activity; stop tears it down only if it
     * was set.
     */
    private ActivityController<MainActivity> m_main;

    @Before
    public void startProcess() {
        // Set before anything starts, so the storage file is written to the temporary folder.
        System.setProperty("playground.dataDir", m_folder.getRoot().getPath());
        m_app = RuntimeEnvironment.getApplication();
        // Android creates the manifest's providers as the process starts; Firebase sets itself up in its own.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.calranor.uplay.firebaseinitprovider");
    }

    @After
    public void stop() {
        if (m_main != null) {
            m_main.pause().stop().destroy();
        }
        // Uninitialized after every test, so the next test starts with a fresh manager.
        PlaygroundManager.uninit();
    }

    private static void idle() {
        // Runs the main-looper work that falls due within the next 200 ms of shadow time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private void deliver(Intent fcm) throws InterruptedException {
        // Sent only to this package and flagged as foreground, the broadcast reaches the receiver,
        // which asks for the messaging service; the idle lets that happen.
        m_app.sendBroadcast(fcm.setPackage(m_app.getPackageName()).addFlags(Intent.FLAG_RECEIVER_FOREGROUND));
        idle();
        // Robolectric records a service start without running it, so the service is built from the
        // recorded intent and given its start command here.
        ServiceController<PushNotificationsMessagingService> service = Robolectric.buildService(
                PushNotificationsMessagingService.class, shadowOf(m_app).getNextStartedService()).create().startCommand(0, 1);
        // Firebase handles it on its own thread; the service stops itself when done.
        for (int i = 0; i < 250 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            // Polls at most 250 times, sleeping 20 ms each round (about 5 s in all), and idles the
            // looper each round so main-thread work can run.
            Thread.sleep(20);
            idle();
        }
    }

    private static Intent message(String title, String body) {
        // The RECEIVE action with a sender id in "from"; title and body are plain extras.
        Intent fcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "100000000000");
        return fcm.putExtra("title", title).putExtra("body", body);
    }

    private XWalkView webView() {
        return (XWalkView) m_main.get().findViewById(R.id.main_web_view);
    }

    /** The web app binds its push callback, as its script does. */
    private void bindPushCallback() throws Exception {
        // Calls the bridge named playground as the page would; the callback text's {result} is
        // replaced by the payload, which is what pushed parses.
        webView().callJavascriptInterface("playground", "bindPushNotificationCallback", "onPush({result})");
        idle();
    }

    /** What the web app's push callback received, waiting up to 5 s. */
    private JSONObject pushed() throws Exception {
        XWalkView web = webView();
        for (int i = 0; i < 50; i++) {
            idle();
            for (String script : web.getEvaluatedScripts()) {
                if (script.startsWith("javascript: onPush(")) {
                    // Cuts off the "javascript: onPush(" prefix and the final parenthesis, leaving
                    // the JSON payload of the first matching script.
                    return new JSONObject(script.substring("javascript: onPush(".length(), script.length() - 1));
                }
            }
            Thread.sleep(100);
        }
        // Null when no callback arrived in 50 rounds, which the tests then assert against.
        return null;
    }

    @Test
    public void aMessageInTheForegroundReachesTheWebAppsPushCallback() throws Exception {
        // The main activity runs and the callback is bound before delivery, so the message arrives
        // in the foreground.
        m_main = MainActivityTest.launch();
        bindPushCallback();
        deliver(message("Friend request", "Bob wants to be friends"));

        // A message without a custom payload reaches it as an empty object.
        JSONObject push = pushed();
        assertNotNull(push);
        assertEquals(0, push.length());
        // In the foreground, nothing is posted to the notification manager.
        assertTrue(shadowOf(m_app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedAndTappingItHandsItsPayloadToTheWebApp() throws Exception {
        // No activity is running, so the message arrives in the background and is posted as a
        // notification; its custom extra is a JSON payload naming the EloPage context.
        deliver(message("Rank up", "You reached gold").putExtra("custom", "{\"context\":\"EloPage\",\"rank\":\"gold\"}"));

        List<Notification> posted = shadowOf(m_app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Rank up", notification.extras.getString(Notification.EXTRA_TITLE));
        // The EloPage icon (an orange square), not the launcher's.
        Bitmap icon = ((BitmapDrawable) notification.getLargeIcon().loadDrawable(m_app)).getBitmap();
        assertEquals(0xFFE67814, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));

        // Sending the content intent acts as the tap; it starts MainActivity, which is then set up
        // from that intent.
        notification.contentIntent.send();
        Intent tapped = shadowOf(m_app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        m_main = Robolectric.buildActivity(MainActivity.class, tapped).setup();
        // The callback is bound only after launch, yet it still gets the payload: the custom
        // fields plus the body, marked as not from the foreground.
        bindPushCallback();
        JSONObject push = pushed();
        assertNotNull(push);
        assertEquals("gold", push.getString("rank"));
        assertEquals("You reached gold", push.getString("body"));
        assertFalse(push.getBoolean("isNotificationFromForeground"));
    }

    private String notificationToken() throws Exception {
        // Reads storage.properties afresh each time; if the file is missing or lacks the key, the
        // result is null.
        Properties storage = new Properties();
        File file = new File(m_folder.getRoot(), "storage.properties");
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                storage.load(in);
            }
        }
        return storage.getProperty("notification.token");
    }

    @Test
    public void aNewTokenReachesThePlaygroundsNotificationClientOnceThePlaygroundHasStarted() throws Exception {
        // Firebase keeps the token it got, then reports it to the messaging service.
        m_app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|100000000000|*",
                "{\"token\":\"token-1\",\"appVersion\":\"0\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        // The new-token intent travels wrapped inside a RECEIVE broadcast, as FCM sends it.
        Intent newToken = new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1");
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("wrapped_intent", newToken.addFlags(Intent.FLAG_RECEIVER_FOREGROUND)));
        // Handling the token starts PushNotificationsInstanceIDService, which is run here from the
        // recorded intent.
        Intent refresh = shadowOf(m_app).getNextStartedService();
        assertEquals(PushNotificationsInstanceIDService.class.getName(), refresh.getComponent().getClassName());
        Robolectric.buildService(PushNotificationsInstanceIDService.class, refresh).create().startCommand(0, 1);
        // Before the Playground has started, no token is stored.
        assertNull(notificationToken());

        m_main = MainActivityTest.launch();
        // Once the main activity is launched, token-1 is stored under notification.token.
        assertEquals("token-1", notificationToken());
    }
}
