/*
 * Drives the authentication flow end to end under Robolectric. Each test starts MainActivity and
 * follows the activities it starts by hand, then works the pages through clicks, typed text and
 * key events, idling the main looper after each step so posted work and animations run. Accounts,
 * legal texts and terms versions live in SdkStore and SdkAccounts, which tests seed before
 * starting and inspect afterward. Per test, the data folder is a fresh temporary folder and the
 * store is cleared first. Afterward the flow is closed, the manager uninitialized and skin
 * properties removed, so tests do not leak into one another.
 */
package com.calranor.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.FlowDialog;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.activity.BackgroundActivity;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.authentication.CompleteAccountView;
import com.calranor.playground.presentation.authentication.CreateAccountView;
import com.calranor.playground.presentation.authentication.FirstPartyLoginView;
import com.calranor.playground.presentation.authentication.ForgotPasswordView;
import com.calranor.playground.presentation.authentication.LandingView;
import com.calranor.playground.presentation.authentication.LegalOptInsView;
import com.calranor.playground.presentation.authentication.LegalTermsView;
import com.calranor.playground.presentation.authentication.LoginLinkFirstPartyView;
import com.calranor.playground.presentation.authentication.LoginView;
import com.calranor.playground.presentation.web.MainWebViewInterface;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.MainActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import standin.SignInActivity;

import java.time.Duration;

