/*
 * Connects the friends flow to the web app. When a friend's profile is chosen, it sends that
 * profile id as JSON to a JavaScript callback and brings the main web view forward. When the
 * profile closes, it brings the playground back. The context must be a MainActivity.
 */
package com.calranor.uplay;

import android.content.Context;

import com.calranor.playground.FriendsFlowExternalCallback;
import com.calranor.playground.presentation.web.WebViewInterface;

import org.json.JSONObject;

public class ProfileClickHandler extends FriendsFlowExternalCallback {

    private String m_profileCallback = null;
    private WebViewInterface m_webViewInterface = null;
    private Context m_context = null;

    /**
     * Allows login inside the flow and sets "View Profile" as the action on a selected friend.
     */
    public ProfileClickHandler(Context context, String profileCallback, WebViewInterface webViewInterface){
        m_context = context;
        m_profileCallback = profileCallback;
        m_webViewInterface = webViewInterface;
        super.setAllowLoginInFlow(true);
        super.setActionOnSelectedFriend("View Profile");
    }

    public void setProfileCallback(String profileCallback){
        m_profileCallback = profileCallback;
    }

    @Override
    public boolean ShowUplayFriendProfile(){
        // Returns true even when no callback is set; in that case nothing is sent and no view is
        // brought forward.
        if(m_profileCallback != null) {
            try {
                JSONObject jsonObject = new JSONObject("{}");
                jsonObject.put("profileId", getProfileId());
                m_webViewInterface.invokeCallback(m_profileCallback, jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            MainActivity activity = (MainActivity) m_context;
            activity.bringMainWebViewToFront();
        }
        return true;
    }

    @Override
    public void OnUplayProfileClosed(){
        MainActivity activity = (MainActivity)m_context;
        activity.bringPlaygroundToFront();
        super.OnUplayProfileClosed();
    }

}
