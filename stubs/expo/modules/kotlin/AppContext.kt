// Stand-in for Expo's AppContext, Permissions and Promise.
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

class AppContext(val reactContext: Context?, var currentActivity: Activity?) {
  var permissions: Permissions? = reactContext?.let(::Permissions)
  var onEvent: (String, Map<String, Any?>) -> Unit = { _, _ -> }
}

/** Answers at once, for the system's dialog. */
class Permissions(private val context: Context) {
  fun askForPermissions(listener: (Map<String, Boolean>) -> Unit, vararg names: String) =
    listener(names.associateWith { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED })
}

class Promise {
  var value: Any? = null
  var code: String? = null

  fun resolve(value: Any?) { this.value = value.takeUnless { it == Unit } }

  fun reject(code: String, message: String?, cause: Throwable?) {
    value = message
    this.code = code
  }
}
