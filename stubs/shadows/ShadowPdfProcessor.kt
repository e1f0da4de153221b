// Stand-in for PdfRenderer's engine, which Robolectric lacks: PDFBox reads the pages; render
// leaves the bitmap as it is.
package shadows

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.LoadParams
import android.graphics.pdf.RenderParams
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.robolectric.annotation.*

@Implements(className = "android.graphics.pdf.PdfProcessor", isInAndroidSdk = false)
class ShadowPdfProcessor {
  private var document: PDDocument? = null

  @Implementation
  fun __constructor__() {}

  @Implementation
  fun create(input: ParcelFileDescriptor, params: LoadParams?) {
    document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
  }

  @Implementation
  fun getNumPages() = document!!.numberOfPages

  @Implementation
  fun getPageWidth(index: Int) = document!!.getPage(index).cropBox.width.toInt()

  @Implementation
  fun getPageHeight(index: Int) = document!!.getPage(index).cropBox.height.toInt()

  @Implementation
  fun renderPage(index: Int, bitmap: Bitmap, clip: Rect?, transform: Matrix?, params: RenderParams, forPrint: Boolean) {}

  @Implementation
  fun retainPage(index: Int) {}

  @Implementation
  fun releasePage(index: Int) {}

  @Implementation
  fun ensurePdfDestroyed() {
    document?.close()
  }
}
