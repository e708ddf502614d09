/*
 * Draws a filled line chart of (x, y) samples with a dashed horizontal grid and numeric y-axis
 * labels. Callers pass samples to setDataPoints. It sorts them by x, computes screen positions and
 * labels through updateLayout, rebuilds the fill gradient and requests a redraw. onDraw then only
 * reads the stored positions, scale and bottomY. A size change replays the current samples through
 * the same path, so the layout matches the new dimensions.
 */
package com.caltavo.screen.mirroring.app.tv.cast.sharing.remotemirrorcast.ui.updateviewlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.color as AppColors
import com.caltavo.screen.mirroring.app.tv.cast.sharing.R.dimen as AppDimens

import java.text.NumberFormat

import kotlin.math.max

class TrafficGraph(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    companion object {
        // Shared formatter that renders every axis label with exactly one fractional digit, in the
        // default locale's notation.
        private val numberFormat: NumberFormat =
            NumberFormat.getInstance().apply {
                minimumFractionDigits = 1
                maximumFractionDigits = 1
                minimumIntegerDigits = 1
            }
    }

    /**
     * Holds one sample; positionX and positionY are screen coordinates written by updateLayout and
     * read by onDraw.
     */
    private data class DataPoint(
        val x: Long,
        val y: Float,
        var positionX: Float = 0f,
        var positionY: Float = 0f,
    ) {
        companion object {
            fun fromPoint(point: Pair<Number, Number>) = DataPoint(point.first.toLong(), point.second.toFloat())
        }
    }

    private var dataPoints: Array<DataPoint> = arrayOf()

    /**
     * Top of the y range. It starts at 1 and never shrinks, because updateLayout only raises it.
     */
    private var maxValue = 1f

    /**
     * Placeholder labels covering 0 to 1 until the first layout; each pair holds a value and its
     * formatted text.
     */
    private var labels: Array<Pair<Number, Any>> =
        Array(6) { it.toFloat() * (1f / 6) }.let { values ->
            values.map { it to numberFormat.format(it) }.toTypedArray()
        }

    private val areaPath = Path()
    private val gradientColors =
        intArrayOf(
            ContextCompat.getColor(context, AppColors.graphAccent),
            ContextCompat.getColor(context, AppColors.graphGradientEnd),
        )
    private val fillPaint =
        Paint().apply {
            style = Paint.Style.FILL
        }

    private val gridPath = Path()
    private val gridPaint =
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(AppDimens.graphGridStroke)
            color = ContextCompat.getColor(context, AppColors.graphGrid)
            pathEffect =
                DashPathEffect(
                    FloatArray(2).apply {
                        val dash = resources.getDimension(AppDimens.graphGridDash)
                        fill(dash)
                    },
                    0f,
                )
            isDither = true
        }

    private val linePaint =
        Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(AppDimens.graphLineStroke)
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = ContextCompat.getColor(context, AppColors.graphAccent)
            isAntiAlias = true
        }

    private val labelPadding = resources.getDimension(AppDimens.graphLabelPadding)

    private val labelPaint =
        TextPaint().apply {
            isAntiAlias = true
            textSize = resources.getDimension(AppDimens.graphLabelTextSize)
            color = ContextCompat.getColor(context, AppColors.graphAccent)
        }

    private var bottomY = 0f
    private var scale = 0f
    private var yAxisWidth = 0f

    init {
        setWillNotDraw(false)
    }

    private fun updateLayout() {
        // Adds 10% headroom above the largest sample: a peak of 50 gives 55, so maxValue becomes
        // 55 if it was lower. With no samples the candidate is 1.1.
        val maxDisplayValue = (dataPoints.maxByOrNull { point -> point.y }?.y ?: 1f) * 1.1f
        maxValue = max(maxValue, maxDisplayValue)

        val height = (height - paddingTop - paddingBottom).toFloat()
        // Pixels per data unit, which puts bottomY at the bottom of the content area: paddingTop
        // plus the usable height.
        scale = height / maxValue
        bottomY = paddingTop + (maxValue * scale)

        // Six evenly spaced labels from 0 up to five sixths of maxValue; with maxValue 55 they are
        // 0, 9.2, 18.3, 27.5, 36.7 and 45.8.
        val increments = maxValue / 6
        Array(6) { it.toFloat() * increments }
            .let { values ->
                labels =
                    values
                        .map { it to numberFormat.format(it) }
                        .toTypedArray()
            }

        // The widest label is the topmost one.
        yAxisWidth = paddingStart + labelPaint.measureText(labels.last().second as String) + (2 * labelPadding)

        val graphWidth = width - yAxisWidth - paddingEnd
        // Points are spaced evenly by index. Their x values only set the order. A single point
        // sits on the y axis.
        val stepX = graphWidth / maxOf(dataPoints.size - 1, 1)

        // With a graph width of 400 and five points, stepX is 100, so the points sit at yAxisWidth
        // plus 0, 100, 200, 300 and 400.
        dataPoints.forEachIndexed { index, point ->
            point.positionX = yAxisWidth + (index * stepX)
            point.positionY = bottomY - (point.y * scale)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Fill.
        if (dataPoints.isNotEmpty()) {
            // Traces from the y axis along the data line and back along the baseline, so the fill
            // stays under the curve.
            areaPath.reset()
            areaPath.moveTo(yAxisWidth, bottomY)
            dataPoints.forEach { point -> areaPath.lineTo(point.positionX, point.positionY) }
            areaPath.lineTo(dataPoints.last().positionX, bottomY)
            areaPath.lineTo(yAxisWidth, bottomY)
            canvas.drawPath(areaPath, fillPaint)
        }

        // Grid.
        gridPath.reset()
        labels.forEach { (value, _) ->
            with(gridPath) {
                // One dashed horizontal line per label value, running from the y axis to the right
                // padding.
                moveTo(yAxisWidth, bottomY - (value.toFloat() * scale))
                lineTo(width - paddingEnd.toFloat(), bottomY - (value.toFloat() * scale))
            }
        }
        canvas.drawPath(gridPath, gridPaint)

        // Lines.
        var previousPoint: DataPoint? = null
        // Draws a segment between each consecutive pair of points, so a single point draws
        // nothing.
        dataPoints.forEach { point ->
            previousPoint?.let {
                canvas.drawLine(it.positionX, it.positionY, point.positionX, point.positionY, linePaint)
            }
            previousPoint = point
        }

        // Values.
        labels.forEach { (value, label) ->
            canvas.drawText(
                label as String,
                yAxisWidth - labelPaint.measureText(label) - labelPadding,
                (bottomY - (value.toFloat() * scale)) + (labelPaint.textSize / 4f),
                labelPaint,
            )
        }
    }

    // Positions and the fill gradient depend on the view's size, so they are laid out again for it.
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // x is already stored as a Long, which keeps the comparator's cast valid on this replay.
        setDataPoints(dataPoints.map { it.x to it.y })
    }

    /**
     * Each first component must be a Long for the sort, and each second must be a Number for the
     * conversion to DataPoint.
     */
    fun setDataPoints(points: List<Pair<Number, Any>>) {
        dataPoints =
            points.sortedWith(XValueComparator()).map { point -> DataPoint.fromPoint(point as Pair<Number, Number>) }.toTypedArray()
        // Layout has to run before the shader is built, because the gradient spans from paddingTop
        // to the newly computed bottomY.
        updateLayout()
        fillPaint.setShader(
            LinearGradient(
                0f,
                paddingTop.toFloat(),
                0f,
                bottomY,
                gradientColors,
                null,
                Shader.TileMode.CLAMP,
            ),
        )
        // Schedules onDraw with the new positions.
        invalidate()
    }
}
