package com.calranor.playground;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.calranor.playground.SdkObjects.NAccountInfoCreation;
import com.calranor.playground.presentation.EditTextBundle;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.activity.BackgroundActivity;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.authentication.LandingView;
import com.calranor.playground.presentation.authentication.LoginView;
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

import java.time.Duration;

/**
 * The authentication flow from the app's start: MainActivity starts the Playground, whose flow
 * opens the background and playground activities (started here as Android starts them).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationFlowTest {
    @Rule
    public TemporaryFolder m_folder = new TemporaryFolder();

    private MainActivity m_main;

    @Before
    public void dataFolder() {
        System.setProperty("playground.dataDir", m_folder.getRoot().getPath());
    }

    @After
    public void stop() {
        if (PlaygroundActivity.s_instance != null) {
            PlaygroundActivity.s_instance.finish();
        }
        idle();
        PlaygroundManager.uninit();
    }

    private static String account(String email, String password) {
        NAccountInfoCreation info = new NAccountInfoCreation();
        info.m_email = email;
        info.m_password = password;
        return SdkAccounts.create(info, new ErrorCode[1]);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts the app, and the activities it starts, as Android does. */
    private void startApp() {
        m_main = MainActivityTest.launch().get();
        follow(m_main);
        idle();
    }

    private static void follow(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return;
        }
        Class<? extends Activity> type = next.getComponent().getClassName().equals(BackgroundActivity.class.getName())
                ? BackgroundActivity.class : PlaygroundActivity.class;
        follow(Robolectric.buildActivity(type, next).setup().get());
    }

    private static View page() {
        return PlaygroundActivity.s_currentView;
    }

    private static void click(int id) {
        View view = page().findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
        idle();
    }

    private static void type(int bundleId, String text) {
        ((EditTextBundle) page().findViewById(bundleId)).setText(text);
    }

    @Test
    public void theStartShowsTheLandingPage() {
        startApp();
        assertTrue(page() instanceof LandingView);
        assertEquals(View.VISIBLE, page().findViewById(R.id.psn_button).getVisibility());
    }

    @Test
    public void storedCredentialsLogInSilently() {
        String userId = account("kim@example.com", "Secret123");
        RuntimeEnvironment.getApplication().getSharedPreferences("UPLAY", 0).edit().putBoolean("uv", true).putString("ua", "kim@example.com").putString("ub", "Secret123").commit();
        startApp();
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
        assertFalse(submit.isEnabled());

        type(R.id.email_bundle, "ann@example.com");
        type(R.id.password_bundle, "Wrong1234");
        assertTrue(submit.isEnabled());
        click(R.id.submitButton);
        idle();
        EditTextBundle password = (EditTextBundle) page().findViewById(R.id.password_bundle);
        assertTrue(password.m_isError);
        assertEquals(m_main.getString(R.string.pg_InvalidEmailOrPassword), ((TextView) password.findViewById(R.id.details_textview)).getText().toString());

        type(R.id.password_bundle, "Secret123");
        click(R.id.submitButton);
        idle();
        assertNull(PlaygroundActivity.s_instance);
        assertTrue(PlaygroundManager.getFacade().GetAuthenticationClient().IsAuthenticated());
        assertEquals(userId, PlaygroundManager.getFacade().GetAuthenticationClient().GetSessionInfo().GetUserId().GetString());
    }

    @Test
    public void fieldRulesOfTheAccountForm() {
        startApp();
        click(R.id.login_button_layout);
        EditTextBundle email = (EditTextBundle) page().findViewById(R.id.email_bundle);
        String[][] cases = {
                {"ann@example.com", null},
                {"ann@example", "pg_InvalidEmail"},
                {"ann example.com", "pg_InvalidEmail"},
                {"a" + "x".repeat(60) + "@example.com", "pg_EmailTooLong"},
        };
        for (String[] c : cases) {
            email.setText(c[0]);
            com.calranor.playground.presentation.authentication.InputFieldHelper.validateEmailField((LoginView) page(), email, true, false);
            assertEquals(c[0], c[1] != null, email.m_isError);
            if (c[1] != null) {
                assertEquals(((LoginView) page()).getLocalizedString(c[1]), email.m_currentErrorMessage);
            }
        }
        EditTextBundle field = email;
        String[][] passwords = {{"Secret123", null}, {"Short1", "x"}, {"lettersonly", "x"}, {"12345678", "x"}};
        for (String[] c : passwords) {
            field.setText(c[0]);
            field.setNormalState();
            com.calranor.playground.presentation.authentication.InputFieldHelper.validatePasswordField((LoginView) page(), field, true, false);
            assertEquals(c[0], c[1] != null, field.m_isError);
        }
        String[][] ages = {{"13", null}, {"12", "pg_TooYoung"}, {"0", "pg_InvalidAge"}};
        for (String[] c : ages) {
            field.setText(c[0]);
            field.setNormalState();
            com.calranor.playground.presentation.authentication.InputFieldHelper.validateAgeField((LoginView) page(), field, true);
            assertEquals(c[0], c[1] != null, field.m_isError);
        }
    }
}
