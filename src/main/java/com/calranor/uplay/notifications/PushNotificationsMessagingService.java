/*
 * Turns incoming Firebase data messages into either an in-app delivery or a system notification.
 * onMessageReceived merges title, body and foreground state into the JSON from the "custom" field,
 * then sendNotification stores that payload in PlaygroundManager. In the foreground the pending
 * notifications are sent straight away; otherwise a notification is posted whose tap opens
 * MainActivity with the payload as an intent extra. checkIntent and getPayload let the receiver of
 * that intent detect and read those extras.
 */
package com.calranor.uplay.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.uplay.MainActivity;
import com.calranor.uplay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotificationsMessagingService extends FirebaseMessagingService
{
    private static final String NOTIFICATION_CHANNEL_ID = "CLUB_NOTIFICATION_CHANNEL";
    private static final String NOTIFICATION_CHANNEL_NAME = "Ubisoft Club";
    /**
     * Both counters grow with each background notification: distinct notification IDs keep earlier
     * notifications shown, and distinct PendingIntent request codes keep FLAG_UPDATE_CURRENT from
     * overwriting the extras of earlier pending intents.
     */
    public static int notifID = 0;
    public static int intentCount = 0;

    /**
     * Extra keys shared by the intent built in sendNotification and the static readers checkIntent
     * and getPayload.
     */
    private static String NOTIFICATION_INTENT = "CLUB_NOTIFICATION_INTENT";
    private static String NOTIFICATION_PAYLOAD_INTENT = "CLUB_NOTIFICATION_PAYLOAD_INTENT";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        JSONObject pushNotification	= null;
        // Only data fields are read; missing keys yield null, so title, body and payload may each
        // be null.
        String message = remoteMessage.getData().get("body");
        String title = remoteMessage.getData().get("title");
        String payload = remoteMessage.getData().get("custom");
        String json = null;
        Boolean isForeground = MainActivity.isApplicationInForeground();

        // Without a custom field json stays null and sendNotification substitutes "{}". With
        // custom {"context":"EloPage"}, the payload becomes that object plus title, body and
        // isNotificationFromForeground, and is also handed to MainActivity.setLatestEloPayload.
        if (payload != null)
        {
            try {
                // Invalid JSON throws here and leaves json null.
                pushNotification = new JSONObject(payload);
                pushNotification.put("title", title);
                pushNotification.put("body", message);
                pushNotification.put("isNotificationFromForeground",isForeground);
                json = pushNotification.toString();

                // getString throws JSONException when context is absent; json was already built
                // above, so it is still sent. The match ignores case.
                String context = pushNotification.getString("context");
                if(context != null && context.equalsIgnoreCase("EloPage"))
                {
                    MainActivity.setLatestEloPayload(json);
                }
            }
            catch (JSONException e){
                e.printStackTrace();
            }
        }
        sendNotification(title, message, json);
    }

    /**
     * Firebase reports a new token here; the instance ID service reads it and hands it to the playground.
     */
    @Override
    public void onNewToken(String token) {
        startService(new Intent(this, PushNotificationsInstanceIDService.class));
    }

    private void sendNotification(String title, String messageBody, String payload) {

        if (payload == null)
        {
            payload = "{}";
        }

        // Stored before branching, so both the foreground send and the notification path see the
        // same payload.
        PlaygroundManager.setNotificationPayload(payload);

        // Foreground state is read again here rather than taken from the payload.
        if(MainActivity.isApplicationInForeground())
        {
            PlaygroundManager.sendPendingNotifications();
        }
        else
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(NOTIFICATION_INTENT, true);
            intent.putExtra(NOTIFICATION_PAYLOAD_INTENT, payload);
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the task,
            // which then gets the intent through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, intentCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O; creating a channel with an existing ID again
            // just updates it, so doing it for each notification is allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                        NOTIFICATION_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription(NOTIFICATION_CHANNEL_NAME);
                notificationManager.createNotificationChannel(channel);
            }
            // getIcon chooses the large icon from the payload's context.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_notify)
                    .setColor(this.getResources().getColor(R.color.notif_badge_bg))
                    .setLargeIcon(getIcon(payload))
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setGroup("ubisoftClub")
                    .setContentIntent(pendingIntent);

            // Auto-cancel dismisses the notification when it is tapped.
            notificationBuilder.setAutoCancel(true);
            // BigTextStyle lets a long body expand past one line.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody));
            }
            notificationManager.notify(notifID++, notificationBuilder.build());
        }
    }

    public static boolean checkIntent(Intent intent)
    {
        // Only an extra set to true counts; a null intent or missing extra gives false.
        if(null != intent && intent.getBooleanExtra(NOTIFICATION_INTENT, false) == true)
            return true;
        return false;
    }

    /**
     * A null intent gives an empty string, but an intent without the extra gives null.
     */
    public static String getPayload(Intent intent)
    {
        if(null != intent)
            return intent.getStringExtra(NOTIFICATION_PAYLOAD_INTENT);
        return "";
    }

    /**
     * Returns icon_sam only when the payload parses and its context equals "EloPage" exactly,
     * which is case-sensitive unlike the check in onMessageReceived. A null payload, invalid JSON
     * or a missing context gives the launcher icon.
     */
    public Bitmap getIcon(String payload)
    {
        String context;
        if(payload != null) {
            try {
                JSONObject props = new JSONObject(payload);
                if(props !=null) {
                    context = props.getString("context");
                    if(context.equals("EloPage"))
                        return BitmapFactory.decodeResource(getResources(), R.drawable.icon_sam);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
                return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            }
        }
        return BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }
}
