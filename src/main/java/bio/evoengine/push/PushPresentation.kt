package bio.evoengine.push

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.provider.Settings

import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

import bio.evoengine.mobile.p0.R

/** The channel that pushes use, with the app's chime. */
object PushPresentation {
  const val CHANNEL = "ee.push"

  fun ensure(context: Context) = NotificationManagerCompat.from(context).createNotificationChannel(
    NotificationChannelCompat.Builder(CHANNEL, NotificationManagerCompat.IMPORTANCE_HIGH).setName("通知")
      .setSound(Uri.parse("android.resource://${context.packageName}/${R.raw.ee_chime_v1}"),
        AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build()).build())

  fun status(context: Context) = NotificationManagerCompat.from(context).let { manager ->
    mapOf(
      "enabled" to manager.areNotificationsEnabled(),
      "channel" to (manager.getNotificationChannel(CHANNEL)
        ?.let { it.importance != NotificationManagerCompat.IMPORTANCE_NONE } == true)
    )
  }

  fun settings(context: Context, requested: Boolean): Map<String, Boolean> {
    if (requested) context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
      .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    return status(context)
  }

  fun playSound(context: Context) {
    val player = MediaPlayer.create(context, R.raw.ee_chime_v1) ?: return
    player.setOnCompletionListener { it.release() }
    player.start()
  }
}
