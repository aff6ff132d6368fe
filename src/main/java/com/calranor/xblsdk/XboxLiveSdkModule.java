package com.calranor.xblsdk;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.calranor.xblsdk.authentication.XblAuthentication;

/**
 * Bridge module exposed to JS as "XboxLiveSdk" that wraps native calls. At most one auth and one
 * friends promise are held at a time.
 */
public class XboxLiveSdkModule extends ReactContextBaseJavaModule {

    static {
        // Runs when the class loads, before the constructor calls InitializeXbl.
        System.loadLibrary("native-lib");
    }

    private static final String TAG = "XboxLiveSdk";

    // Error tags
    private static final String E_AUTH_ERROR = "E_AUTH_ERROR";
    private static final String E_FRIENDS_ERROR = "E_FRIENDS_ERROR";

    // Xbl auth activity result codes
    public static final int RESULT_OK        = 0;
    public static final int RESULT_CANCELED  = 1;
    public static final int RESULT_ERROR     = 2;

    // Xbl auth activity request code
    private static final int REQUEST_SIGNIN_XBL = 0x165;

    private Promise friendsPromise;
    private Promise authPromise;
    private XblAuthentication mXblAuthentication;
    private final ReactApplicationContext mReactContext;

    // Wrap the native calls for calling into the native xbl sdk libraries
    private native void InitializeXbl(Context context);
    private native void CleanupGame();
    private native void GetFriendIdsList();

    /**
     * Results with no pending auth are dropped. Clearing authPromise afterwards lets a new attempt
     * start.
     */
    public void handleXblAuthResult(int resultCode, String token) {
        // There has to be a promise stored as authPromise, no authentication can be done without passing an authPromise
        // to the launchXblAuth function
        if (authPromise == null)
            return;

        // If the result is ok or cancelled, pass the auth token back to the caller.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            WritableMap result = Arguments.createMap();
            result.putString("token", token != null ? token : "");
            result.putBoolean("isCancelled", resultCode == RESULT_CANCELED);

            authPromise.resolve(result);
        }
        else {
            // On an error, reject the promise.
            authPromise.reject(E_AUTH_ERROR, "An error occurred during XBL authentication");
        }

        // Reset the promise to allow for another xbl authentication attempt if wanted
        authPromise = null;
    }

    public XboxLiveSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mReactContext = reactContext;

        InitializeXbl(mReactContext);
    }

    @Override
    public String getName() {
        return "XboxLiveSdk";
    }

    /**
     * Results with no pending promise are dropped. An empty array resolves to [].
     */
    public void getFriendIdsListSuccessful(String[] friendIdsList) {
        if (friendsPromise != null) {
            WritableArray pack = Arguments.createArray();

            for (int i = 0; i < friendIdsList.length; i++) {
                pack.pushString(friendIdsList[i]);
            }

            friendsPromise.resolve(pack);
            friendsPromise = null;
        }
    }

    @ReactMethod
    public void cleanUp() {
        CleanupGame();
    }

    @ReactMethod
    public void launchXblAuth(final Promise promise) {
        // Initialize the XBL authentication helper for later calls
        if (mXblAuthentication == null) {
            mXblAuthentication = new XblAuthentication(this);
        }

        // A second call while one is pending is rejected, and the first attempt is kept.
        if (authPromise == null) {
            authPromise = promise;
            mXblAuthentication.signIn();
        }
        else {
            promise.reject(E_AUTH_ERROR, "Already attempting to signin to XBL");
        }
    }

    @ReactMethod
    public void signOutXbl() {
        if (mXblAuthentication != null)
            mXblAuthentication.signOut();
    }

    @ReactMethod
    public void isLoggedIn(final Promise promise) {
        // Reports false until launchXblAuth has created the helper.
        promise.resolve((mXblAuthentication != null) ? mXblAuthentication.isLoggedIn() : false);
    }

    @ReactMethod
    public void getFriendIdsList(final Promise promise)
    {
        // Replaces any pending promise, which is rejected first so its caller does not wait forever.
        if (friendsPromise != null)
            friendsPromise.reject(E_FRIENDS_ERROR, "Replaced by a later friend list request");
        friendsPromise = promise;
        GetFriendIdsList();
    }
}
