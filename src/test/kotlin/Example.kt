// The README's example and the tests, with the Expo host's part done under Robolectric.
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import bio.evoengine.localpdf.LocalPdfModule
import bio.evoengine.mobile.p0.R
import bio.evoengine.push.*
import cn.jpush.android.api.*
import cn.jpush.android.api.JPushInterface as SDK
import expo.modules.kotlin.*
import java.io.File
import java.util.concurrent.TimeUnit.SECONDS
import org.apache.pdfbox.pdmodel.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import org.robolectric.shadows.util.DataSource.toDataSource

/** The host's part: the AppContext, and both modules made and created as Expo does. */
class Host(key: String) {
  val activity = Robolectric.setupActivity(Activity::class.java)!!
  val app = activity.application!!
  val events = mutableListOf<Pair<String, Map<String, Any?>>>()
  val appContext = AppContext(app, activity).apply { onEvent = { name, body -> events += name to body } }
  val push = EePushModule()
  val pdf = LocalPdfModule()

  init {
    // A new install: objects outlive an app here.
    SDK.apply { appKey = null; stopped = false; resumed = false; badge = 0; registrationId = "" }
    PushEvents.registration = null
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
      .putString("ee.push.appKey", key)
    ShadowMediaPlayer.addMediaInfo(toDataSource("android.resource://${app.packageName}/${R.raw.ee_chime_v1}"),
      ShadowMediaPlayer.MediaInfo(300, 0))
    for (module in listOf(push, pdf)) {
      module.appContext = appContext
      module.definitionData.lifecycle["create"]?.invoke(null)
    }
  }

  fun call(name: String, vararg args: Any?) = Promise().also {
    push.definitionData.functions.getValue(name)(args.toList(), it)
    idleMainLooper()
  }

  fun on(name: String, intent: Intent? = null) = push.definitionData.lifecycle.getValue(name)(intent)

  fun send(id: Int, extras: String) =
    PushServer.send(app, PushPresentation.CHANNEL, NotificationMessage(id, "Title $id", "Text", extras))

  fun pdfView(vararg files: File) = pdf.definitionData.view!!.create(activity, appContext).also { view ->
    for (file in files) pdf.definitionData.view!!.props.getValue("uri")(view, Uri.fromFile(file).toString())
  }

  fun writePdf(pages: Int) = File.createTempFile("doc", ".pdf").also { file ->
    PDDocument().use { doc -> repeat(pages) { doc.addPage(PDPage()) }; doc.save(file) }
  }
}

@RunWith(RobolectricTestRunner::class)
class Example {
  @Test
  fun run() {
    val host = Host(System.getProperty("ee.push.appKey", ""))
    host.appContext.onEvent = { name, body -> println("  event $name $body") }
    fun show(name: String, vararg args: Any?) =
      host.call(name, *args).run { println("$name${args.toList()} -> ${code ?: ""} $value") }
    println("constants ${host.push.definitionData.constants}")
    show("permission", true)
    show("notificationSettings", false)
    show("presentationStatus")
    show("playNotificationSound")
    show("register")
    show("setBinding", "user-1")
    for (id in 1..2) host.send(id, """{"chat":"$id"}""")
    show("displayed")
    PushServer.tap(host.app, 1)
    show("initialClick")
    show("acknowledgeClick")
    host.on("newIntent", Intent().putExtra("ee.push.click", """{"chat":"2"}"""))
    show("dismiss", "2")
    show("setBadge", 3)
    show("clear")
    show("unregister")
    host.pdfView(System.getProperty("pdf")?.let(::File) ?: host.writePdf(2))
  }
}

@RunWith(RobolectricTestRunner::class)
class ModulesTest {
  private val key = "0123456789abcdefABCDEF01"
  private val host = Host(key)

