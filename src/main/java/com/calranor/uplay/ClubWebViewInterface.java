/*
 * Adds methods that the main web app's JavaScript calls by name. Each returns its answer, if any,
 * through invokeCallback with the callback name the page passed. Work that touches the activity,
 * such as the friends helper and the rotation helper, is posted to the UI thread.
 */
package com.calranor.uplay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.web.MainWebViewInterface;

import org.json.JSONObject;

import java.util.TimeZone;

// The main web app's interface: the Playground one, plus first-party friends, time zone, screen
// orientation and the device browser.
public class ClubWebViewInterface extends MainWebViewInterface {

    /**
     * Handed to each FriendsHelper, so a first party's connected flag is read and written through
     * it.
     */
    private FirstPartyAuthListener m_firstPartyAuthListener = null;

    public ClubWebViewInterface(Context context, FirstPartyAuthListener firstPartyAuthListener) {
        super(context);
        m_firstPartyAuthListener = firstPartyAuthListener;
    }

    public void getFirstPartyFriendsIds(final String onFinishCallback, final int firstPartyId, final boolean isRefresh) {
        Log.i("Playground", "js is invoking getFirstPartyFriendsIds");
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call builds its own FriendsHelper for the given first party. Nothing is
                // kept between calls, and isRefresh is passed straight on.
                FriendsHelper friendsHelper = new FriendsHelper(ClubWebViewInterface.this, m_activity,
                        m_firstPartyAuthListener, PlaygroundManager.getFacade(), firstPartyId);
                friendsHelper.getFirstPartyFriendsIds(onFinishCallback, isRefresh);
            }
        });
    }

    public void getDeviceTimezone(String callback) {
        Log.i("Playground", "js is invoking getDeviceTimezone");
        try {
            // The callback receives one field, for example {"timezone":"America/New_York"},
            // holding the default TimeZone id.
            JSONObject jsonObject = new JSONObject("{}");
            jsonObject.put("timezone", TimeZone.getDefault().getID());
            invokeCallback(callback, jsonObject.toString());
        } catch (Exception e) {
            // On failure the error is only logged, and the callback is not invoked.
            e.printStackTrace();
        }
    }

    public void requestScreenOrientation(final String screenOrientation) {
        Log.i("Playground", "js is invoking requestScreenOrientation");
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each request gets a new RotationHelper bound to the activity.
                new RotationHelper(m_activity).requestScreenOrientation(screenOrientation);
            }
        });
    }

    // The page is left to the device browser, so the web app gets its close callback at once.
    public void openUrlInBrowser(String closeCallback, String url) {
        Log.i("Playground", "js is invoking openUrlInBrowser");
        m_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        invokeCallback(closeCallback);
    }
}
