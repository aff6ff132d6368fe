// Stand-in for the code of libnative-lib (the Xbox Live sign-in and friends behind the native methods
// of XboxLiveSdkModule and XblAuthentication): stubs/native/native-lib.c forwards each native method
// here. Sign-in shows the stand-in sign-in screen (the Microsoft account page) and answers through
// XblAuthentication.signInSuccessful/signInCancelled; the signed-in user's friends (gamertags) come
// from the local Xbox Live services stand-in (FirstPartyServer) at the app's setting xbl_services_url
// and are answered through XboxLiveSdkModule.getFriendIdsListSuccessful. Like the native library,
// it has no way to report a failed friends request: it only logs it.
package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.calranor.xblsdk.XboxLiveSdkModule;
import com.calranor.xblsdk.authentication.XblAuthentication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class XboxLiveNativeLib {
    private static final String TAG = "XboxLiveNativeLib";

    private static Context sContext;
    private static String sGamertag;
    private static String sToken;

    /** A new Xbox Live context for the app: no user is signed in. */
    static void initializeXbl(Context context) {
        sContext = context;
        sGamertag = null;
        sToken = null;
    }

    static void cleanupGame() {
        sGamertag = null;
        sToken = null;
    }

    static void trySignInXbl(final XblAuthentication authentication) {
        sContext.startActivity(new Intent(sContext, SignInActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(SignInActivity.EXTRA_TITLE, "Xbox Live")
                .putExtra(SignInActivity.EXTRA_RECEIVER, new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle data) {
                        if (resultCode == Activity.RESULT_OK) {
                            sGamertag = data.getString(SignInActivity.EXTRA_NAME);
                            sToken = "XBL3.0 x=" + UUID.randomUUID();
                            authentication.signInSuccessful(sToken);
                        } else {
                            authentication.signInCancelled();
                        }
                    }
                }));
    }

    static void trySignOutXbl() {
        sGamertag = null;
        sToken = null;
    }

    static boolean isLoggedIn() {
        return sToken != null;
    }

    static void getFriendIdsList(final XboxLiveSdkModule module) {
        final String gamertag = sGamertag;
        final String token = sToken;
        if (token == null) {
            Log.w(TAG, "getFriendIdsList: no user is signed in");
            return;
        }
        new Thread(() -> {
            try {
                module.getFriendIdsListSuccessful(people(sContext, gamertag, token));
            } catch (Exception e) {
                Log.w(TAG, "getFriendIdsList failed: " + e);
            }
        }).start();
    }

    /**
     * The gamertags of a user's people, from the Xbox Live social service at the app's setting
     * xbl_services_url (also the Playground's Xbox Live services stand-in asks here).
     */
    public static String[] people(Context context, String gamertag, String token) throws IOException, JSONException {
        String address = context.getString(context.getResources()
                .getIdentifier("xbl_services_url", "string", context.getPackageName()));
        HttpURLConnection connection = (HttpURLConnection) new URL(address + "users/gt("
                + URLEncoder.encode(gamertag, "UTF-8") + ")/people").openConnection();
        connection.setRequestProperty("Authorization", token);
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("status " + connection.getResponseCode());
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[1024];
            for (int count; (count = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, count);
            }
        }
        JSONArray people = new JSONObject(body.toString("UTF-8")).getJSONArray("people");
        String[] gamertags = new String[people.length()];
        for (int i = 0; i < gamertags.length; i++) {
            gamertags[i] = people.getJSONObject(i).getString("gamertag");
        }
        return gamertags;
    }
}
