// Stand-in for the JPush SDK and its push server.
package cn.jpush.android.api

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import bio.evoengine.push.R
import cn.jpush.android.data.JPushConfig
import cn.jpush.android.service.JPushMessageReceiver
import kotlin.random.Random

class NotificationMessage(
  val notificationId: Int, val notificationTitle: String, val notificationContent: String, val notificationExtras: String
)

object JPushInterface {
  var appKey: String? = null
  var stopped = false
  var resumed = false
  var badge = 0
  var registrationId = ""

  fun init(context: Context, config: JPushConfig) {
    // The first init asks the server for an id.
    if (appKey == null) Handler(Looper.getMainLooper()).post {
      registrationId = "%016x".format(Random.nextLong())
      receiver(context)?.onRegister(context, registrationId)
    }
    appKey = config.appKey
  }

  fun getRegistrationID(context: Context) = registrationId
  fun stopPush(context: Context) { stopped = true }
  fun resumePush(context: Context) { stopped = false }
  fun onResume(context: Context) { resumed = true }
  fun onPause(context: Context) { resumed = false }
  fun setBadgeNumber(context: Context, number: Int) { badge = number }
  fun setDebugMode(enabled: Boolean) {}
  fun setStatisticsEnable(enabled: Boolean) {}
  fun setGeofenceEnable(context: Context, enabled: Boolean) {}
  fun setDataInsightsEnable(context: Context, enabled: Boolean) {}
  fun setSmartPushEnable(context: Context, enabled: Boolean) {}
  fun setLinkMergeEnable(context: Context, enabled: Boolean) {}

  fun receiver(context: Context) = context.packageManager
    .queryBroadcastReceivers(Intent("cn.jpush.android.intent.RECEIVER_MESSAGE").setPackage(context.packageName), 0)
    .firstOrNull()?.let { Class.forName(it.activityInfo.name).newInstance() as JPushMessageReceiver }
}

object PushServer {
  private val shown = mutableMapOf<Int, NotificationMessage>()

  fun send(context: Context, channel: String, message: NotificationMessage) {
    if (JPushInterface.appKey == null || JPushInterface.stopped) return
    context.getSystemService(NotificationManager::class.java).notify(message.notificationId,
      Notification.Builder(context, channel).setSmallIcon(R.drawable.jpush_notification_icon)
        .setContentTitle(message.notificationTitle).setContentText(message.notificationContent).build())
    shown[message.notificationId] = message
    JPushInterface.receiver(context)?.onNotifyMessageArrived(context, message)
  }

  fun tap(context: Context, id: Int) {
    val message = shown.remove(id) ?: return
    context.getSystemService(NotificationManager::class.java).cancel(id)
    JPushInterface.receiver(context)?.onNotifyMessageOpened(context, message)
  }
}