  @Test
  fun constantsNeedAKeyOf24HexDigits() {
    assertEquals(mapOf("configured" to true, "presentationVersion" to 2), host.push.definitionData.constants)
    assertEquals(false, Host(key + "0").push.definitionData.constants["configured"])
  }

  @Test
  fun permissionAsksThroughThePermissionsService() {
    assertEquals("granted", host.call("permission", true).value)
    host.appContext.permissions = null
    assertEquals("PUSH_PERMISSION", host.call("permission", true).code)
  }

  @Test
  fun settingsOpenWhenRequestedAndTellTheChannel() {
    host.call("permission", false)
    assertEquals(mapOf("enabled" to true, "channel" to true), host.call("notificationSettings", true).value)
    assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(host.app).nextStartedActivity.action)
  }

  @Test
  fun playNotificationSoundPlaysTheChimeAndReleasesIt() {
    var player: ShadowMediaPlayer? = null
    ShadowMediaPlayer.setCreateListener { _, shadow -> player = shadow }
    host.call("playNotificationSound")
    idleMainLooper(1, SECONDS)
    assertEquals(ShadowMediaPlayer.State.END, player!!.state)
  }

  @Test
  fun registerResolvesWithTheTokenLaterThenAtOnceElseRejects() {
    val token = host.call("register").value
    assertEquals(listOf("onToken" to mapOf("token" to token)), host.events)
    assertEquals(token, host.call("register").value)
    assertEquals("PUSH_UNCONFIGURED", Host("").call("register").code)
    val host = Host(key)
    SDK.appKey = key // asked before: no token comes
    val older = host.call("register")
    idleMainLooper(10, SECONDS)
    val newer = host.call("register")
    idleMainLooper(20, SECONDS)
    assertEquals(listOf(null, "PUSH_REGISTER"), listOf(older, newer).map { it.code })
  }

  @Test
  fun displayedListsAtMost100ShownArrivals() {
    host.call("register")
    for (id in 1..102) host.send(id, "{}")
    host.call("dismiss", "1")
    assertEquals("onReceived" to mapOf("id" to "102", "data" to mapOf<String, Any>()), host.events.last())
    val displayed = host.call("displayed").value as List<Map<*, *>>
    assertEquals(100 to false, displayed.size to displayed.any { it["id"] == "1" })
    host.call("clear")
    assertEquals(listOf<Any>(), host.call("displayed").value)
  }

  @Test
  fun clicksAreKeptUntilAcknowledgedAndNewIntentsEmitOnOpen() {
    host.call("register")
    host.send(7, "{}")
    PushServer.tap(host.app, 7)
    assertEquals(mapOf<String, Any>(), host.call("initialClick").value)
    host.call("acknowledgeClick")
    host.on("newIntent", Intent().putExtra("ee.push.click", """{"n":8}"""))
    assertEquals("onOpen" to mapOf("n" to 8), host.events.last())
  }

  @Test
  fun thePushServiceIsReachedOnlyWithConsentWhichUnregisterClears() {
    host.call("setBadge", 3)
    host.on("foreground")
    assertEquals(listOf(0, false), listOf(SDK.badge, SDK.resumed))
    host.call("register")
    host.call("setBinding", "user-1")
    host.call("setBadge", 3)
    host.on("foreground")
    assertEquals(listOf(3, true), listOf(SDK.badge, SDK.resumed))
    host.call("unregister")
    assertEquals(listOf(0, true), listOf(SDK.badge, SDK.stopped))
    assertEquals(mapOf("enabled" to false), PushEvents.prefs(host.app).all)
  }

  @Test
  fun pdfUriShowsEachPageAndReplacesTheDocumentElseFails() {
    val view = host.pdfView(host.writePdf(2), host.writePdf(1))
    assertEquals(1, ((view.getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).childCount)
    host.pdfView(File("none.pdf"))
    assertEquals(listOf(2, 1, null), host.events.map { it.second["pageCount"] })
    assertEquals("onFailure", host.events.last().first)
  }
}
