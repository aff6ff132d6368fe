// Stand-in for Firebase's FirebaseInstanceIdService, gone from the served Firebase: a service that is
// started when the token changes and calls onTokenRefresh (its subclass then reads the new token from
// the served FirebaseInstanceId).
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
