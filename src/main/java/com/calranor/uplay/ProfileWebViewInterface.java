package com.calranor.uplay;

import android.content.Context;
import android.util.Log;

import com.calranor.playground.presentation.web.WebViewInterface;

import org.json.JSONObject;

/**
 * Carries out the profile page's requests. closeView notifies the click handler, and getProfileId
 * returns the handler's id to the page as JSON through a callback.
 */
public class ProfileWebViewInterface extends WebViewInterface {

    ProfileClickHandler m_profileClickHandler = null;

    ProfileWebViewInterface(Context i_context, ProfileClickHandler profileClickHandler) {
        super(i_context);
        m_profileClickHandler = profileClickHandler;
    }

    public void closeView() {
        Log.i("Playground", "js is invoking closeView");
        m_profileClickHandler.OnUplayProfileClosed();
    }

    public void getProfileId(String callbackId){
        Log.i("Playground", "js is invoking getProfileId");
        try {
            // Builds an object like {"profileId": id} and passes it as a string to the callback
            // named by callbackId.
            JSONObject l_obj = new JSONObject("{}");
            l_obj.put("profileId", m_profileClickHandler.getProfileId());
            invokeCallback(callbackId, l_obj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
