// Stand-in for Expo's Module and its definition DSL.
package expo.modules.kotlin.modules

import android.content.Context
import android.content.Intent
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KClass

abstract class Module {
  lateinit var appContext: AppContext
  val definitionData by lazy { definition() }

  abstract fun definition(): ModuleDefinitionData

  /** Reaches the host only when the definition lists the name. */
  fun sendEvent(name: String, body: Map<String, Any?>) {
    if (name in definitionData.events) appContext.onEvent(name, body)
  }
}

fun ModuleDefinition(block: ModuleDefinitionData.() -> Unit) = ModuleDefinitionData().apply(block)

class ModuleDefinitionData {
  val constants = mutableMapOf<String, Any?>()
  val events = mutableSetOf<String>()
  val functions = mutableMapOf<String, (List<Any?>, Promise) -> Unit>()
  val lifecycle = mutableMapOf<String, (Intent?) -> Unit>()
  var view: ViewDefinition? = null

  fun Name(name: String) {}
  fun Constants(vararg pairs: Pair<String, Any?>) = constants.putAll(pairs)
  fun Events(vararg names: String) = events.addAll(names)
  fun OnCreate(body: () -> Unit) = lifecycle.put("create") { body() }
  fun OnDestroy(body: () -> Unit) = lifecycle.put("destroy") { body() }
  fun OnActivityEntersForeground(body: () -> Unit) = lifecycle.put("foreground") { body() }
  fun OnActivityEntersBackground(body: () -> Unit) = lifecycle.put("background") { body() }
  fun OnNewIntent(body: (Intent) -> Unit) = lifecycle.put("newIntent") { body(it!!) }

  /** A throw rejects. */
  fun function(name: String, body: (List<Any?>, Promise) -> Unit) = functions.put(name) { args, p ->
    try { body(args, p) } catch (e: Exception) { p.reject("ERR_FUNCTION", e.message, e) }
  }

  fun AsyncFunction(name: String, body: () -> Any?) = function(name) { _, p -> p.resolve(body()) }

  inline fun <reified P0 : Any, R> AsyncFunction(name: String, crossinline body: (P0) -> R) = function(name) { args, p ->
    if (P0::class == Promise::class) body(p as P0) else p.resolve(body(args[0] as P0))
  }

  fun <P0> AsyncFunction(name: String, body: (P0, Promise) -> Unit) = function(name) { args, p -> body(args[0] as P0, p) }

  fun View(type: KClass<out ExpoView>, block: ViewDefinition.() -> Unit) {
    view = ViewDefinition(type).apply(block)
  }
}

class ViewDefinition(private val type: KClass<out ExpoView>) {
  val props = mutableMapOf<String, (ExpoView, Any?) -> Unit>()
  val events = mutableSetOf<String>()

  fun <V, P> Prop(name: String, body: (V, P) -> Unit) = props.put(name) { view, value -> body(view as V, value as P) }
  fun Events(vararg names: String) = events.addAll(names)

  fun create(context: Context, appContext: AppContext) =
    (type.java.constructors[0].newInstance(context, appContext) as ExpoView).also { it.eventNames = events }
}
