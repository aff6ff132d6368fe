// Stand-in for the Facebook login SDK's LoginManager. The served SDK signs in on facebook.com over
// HTTPS, which cannot be reached or stood in for here: this one shows the stand-in sign-in screen
// (standin.SignInActivity) for a result, and the caller's CallbackManager turns that result into a
// new access token for the account typed, or a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.UUID;

import standin.SignInActivity;

public class LoginManager {
    /** The request code of the login screen. */
    static final int REQUEST_LOGIN = 0xface;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((LoginCallbackManager) callbackManager).mCallback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_TITLE, "Facebook"), REQUEST_LOGIN);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public static class LoginCallbackManager implements CallbackManager {
        private FacebookCallback<LoginResult> mCallback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_LOGIN) {
                return false;
            }
            if (mCallback == null) {
                return true;
            }
            if (resultCode == Activity.RESULT_OK) {
                AccessToken token = new AccessToken(UUID.randomUUID().toString(),
                        data.getStringExtra(SignInActivity.EXTRA_NAME));
                AccessToken.setCurrentAccessToken(token);
                mCallback.onSuccess(new LoginResult(token));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mCallback.onCancel();
            } else {
                mCallback.onError(new FacebookException("Login failed with result " + resultCode));
            }
            return true;
        }
    }
}
