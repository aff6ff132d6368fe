/*
 * Holds the latest Firebase instance ID token in a static field and forwards it to the
 * playground's notification client. onTokenRefresh stores the token and tries to send it at once;
 * if no facade exists yet, the token stays pending, and a later call to the static
 * SaveTokenInPlayground can deliver it.
 */
package com.calranor.uplay.notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.calranor.playground.Facade;
import com.calranor.playground.presentation.PlaygroundManager;

public class PushNotificationsInstanceIDService extends FirebaseInstanceIdService {
    /**
     * Pending token shared across calls; cleared after hand-off, so each token is sent once.
     */
    private static String m_notificationToken = null;
    @Override
    public void onTokenRefresh() {
        // Google Instance ID API에서 생성된 토큰 가져오기
        m_notificationToken = FirebaseInstanceId.getInstance().getToken();
        SaveTokenInPlayground();
    }


    public static void SaveTokenInPlayground()
    {
        Facade facade = PlaygroundManager.getFacade();
        // A null token or missing facade leaves the token for a later call.
        if(m_notificationToken != null && facade != null)
        {
            Log.d("ClubMobile", "Notification token send to playground");
            facade.GetNotificationClient().OnNotificationTokenReceived(m_notificationToken);
            m_notificationToken = null;
        }
    }
}
