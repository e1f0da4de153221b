/*
 * Bridges JPush to JavaScript as the Expo module "EePush", exposing constants, three events and
 * async functions for permission, registration, badges, clicks and shown notifications. Consent is
 * the "enabled" flag in PushEvents preferences: register sets it, unregister clears it, and the
 * lifecycle hooks and badge calls reach JPush only while it is true. Events reach JavaScript
 * through the PushEvents.emit callback, installed on create and cleared on destroy. Notification
 * payloads and the pending click are read from the preference keys "notice:<id>" and "click".
 */
package bio.evoengine.push

import android.Manifest
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationManagerCompat

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushConfig

import expo.modules.kotlin.Promise
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class EePushModule : Module() {
  private val context
    get() = requireNotNull(appContext.reactContext)
  /**
   * Reads manifest meta-data fresh on every call; nothing is cached.
   */
  private fun meta() = context.packageManager
    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
  /**
   * Passes only when the app key is exactly 24 hex characters; a missing key falls back to "" and
   * fails.
   */
  private fun configured() = Regex("[a-fA-F0-9]{24}")
    .matches(meta().getString("ee.push.appKey", ""))
  private fun consented() =
    PushEvents.prefs(context).getBoolean("enabled", false)

  override fun definition() = ModuleDefinition {
    Name("EePush")
    // configured is evaluated once, when the definition is built.
    Constants("configured" to configured(), "presentationVersion" to 2)
    Events("onReceived", "onOpen", "onToken")
    OnCreate {
      // Seeds foreground from whether an activity already exists when the module is created.
      PushEvents.foreground = appContext.currentActivity != null
      PushEvents.emit = { name, data -> sendEvent(name, data) }
    }
    OnDestroy { PushEvents.emit = null }
    OnActivityEntersForeground {
      PushEvents.foreground = true
      if (consented()) JPushInterface.onResume(context)
    }
    OnActivityEntersBackground {
      PushEvents.foreground = false
      if (consented()) JPushInterface.onPause(context)
    }
    // A tap reaching a running activity carries its payload in this extra; null is passed on when
    // it is absent.
    OnNewIntent { intent ->
      PushEvents.clicked(context, intent.getStringExtra("ee.push.click"))
    }

    AsyncFunction("presentationStatus") { PushPresentation.status(context) }

    AsyncFunction("notificationSettings") { requested: Boolean ->
      PushPresentation.settings(context, requested)
    }

    AsyncFunction("playNotificationSound") { PushPresentation.playSound(context) }

    AsyncFunction("setBinding") { userId: String ->
      PushEvents.prefs(context).edit().putString("binding", userId).commit()
    }

    AsyncFunction("permission") { askNow: Boolean, promise: Promise ->
      PushPresentation.ensure(context)
      // Below Android 13 there is no runtime prompt, so only the current state is reported.
      if (!askNow || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        promise.resolve(if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "granted" else "denied")
        return@AsyncFunction
      }
      val permissions = appContext.permissions
      if (permissions == null) {
        promise.reject("PUSH_PERMISSION", "无法读取通知权限", null)
        return@AsyncFunction
      }
      // The answer comes from areNotificationsEnabled after the prompt, not from the permission
      // result.
      permissions.askForPermissions({
        promise.resolve(if (NotificationManagerCompat.from(context).areNotificationsEnabled()) "granted" else "denied")
      }, Manifest.permission.POST_NOTIFICATIONS)
    }

    AsyncFunction("register") { promise: Promise ->
      if (!configured()) {
        promise.reject("PUSH_UNCONFIGURED", "当前安装包尚未配置通知通道", null)
        return@AsyncFunction
      }
      // Consent is saved before init, so the foreground and background hooks start forwarding to
      // JPush.
      PushEvents.prefs(context).edit().putBoolean("enabled", true).apply()
      PushEvents.registration = promise
      PushPresentation.ensure(context)
      val config = JPushConfig()
      config.setjAppKey(meta().getString("ee.push.appKey"))
      JPushInterface.setDebugMode(false)
      JPushInterface.init(context, config)
      JPushInterface.setStatisticsEnable(false)
      JPushInterface.setGeofenceEnable(context, false)
      JPushInterface.setDataInsightsEnable(context, false)
      JPushInterface.setSmartPushEnable(context, false)
      JPushInterface.setLinkMergeEnable(context, false)
      JPushInterface.resumePush(context)
      // The enter-foreground hook has already fired, so resume is sent here.
      if (PushEvents.foreground) JPushInterface.onResume(context)
      val token = JPushInterface.getRegistrationID(context)
      // An empty ID means registration is still pending; the promise stays parked, and after 20000
      // ms it is rejected only if it is still the parked one.
      if (token.isNullOrEmpty()) {
        Handler(Looper.getMainLooper()).postDelayed({
          if (PushEvents.registration === promise) {
            PushEvents.registration = null
            promise.reject("PUSH_REGISTER", "通知通道暂时无法注册，请稍后重试", null)
          }
        }, 20000)
      } else {
        PushEvents.registration = null
        promise.resolve(token)
      }
    }

    AsyncFunction("initialClick") {
      // The stored click stays until acknowledgeClick removes it.
      PushEvents.data(PushEvents.prefs(context).getString("click", null))
    }

    AsyncFunction("acknowledgeClick") {
      PushEvents.prefs(context).edit().remove("click").apply()
    }

    AsyncFunction("displayed") {
      val active = context.getSystemService(NotificationManager::class.java)
        .activeNotifications.map { it.id }.toSet()
      val prefs = PushEvents.prefs(context)
      // Records whose id is not an active notification are deleted: with "notice:7" and no active
      // id 7, the key is removed and skipped. A non-numeric suffix gives a null id and is removed
      // too.
      prefs.all.keys.filter { it.startsWith("notice:") }.mapNotNull { key ->
        val id = key.removePrefix("notice:").toIntOrNull()
        if (id !in active) {
          prefs.edit().remove(key).apply()
          return@mapNotNull null
        }
        PushEvents.data(prefs.getString(key, null))?.let { mapOf(
          "id" to id.toString(),
          "data" to it
        ) }
      }.take(100)
    }

    AsyncFunction("dismiss") { id: String ->
      id.toIntOrNull()?.let { NotificationManagerCompat.from(context).cancel(it) }
      PushEvents.prefs(context).edit().remove("notice:$id").apply()
    }

    AsyncFunction("setBadge") { value: Int ->
      if (consented() && value >= 0) JPushInterface.setBadgeNumber(context, value)
    }

    AsyncFunction("clear") {
      NotificationManagerCompat.from(context).cancelAll()
      val prefs = PushEvents.prefs(context)
      // One editor batches removing the click and every notice record.
      val editor = prefs.edit().remove("click")
      prefs.all.keys.filter { it.startsWith("notice:") }.forEach { editor.remove(it) }
      editor.apply()
    }

    AsyncFunction("unregister") {
      if (consented()) {
        // Consent and binding are cleared even when JPush was never started.
        JPushInterface.setBadgeNumber(context, 0)
        JPushInterface.stopPush(context)
      }
      PushEvents.prefs(context).edit().putBoolean("enabled", false)
        .remove("binding").apply()
    }
  }
}
