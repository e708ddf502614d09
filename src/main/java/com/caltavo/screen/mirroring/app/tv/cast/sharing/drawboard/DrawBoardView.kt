package com.caltavo.screen.mirroring.app.tv.cast.sharing.drawboard

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import drawing.BitmapFlag
import drawing.CircleFlag
import drawing.DrawShape
import drawing.LineFlag
import drawing.PathFlag
import drawing.RectFlag
import drawing.TextFlag
import java.util.LinkedList
import kotlin.math.max

/**
 * The whiteboard's drawing surface. Touches draw in the current mode (see [DrawShape] for the
 * mode numbers): pen strokes, lines, rectangles and circles drag out a shape, text and bitmap
 * modes stamp where the finger lifts, and the eraser clears along its path. Finished items go to
 * the undo list; undo moves them to the redo list and redo back again.
 */
class DrawBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnDrawListener {
        fun onShapeDrawn(shape: DrawShape?)
        fun onRedoListChanged(drawList: LinkedList<*>)
        fun onUndoListChanged(drawList: LinkedList<*>)
    }

    private val undoList = LinkedList<DrawShape>()
    private val redoList = LinkedList<DrawShape>()
    private var current: DrawShape? = null
    private var listener: OnDrawListener? = null
    private var drawMode = DrawShape.PATH
    private var paintColor = Color.BLACK
    private var lineStrokeWidth = 10f
    private var eraserStrokeWidth = 30f
    private var drawTextSize = 40f
    private var drawText: String? = null
    private var drawBitmap: Bitmap? = null

    fun setOnDrawListener(listener: OnDrawListener) { this.listener = listener }
    fun setDrawMode(mode: Int) { drawMode = mode }
    fun setPaintColor(color: Int) { paintColor = color }
    fun setLineStrokeWidth(width: Float) { lineStrokeWidth = width }
    fun setEraserStrokeWidth(width: Float) { eraserStrokeWidth = width }
    fun setDrawTextSize(size: Float) { drawTextSize = size }
    fun setDrawText(text: String) { drawText = text }
    fun setDrawBitmap(bitmap: Bitmap) { drawBitmap = bitmap }

    fun canUndo(): Boolean = undoList.isNotEmpty()
    fun canRedo(): Boolean = redoList.isNotEmpty()

    fun undo() {
        if (undoList.isEmpty()) return
        redoList.add(undoList.removeLast())
        invalidate()
        listener?.onUndoListChanged(undoList)
        listener?.onRedoListChanged(redoList)
    }

    fun redo() {
        if (redoList.isEmpty()) return
        undoList.add(redoList.removeLast())
        invalidate()
        listener?.onRedoListChanged(redoList)
        listener?.onUndoListChanged(undoList)
    }

    fun reset() {
        undoList.clear()
        redoList.clear()
        current = null
        invalidate()
    }

    /** The board as it is now, on white, at the view's size. */
    fun getImageBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(max(width, 1), max(height, 1), Bitmap.Config.ARGB_8888)
        drawBoard(Canvas(bitmap))
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawBoard(canvas)
    }

    // The items are drawn in a layer of their own so that the eraser clears them, not the white.
    private fun drawBoard(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        val layer = canvas.saveLayer(null, null)
        undoList.forEach { it.draw(canvas) }
        current?.draw(canvas)
        canvas.restoreToCount(layer)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> current = newShape()?.also { it.start(event.x, event.y) }
            MotionEvent.ACTION_MOVE -> current?.moveTo(event.x, event.y)
            MotionEvent.ACTION_UP -> {
                current?.let {
                    it.moveTo(event.x, event.y)
                    it.finish()
                    commit(it)
                }
                current = null
            }
            MotionEvent.ACTION_CANCEL -> current = null
        }
        invalidate()
        return true
    }

    private fun newShape(): DrawShape? = when (drawMode) {
        DrawShape.PATH, DrawShape.LINE, DrawShape.RECT, DrawShape.CIRCLE ->
            DrawShape(drawMode, strokePaint(lineStrokeWidth).apply { color = paintColor })
        DrawShape.ERASER -> DrawShape(drawMode, strokePaint(eraserStrokeWidth).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        })
        DrawShape.TEXT -> drawText?.takeIf { it.isNotEmpty() }?.let {
            DrawShape(drawMode, Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = paintColor
                textSize = drawTextSize
            }).apply { text = it }
        }
        DrawShape.BITMAP -> drawBitmap?.let {
            DrawShape(drawMode, Paint(Paint.FILTER_BITMAP_FLAG)).apply { bitmap = it }
        }
        else -> null
    }

    private fun strokePaint(width: Float) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = width
    }

    private fun commit(shape: DrawShape) {
        undoList.add(shape)
        redoList.clear()
        when (shape.kind) {
            DrawShape.PATH -> PathFlag.drawn = true
            DrawShape.LINE -> LineFlag.drawn = true
            DrawShape.RECT -> RectFlag.drawn = true
            DrawShape.CIRCLE -> CircleFlag.drawn = true
            DrawShape.TEXT -> TextFlag.drawn = true
            DrawShape.BITMAP -> BitmapFlag.drawn = true
        }
        listener?.onShapeDrawn(shape)
    }
}
