/*
 * Tests drive RNPsnSdkModule, taken from the launched MainActivity, against a FirstPartyServer
 * that is built before the activity with a JSON account set. Each test calls a module method with
 * a JsPromise, plays any screen the module opened for a result through answer(), then reads the
 * outcome with settled(). The tests show the order the module needs: the first start opens a
 * screen that finishes by itself, and only the next one asks for the account. A sign-out, a cancel
 * and an activity relaunch each change whether the account is asked for again.
 */
package com.calranor.psnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.calranor.uplay.JsPromise;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.MainActivityTest;
import com.calranor.uplay.R;
import com.facebook.react.bridge.ReadableMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.FirstPartyServer;
import standin.SignInActivity;

/** JavaScript's RNPsnSdk, through the React Native host of the app. */
@RunWith(RobolectricTestRunner.class)
public class RNPsnSdkModuleTest {
    /**
     * Built before launch() in start(), so the server already answers when the app comes up;
     * stop() shuts it after each test.
     */
    private FirstPartyServer m_psn;
    private ActivityController<MainActivity> m_controller;
    private RNPsnSdkModule m_module;

    @Before
    public void start() throws Exception {
        // alice has a presence and two friends, while bob and carol have no data, so only alice's
        // sign-in yields a friends list.
        m_psn = new FirstPartyServer(RuntimeEnvironment.getApplication().getString(R.string.psn_web_api_url),
                new JSONObject("{psn: {alice: {presence: 'online', friends: ['bob', 'carol']}, bob: {}, carol: {}}}"));
        launch();
    }

    /**
     * Kept apart from start() so a test can destroy the activity and launch again, taking the
     * module from the new React context.
     */
    private void launch() {
        m_controller = MainActivityTest.launch();
        m_module = m_controller.get().getReactContext().getNativeModule(RNPsnSdkModule.class);
    }

    @After
    public void stop() {
        m_psn.stop();
    }

    /**
     * Shows the PlayStation screen the module opened for a result (the app pauses meanwhile) and hands
     * its result back, as Android does. The user types the account and signs in, or cancels when it is
     * null; a screen that answers by itself needs neither. Returns whether the screen showed.
     */
    private boolean answer(String account) {
        MainActivity host = m_controller.get();
        // The intent the module started for a result; its result later goes back to the host with
        // this same intent.
        IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The host is paused while the screen is up and resumed after its result arrives, the
        // order Android gives an activity that waits for a result.
        m_controller.pause();
        SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
        // A screen that finished during setup answered by itself; no button is pressed, but its
        // result is still delivered.
        boolean shown = !screen.isFinishing();
        if (shown && account != null) {
            ((EditText) screen.findViewById(SignInActivity.NAME_ID)).setText(account);
            screen.findViewById(SignInActivity.SIGN_IN_ID).performClick();
        } else if (shown) {
            screen.findViewById(SignInActivity.CANCEL_ID).performClick();
        }
        // The screen's result code and intent reach the host as onActivityResult, which lets the
        // module settle its promise.
        shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        m_controller.resume();
        return shown;
    }

    /**
     * Returns the settled value, which the tests compare with Boolean true or false.
     */
    private Object isLoggedIn() throws InterruptedException {
        JsPromise loggedIn = new JsPromise();
        m_module.isLoggedIn(loggedIn);
        return loggedIn.settled();
    }

    @Test
    public void signInGetFriendsAndSignOut() throws Exception {
        JsPromise auth = new JsPromise();
        m_module.launchPsnAuth(auth);
        // The first screen finishes by itself, so answer returns false and presses nothing.
        assertFalse(answer(null)); // binding the service
        answer("alice");
        ReadableMap result = (ReadableMap) auth.settled();
        assertFalse(result.getBoolean("isCancelled"));
        // A signed-in result carries a token that is not empty.
        assertNotEquals("", result.getString("token"));
        assertEquals(true, isLoggedIn());

        JsPromise friends = new JsPromise();
        m_module.getFriendIdsList(friends);
        // The friends settle in the order the server's JSON lists them.
        assertEquals("[bob, carol]", friends.settled().toString());

        m_module.signoutPsn();
        assertEquals(false, isLoggedIn());
        // After a sign-out the account is asked for again.
        m_module.launchPsnAuth(new JsPromise());
        // true here means the screen showed and asked for an account after the sign-out.
        assertEquals(true, answer("bob"));
    }

    @Test
    public void aCancelledSignInResolvesCancelledAndALaterStartSignsInWithoutAsking() throws Exception {
        JsPromise cancelled = new JsPromise();
        m_module.launchPsnAuth(cancelled);
        // The first answer meets the screen that finishes by itself; the second shows the account
        // screen and cancels it.
        answer(null);
        answer(null);
        // A cancel resolves rather than rejects, with isCancelled true and an empty token.
        assertEquals("{isCancelled=true, token=}", cancelled.settled().toString());
        assertEquals(false, isLoggedIn());

        JsPromise auth = new JsPromise();
        m_module.launchPsnAuth(auth);
        // One answer suffices on this second start, unlike the first.
        answer("alice");
        assertFalse(((ReadableMap) auth.settled()).getBoolean("isCancelled"));

        // Destroying the activity and launching again gives a new module, which still finds the
        // earlier sign-in.
        m_controller.pause().stop().destroy();
        launch();
        JsPromise again = new JsPromise();
        m_module.launchPsnAuth(again);
        answer(null);
        // This screen also finishes by itself, yet the promise gets a token: the account signed in
        // before is used without asking.
        assertFalse(answer(null)); // transparent sign-in of the account signed in before
        assertNotEquals("", ((ReadableMap) again.settled()).getString("token"));
        assertEquals(true, isLoggedIn());
    }

    @Test
    public void friendsRejectWhenTheWebApiRefuses() throws Exception {
        JsPromise beforeSignIn = new JsPromise();
        m_module.getFriendIdsList(beforeSignIn);
        // Before any sign-in, the friends promise settles with the code E_FRIENDS_ERROR.
        assertEquals("E_FRIENDS_ERROR", beforeSignIn.settled());

        m_module.launchPsnAuth(new JsPromise());
        answer(null);
        // dave is absent from the server's JSON, so the sign-in goes through but the friends
        // request is refused.
        answer("dave"); // an account the Web API doesn't know
        JsPromise friends = new JsPromise();
        m_module.getFriendIdsList(friends);
        assertEquals("E_FRIENDS_ERROR", friends.settled());
    }
}
