package bio.evoengine.localpdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.viewevent.EventDispatcher
import expo.modules.kotlin.views.ExpoView

/** Shows each page of a local PDF, one under another, in a vertical scroll. */
class LocalPdfView(context: Context, appContext: AppContext) : ExpoView(context, appContext) {
  private val onReady by EventDispatcher()
  private val onFailure by EventDispatcher()
  private val pages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
  private var renderer: PdfRenderer? = null

  init {
    addView(ScrollView(context).apply { addView(pages) })
  }

  fun open(uri: String) {
    renderer?.close()
    renderer = null
    pages.removeAllViews()
    try {
      val document = PdfRenderer(context.contentResolver.openFileDescriptor(Uri.parse(uri), "r")!!)
      renderer = document
      for (index in 0 until document.pageCount) document.openPage(index).use { page ->
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.WHITE)
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        pages.addView(ImageView(context).apply { setImageBitmap(bitmap) })
      }
      onReady(mapOf("pageCount" to document.pageCount))
    } catch (e: Exception) {
      onFailure(mapOf("message" to e.message))
    }
  }
}
