package bio.evoengine.push

import android.content.Context

import org.json.JSONException
import org.json.JSONObject

import expo.modules.kotlin.Promise

/** What the module and the receiver share. */
object PushEvents {
  var foreground = false
  var emit: ((String, Map<String, Any?>) -> Unit)? = null
  var registration: Promise? = null

  fun prefs(context: Context) = context.getSharedPreferences("ee.push", Context.MODE_PRIVATE)

  /** A payload kept as a JSON object string, as a map. */
  fun data(raw: String?) = try {
    raw?.let(::JSONObject)?.let { json -> json.keys().asSequence().associateWith { json.get(it) } }
  } catch (e: JSONException) {
    null
  }

  fun clicked(context: Context, raw: String?) {
    if (raw == null) return
    prefs(context).edit().putString("click", raw).apply()
    data(raw)?.let { emit?.invoke("onOpen", it) }
  }

  fun token(token: String) {
    registration?.resolve(token)
    registration = null
    emit?.invoke("onToken", mapOf("token" to token))
  }

  fun received(context: Context, id: Int, raw: String) {
    prefs(context).edit().putString("notice:$id", raw).apply()
    data(raw)?.let { emit?.invoke("onReceived", mapOf("id" to id.toString(), "data" to it)) }
  }
}
