// Stand-in for Expo's EventDispatcher: the event takes the property's name.
package expo.modules.kotlin.viewevent

import expo.modules.kotlin.views.ExpoView
import kotlin.reflect.KProperty

class EventDispatcher {
  operator fun getValue(view: ExpoView, property: KProperty<*>): (Map<String, Any?>) -> Unit = {
    if (property.name in view.eventNames) view.appContext.onEvent(property.name, it)
  }
}
