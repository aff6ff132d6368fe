/*
 * Runs the Xbox Live native module end to end under Robolectric. A FirstPartyServer answers at the
 * app's configured Xbox Live services URL and has one account, Gamer1, whose friends are Gamer2
 * and Gamer3. The module comes from the React context of a launched main activity. Each test
 * starts a sign-in with a JsPromise and then plays the user's part on the sign-in activity the
 * module opened. Results are read through the promises' settled values, and a second sign-in
 * started while one is pending is rejected.
 */
package com.calranor.xblsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calranor.uplay.JsPromise;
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

import standin.FirstPartyServer;
import standin.SignInActivity;

/** JavaScript's XboxLiveSdk, through the React Native host of the app. */
@RunWith(RobolectricTestRunner.class)
public class XboxLiveSdkModuleTest {
    private FirstPartyServer m_xbl;
    private XboxLiveSdkModule m_module;

    @Before
    public void start() throws Exception {
        m_xbl = new FirstPartyServer(RuntimeEnvironment.getApplication().getString(R.string.xbl_services_url),
                new JSONObject("{xbl: {Gamer1: {friends: ['Gamer2', 'Gamer3']}}}"));
        m_module = MainActivityTest.launch().get().getReactContext().getNativeModule(XboxLiveSdkModule.class);
    }

    @After
    public void stop() {
        // Each test builds its own server at the same URL, so the one from the last test is
        // stopped here.
        m_xbl.stop();
    }

    /** On the sign-in page the Xbox Live sign-in opened, the user signs in, or cancels when gamertag is null. */
    private void signIn(String gamertag) {
        // getNextStartedActivity takes the launch off Robolectric's queue, so each call of signIn
        // uses up exactly one sign-in launch.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(SignInActivity.class, started).setup().get();
        if (gamertag != null) {
            ((EditText) page.findViewById(SignInActivity.NAME_ID)).setText(gamertag);
            page.findViewById(SignInActivity.SIGN_IN_ID).performClick();
        } else {
            page.findViewById(SignInActivity.CANCEL_ID).performClick();
        }
    }

    private Object isLoggedIn() throws InterruptedException {
        JsPromise loggedIn = new JsPromise();
        m_module.isLoggedIn(loggedIn);
        // settled gives the resolved Boolean, which the tests compare with assertEquals(true or
        // false, ...).
        return loggedIn.settled();
    }

    @Test
    public void signInGetFriendsAndSignOut() throws Exception {
        JsPromise auth = new JsPromise();
        m_module.launchXblAuth(auth);
        signIn("Gamer1");
        ReadableMap result = (ReadableMap) auth.settled();
        assertFalse(result.getBoolean("isCancelled"));
        // A finished sign-in resolves with isCancelled false and a token that is not empty.
        assertNotEquals("", result.getString("token"));
        assertEquals(true, isLoggedIn());

        JsPromise friends = new JsPromise();
        m_module.getFriendIdsList(friends);
        // The list prints the server's friends of Gamer1 in their configured order.
        assertEquals("[Gamer2, Gamer3]", friends.settled().toString());

        m_module.signOutXbl();
        assertEquals(false, isLoggedIn());
    }

    @Test
    public void aCancelledSignInResolvesCancelledAndCleanUpEndsTheSession() throws Exception {
        JsPromise cancelled = new JsPromise();
        m_module.launchXblAuth(cancelled);
        // The first sign-in page is still open, so this second launch is rejected and settled
        // gives its code.
        JsPromise second = new JsPromise();
        m_module.launchXblAuth(second);
        assertEquals("E_AUTH_ERROR", second.settled());
        signIn(null);
        // Cancelling resolves rather than rejects, with an empty token.
        assertEquals("{isCancelled=true, token=}", cancelled.settled().toString());
        assertEquals(false, isLoggedIn());

        m_module.launchXblAuth(new JsPromise());
        signIn("Gamer1");
        assertEquals(true, isLoggedIn());
        // cleanUp ends the session just as signOutXbl does in the other test.
        m_module.cleanUp();
        assertEquals(false, isLoggedIn());
    }
}
