package drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * One finished (or growing) item on the drawing board: a stroke, a shape, a text or a bitmap
 * stamp, with its own copy of the paint it was drawn with. [kind] is the board's draw mode.
 */
class DrawShape(val kind: Int, val paint: Paint) {
    val path = Path()
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f
    var text: String? = null
    var bitmap: Bitmap? = null

    fun start(x: Float, y: Float) {
        startX = x; startY = y; endX = x; endY = y
        path.moveTo(x, y)
    }

    fun moveTo(x: Float, y: Float) {
        if (kind == PATH || kind == ERASER) path.quadTo(endX, endY, (x + endX) / 2, (y + endY) / 2)
        endX = x; endY = y
    }

    fun finish() {
        if (kind == PATH || kind == ERASER) path.lineTo(endX, endY)
    }

    fun draw(canvas: Canvas) {
        when (kind) {
            PATH, ERASER -> canvas.drawPath(path, paint)
            LINE -> canvas.drawLine(startX, startY, endX, endY, paint)
            RECT -> canvas.drawRect(
                min(startX, endX), min(startY, endY), max(startX, endX), max(startY, endY), paint
            )
            CIRCLE -> canvas.drawCircle(startX, startY, hypot(endX - startX, endY - startY), paint)
            TEXT -> text?.let { canvas.drawText(it, endX, endY, paint) }
            BITMAP -> bitmap?.let {
                canvas.drawBitmap(it, endX - it.width / 2f, endY - it.height / 2f, paint)
            }
        }
    }

    companion object {
        const val PATH = 1
        const val LINE = 3
        const val RECT = 4
        const val CIRCLE = 5
        const val TEXT = 7
        const val BITMAP = 8
        const val ERASER = 9
    }
}