/**
 * The authentication flow from the app's start: MainActivity starts the Playground, whose flow
 * opens the background and playground activities (started here as Android starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationFlowTest {
    /**
     * Gives each test an empty folder, set as playground.dataDir before the test runs.
     */
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private MainActivity m_main;

    @Before
    public void dataFolder() {
        System.setProperty("playground.dataDir", m_folder.getRoot().getPath());
        // Starts each test with an empty service store, so seeded legal texts and versions from
        // another test do not carry over.
        SdkStore.SERVICE.clear();
    }

    @After
    public void stop() {
        // Finishes a flow the test left open; idling then lets the activity finish before the
        // manager is torn down.
        if (PlaygroundActivity.s_instance != null) {
            PlaygroundActivity.s_instance.finish();
        }
        idle();
        PlaygroundManager.uninit();
        // The skin tests set system properties, which outlive a test, so every key under
        // playground.skin. is removed.
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("playground.skin.")) {
                System.clearProperty(name);
            }
        }
    }

    /**
     * Creates an account directly in the store and returns the id the session later reports; the
     * error code array is passed but not checked.
     */
    private static String account(String email, String password) {
        NAccountInfoCreation info = new NAccountInfoCreation();
        info.m_email = email;
        info.m_password = password;
        return SdkAccounts.create(info, new ErrorCode[1]);
    }

    /**
     * Runs the main looper's tasks due within the next two seconds of simulated time, so delayed
     * posts and animations in that span run.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts the app, and the activities it starts, as Android does. */
    private void startApp() {
        // The activity launched may already have asked to start the next activity, which follow
        // then starts.
        m_main = MainActivityTest.launch().get();
        follow(m_main);
        idle();
    }

    private static void follow(Activity activity) {
        // Robolectric does not start activities by itself. Each intent an activity starts is built
        // and set up here, recursively, until one starts nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return;
        }
        // Any component other than BackgroundActivity is taken to be PlaygroundActivity.
        Class<? extends Activity> type = next.getComponent().getClassName().equals(BackgroundActivity.class.getName())
                ? BackgroundActivity.class : PlaygroundActivity.class;
        follow(Robolectric.buildActivity(type, next).setup().get());
    }

    private static View page() {
        // The view the playground activity shows now; it changes with each page of the flow.
        return PlaygroundActivity.s_currentView;
    }

    private static void click(int id) {
        // Fails the test if the id is missing, or if the view has no click listener, since
        // performClick then returns false.
        View view = page().findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static void type(int bundleId, String text) {
        ((EditTextBundle) page().findViewById(bundleId)).setText(text);
    }

    /** Clicks the button a RippleLayout made. */
    private static void clickButton(int rippleId) {
        // The click listener sits on the ripple layout's first child, not on the layout the id
        // names.
        assertTrue(((ViewGroup) page().findViewById(rippleId)).getChildAt(0).performClick());
        idle();
    }

    /** Activates a link text with the Enter key. */
    private static void link(int id) {
        View view = page().findViewById(id);
        // A full press and release of Enter, as a keyboard or remote sends it, is what activates
        // the link view.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** Answers the first-party screens the flow opened for a result, as the user signing in as name (null: Cancel). */
    private static void signIn(String name) {
        // First-party screens are started for a result from the playground activity; each is
        // built, answered and its result delivered back before the next is looked for.
        Activity host = PlaygroundActivity.s_instance;
        IntentForResult started;
        while ((started = shadowOf(host).getNextStartedActivityForResult()) != null) {
            SignInActivity screen = Robolectric.buildActivity(SignInActivity.class, started.intent).setup().get();
            // A screen may finish itself during setup; its result is still returned to the host.
            if (!screen.isFinishing()) {
                ((EditText) screen.findViewById(SignInActivity.NAME_ID)).setText(name);
                // Null picks Cancel, and any name picks Sign in.
                screen.findViewById(name == null ? SignInActivity.CANCEL_ID : SignInActivity.SIGN_IN_ID).performClick();
            }
            shadowOf(host).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            idle();
        }
    }

    /** Logs out and opens the authentication flow again, as the web app's launchAuthentication does. */
    private void relaunch() {
        // Logs out first so the relaunched flow starts with no session.
        PlaygroundManager.getFacade().GetAuthenticationClient().Logout();
        idle();
        PlaygroundManager.getFacade().GetFlowsClient().LaunchAuthenticationFlow(new Credentials(), false);
        // The launch starts its activities from the main activity, so they are followed from
        // there.
        follow(m_main);
        idle();
    }

    private static String userId() {
        return PlaygroundManager.getFacade().GetAuthenticationClient().GetSessionInfo().GetUserId().GetString();
    }

    @Test
    public void theStartShowsTheLandingPage() {
        startApp();
        assertTrue(page() instanceof LandingView);
        // A first-party sign-in button shows on the landing page under the default locale; the
        // first-party test checks a locale where one is hidden.
        assertEquals(View.VISIBLE, page().findViewById(R.id.psn_button).getVisibility());
    }

    @Test
    public void storedCredentialsLogInSilently() {
        String userId = account("kim@example.com", "Secret123");
        // Seeds the UPLAY preferences with the account's e-mail and password under uv, ua and ub;
        // commit writes them synchronously before the app starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("UPLAY", 0).edit().putBoolean("uv", true).putString("ua", "kim@example.com").putString("ub", "Secret123").commit();
        startApp();
        // No playground activity remains, so the login happened without showing a page.
        assertNull(PlaygroundActivity.s_instance);
        assertEquals(userId, PlaygroundManager.getFacade().GetAuthenticationClient().GetSessionInfo().GetUserId().GetString());
    }

    @Test
    public void logInWithEmailAndPassword() {
        String userId = account("ann@example.com", "Secret123");
        startApp();
        click(R.id.login_button_layout);
        assertTrue(page() instanceof LoginView);
        View submit = page().findViewById(R.id.submitButton);
        // Submit stays disabled until both fields are filled.
        assertFalse(submit.isEnabled());

        type(R.id.email_bundle, "ann@example.com");
        // A wrong password for an existing account marks the password field, not the e-mail field,
        // with the generic invalid message.
        type(R.id.password_bundle, "Wrong1234");
        assertTrue(submit.isEnabled());
        click(R.id.submitButton);
        // An extra idle beyond the click's own gives the login's posted result two more seconds to
        // arrive.
        idle();
        EditTextBundle password = (EditTextBundle) page().findViewById(R.id.password_bundle);
        assertTrue(password.m_isError);
        assertEquals(m_main.getString(R.string.pg_InvalidEmailOrPassword), ((TextView) password.findViewById(R.id.details_textview)).getText().toString());

        type(R.id.password_bundle, "Secret123");
        click(R.id.submitButton);
        idle();
        // The flow closing is the sign of success, checked against the session's user id.
        assertNull(PlaygroundActivity.s_instance);
        assertTrue(PlaygroundManager.getFacade().GetAuthenticationClient().IsAuthenticated());
        assertEquals(userId, PlaygroundManager.getFacade().GetAuthenticationClient().GetSessionInfo().GetUserId().GetString());
    }

    @Test
    public void fieldRulesOfTheAccountForm() {
        startApp();
        click(R.id.login_button_layout);
        EditTextBundle email = (EditTextBundle) page().findViewById(R.id.email_bundle);
        // Each case pairs an input with the string name of its expected error, or null for a valid
        // e-mail; e.g. the long address has 1 + 60 + 12 = 73 characters.
        String[][] cases = {
                {"ann@example.com", null},
                {"ann@example", "pg_InvalidEmail"},
                {"ann example.com", "pg_InvalidEmail"},
                {"a" + "x".repeat(60) + "@example.com", "pg_EmailTooLong"},
        };
        for (String[] c : cases) {
            email.setText(c[0]);
            // Called directly, without submitting, so each input is judged alone.
            com.calranor.playground.presentation.authentication.InputFieldHelper.validateEmailField((LoginView) page(), email, true, false);
            assertEquals(c[0], c[1] != null, email.m_isError);
            if (c[1] != null) {
                assertEquals(((LoginView) page()).getLocalizedString(c[1]), email.m_currentErrorMessage);
            }
        }
        // The e-mail field is reused for the password and age checks, which only need an
        // EditTextBundle to read and mark.
        EditTextBundle field = email;
        // Only the error flag is checked, so the second entry just marks an expected failure: six
        // characters, letters only and digits only.
        String[][] passwords = {{"Secret123", null}, {"Short1", "x"}, {"lettersonly", "x"}, {"12345678", "x"}};
        for (String[] c : passwords) {
            field.setText(c[0]);
            // Each check starts from the normal state, so an error from the previous case does not
            // carry over.
            field.setNormalState();
            com.calranor.playground.presentation.authentication.InputFieldHelper.validatePasswordField((LoginView) page(), field, true, false);
            assertEquals(c[0], c[1] != null, field.m_isError);
        }
        // Age 13 passes; 12 is too young and 0 is invalid.
        String[][] ages = {{"13", null}, {"12", "pg_TooYoung"}, {"0", "pg_InvalidAge"}};
        for (String[] c : ages) {
            field.setText(c[0]);
            field.setNormalState();
            com.calranor.playground.presentation.authentication.InputFieldHelper.validateAgeField((LoginView) page(), field, true);
            assertEquals(c[0], c[1] != null, field.m_isError);
        }
    }

    @Test
    public void createAnAccountThenLogInWithIt() {
        startApp();
        link(R.id.create_account_link);
        assertTrue(page() instanceof CreateAccountView);
        type(R.id.email_bundle, "lee@example.com");
        type(R.id.password_bundle, "Secret12");
        // The strength bar holds eight segment views once a password is typed.
        assertEquals(8, ((ViewGroup) page().findViewById(R.id.strengthBarContainer)).getChildCount());
        type(R.id.age_bundle, "30");
        View submit = page().findViewById(R.id.submitButton);
        // Every field is filled, yet submit waits for the terms checkbox.
        assertFalse(submit.isEnabled());
        ((CheckBox) page().findViewById(R.id.check_tos_checkbox)).setChecked(true);
        assertTrue(submit.isEnabled());
        click(R.id.submitButton);
        assertNull(PlaygroundActivity.s_instance);
        // The signed-in user is the one the form created.
        assertEquals(SdkAccounts.findByEmail("lee@example.com"), userId());

        // Logs out and reopens the flow to show the new password works for a normal login.
        relaunch();
        click(R.id.login_button_layout);
        type(R.id.email_bundle, "lee@example.com");
        type(R.id.password_bundle, "Secret12");
        click(R.id.submitButton);
        assertNull(PlaygroundActivity.s_instance);
        assertEquals(SdkAccounts.findByEmail("lee@example.com"), userId());
    }

    @Test
    public void completeTheAccountAfterAFirstPartyLoginThenReacceptUpdatedTerms() {
        // Version 1 is in force when the account is completed, so it becomes the account's terms
        // version.
        SdkStore.SERVICE.put("legal.version", "1");
        startApp();
        click(R.id.facebook_button_layout);
        // A cancelled first-party sign-in shows no error page.
        signIn(null);
        assertNull(PlaygroundActivity.s_instance.findViewById(R.id.error_ok_button));
        click(R.id.facebook_button_layout);
        signIn("Robin Fb");
        assertTrue(page() instanceof CompleteAccountView);
        // The welcome title uses the name the first-party screen returned.
        assertEquals("Welcome Robin Fb", ((TextView) page().findViewById(R.id.complete_account_title)).getText().toString());
        type(R.id.email_bundle, "robin@example.com");
        type(R.id.age_bundle, "25");
        ((CheckBox) page().findViewById(R.id.check_tos_checkbox)).setChecked(true);
        // This page's submit is a ripple-wrapped button, hence clickButton.
        clickButton(R.id.submit_btn);
        assertNull(PlaygroundActivity.s_instance);
        String userId = SdkAccounts.findByEmail("robin@example.com");
        assertEquals(userId, userId());
        // The first-party identity is now linked to the new account.
        assertEquals(userId, SdkAccounts.findByFirstParty(AccountType.kFacebook, "Robin Fb"));

        // Raising the version to 2 with a change note makes the next first-party login ask the
        // player to reaccept.
        SdkStore.SERVICE.put("legal.version", "2");
        SdkStore.SERVICE.put("legal.changes", "<p>New rules on sharing.</p>");
        relaunch();
        click(R.id.facebook_button_layout);
        signIn("Robin Fb");
        assertEquals(CompleteAccountView.CompleteAccountState.kReaccept, ((CompleteAccountView) page()).getCompleteAccountState());
        // The stored version stays 1 until the player submits.
        assertEquals("1", SdkAccounts.field(userId, "termsVersion"));
        clickButton(R.id.submit_btn);
        assertNull(PlaygroundActivity.s_instance);
        assertEquals("2", SdkAccounts.field(userId, "termsVersion"));
    }

    @Test
    public void forgotPasswordSendsTheResetAndShowsItsConfirmation() {
        String userId = account("max@example.com", "Secret123");
        startApp();
        click(R.id.login_button_layout);
        click(R.id.forgot_password_btn);
        assertTrue(page() instanceof ForgotPasswordView);
        type(R.id.email_bundle, "nobody@example.com");
        click(R.id.submitButton);
        // An e-mail with no account marks the field as an error.
        assertTrue(((EditTextBundle) page().findViewById(R.id.email_bundle)).m_isError);

        type(R.id.email_bundle, "max@example.com");
        click(R.id.submitButton);
        assertTrue(page() instanceof LoginView);
        // The reset is recorded in the store as an entry beginning with the user id and an at
        // sign.
        assertTrue(SdkStore.SERVICE.getList("passwordResets").get(0).startsWith(userId + "@"));
        assertEquals(View.VISIBLE, page().findViewById(R.id.password_reset_confirmation).getVisibility());
        // The confirmation names the address the reset went to.
        assertEquals("A reset link was sent to max@example.com.", ((TextView) page().findViewById(R.id.reset_password_confirm_text_view)).getText().toString());
    }

    @Test
    public void theLegalTermsAndTheirTexts() {
        // Seeds the two legal texts that the option pages load.
        SdkStore.SERVICE.put("legal.TermsOfUse", "Play fair.");
        SdkStore.SERVICE.put("legal.PrivacyPolicy", "We keep your e-mail.");
        startApp();
        link(R.id.create_account_link);
        type(R.id.email_bundle, "sam@example.com");
        click(R.id.check_tos_link_button);
        assertTrue(page() instanceof LegalTermsView);
        // Opened from account creation, the terms page hides its terms button.
        assertEquals(View.GONE, page().findViewById(R.id.tos_button_layout).getVisibility());

        click(R.id.tou_button_layout);
        assertTrue(page() instanceof LegalOptInsView);
        assertEquals(m_main.getString(R.string.pg_TermsOfUse), ((TextView) page().findViewById(R.id.terms_title)).getText().toString());
        // The text goes into a WebView with a base URL, and the shadow records the last data
        // loaded.
        assertTrue(shadowOf((WebView) page().findViewById(R.id.legal_opt_ins_text_view)).getLastLoadDataWithBaseURL().data.contains("Play fair."));
        click(R.id.back_btn);
        click(R.id.pp_button_layout);
        assertTrue(shadowOf((WebView) page().findViewById(R.id.legal_opt_ins_text_view)).getLastLoadDataWithBaseURL().data.contains("We keep your e-mail."));
        click(R.id.back_btn);
        // Two backs lead from the legal pages to the form, which still holds the typed e-mail.
        click(R.id.back_btn);
        assertTrue(page() instanceof CreateAccountView);
        assertEquals("sam@example.com", ((EditTextBundle) page().findViewById(R.id.email_bundle)).getText());
    }

    @Test
    public void theFirstPartyButtonsReachTheirClients() {
        String userId = account("pat@example.com", "Secret123");
        startApp();
        // A cancel ends back on the landing page with no error, and the sign-in screen shows again.
        click(R.id.psn_button_layout);
        signIn(null);
        assertTrue(page() instanceof LandingView);
        assertNull(PlaygroundActivity.s_instance.findViewById(R.id.error_ok_button));
        click(R.id.psn_button_layout);
        // A first-party name with no linked account leads to completing an account.
        signIn("pat_psn");
        assertTrue(page() instanceof CompleteAccountView);
        // The login link instead ties the first-party name to an existing account through its
        // password.
        link(R.id.login_link);
        assertTrue(page() instanceof LoginLinkFirstPartyView);
        type(R.id.email_bundle, "pat@example.com");
        type(R.id.password_bundle, "Secret123");
        click(R.id.submitButton);
        assertNull(PlaygroundActivity.s_instance);
        assertEquals(userId, SdkAccounts.findByFirstParty(AccountType.kPSN, "pat_psn"));

        relaunch();
        click(R.id.xbl_button_layout);
        assertTrue(page() instanceof FirstPartyLoginView);
        // The first-party page hosts its sign-in WebView as the container's first child.
        WebView msa = (WebView) ((ViewGroup) page().findViewById(R.id.firstparty_webview_container)).getChildAt(0);
        // The page starts at the provider's sign-in address.
        assertTrue(shadowOf(msa).getLastLoadedUrl().startsWith("https://login.live.com/"));
        // The Microsoft account page redirects with its tokens.
        shadowOf(msa).getWebViewClient().onPageStarted(msa, "https://login.live.com/oauth20_desktop.srf#access_token=A1&token_type=bearer&refresh_token=R1&user_id=U1", null);
        idle();
        assertTrue(page() instanceof CompleteAccountView);
        // Closing the completion page closes the whole flow.
        click(R.id.close_button);
        assertNull(PlaygroundActivity.s_instance);

        // Under Chinese (China) resources the landing page hides one first-party button.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        relaunch();
        assertEquals(View.GONE, page().findViewById(R.id.facebook_button).getVisibility());
    }

    @Test
    public void errorPageHardwareBackAndTheSkin() {
        // Skin values are given as system properties: a dark theme, an ARGB hex background, a
        // close button and a slide-to-top opening of 300 ms.
        System.setProperty("playground.skin.theme", "dark");
        System.setProperty("playground.skin.backgroundColor", "FF203040");
        System.setProperty("playground.skin.authentication.FlowCloseEnabled", "true");
        System.setProperty("playground.skin.authentication.FlowOpenTransition", String.valueOf(SkinConfig.Value.kAnimationSlideToTop.swigValue()));
        System.setProperty("playground.skin.authentication.FlowOpenTransitionDuration", "300");
        startApp();
        // The first animation on the page is its opening transition.
        Animation open = shadowOf(page()).getAnimations().get(0);
        assertTrue(open instanceof TranslateAnimation);
        assertEquals(300, open.getDuration());
        // FF203040 is read as ARGB, giving the opaque color 0xFF203040 on the page's first child.
        assertEquals(0xFF203040, ((ColorDrawable) ((ViewGroup) page()).getChildAt(0).getBackground()).getColor());
        assertEquals(View.VISIBLE, page().findViewById(R.id.close_button).getVisibility());

        // A legal text the service does not have: its error page, which back hides.
        link(R.id.create_account_link);
        // The store was cleared before the test, so the terms text is missing and its error page
        // shows.
        click(R.id.check_tos_link_button);
        click(R.id.tou_button_layout);
        // Error pages are added to the activity's views rather than shown as flow pages, so they
        // are found through the activity.
        PlaygroundActivity host = PlaygroundActivity.s_instance;
        TextView description = (TextView) host.findViewById(R.id.error_description);
        assertEquals(m_main.getString(R.string.pg_LegalTextUnavailable), description.getText().toString());
        // Under the dark theme, the error page's background two levels up is black.
        assertEquals(Color.BLACK, ((ColorDrawable) ((View) description.getParent().getParent()).getBackground()).getColor());
        // Back first removes the error page and leaves the legal terms page underneath.
        host.onBackPressed();
        idle();
        assertNull(host.findViewById(R.id.error_description));
        assertTrue(page() instanceof LegalTermsView);

        // Hardware back goes back a page at a time, and off the first one it closes the flow.
        host.onBackPressed();
        idle();
        assertTrue(page() instanceof CreateAccountView);
        host.onBackPressed();
        idle();
        assertTrue(page() instanceof LandingView);

        // A failed first-party login shows an error page that the player confirms.
        click(R.id.xbl_button_layout);
        WebView msa = (WebView) ((ViewGroup) page().findViewById(R.id.firstparty_webview_container)).getChildAt(0);
        // A load error on the sign-in page returns to the landing page with an error to confirm.
        shadowOf(msa).getWebViewClient().onReceivedError(msa, -2, "No network", shadowOf(msa).getLastLoadedUrl());
        idle();
        assertTrue(page() instanceof LandingView);
        assertNotNull(host.findViewById(R.id.error_ok_button));
        // Confirming removes the error page and keeps the flow open.
        host.findViewById(R.id.error_ok_button).performClick();
        idle();
        assertNull(host.findViewById(R.id.error_ok_button));

        // Back on the landing page closes the flow, and no flow stays running.
        host.onBackPressed();
        idle();
        assertNull(PlaygroundActivity.s_instance);
        assertFalse(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
    }

    @Test
    public void hardwareBackInTheDialogHostPlaysTheSkinTransition() {
        // The friends flow gets a hardware back action and a slide-to-right close transition of
        // 400 ms.
        System.setProperty("playground.skin.friends.FlowHardwareBackAction", "1");
        System.setProperty("playground.skin.friends.FlowHardwareBackCloseTransition", String.valueOf(SkinConfig.Value.kAnimationSlideToRight.swigValue()));
        System.setProperty("playground.skin.friends.FlowHardwareBackCloseTransitionDuration", "400");
        account("kai@example.com", "Secret123");
        // Stored credentials log in silently, so the friends flow opens without the authentication
        // pages.
        RuntimeEnvironment.getApplication().getSharedPreferences("UPLAY", 0).edit().putBoolean("uv", true).putString("ua", "kai@example.com").putString("ub", "Secret123").commit();
        startApp();
        // Calls the web interface directly, which opens the friends flow in a dialog.
        MainWebViewInterface web = new MainWebViewInterface(m_main);
        web.launchFriends("onMenu", "onBack", "AllFriends", null);
        idle();
        FlowDialog dialog = (FlowDialog) ShadowDialog.getLatestDialog();
        // Taken before back, since closing may change the dialog's current view.
        View view = dialog.getRootView().getCurrentView();
        dialog.onBackPressed();
        idle();
        // Closes the web interface after the dialog's back; the assertions then check that the
        // dialog and the flows are gone.
        web.close();
        assertFalse(dialog.isShowing());
        assertFalse(PlaygroundManager.getFacade().GetFlowsClient().FlowsRunning());
        // The last animation on the view is the close transition.
        Animation close = shadowOf(view).getAnimations().get(shadowOf(view).getAnimations().size() - 1);
        assertTrue(close instanceof TranslateAnimation);
        assertEquals(400, close.getDuration());
    }
}
