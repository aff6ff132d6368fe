/*
 * Exercises the JavaScript bridge that MainActivity adds to its XWalkView under the name
 * "playground". Each test calls a bridge method with callback templates such as
 * "onAuth({result})", then finds the script the bridge evaluated, "javascript: onAuth(...)", and
 * parses its argument as JSON. start() resets the stores and a per-test data folder, then launches
 * MainActivity with ann's session remembered. stop() closes flows, takes the activity through
 * pause, stop and destroy, and uninitializes the manager; one test repeats that teardown midway
 * and launches again. Screens opened for a result are answered by building SignInActivity from the
 * started intent and handing its result back to the host.
 */
package com.calranor.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.activity.BackgroundActivity;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.authentication.LoginView;
import com.calranor.playground.presentation.friends.FriendCellView;
import com.calranor.playground.presentation.friends.FriendsDisplayController;
import com.calranor.playground.presentation.friends.FriendsNavigationController;
import com.calranor.playground.presentation.friends.NavigationHelpers.FriendsViewPager;
import com.calranor.playground.xbl.XBLManager;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.MainActivityTest;
import com.sun.net.httpserver.HttpServer;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.xwalk.core.XWalkView;

import standin.FirstPartyServer;
import standin.SignInActivity;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;

/**
 * The main web view from the app's start: the web app's part is played by calling the bridge that
 * MainActivity adds to its XWalkView (as page script does, on a script thread) and by reading the
 * scripts the bridge evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class MainWebViewTest {
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    /**
     * Kept so stop() and the mid-test restart can drive the activity's lifecycle.
     */
    private ActivityController<MainActivity> m_controller;
    /**
     * Looked up again by launch(), since each launch creates a new activity with its own web view.
     */
    private XWalkView m_web;
    private String m_ann;

    @Before
    public void start() {
        // Set before the stores are cleared and ann created, so everything after uses this test's
        // folder.
        System.setProperty("playground.dataDir", m_folder.getRoot().getPath());
        SdkStore.SERVICE.clear();
        SdkStore.STORAGE.clear();
        m_ann = account("ann");
        // A returning user: the account's session is remembered, so the start logs in silently.
        SdkStore.STORAGE.put("session.userId", m_ann);
        // Marks the first run as done, so the launch logs the remembered session in silently.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("PlaygroundFirstRun", "PlaygroundFirstRun").commit();
        launch();
    }

    private void launch() {
        // The idle at the end of launch() lets the silent login finish before any bridge call.
        m_controller = MainActivityTest.launch();
        m_web = (XWalkView) m_controller.get().findViewById(com.calranor.uplay.R.id.main_web_view);
        idle();
    }

    @After
    public void stop() {
        // Flows are closed and given time to finish before the activity is destroyed and the
        // manager uninitialized.
        PlaygroundManager.getFacade().GetFlowsClient().CloseAllFlows();
        idle();
        m_controller.pause().stop().destroy();
        PlaygroundManager.uninit();
    }

    private static String account(String name) {
        NAccountInfoCreation info = new NAccountInfoCreation();
        info.m_email = name + "@example.com";
        // The login test types this password through setPrefilledAccountInfo, so the two must
        // match.
        info.m_password = "Secret123";
        info.m_nameOnPlatform = name;
        return SdkAccounts.create(info, new ErrorCode[1]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The web app calls playground.method(args). */
    private void js(String method, Object... args) throws Exception {
        // The arguments are passed as given, so ints and booleans reach methods that take them,
        // such as the first-party id and refresh flag.
        m_web.callJavascriptInterface("playground", method, args);
        idle();
    }

    /** The argument of the last call of the function that the bridge evaluated, waiting up to 5 s. */
    private String called(String function) throws Exception {
        // The function name plus an open parenthesis, so a search for onPsn does not match
        // onPsnAgain.
        String prefix = "javascript: " + function + "(";
        // Polls up to 50 times, sleeping 100 ms and idling each round, because some answers, such
        // as HTTP replies, arrive from other threads.
        for (int i = 0; i < 50; i++) {
            List<String> scripts = m_web.getEvaluatedScripts();
            // Scans newest first, so a repeated callback gives its latest argument.
            for (int j = scripts.size() - 1; j >= 0; j--) {
                if (scripts.get(j).startsWith(prefix)) {
                    // Cuts the prefix and the closing parenthesis: "javascript: onAuth({})" gives
                    // "{}", and "javascript: onMenu()" gives "".
                    return scripts.get(j).substring(prefix.length(), scripts.get(j).length() - 1);
                }
            }
            Thread.sleep(100);
            idle();
        }
        // null means the function was never called; tests assert this to show a callback has not
        // fired yet.
        return null;
    }

    private JSONObject result(String function) throws Exception {
        String argument = called(function);
        // On failure the message lists every evaluated script.
        assertNotNull(function + " in " + m_web.getEvaluatedScripts(), argument);
        return new JSONObject(argument);
    }

    private static Dialog friendsDialog() {
        return FriendsDisplayController.instance().getDialog();
    }

    /**
     * Answers the first-party screens the app opened for a result, as the user signing in as name;
     * returns whether one showed (binding the PlayStation service answers by itself).
     */
    private boolean signIn(String name) {
        // Drains the host's started-for-result queue one screen at a time; answering a screen can
        // start another.
        Activity host = m_controller.get();
        IntentForResult started;
        boolean shown = false;
        while ((started = shadowOf(host).getNextStartedActivityForResult()) != null) {
            SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
            // A screen that finished during setup answered by itself, so it is passed back without
            // input and does not count as shown.
            if (!screen.isFinishing()) {
                shown = true;
                ((EditText) screen.findViewById(SignInActivity.NAME_ID)).setText(name);
                screen.findViewById(SignInActivity.SIGN_IN_ID).performClick();
            }
            // The screen's result code and intent go back to the host, as the system would deliver
            // them.
            shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            idle();
        }
        return shown;
    }

    @Test
    public void sessionVersionEventsPushAndLogout() throws Exception {
        // A push that comes before the web app binds its callback waits for it.
        PlaygroundManager.setNotificationPayload("{\"title\":\"Hello\"}");
        PlaygroundManager.sendPendingNotifications();
        // The analytics hook is bound first, so the later sendEvent has a callback to answer
        // through.
        js("bindAnalyticsHook", "onEvent({result})");
        js("bindPushNotificationCallback", "onPush({result})");
        assertEquals("Hello", result("onPush").getString("title"));

        js("checkAuthentication", "onAuth({result})");
        JSONObject session = result("onAuth");
        assertEquals(m_ann, session.getString("userId"));
        assertEquals("ann", session.getString("nameOnPlatform"));
        // The version string is only checked for its PG_ prefix.
        js("getPgVersionInfo", "onVersion({result})");
        assertTrue(result("onVersion").getString("versionInfo").startsWith("PG_"));

        js("sendEvent", "pageView", "{\"page\":\"home\"}");
        JSONObject event = result("onEvent");
        assertEquals("pageView", event.getString("name"));
        // The event's data arrives as a JSON string inside the answer, so it is parsed a second
        // time.
        assertEquals("home", new JSONObject(event.getString("data")).getString("page"));

        js("logout", "onLogout({result})");
        // Logout answers with an empty object, and checkAuthentication then also gives {}, meaning
        // no session.
        assertEquals("{}", called("onLogout"));
        js("checkAuthentication", "onAuth({result})");
        assertEquals("{}", called("onAuth"));
    }

    @Test
    public void launchAuthenticationWithPrefilledAccountThenFriendsStartHidden() throws Exception {
        // Logging out first makes launchAuthentication show the login screens instead of answering
        // at once.
        js("logout", "onLogout({result})");
        js("setPrefilledAccountInfo", "ann@example.com", "Secret123");
        js("launchAuthentication", "onAuthenticated({result})");
        // Follows the chain of started activities, building each as BackgroundActivity or
        // PlaygroundActivity by its class name, until none is started.
        for (Activity activity = m_controller.get(); ; ) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            Class<? extends Activity> type = next.getComponent().getClassName().equals(BackgroundActivity.class.getName())
                    ? BackgroundActivity.class : PlaygroundActivity.class;
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
        idle();
        // The login button on the first view opens the login form.
        PlaygroundActivity.s_currentView.findViewById(R.id.login_button_layout).performClick();
        idle();
        LoginView login = (LoginView) PlaygroundActivity.s_currentView;
        assertEquals("ann@example.com", ((EditTextBundle) login.findViewById(R.id.email_bundle)).getText());
        // No answer comes before the form is submitted.
        assertNull(called("onAuthenticated"));
        login.findViewById(R.id.submitButton).performClick();
        idle();

        assertEquals("{}", called("onAuthenticated"));
        // After login the Playground activity is gone while the friends flow keeps running hidden.
        assertNull(PlaygroundActivity.s_instance);
        // The friends flow runs hidden.
        assertTrue(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
        assertFalse(m_controller.get().isPlaygroundOpen());
    }

    @Test
    public void friendsFlowStartPagesProfileClicksAndClose() throws Exception {
        String bob = account("bob");
        SdkAccounts.sendRequest(bob, m_ann);
        SdkAccounts.acceptRequest(m_ann, bob);
        js("bindProfileHook", "onProfile({result})");
        // Enabling the open animation sets a slide to the left lasting 200; disabling sets fade-in
        // lasting 0.
        js("enableFriendsOpenAnim");
        Properties friends = PlaygroundManager.getSkinConfig().GetFriendsProperties();
        assertEquals(SkinConfig.Value.kAnimationSlideToLeft.swigValue(), friends.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition)));
        assertEquals(200, friends.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransitionDuration)));
        js("disableFriendsOpenAnim");
        assertEquals(SkinConfig.Value.kAnimationFadeIn.swigValue(), friends.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransition)));
        assertEquals(0, friends.GetInt(SkinConfig.GetString(SkinConfig.Key.kFlowOpenTransitionDuration)));

        // The pager index runs opposite to this order: Requests shows page 2, Suggestions page 1
        // and AllFriends page 0, hence 2 - i.
        String[] pages = {"Requests", "Suggestions", "AllFriends"};
        for (int i = 0; i < pages.length; i++) {
            js("launchFriends", "onMenu()", "onBack()", pages[i]);
            assertTrue(m_controller.get().isPlaygroundOpen());
            View screen = FriendsDisplayController.instance().getNavigationController();
            assertEquals(2 - i, find(screen, FriendsViewPager.class, null).getCurrentItem());
            // The first two launches are closed to check onMenu; AllFriends stays open for the
            // steps below.
            if (i < 2) {
                js("closeFriends");
                // The onMenu() template takes no argument, so its call gives "".
                assertEquals("", called("onMenu"));
                assertFalse(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
            }
        }

        // A friend's profile opens in the web app, over which the friends flow comes back on close.
        View screen = FriendsDisplayController.instance().getNavigationController();
        // Tapping a friend answers the profile hook with bob's profile id and hides the friends
        // dialog.
        find(screen, FriendCellView.class, "bob").performClick();
        idle();
        assertEquals(SdkAccounts.field(bob, "profileId"), result("onProfile").getString("profileId"));
        assertFalse(friendsDialog().isShowing());
        js("closeProfile");
        assertTrue(friendsDialog().isShowing());

        FriendsNavigationController navigation = FriendsDisplayController.instance().getNavigationController();
        // The right bar button pushes a view, so the navigation is no longer at its root.
        navigation.findViewById(R.id.nav_right_bar_button).performClick();
        idle();
        assertFalse(navigation.isCurrentViewRoot());
        js("friendsGoToRootView");
        assertTrue(navigation.isCurrentViewRoot());
        js("closeFriendsIfNeeded");
        assertEquals("", called("onMenu"));
        assertFalse(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
        // With no friends flow on screen, the hidden one keeps running.
        PlaygroundManager.getFacade().GetFlowsClient().LaunchFriendsFlow(false, true);
        js("closeFriendsIfNeeded");
        assertTrue(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
    }

    /** The first shown view of the type under the view, holding the text when one is given. */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (!view.isShown()) {
            return null;
        }
        java.util.ArrayList<View> texts = new java.util.ArrayList<View>();
        view.findViewsWithText(texts, text, View.FIND_VIEWS_WITH_TEXT);
        if (type.isInstance(view) && (text == null || !texts.isEmpty())) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void firstPartyFriendsIdsOfPsnAndXboxLive() throws Exception {
        String bob = account("bob");
        // bob is linked on both services, so both lookups can map a first-party name back to him.
        SdkAccounts.linkFirstParty(bob, AccountType.kPSN, "bob_psn");
        SdkAccounts.linkFirstParty(bob, AccountType.kXBL, "bob_xbl");
        // The server answers PSN calls from this fixture: ann_psn lists bob_psn and cid_psn, but
        // only bob_psn is linked to an account, so the answer holds only bob.
        FirstPartyServer psn = new FirstPartyServer(RuntimeEnvironment.getApplication().getString(com.calranor.uplay.R.string.psn_web_api_url),
                new JSONObject("{psn: {ann_psn: {friends: ['bob_psn', 'cid_psn']}, bob_psn: {}, cid_psn: {}},"
                        + " xbl: {ann_xbl: {friends: ['bob_xbl']}, cid_xbl: {friends: ['ann_xbl']}}}"));
        try {
            // Not connected yet: the PlayStation sign-in comes first.
            js("getFirstPartyFriendsIds", "onPsn({result})", 2, false);
            // ann is not connected yet, so a sign-in screen shows and needs input.
            assertTrue(signIn("ann_psn"));
            JSONObject friends = result("onPsn");
            assertEquals("success", friends.getString("status"));
            // The list holds Playground user ids, not first-party names.
            assertEquals("[\"" + bob + "\"]", friends.getJSONArray("friendList").toString());

            // Connected, also after a restart: no sign-in is asked for.
            m_controller.pause().stop().destroy();
            PlaygroundManager.uninit();
            launch();
            // The last argument comes back as isRefresh in the answer.
            js("getFirstPartyFriendsIds", "onPsnAgain({result})", 2, true);
            assertFalse(signIn("ann_psn"));
            assertTrue(result("onPsnAgain").getBoolean("isRefresh"));

            // Xbox Live: the signed-in user's people, from the social service.
            System.setProperty("playground.xbl.gamertag", "ann_xbl");
            js("getFirstPartyFriendsIds", "onXbl({result})", 4, false);
            // The Microsoft account page shows once loaded; its view is the login view FriendsHelper made.
            Field rootView = XBLManager.class.getDeclaredField("m_rootView");
            rootView.setAccessible(true);
            WebView msa = (WebView) ((ViewGroup) ((View) rootView.get(null)).findViewById(R.id.firstparty_webview_container)).getChildAt(0);
            assertTrue(shadowOf(msa).getLastLoadedUrl().startsWith("https://login.live.com/"));
            // The Microsoft account page redirects with its tokens.
            shadowOf(msa).getWebViewClient().onPageStarted(msa, "https://login.live.com/oauth20_desktop.srf#access_token=A1&token_type=bearer&refresh_token=R1&user_id=U1", null);
            idle();
            assertEquals("[\"" + bob + "\"]", result("onXbl").getJSONArray("friendList").toString());
        } finally {
            // The finally block stops the server and clears the property even when an assertion
            // fails.
            psn.stop();
            System.clearProperty("playground.xbl.gamertag");
        }
    }

    @Test
    public void aConnectedFirstPartyWhoseTokenFailsAnswersItsErrorAndIsNoLongerConnected() throws Exception {
        // Marks id 4 as connected with no token behind it, so getting the token fails.
        m_controller.get().setAccountConnected(4, true);
        js("getFirstPartyFriendsIds", "onXbl({result})", 4, false);
        JSONObject answer = result("onXbl");
        assertEquals("error", answer.getString("status"));
        assertEquals(ErrorCode.FIRSTPARTY_XBL_GET_TOKEN_FAILED.swigValue(), answer.getInt("errorCode"));
        // The failure also clears the connected flag.
        assertFalse(m_controller.get().getAccountConnected(4));
    }

    @Test
    public void httpRequestsReachTheServerAndTheirRepliesTheWebApp() throws Exception {
        // Port 0 lets the system pick a free loopback port; the real port is read back for the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the method, the X-Token header and the raw body as a JSON object, quoted so any
        // body survives.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = ("{\"method\":" + JSONObject.quote(exchange.getRequestMethod()) + ",\"token\":"
                    + JSONObject.quote(exchange.getRequestHeaders().getFirst("X-Token")) + ",\"body\":" + JSONObject.quote(body) + "}").getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, so non-ASCII replies are sized correctly.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/items";
        try {
            // httpGET takes no body argument; the POST, PUT and DELETE methods take a body before
            // the callback.
            js("httpGET", url, "{\"X-Token\":\"t1\"}", "onGet({result})");
            JSONObject get = result("onGet");
            assertEquals("GET", get.getString("method"));
            assertEquals("t1", get.getString("token"));
            for (String method : new String[] {"POST", "PUT", "DELETE"}) {
                js("http" + method, url, "{\"X-Token\":\"t2\"}", "{\"name\":\"x\"}", "on" + method + "({result})");
                JSONObject reply = result("on" + method);
                assertEquals(method, reply.getString("method"));
                assertEquals("t2", reply.getString("token"));
                assertEquals("{\"name\":\"x\"}", reply.getString("body"));
            }
        } finally {
            // Stops the server at once, with no grace period.
            server.stop(0);
        }
    }

    @Test
    public void deviceTimezoneOrientationWebViewsAndAppSettings() throws Exception {
        MainActivity activity = m_controller.get();
        js("getDeviceTimezone", "onTimezone({result})");
        assertEquals(TimeZone.getDefault().getID(), result("onTimezone").getString("timezone"));
        js("requestScreenOrientation", "landscape", "onOrientation({result})");
        // The landscape request maps to SENSOR_LANDSCAPE, which allows both landscape directions.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());

        // With false the page opens in an in-app dialog, whose onClosed fires only once its close
        // button is pressed.
        js("launchWebView", "onClosed()", "https://example.com/terms", false);
        Dialog external = ShadowDialog.getLatestDialog();
        assertTrue(external.isShowing());
        WebView page = external.findViewById(com.calranor.uplay.R.id.external_url_web_view);
        assertEquals("https://example.com/terms", shadowOf(page).getLastLoadedUrl());
        assertNull(called("onClosed"));
        external.findViewById(com.calranor.uplay.R.id.external_url_close).performClick();
        idle();
        assertFalse(external.isShowing());
        assertEquals("", called("onClosed"));

        // With true the page opens as a browser intent, and onBrowserClosed is answered at once.
        js("launchWebView", "onBrowserClosed()", "https://example.com/help", true);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/help", browser.getDataString());
        assertEquals("", called("onBrowserClosed"));

        js("launchFriends", "onMenu()", "onBack()", "AllFriends");
        // Bringing the main web view to the front hides the Playground, and bringPlaygroundToFront
        // shows it again.
        js("bringMainWebViewToFront");
        assertFalse(activity.isPlaygroundOpen());
        js("bringPlaygroundToFront");
        assertTrue(activity.isPlaygroundOpen());

        js("openAppSettings");
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent names this app's package in its data URI.
        assertEquals("package:com.calranor.uplay", settings.getDataString());
    }
}
