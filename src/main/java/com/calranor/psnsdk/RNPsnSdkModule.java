package com.calranor.psnsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.playstation.companionutil.CompanionUtilException;
import com.playstation.companionutil.CompanionUtilInitialInfo;
import com.playstation.companionutil.CompanionUtilInitialInfoException;
import com.playstation.companionutil.CompanionUtilManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bridge module exposed to JS as "RNPsnSdk". It tracks how far the PSN sign-in has progressed in
 * state, so repeated launchPsnAuth calls resume from the right step.
 */
public class RNPsnSdkModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    private static final String TAG = "RNPsnSdkModule";
    private static final String PSN_CLIENT_ID = "YOUR_PSN_CLIENT_ID";
    private static final String PSN_CLIENT_SECRET= "YOUR_PSN_CLIENT_SECRET";

    // request codes
    private static final int REQUEST_CODE_OFFSET = 255;
    /**
     * Matched against requestCode in the activity listeners below. They must equal the codes the
     * companion manager delivers, or results are ignored and the promise never settles.
     */
    private static final int REQUEST_BIND_SERVICE      = 514;
    private static final int REQUEST_SIGNIN            = 516;
    private static final int REQUEST_SIGNIN_AS_ANOTHER_USER = 517;
    private static final int REQUEST_SIGNIN_TRANSPARENT = 518;

    /**
     * Preference key for the manual sign-out flag. A missing value reads as true, so the very
     * first auth always shows the full sign-in screen.
     */
    private static final String SIGNED_OUT_PREF = "UBI_CLUB_SIGNED_OUT";

    // error tags
    private static final String E_AUTH_ERROR = "E_AUTH_ERROR";
    private static final String E_FRIENDS_ERROR = "E_FRIENDS_ERROR";

    // web request results
    private static final int WEB_REQUEST_OK = 0;
    private static final int WEB_REQUEST_ERROR = 1;

    /**
     * Moves from INIT to SERVICE_BOUND after bind and setInitialInfo succeed, then to LOGGED_IN on
     * a RESULT_OK sign-in. signoutPsn drops LOGGED_IN to SERVICE_BOUND.
     */
    public enum State {
        INIT,
        SERVICE_BOUND,
        LOGGED_IN,
    }

    private CompanionUtilManager companionUtilManager;
    private Handler handler;
    private ReactApplicationContext reactContext;

    // Element that keeps track of where we are in the sdk authentication flow
    private State state;

    public RNPsnSdkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.companionUtilManager = new CompanionUtilManager(REQUEST_CODE_OFFSET);
        this.state = State.INIT;

        reactContext.addLifecycleEventListener(this);

        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNPsnSdk";
    }

    @Override
    public void onHostResume() {
        // Do nothing: the host resumes after each sign-in screen, so the state is kept.
    }

    @Override
    public void onHostPause() {
        // Do nothing
    }

    @Override
    public void onHostDestroy() {
        // Do nothing
    }

    private boolean getManualSignoutFlag()
    {
        // Needs a current activity. If none is attached, getCurrentActivity returns null and this
        // call throws.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.getCurrentActivity().getApplicationContext());
        return sharedPrefs.getBoolean(SIGNED_OUT_PREF, true);
    }

    private void setManualSignoutFlag(boolean flag)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.getCurrentActivity().getApplicationContext()).edit();
        editor.putBoolean(SIGNED_OUT_PREF, flag);
        // commit writes synchronously, so the flag is stored before the next auth call reads it.
        editor.commit();
    }

    // Utility method to format the result of an authentication task to send back to JS
    // Sets the access token value and the isCancelled flag.
    private ReadableMap formatAuthResult(int resultCode)
    {
        WritableMap result = Arguments.createMap();

        // A null token or any failure reading it gives "", so "token" is always a string for JS.
        try {
            String accessToken = this.companionUtilManager.getAccessToken();
            result.putString("token", accessToken != null ? accessToken : "");
        } catch (Exception e) {
            result.putString("token", "");
        }

        result.putBoolean("isCancelled", resultCode == Activity.RESULT_CANCELED);

        return result;
    }

    /**
     * Reads the whole stream as UTF-8 and always closes it. Returns null for a null stream, an
     * empty body or any read error. A 2500-byte body is read in chunks of 1024, 1024 and 452
     * bytes, then read returns -1.
     */
    private static String getResponse(InputStream in) {
        if (in != null) {
            try {
                // Read the raw byte stream into buffer, and determine how many
                // bytes were actually read.
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    while (true) {
                        int count = in.read(buffer);
                        if (count > 0) {
                            out.write(buffer, 0, count);
                        } else {
                            break;
                        }
                    }
                    if (out.size() > 0) {
                        return new String(out.toByteArray(), "UTF-8");
                    }
                } finally {
                    try {
                        in.close();
                    } catch(IOException e) {
                        android.util.Log.w(TAG, "getResponse close(in) failed:" + e.getMessage());
                    }
                    try {
                        out.close();
                    } catch(IOException e) {
                        android.util.Log.w(TAG, "getResponse close(out) failed:" + e.getMessage());
                    }
                }
            } catch(Exception e) {
                android.util.Log.w(TAG, e.getClass().getSimpleName() + ":" + e.getMessage());
            }
        }
        return null;
    }

    /**
     * handler.dispatchMessage calls the callback directly on this new thread, not on the handler's
     * looper, so the promise is settled from the worker thread.
     */
    private void executeWebRequest(final String url, final Handler handler)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                HttpURLConnection urlConnection = null;
                try {
                    urlConnection = companionUtilManager.psnWebApiGetUrlConnection("userProfile",
                            url);

                    // Use a GET request
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();

                    int statusCode = urlConnection.getResponseCode();
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, sends WEB_REQUEST_ERROR.
                    if (statusCode == HttpURLConnection.HTTP_OK) {
                        // The request succeeded. Read the response body
                        InputStream stream = urlConnection.getInputStream();
                        String response = getResponse(stream);
                        // An empty body is reported as an error. A body that isn't a JSON object
                        // throws and is caught below.
                        if (response != null) {
                            JSONObject jsonResponse = new JSONObject(response);
                            handler.dispatchMessage(Message.obtain(handler, WEB_REQUEST_OK, jsonResponse));
                        }
                        else {
                            handler.dispatchMessage(Message.obtain(handler, WEB_REQUEST_ERROR));
                        }
                    } else {
                        android.util.Log.w(TAG, "Error status code returned for " + url + ": " + statusCode);
                        handler.dispatchMessage(Message.obtain(handler, WEB_REQUEST_ERROR));
                    }
                } catch (Exception e) {
                    // Every path sends exactly one message, and the finally block always
                    // disconnects.
                    e.printStackTrace();
                    handler.dispatchMessage(Message.obtain(handler, WEB_REQUEST_ERROR));
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    private void requestBindService(ActivityEventListener activityEventListener)
    {
        // The handler binds to the calling thread's looper.
        this.handler = new Handler();
        // The listener is registered before bindService so the bind result can't arrive
        // unobserved.
        this.reactContext.addActivityEventListener(activityEventListener);

        this.companionUtilManager.bindService(this.getCurrentActivity(), handler);
    }

    private void requestSigninTransparent(ActivityEventListener activityEventListener)
    {
        boolean result = true;

        // Registered before the call. If signinTransparent throws, no result will come, so the
        // listener is given an error result below.
        this.reactContext.addActivityEventListener(activityEventListener);

        try {
            this.companionUtilManager.signinTransparent(1);
        }
        catch (CompanionUtilException e) {
            android.util.Log.w(TAG, "signinTransparent failed: " + e.getMessage() + ":" + e.getStackTrace());
            result = false;
        }

        // on fail the listener removes itself and rejects the promise, as for a failed sign-in
        if (!result)
        {
            activityEventListener.onActivityResult(this.getCurrentActivity(), REQUEST_SIGNIN_TRANSPARENT, Activity.RESULT_FIRST_USER, null);
        }
    }

    private void requestSignin(ActivityEventListener activityEventListener)
    {
        // Check if the user has performed a manual signout
        // If so, the user must be re-authenticated with the auth screen by using a 
        // sign in as another user request
        if (this.getManualSignoutFlag()) {
            // Added before launching so the sign-in result is caught.
            this.reactContext.addActivityEventListener(activityEventListener);
            this.companionUtilManager.signinAsAnotherUser();
        }
        else {
            this.requestSigninTransparent(activityEventListener);
        }
    }

    @ReactMethod
    public void launchPsnAuth(final Promise promise)
    {
        // Intercept the response of the signin and signin_as_another_user calls
        // The RNPsnSdk module should only be concerned with requiring signin if needed
        // The user should be able to handle the signin canceled and error events separately.
        final BaseActivityEventListener signinActivityListener = new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Other request codes are ignored, and this listener stays registered until a
                // sign-in result arrives.
                switch (requestCode) {
                    case REQUEST_SIGNIN:
                    case REQUEST_SIGNIN_AS_ANOTHER_USER:
                    case REQUEST_SIGNIN_TRANSPARENT:
                        // Removing the listener first means this promise is settled only once. Any
                        // other result code rejects it and leaves state and the flag unchanged.
                        reactContext.removeActivityEventListener(this);
                        // Success and cancel both resolve the promise
                        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                            // Only a successful result marks the user as logged in
                            state = (resultCode == Activity.RESULT_OK ? State.LOGGED_IN : state);

                            // Clear the flag on success, set it on cancel.
                            // This way it guarantees the next call to 
                            // auth will prompt the user again after a cancel.
                            setManualSignoutFlag(resultCode == Activity.RESULT_OK ? false : true);
                            // Resolved only after state and the flag are updated, so a follow-up
                            // isLoggedIn call from JS sees the new state.
                            promise.resolve(formatAuthResult(resultCode));
                        }
                        else {
                            // Handle errors separately.
                            promise.reject(E_AUTH_ERROR, "An error occurred during PSN authentication.");
                        }

                        break;
                    default:
                        break;
                }
            }
        };

        // Intercept the bind result to configure the SDK once it is initialized properly
        final BaseActivityEventListener bindActivityListener = new BaseActivityEventListener() {
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // On success the same promise is handed on to the sign-in step. On failure state
                // stays INIT, so the next call binds again.
                if (requestCode == REQUEST_BIND_SERVICE) {
                    reactContext.removeActivityEventListener(this);
                    boolean success = false;
                    try {
                        // Set up environment data
                        CompanionUtilInitialInfo initialInfo = new CompanionUtilInitialInfo();
                        initialInfo.setClientId(PSN_CLIENT_ID);
                        initialInfo.setClientSecret(PSN_CLIENT_SECRET);
                        initialInfo.setServer(0); 

                        // Setup environment
                        companionUtilManager.setInitialInfo(initialInfo);
                        success = true;
                    }
                    catch (CompanionUtilInitialInfoException e) {
                        android.util.Log.w(TAG, e.getMessage() + ":" + e.getError());
                    }
                    catch (CompanionUtilException e) {
                        android.util.Log.w(TAG, "setInitialInfo() exception occurred: " + e.getMessage());
                    }

                    if (success) {
                        // Signin starts the authentication flow for the user
                        state = State.SERVICE_BOUND;
                        // The sign-in listener settles the original promise.
                        requestSignin(signinActivityListener);
                    }
                    else {
                        promise.reject(E_AUTH_ERROR, "Failed to bind service.");
                    }
                }
            }
        };

        // Check where the process of authenticating the user is in process, and take the next steps
        // to either bind the service to the sdk, configure the environment and re-auth, or signin and
        // gather the auth result.
        switch (state) {
            // Every State value has a case, so each call either starts a step or resolves at once.
            case INIT:
                // Started from the very beginning, bind the service first
                requestBindService(bindActivityListener);
                break;
            case SERVICE_BOUND:
                // Service already bound, only the signin is needed
                requestSignin(signinActivityListener);
                break;
            case LOGGED_IN:
                // Easiest step, user is logged in and already has a token, just need to format and resolve
                promise.resolve(formatAuthResult(Activity.RESULT_OK));
                break;
        }
    }

    // Function to get the friend names from the user's friend list. getFriendIdsList resolves the
    // promise with an array of strings for each username of the client's friends.
    @ReactMethod
    public void getFriendIdsList(final Promise promise)
    {
        final WritableArray friendIdsList = Arguments.createArray();
        // The online id is read when the call is made. Only onlineId is read from each entry, even
        // though avatarUrl is requested too.
        final String friendUrl = "v1/users/" + companionUtilManager.getOnlineId() +
            "/friendList?friendStatus=friend&presenceType=primary&fields=onlineId,avatarUrl";

        // Create a handler to process the request result
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == WEB_REQUEST_OK) {
                    try {
                        // The return is successful. Get the friend name list
                        JSONObject obj = (JSONObject)msg.obj;
                        // A missing friendList or onlineId throws and rejects. An empty list
                        // resolves to an empty array.
                        JSONArray userFriendList = obj.getJSONArray("friendList");

                        // Get the list of names and save to the array
                        for (int i = 0; i < userFriendList.length(); i++) {
                            JSONObject friendInfo = userFriendList.getJSONObject(i);
                            String friendIdName = friendInfo.getString("onlineId");
                            friendIdsList.pushString(friendIdName);
                        }

                        // Resolve the promise with the new array
                        promise.resolve(friendIdsList);
                    }
                    catch (Exception e) {
                        android.util.Log.w(TAG, "getFriendIdsList() failed to decode json result: " + e.getMessage());
                        promise.reject(E_FRIENDS_ERROR, "Failed to parse friends response");
                    }
                }
                else {
                    promise.reject(E_FRIENDS_ERROR, "Friends request failed");
                }
                return true;
            }
        });

        this.executeWebRequest(friendUrl, handler);
    }  

    @ReactMethod
    public void signoutPsn()
    {
        // Set the auth manual signout flag to true to mark the user
        // to sign in explicitly the next time auth is called.
        setManualSignoutFlag(true);    


        // Reset the state so the next auth signs in again
        if (this.state == State.LOGGED_IN) {
            // INIT is left as is, so a bind still happens before the next sign-in.
            this.state = State.SERVICE_BOUND;
        }
    }

    @ReactMethod
    public void isLoggedIn(final Promise promise)
    {
        // Reflects only the in-memory state.
        promise.resolve(this.state == State.LOGGED_IN ? true : false);
    }
}
