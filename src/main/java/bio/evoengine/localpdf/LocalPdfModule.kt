/*
 * Exposes LocalPdfView to JavaScript as the LocalPdf module's view, with a uri prop and two
 * events.
 */
package bio.evoengine.localpdf

import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

/**
 * Local PDF rendering — Android.
 */
class LocalPdfModule : Module() {

  override fun definition() = ModuleDefinition {
    Name("LocalPdf")

    View(LocalPdfView::class) {
      // Setting uri from JavaScript passes the string to the view's open.
      Prop("uri") { view: LocalPdfView, uri: String -> view.open(uri) }
      Events("onReady", "onFailure")
    }
  }
}
