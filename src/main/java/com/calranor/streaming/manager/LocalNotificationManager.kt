/*
 * Posts local notifications on one default-importance channel that is registered when the manager
 * is constructed. The channel always exists before show builds against CHANNEL_ID, and every
 * notification uses the same ID.
 */
package com.calranor.streaming.manager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.calranor.streaming.R

class LocalNotificationManager(private val context: Context) {
  companion object {
    private const val CHANNEL_ID = "RemotePlay"
    private const val CHANNEL_NAME = "Remote Play"
    /**
     * Every notification is posted under this one ID, so a new notification replaces the one
     * already shown instead of adding another.
     */
    private var NOTIFICATION_ID_GAMEPAD_LOST = 1
  }

  init {
    // Must run before show, because the builder posts to CHANNEL_ID and that channel has to exist.
    createNotificationChannel()
  }

  private fun createNotificationChannel() {
    val importance = NotificationManager.IMPORTANCE_DEFAULT
    val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, importance)
    val notificationManager =
      context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
  }

  private fun show(
    icon: Int = R.drawable.ic_default_notification,
    title: String? = null,
    contentText: String,
    autoCancel: Boolean = true,
    pendingIntent: PendingIntent? = null
  ) {
    // Default priority matches the channel's default importance; with autoCancel true, tapping the
    // notification dismisses it.
    val builder = NotificationCompat.Builder(context, CHANNEL_ID)
      .setSmallIcon(icon)
      .setContentText(contentText)
      .setPriority(NotificationCompat.PRIORITY_DEFAULT)
      .setAutoCancel(autoCancel)
    // A null or empty title leaves no title line, so only contentText is shown.
    if (!title.isNullOrEmpty()) {
      builder.setContentTitle(title)
    }
    if (pendingIntent != null) {
      builder.setContentIntent(pendingIntent)
    }
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.notify(NOTIFICATION_ID_GAMEPAD_LOST, builder.build())
  }

}
