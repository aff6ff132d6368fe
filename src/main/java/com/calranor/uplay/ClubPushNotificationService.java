/*
 * Turns incoming Firebase messages into either an in-app event or a system notification. While
 * MainActivity reports the app in the foreground, the whole message goes out as a local broadcast.
 * Otherwise the data's title, body and custom payload become a notification, and tapping it
 * reopens MainActivity with the payload. Two static counters keep each pending intent and each
 * notification distinct.
 */
package com.calranor.uplay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class ClubPushNotificationService extends FirebaseMessagingService {
    private static final String LOG_TAG = "ClubPushNotificationService";
    private static final String NOTIFICATION_CHANNEL_ID = "CLUB_NOTIFICATION_CHANNEL";
    private static final String NOTIFICATION_CHANNEL_NAME = "Uplay";
    private static String NOTIFICATION_INTENT = "CLUB_NOTIFICATION_INTENT";
    private static String NOTIFICATION_PAYLOAD_INTENT = "CLUB_NOTIFICATION_PAYLOAD_INTENT";
    /**
     * Request code for the next PendingIntent; a fresh code per message stops FLAG_UPDATE_CURRENT
     * from overwriting an earlier notification's extras.
     */
    public static int intentCount = 0;
    /**
     * Next notification id, also sent as the google.message_id extra; both counters restart at
     * zero with the process.
     */
    public static int notifID = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (MainActivity.isApplicationInForeground()) {
            // In-app receivers must listen for this action and read the "message" extra.
            Intent intent = new Intent("messaging-message");
            intent.putExtra("message", remoteMessage);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            String text = remoteMessage.getData().get("body");
            String title = remoteMessage.getData().get("title");
            String payload = remoteMessage.getData().get("custom");

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("google.message_id", String.valueOf(notifID));
            intent.putExtra("custom", payload);
            // If MainActivity is already on top, it gets the intent through onNewIntent instead of
            // a second instance being started.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, intentCount++, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channels exist only from Android 8; creating a channel whose id already exists does
            // not add a second one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);
                notificationChannel.setDescription(NOTIFICATION_CHANNEL_NAME);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_stat_notify)
                    .setColor(getResources().getColor(R.color.notif_badge_bg))
                    .setLargeIcon(getIcon(payload))
                    .setContentTitle(title)
                    .setContentText(text)
                    .setGroup("ubisoftClub")
                    .setContentIntent(pendingIntent);
            notificationBuilder.setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            }

            // The first message uses request code 0 and id 0, the next 1 and 1, so notifications
            // pile up rather than replace one another.
            notificationManager.notify(notifID++, notificationBuilder.build());
        }
    }

    /**
     * Decodes the same bundled drawable whatever payload is passed.
     */
    private Bitmap getIcon(String str) {
        return BitmapFactory.decodeResource(this.getResources(), R.drawable.largeicon_pushnotif);
    }
}
