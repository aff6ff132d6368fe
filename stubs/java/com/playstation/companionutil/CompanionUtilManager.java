// Stand-in for the PlayStation companion SDK's manager (not served). The PlayStation app's binding and
// sign-in screens are the stand-in sign-in screen (standin.SignInActivity), started for a result so
// that their answers reach the caller's onActivityResult with the request codes offset + 0x103 (bind),
// + 0x106 (sign in as another user) and + 0x107 (transparent sign-in). The PSN Web API is the local
// stand-in server (standin.FirstPartyServer) at the app's setting (string resource) psn_web_api_url.
package com.playstation.companionutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import standin.SignInActivity;

public class CompanionUtilManager {
    private static final int REQUEST_BIND_SERVICE = 0x103;
    private static final int REQUEST_SIGNIN_AS_ANOTHER_USER = 0x106;
    private static final int REQUEST_SIGNIN_TRANSPARENT = 0x107;
    /** The account last signed in on this device, for transparent sign-ins. */
    private static final String SIGNED_IN_ACCOUNT = "companionutil.onlineId";

    private final int mRequestCodeOffset;
    private Activity mActivity;
    private CompanionUtilInitialInfo mInitialInfo;
    private String mOnlineId;
    private String mAccessToken;

    public CompanionUtilManager(int requestCodeOffset) {
        mRequestCodeOffset = requestCodeOffset;
    }

    public void bindService(Activity activity, Handler handler) {
        mActivity = activity;
        mInitialInfo = null;
        mActivity.startActivityForResult(new Intent(activity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_SILENT, true)
                .putExtra(SignInActivity.EXTRA_NAME, ""), mRequestCodeOffset + REQUEST_BIND_SERVICE);
    }

    public void unbindService() {
        mActivity = null;
        mInitialInfo = null;
    }

    public void setInitialInfo(CompanionUtilInitialInfo info) {
        if (mActivity == null) {
            throw new CompanionUtilException("The service is not bound.");
        }
        if (mInitialInfo != null) {
            throw new CompanionUtilInitialInfoException("The initial info is already set.",
                    CompanionUtilInitialInfoException.ERROR_ALREADY_SET);
        }
        mInitialInfo = info;
    }

    /** An Integer (-1 when bound) for the bind request, a CompanionUtilSigninData for a sign-in. */
    public Object getResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == mRequestCodeOffset + REQUEST_BIND_SERVICE) {
            return resultCode;
        }
        return new CompanionUtilSigninData(resultCode);
    }

    public void signinAsAnotherUser() {
        signin(REQUEST_SIGNIN_AS_ANOTHER_USER, false);
    }

    public void signinTransparent(int mode) {
        signin(REQUEST_SIGNIN_TRANSPARENT, true);
    }

    private SharedPreferences preferences() {
        return mActivity.getSharedPreferences("companionutil", Context.MODE_PRIVATE);
    }

    private void signin(int request, boolean transparent) {
        if (mInitialInfo == null) {
            throw new CompanionUtilException("The initial info is not set.");
        }
        Intent intent = new Intent(mActivity, SignInActivity.class)
                .putExtra(SignInActivity.EXTRA_TITLE, "PlayStation Network")
                .putExtra(SignInActivity.EXTRA_SILENT, transparent)
                .putExtra(SignInActivity.EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        if (resultCode == Activity.RESULT_OK) {
                            mOnlineId = data.getString(SignInActivity.EXTRA_NAME);
                            mAccessToken = UUID.randomUUID().toString();
                            preferences().edit().putString(SIGNED_IN_ACCOUNT, mOnlineId).apply();
                        }
                    }
                });
        if (transparent) {
            intent.putExtra(SignInActivity.EXTRA_NAME, preferences().getString(SIGNED_IN_ACCOUNT, null));
        }
        mActivity.startActivityForResult(intent, mRequestCodeOffset + request);
    }

    public boolean isSignin() {
        return mAccessToken != null;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getOnlineId() {
        return mOnlineId;
    }

    /** A connection to the PSN Web API's path in the API group, signed with the access token. */
    public HttpURLConnection psnWebApiGetUrlConnection(String apiGroup, String path) throws IOException {
        if (mActivity == null) {
            throw new CompanionUtilException("The service is not bound.");
        }
        String address = mActivity.getString(mActivity.getResources()
                .getIdentifier("psn_web_api_url", "string", mActivity.getPackageName()));
        HttpURLConnection connection = (HttpURLConnection) new URL(address + apiGroup + "/" + path).openConnection();
        if (mAccessToken != null) {
            connection.setRequestProperty("Authorization", "Bearer " + mAccessToken);
        }
        return connection;
    }
}
