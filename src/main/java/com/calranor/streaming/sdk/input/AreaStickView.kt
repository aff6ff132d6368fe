/*
 * Draws an on-screen relative stick and drives it from touch. Finger movement, not finger
 * position, moves the inherited xAxis and yAxis values, which are clamped to -1..1 and reset to 0
 * on release. The constructor reads styled attributes once to fix every colour, size, alignment
 * and the feedback mode. prepare turns these into paints, and onSizeChanged derives the circle
 * geometry from the view's width and height. onTouchEvent records the touch-down point and passes
 * each move sample to processPoint, which updates the axes, calls notifyChange and invalidates,
 * and onDraw then draws a fixed circle with a direction line, a knob around the touch-down point,
 * or nothing, depending on the feedback mode.
 */
package com.calranor.streaming.sdk.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import com.calranor.streaming.sdk.R

import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class AreaStickView : BaseStickView {

    companion object {
        private const val DEFAULT_DISPLAY_RATIO = 0.8f
        private const val DEFAULT_DISPLAY_BG_COLOR = Color.RED
        private const val DEFAULT_DISPLAY_STROKE_COLOR = Color.BLACK
        private const val DEFAULT_DISPLAY_STROKE_SIZE_DP = 2.0f
        private const val DEFAULT_DIRECTION_STROKE_COLOR = Color.RED
        private const val DEFAULT_DIRECTION_STROKE_SIZE_DP = 2.0f
        private const val DEFAULT_IN_RATIO = 0.25f
        private const val DEFAULT_IN_BG_COLOR = Color.TRANSPARENT
        private const val DEFAULT_OUT_BG_COLOR = Color.TRANSPARENT
        private const val DEFAULT_IN_STROKE_COLOR = Color.WHITE
        private const val DEFAULT_IN_STROKE_SIZE_DP = 1.0f
        private const val DEFAULT_OUT_STROKE_COLOR = Color.WHITE
        private const val DEFAULT_OUT_STROKE_SIZE_DP = 1.0f
        private const val DEFAULT_TEXT_COLOR = Color.WHITE
        private const val DEFAULT_TEXT_SIZE_SP = 14.0f
    }

    /**
     * Half the stick_size dimension in pixels. A finger travel of this many pixels changes an axis
     * by a full 1.0, for example 100 px when stick_size is 200 px.
     */
    private val maxMoveAxisInPx =
        resources.getDimensionPixelSize(R.dimen.stick_size) / 2.0f

    /**
     * Picks the corner for the fixed circle. TOP puts its centre radius plus stroke below the top
     * edge, and BOTTOM puts it the same distance above the bottom edge.
     */
    enum class VerticalAlignment {
        TOP,
        BOTTOM
    }

    enum class HorizontalAlignment {
        START,
        END
    }

    /**
     * Chosen once from the asv_feedback_mode attribute. NONE draws nothing, FIXED draws the
     * aligned circle with a direction line, and DYNAMIC draws a knob around the touch-down point.
     */
    enum class FeedbackMode {
        NONE, FIXED, DYNAMIC
    }

    // Visual properties
    private val ratio: Float
    private val bgColor: Int
    private val strokeColor: Int
    private val strokeSize: Float
    private val verticalAlignment: VerticalAlignment
    private val horizontalAlignment: HorizontalAlignment
    private val feedbackMode: FeedbackMode
    private val directionStrokeColor: Int
    private val directionStrokeSize: Float
    /**
     * Diameter of the dynamic feedback's outer circle, defaulting to the stick_size dimension.
     */
    private val size: Float
    /**
     * Fraction of the outer radius used as the knob radius, so 0.25 of a 100 px outer radius gives
     * 25 px.
     */
    private val inRatio: Float
    private val inBgColor: Int
    private val outBgColor: Int
    private val inStrokeColor: Int
    private val inStrokeSize: Float
    private val outStrokeColor: Int
    private val outStrokeSize: Float
    /**
     * Optional label drawn centred on the dynamic knob; null or empty skips the text.
     */
    private var text: String?
    private var textColor: Int
    private var textFontSize: Float

    // Paint object for drawing.
    private lateinit var solidPaint: Paint
    private lateinit var strokePaint: Paint
    private lateinit var directionPaint: Paint
    private lateinit var inSolidPaint: Paint
    private lateinit var inStrokePaint: Paint
    private lateinit var outSolidPaint: Paint
    private lateinit var outStrokePaint: Paint
    private lateinit var textPaint: Paint

    // Geometric variables
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Set only by computeCircleAttributes, so these stay 0 until the first onSizeChanged.
     */
    private var radius = 0f
    private var innerRadius = 0f
    private var outerRadius = 0f

    // Touch data
    private var downX = 0f
    /**
     * The touch-down point, used as the centre of the dynamic feedback. posX and posY hold the
     * last processed sample so that processPoint can take deltas from it.
     */
    private var downY = 0f
    private var posX = 0f
    private var posY = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.AreaStickView,
            defStyleAttr,
            defStyleRes
        )

        ratio = typedArray.getFloat(
            R.styleable.AreaStickView_asv_display_direction_ratio,
            DEFAULT_DISPLAY_RATIO
        )

        bgColor =
            typedArray.getColor(
                R.styleable.AreaStickView_asv_display_bg_color,
                DEFAULT_DISPLAY_BG_COLOR
            )
        strokeColor = typedArray.getColor(
            R.styleable.AreaStickView_asv_display_stroke_color,
            DEFAULT_DISPLAY_STROKE_COLOR
        )
        strokeSize = typedArray.getDimension(
            R.styleable.AreaStickView_asv_display_stroke_size,
            DEFAULT_DISPLAY_STROKE_SIZE_DP.dpToPx(typedArray.resources)
        )
        // The stored integer is used directly as the enum ordinal, so the attribute must be 0
        // (TOP) or 1 (BOTTOM). The default 0 likewise means START for horizontal alignment.
        verticalAlignment =
            VerticalAlignment.values()[typedArray.getInt(
                R.styleable.AreaStickView_asv_vertical_align,
                0
            )]
        horizontalAlignment =
            HorizontalAlignment.values()[typedArray.getInt(
                R.styleable.AreaStickView_asv_horizontal_align,
                0
            )]
        feedbackMode = FeedbackMode.values()[typedArray.getInt(
            R.styleable.AreaStickView_asv_feedback_mode,
            FeedbackMode.NONE.ordinal
        )]
        directionStrokeColor = typedArray.getColor(
            R.styleable.AreaStickView_asv_direction_stroke_color,
            DEFAULT_DIRECTION_STROKE_COLOR
        )
        directionStrokeSize = typedArray.getDimension(
            R.styleable.AreaStickView_asv_direction_stroke_size,
            DEFAULT_DIRECTION_STROKE_SIZE_DP.dpToPx(typedArray.resources)
        )

        size = typedArray.getDimension(
            R.styleable.AreaStickView_asv_feedback_size,
            typedArray.resources.getDimensionPixelSize(R.dimen.stick_size).toFloat()
        )
        inRatio = typedArray.getFloat(
            R.styleable.AreaStickView_asv_feedback_in_ratio,
            DEFAULT_IN_RATIO
        )
        inBgColor =
            typedArray.getColor(
                R.styleable.AreaStickView_asv_feedback_in_bg_color,
                DEFAULT_IN_BG_COLOR
            )
        outBgColor =
            typedArray.getColor(
                R.styleable.AreaStickView_asv_feedback_out_bg_color,
                DEFAULT_OUT_BG_COLOR
            )
        inStrokeColor =
            typedArray.getColor(
                R.styleable.AreaStickView_asv_feedback_in_stroke_color,
                DEFAULT_IN_STROKE_COLOR
            )
        inStrokeSize =
            typedArray.getDimension(
                R.styleable.AreaStickView_asv_feedback_in_stroke_size,
                DEFAULT_IN_STROKE_SIZE_DP.dpToPx(typedArray.resources)
            )
        outStrokeColor =
            typedArray.getColor(
                R.styleable.AreaStickView_asv_feedback_out_stroke_color,
                DEFAULT_OUT_STROKE_COLOR
            )
        outStrokeSize =
            typedArray.getDimension(
                R.styleable.AreaStickView_asv_feedback_out_stroke_size,
                DEFAULT_OUT_STROKE_SIZE_DP.dpToPx(typedArray.resources)
            )
        text = typedArray.getString(R.styleable.AreaStickView_asv_feedback_text)
        textColor =
            typedArray.getColor(R.styleable.AreaStickView_asv_feedback_text_color, DEFAULT_TEXT_COLOR)
        // Read as whole pixels, so the sp default is truncated to an Int before it becomes a Float
        // again.
        textFontSize =
            typedArray.getDimensionPixelSize(
                R.styleable.AreaStickView_asv_feedback_text_size,
                DEFAULT_TEXT_SIZE_SP.spToPx(typedArray.resources).toInt()
            ).toFloat()
        // prepare reads the final field values, so it has to run after every attribute has been
        // read.
        typedArray.recycle()
        prepare()

        // View.post runs this once the view is attached, when parent has been set.
        post {
            // Let the feedback be drawn outside this view's bounds.
            (this@AreaStickView.parent as ViewGroup).clipChildren = false
            (this@AreaStickView.parent as ViewGroup).clipToPadding = false
        }
    }

    /**
     * Builds one paint per drawn part, and these lateinit paints must exist before any onDraw.
     * Fill and stroke paints are separate, so each circle is drawn twice: filled first, then
     * outlined.
     */
    private fun prepare() {
        solidPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor
            style = Paint.Style.FILL
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = strokeColor
            style = Paint.Style.STROKE
            strokeWidth = strokeSize
        }
        directionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = directionStrokeColor
            style = Paint.Style.STROKE
            strokeWidth = directionStrokeSize
        }

        inSolidPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = inBgColor
            style = Paint.Style.FILL
        }

        inStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = inStrokeColor
            style = Paint.Style.STROKE
            strokeWidth = inStrokeSize
        }

        outSolidPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = outBgColor
            style = Paint.Style.FILL
        }

        outStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = outStrokeColor
            style = Paint.Style.STROKE
            strokeWidth = outStrokeSize
        }

        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = textColor
            this.textSize = textFontSize
            this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Example: width 200, ratio 0.8 and a 4 px stroke give radius 80 and centerX 84 for START, or
     * 200-80-4 = 116 for END, which keeps the outline inside the view. The feedback radii do not
     * depend on view size: size 200 with inRatio 0.25 gives outerRadius 100 and innerRadius 25.
     */
    private fun computeCircleAttributes() {

        radius = (width * ratio) / 2f
        centerX = if (horizontalAlignment == HorizontalAlignment.START) {
            radius + strokeSize
        } else {
            width.toFloat() - radius - strokeSize
        }
        centerY = if (verticalAlignment == VerticalAlignment.TOP) {
            radius + strokeSize
        } else {
            height.toFloat() - radius - strokeSize
        }
        innerRadius = size / 2 * inRatio
        outerRadius = size / 2
    }

    /**
     * EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED both fall back to the minimum size
     * plus padding, without capping it at the AT_MOST limit.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth: Int = suggestedMinimumWidth + paddingLeft + paddingRight

        val desiredHeight: Int = suggestedMinimumHeight + paddingTop + paddingBottom

        val widthMode: Int = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize: Int = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode: Int = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize: Int = MeasureSpec.getSize(heightMeasureSpec)

        val measuredWidth = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> desiredWidth
            MeasureSpec.UNSPECIFIED -> desiredWidth
            else -> desiredWidth
        }
        val measuredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> desiredHeight
            MeasureSpec.UNSPECIFIED -> desiredHeight
            else -> desiredHeight
        }

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    /**
     * Geometry is recomputed only here, so it follows the latest width and height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        computeCircleAttributes()
    }

    override fun onDraw(canvas: Canvas) {
        when (feedbackMode) {
            FeedbackMode.FIXED -> drawFixedFeedback(canvas)
            FeedbackMode.DYNAMIC -> drawDynamicFeedback(canvas)
            else -> {}
        }
    }

    /**
     * Draws a line from the centre in the direction of the axes, scaled by the radius. With xAxis
     * 1 and yAxis 0, phi is 0 and the line ends at centerX + radius. With both axes at 0.5, phi is
     * pi/4 and each offset is 0.707*radius*0.5, about 0.354*radius.
     */
    private fun drawFixedFeedback(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, radius, solidPaint)
        canvas.drawCircle(centerX, centerY, radius, strokePaint)
        canvas.drawPoint(centerX, centerY, directionPaint)
        if (xAxis != 0f || yAxis != 0f) {
            // atan alone loses the quadrant and would divide by zero on a vertical stick. Taking
            // abs of cos and sin and multiplying by the signed axes restores the sign. xAxis 0 is
            // given pi/2, so the whole offset goes to y.
            val phi = if (xAxis == 0f) {
                (Math.PI / 2f).toFloat()
            } else {
                atan(yAxis / xAxis)
            }
            val directionX = centerX + abs(radius * cos(phi)) * xAxis
            val directionY = centerY + abs(radius * sin(phi)) * yAxis
            canvas.drawLine(centerX, centerY, directionX, directionY, directionPaint)
        }
    }

    private fun drawDynamicFeedback(canvas: Canvas) {
        // A centred stick draws nothing, so this feedback disappears after recenterStick.
        if (xAxis == 0f && yAxis == 0f) {
            return
        }
        // Draw Out circle
        canvas.drawCircle(downX, downY, outerRadius, outSolidPaint)
        canvas.drawCircle(downX, downY, outerRadius, outStrokePaint)

        val phi = if (xAxis == 0f) {
            (Math.PI / 2f).toFloat()
        } else {
            atan(yAxis / xAxis)
        }
        // Uses the same quadrant handling as the fixed mode, with outerRadius as the reach. xAxis
        // -1 with yAxis 0 puts the knob centre outerRadius pixels left of the touch-down point.
        val feedbackX = downX + abs(outerRadius * cos(phi)) * xAxis
        val feedbackY = downY + abs(outerRadius * sin(phi)) * yAxis
        canvas.drawCircle(feedbackX, feedbackY, innerRadius, inSolidPaint)
        canvas.drawCircle(feedbackX, feedbackY, innerRadius, inStrokePaint)

        if (text.isNullOrEmpty().not()) {
            // Calculate the vertical offset to center the text vertically
            val textHeight = textPaint.descent() + textPaint.ascent()
            // ascent is negative and descent is positive. For example, -11 and 3 give -8, so the
            // baseline is drawn 4 px below the knob centre.
            val textOffset = textHeight / 2

            canvas.drawText(text!!, feedbackX, feedbackY - textOffset, textPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // A disabled view still consumes every event but leaves the axes untouched.
        if (!isEnabled) {
            return true
        }

        when (event.action) {
            // The anchor and the last position both start at the touch point, so the first move
            // delta is measured from here. The axes themselves are not reset on touch-down.
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                posY = downY
                posX = downX
            }

            MotionEvent.ACTION_MOVE -> {
                // Batched samples are replayed oldest first, before the current one, so every
                // intermediate delta is applied and each triggers its own notifyChange and redraw.
                val historySize = event.historySize
                if (historySize > 0) {
                    var index = 0
                    while (index < historySize) {
                        processPoint(
                            event.getHistoricalAxisValue(MotionEvent.AXIS_X, index),
                            event.getHistoricalAxisValue(MotionEvent.AXIS_Y, index)
                        )
                        index++
                    }
                }
                processPoint(event.x, event.y)
            }

            // Release or cancel snaps both axes back to 0, wherever the finger is.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> recenterStick()
        }
        return true
    }

    /**
     * The axis follows accumulated movement, not the distance from downX and downY, so a finger
     * held still keeps the current value. Example with maxMoveAxisInPx 100: xAxis 0.9 plus a 30 px
     * move right gives 1.2, which is clamped to 1.0; a later 50 px move left gives 0.5.
     */
    private fun processPoint(x: Float, y: Float) {
        val oldPosX = posX
        val oldPosY = posY
        posX = x
        posY = y
        val moveX = posX - oldPosX
        val moveY = posY - oldPosY
        // Only the bound in the direction of travel is applied, which keeps the value within -1..1
        // as long as it starts there.
        xAxis =
            if (moveX > 0f) min(1.0f, xAxis + moveX / maxMoveAxisInPx) else max(-1.0f, xAxis + moveX / maxMoveAxisInPx)
        yAxis =
            if (moveY > 0f) min(1.0f, yAxis + moveY / maxMoveAxisInPx) else max(-1.0f, yAxis + moveY / maxMoveAxisInPx)
        notifyChange()
        invalidate()
    }

    /**
     * Publishes the zero values through notifyChange and redraws, which clears the dynamic knob
     * and the fixed direction line.
     */
    private fun recenterStick() {
        xAxis = 0f
        yAxis = 0f
        notifyChange()
        invalidate()
    }
}
