/*
 * Hosts the main web app in an XWalkView, with a bridge exposed to JavaScript as "playground". The
 * Playground is started before the page loads, and this activity forwards its lifecycle, activity
 * results and permission results to it. It stores first-party connected flags in the activity's
 * private preferences and tracks foreground state in a static flag. It shows or hides the friends
 * dialog over the web view when the page asks.
 */
package com.calranor.uplay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.friends.FriendsDisplayController;
import com.calranor.uplay.notifications.PushNotificationsInstanceIDService;
import com.calranor.uplay.notifications.PushNotificationsMessagingService;

import org.xwalk.core.XWalkView;

public class MainActivity extends SensorPortraitActivity implements FirstPartyAuthListener {

    /**
     * Static so that isApplicationInForeground answers without an instance: onResume sets it and
     * onPause clears it.
     */
    private static boolean m_isInForeground = false;
    private static String m_latestEloPayload = null;
    private XWalkView m_mainWebView = null;
    private MainWebViewInterfaceBridge m_mainWebViewBridge = null;

    public static boolean isApplicationInForeground() {
        return m_isInForeground;
    }

    public static void setLatestEloPayload(String payload) {
        m_latestEloPayload = payload;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start-up calls run in this order: native libraries, the activity, secure info support,
        // init with the app and build ids from resources, then the update loop.
        PlaygroundManager.loadNativeLibs();
        PlaygroundManager.setActivity(this);
        PlaygroundManager.setSecureInfoSupport(new SecureInfoSupport(this));
        PlaygroundManager.init(getString(R.string.playground_application_id), getString(R.string.playground_build_id));
        PlaygroundManager.startUpdateOnNativeUiThread();
        PushNotificationsInstanceIDService.SaveTokenInPlayground();

        m_mainWebView = new XWalkView(this);
        m_mainWebView.setId(R.id.main_web_view);
        // This activity is given twice, once as the context and once as the
        // FirstPartyAuthListener.
        m_mainWebViewBridge = new MainWebViewInterfaceBridge(this, m_mainWebView, this);
        // The page reaches the bridge's methods under the name "playground".
        m_mainWebView.addJavascriptInterface(m_mainWebViewBridge, "playground");
        m_mainWebView.load(getString(R.string.main_web_app_url), null);
        setContentView(m_mainWebView);
        // The launch intent may come from a tapped notification. Later intents arrive through
        // onNewIntent.
        readNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readNotification(intent);
    }

    // A tapped notification's payload goes to the web app through the Playground.
    private void readNotification(Intent intent) {
        if (PushNotificationsMessagingService.checkIntent(intent)) {
            PlaygroundManager.setNotificationPayload(PushNotificationsMessagingService.getPayload(intent));
            // The payload is stored first and then sent.
            PlaygroundManager.sendPendingNotifications();
        }
    }

    @Override
    protected void onDestroy() {
        // The bridge is closed before the activity tears down.
        m_mainWebViewBridge.close();
        super.onDestroy();
    }

    // The friends flow shows in a dialog over the main web view.
    private Dialog getFriendsDialog() {
        FriendsDisplayController friends = FriendsDisplayController.instance();
        // With no controller instance there is no dialog, and callers treat that as nothing to
        // show.
        return (friends != null) ? friends.getDialog() : null;
    }

    public boolean isPlaygroundOpen() {
        Dialog dialog = getFriendsDialog();
        // The Playground counts as open only when the friends dialog exists and is showing.
        return dialog != null && dialog.isShowing();
    }

    // Called from the web app's JavaScript thread, like the two below.
    public void bringPlaygroundToFront() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = getFriendsDialog();
                // Hiding keeps the dialog, so bringPlaygroundToFront can show it again.
                if (dialog != null)
                    dialog.show();
            }
        });
    }

    public void bringMainWebViewToFront() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = getFriendsDialog();
                if (dialog != null)
                    dialog.hide();
            }
        });
    }

    public void openAppSettings() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The package URI opens this app's own details page in system settings.
                startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)));
            }
        });
    }

    // Kept across starts, so a first party signed in once is not asked to log in again.
    @Override
    public boolean getAccountConnected(int firstPartyId) {
        // Each first party has its own key, for example id 2 reads "FirstPartyConnected2". An
        // unknown id reads false.
        return getPreferences(MODE_PRIVATE).getBoolean("FirstPartyConnected" + firstPartyId, false);
    }

    @Override
    public void setAccountConnected(int firstPartyId, boolean connected) {
        // apply() writes in the background. A following get in the same process already sees the
        // new value.
        getPreferences(MODE_PRIVATE).edit().putBoolean("FirstPartyConnected" + firstPartyId, connected).apply();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Playground is told after the platform's own onStart and onStop.
        PlaygroundManager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlaygroundManager.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the Playground can handle the activities it started.
        PlaygroundManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers go to the Playground after the platform's own handling.
        PlaygroundManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set after super.onResume, and cleared in onPause after super.onPause.
        m_isInForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_isInForeground = false;
    }
}
