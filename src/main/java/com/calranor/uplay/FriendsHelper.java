/*
 * Fetches the user IDs of a player's friends on one first-party platform and reports them as JSON
 * to a named JavaScript callback through ClubWebViewInterface. getFirstPartyFriendsIds picks a
 * route from the listener's connection flag: a token request if the account is connected, a full
 * login if not. On success, either route marks the account connected and starts the friends
 * request. On failure it marks the account disconnected and reports an error. Each asynchronous
 * step is a platform future polled on the UI thread, then deleted and cleared, and every report
 * goes to the callback stored by the latest getFirstPartyFriendsIds call.
 */
package com.calranor.uplay;

import android.app.Activity;
import android.os.Handler;

import com.calranor.playground.ErrorCode;
import com.calranor.playground.ErrorDetails;
import com.calranor.playground.Facade;
import com.calranor.playground.FirstPartyEnvironment;
import com.calranor.playground.FutureExternalAccountInfo;
import com.calranor.playground.FutureString;
import com.calranor.playground.FutureUsersProfiles;
import com.calranor.playground.Profile;
import com.calranor.playground.UserProfile;
import com.calranor.playground.UserProfileVector;
import com.calranor.playground.UsersProfiles;
import com.calranor.playground.presentation.activity.FirstPartyBinder;
import com.calranor.playground.presentation.authentication.FirstPartyLoginView;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsHelper {
    private ClubWebViewInterface m_clubWebViewInterface = null;
    private Activity m_activity = null;
    private FirstPartyAuthListener m_firstPartyAuthListener = null;
    private Facade m_facade = null;
    /**
     * Name of the JavaScript callback that setCompleted and setError report to. Each
     * getFirstPartyFriendsIds call overwrites it, and while it is null no result is sent.
     */
    private String m_friendsCallback = null;
    /**
     * Each future is set when its request starts and set back to null after being deleted, which
     * is what ends its poll loop.
     */
    private FutureExternalAccountInfo m_loginFuture = null;
    private FutureString m_tokenFuture = null;
    private FutureUsersProfiles m_friendsFuture = null;
    /**
     * Platform id fixed at construction; every request this helper makes uses it.
     */
    private int m_firstPartyId;

    public FriendsHelper(ClubWebViewInterface webInterface, Activity activity, FirstPartyAuthListener authListener, Facade facade, int firstPartyId) {
        m_clubWebViewInterface = webInterface;
        m_activity = activity;
        m_firstPartyAuthListener = authListener;
        m_facade = facade;
        m_firstPartyId = firstPartyId;
    }

    /**
     * The callback is stored before anything asynchronous starts, so both the success and error
     * paths can reach it. isRefresh is only passed through into the reported JSON.
     */
    public void getFirstPartyFriendsIds(String callback, boolean isRefresh){
        m_friendsCallback = callback;
        boolean isConnected = m_firstPartyAuthListener.getAccountConnected(m_firstPartyId);
        if (isConnected){
            getTokenBeforeFriends(m_firstPartyId, isRefresh);
        }
        else {
            startLoginBeforeFriends(m_firstPartyId, isRefresh);
        }
    }


    /**
     * Binds a FirstPartyLoginView as root view before Login is started against the Prod
     * environment.
     */
    private void startLoginBeforeFriends(final int firstPartyId, final boolean isRefresh){
        FirstPartyLoginView rootView = new FirstPartyLoginView(m_activity.getApplicationContext());
        FirstPartyBinder.setRootView(rootView, true);
        m_loginFuture = m_facade.GetAuthenticationClient().Login(firstPartyId, FirstPartyEnvironment.Prod, true);
        // The Handler is created inside runOnUiThread because it attaches to the looper of its
        // creating thread, and on a thread without a looper the constructor throws.
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                // The first check comes after 250 ms, then every 16 ms while the future is still
                // processing.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (m_loginFuture != null){
                            if (m_loginFuture.IsProcessing()) {
                                int deltaTime = 16;
                                handler.postDelayed(this, deltaTime);
                            } else {
                                if (m_loginFuture.HasSucceeded()){
                                    onAuthSuccess(firstPartyId, isRefresh);
                                }
                                else {
                                    onAuthError(firstPartyId, m_loginFuture.IsCanceled(), isRefresh, m_loginFuture.GetError());
                                }
                                // The native future is released only after its result, error and
                                // cancel flag have been read.
                                m_loginFuture.delete();
                                m_loginFuture = null;
                            }
                        }
                    }
                }, 250L);
            }
        });
    }

    /**
     * Uses the same polling scheme as startLoginBeforeFriends, but for an already connected
     * account it only requests a token. The token string is never read; success alone moves on to
     * getFriends.
     */
    private void getTokenBeforeFriends(final int firstPartyId, final boolean isRefresh){
        m_tokenFuture = m_facade.GetAuthenticationClient().GetToken(firstPartyId, true);
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (m_tokenFuture != null){
                            if (m_tokenFuture.IsProcessing()) {
                                int deltaTime = 16;
                                handler.postDelayed(this, deltaTime);
                            } else {
                                if (m_tokenFuture.HasSucceeded()){
                                    onAuthSuccess(firstPartyId, isRefresh);
                                }
                                else {
                                    onAuthError(firstPartyId, m_tokenFuture.IsCanceled(), isRefresh, m_tokenFuture.GetError());
                                }
                                m_tokenFuture.delete();
                                m_tokenFuture = null;
                            }
                        }
                    }
                }, 250L);
            }
        });
    }

    private void onAuthSuccess(int firstPartyId, boolean isRefresh){
        m_firstPartyAuthListener.setAccountConnected(firstPartyId, true);
        getFriends(firstPartyId, isRefresh);
    }

    /**
     * A null error counts as PG_GENERIC_FAILURE. Status becomes "canceled" if the future was
     * cancelled or if the platform's own login-cancel code matches the id, for example id 2 with
     * FIRSTPARTY_PSN_LOGIN_CANCELLED.
     */
    private void onAuthError(int firstPartyId, boolean callCancelled, boolean isRefresh, ErrorDetails error){
        ErrorCode errorCode = error != null ? error.getCode() : ErrorCode.PG_GENERIC_FAILURE;
        // 4 is Xbox Live, 2 is PSN
        boolean isLoginCancelled = (firstPartyId == 4 && errorCode == ErrorCode.FIRSTPARTY_XBL_LOGIN_CANCELLED)
                || (firstPartyId == 2 && errorCode == ErrorCode.FIRSTPARTY_PSN_LOGIN_CANCELLED);
        // Marking the account disconnected sends the next getFirstPartyFriendsIds call through the
        // login route instead of the token route.
        m_firstPartyAuthListener.setAccountConnected(firstPartyId, false);
        setError(error, callCancelled || isLoginCancelled, isRefresh, firstPartyId);
    }


    /**
     * On success the profile vector goes to setCompleted; otherwise the error and cancel flag go
     * to setError.
     */
    private void getFriends(final int firstPartyId, final boolean isRefresh){
        m_friendsFuture = m_facade.GetFriendsClient().GetFirstPartyFriends(firstPartyId);
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (m_friendsFuture != null){
                            if (m_friendsFuture.IsProcessing()) {
                                int deltaTime = 16;
                                handler.postDelayed(this, deltaTime);
                            } else {
                                if (m_friendsFuture.HasSucceeded()){
                                    UsersProfiles usersProfiles = m_friendsFuture.GetResult();
                                    UserProfileVector userProfileV = usersProfiles.getList();
                                    setCompleted(userProfileV, isRefresh, firstPartyId);
                                }
                                else {
                                    ErrorDetails error = m_friendsFuture.GetError();
                                    setError(error, m_friendsFuture.IsCanceled(), isRefresh, firstPartyId);
                                }
                                m_friendsFuture.delete();
                                m_friendsFuture = null;
                            }
                        }
                    }
                }, 250L);
            }
        });
    }

    /**
     * Sends {firstParty, status "success", isRefresh, errorCode "0" as a string, friendList}.
     * Example: three profiles, one without HasUbiProfile() and one with an empty user id, give a
     * friendList of one id.
     */
    private void setCompleted(UserProfileVector userProfiles, boolean isRefresh, int firstPartyId){

        // Any exception while building or sending is printed and the callback is not called, so
        // JavaScript gets no reply in that case.
        if (m_clubWebViewInterface != null && m_friendsCallback != null)
        {
            try {
                JSONObject jsonObject = new JSONObject("{}");
                jsonObject.put("firstParty", firstPartyId);
                jsonObject.put("status", "success");
                jsonObject.put("isRefresh", isRefresh);
                jsonObject.put("errorCode", "" + 0);

                JSONArray jsonArray = new JSONArray();
                for (int i=0; i < userProfiles.size(); i++) {
                    UserProfile uProfile = userProfiles.get(i);
                    if (uProfile.HasUbiProfile()) {
                        Profile profile = uProfile.GetUbiProfile();
                        String userId = profile.getUserId().GetString();
                        if (!userId.isEmpty()) {
                            jsonArray.put(userId);
                        }
                    }
                }
                jsonObject.put("friendList", jsonArray);

                m_clubWebViewInterface.invokeCallback(m_friendsCallback, jsonObject.toString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the same keys as setCompleted: status "canceled" or "error", errorCode as the numeric
     * swigValue of the code (PG_GENERIC_FAILURE when error is null), and an empty friendList.
     */
    private void setError(ErrorDetails error, boolean canceled, boolean isRefresh, int firstPartyId){

        if (m_clubWebViewInterface != null && m_friendsCallback != null)
        {
            try {
                ErrorCode errorCode = error != null ? error.getCode() : ErrorCode.PG_GENERIC_FAILURE;
                JSONObject jsonObject = new JSONObject("{}");
                jsonObject.put("firstParty", firstPartyId);
                jsonObject.put("status", canceled ? "canceled" : "error");
                jsonObject.put("isRefresh", isRefresh);
                jsonObject.put("errorCode", errorCode.swigValue());
                jsonObject.put("friendList", new JSONArray());
                m_clubWebViewInterface.invokeCallback(m_friendsCallback, jsonObject.toString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
