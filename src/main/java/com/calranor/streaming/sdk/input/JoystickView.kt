/*
 * Draws a circular thumbstick, with an outer ring and an inner knob that follows the finger, and
 * turns the knob's offset into two axis values. The constructor reads colors, ratios, stroke
 * widths, the label and an optional icon from XML once, and prepare turns them into paints. On
 * each size change, computeCircleAttributes sets the center, the radii and the travel limit. Each
 * touch then moves, clamps or recenters the knob, writes xAxis and yAxis through refreshAxis, and
 * redraws. The view always measures itself square.
 */
package com.calranor.streaming.sdk.input

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.res.ResourcesCompat
import com.calranor.streaming.sdk.R
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class JoystickView : BaseStickView {
    private val inRatio: Float
    private val inBgColor: Int
    private val inStrokeColor: Int
    private val inStrokeSize: Float
    private val outRatio: Float
    private val outBgColor: Int
    private val outStrokeColor: Int
    private val outStrokeSize: Float
    private var text: String?
    private var inIconDrawable: Drawable? = null
    private var textColor: Int = 0
    private var textFontSize: Float = 0f
    private lateinit var outSolidPaint: Paint
    private lateinit var outStrokePaint: Paint
    private lateinit var inSolidPaint: Paint
    private lateinit var inStrokePaint: Paint
    private lateinit var textPaint: Paint
    private var centerX: Float = 0f
    private var centerY: Float = 0f
    private var posX: Float = 0f
    private var posY: Float = 0f
    private var innerRadius: Float = 0f
    private var outerRadius: Float = 0f
    /**
     * Largest distance, in pixels, that the knob center may move from the view center. refreshAxis
     * divides by it, so a knob at this distance has an axis magnitude of 1.
     */
    private var limit: Float = 0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        // Each attribute comes from the XML attrs, then the default style attribute, then the
        // default style resource, and finally the fallback constants in the companion object.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.JoystickView, defStyleAttr, defStyleRes)

        inRatio = typedArray.getFloat(R.styleable.JoystickView_jv_in_ratio, DEFAULT_IN_RATIO)
        inBgColor =
            typedArray.getColor(R.styleable.JoystickView_jv_in_bg_color, DEFAULT_IN_BG_COLOR)
        inStrokeColor = typedArray.getColor(
            R.styleable.JoystickView_jv_in_stroke_color,
            DEFAULT_IN_STROKE_COLOR
        )
        inStrokeSize = typedArray.getDimension(
            R.styleable.JoystickView_jv_in_stroke_size,
            DEFAULT_IN_STROKE_SIZE_DP.dpToPx(typedArray.resources)
        )

        outRatio = typedArray.getFloat(R.styleable.JoystickView_jv_out_ratio, DEFAULT_OUT_RATIO)
        outBgColor = typedArray.getColor(
            R.styleable.JoystickView_jv_out_bg_color,
            DEFAULT_OUT_BG_COLOR
        )
        outStrokeColor = typedArray.getColor(
            R.styleable.JoystickView_jv_out_stroke_color,
            DEFAULT_OUT_STROKE_COLOR
        )
        outStrokeSize = typedArray.getDimension(
            R.styleable.JoystickView_jv_out_stroke_size,
            DEFAULT_OUT_STROKE_SIZE_DP.dpToPx(typedArray.resources)
        )

        text = typedArray.getString(R.styleable.JoystickView_jv_text)

        // A resource id of 0 means the attribute is unset. When an icon is found, it is drawn in
        // place of the filled and stroked inner circle.
        typedArray.getResourceId(R.styleable.JoystickView_ctrl_icon_src, 0).let {
            if (it > 0) {
                inIconDrawable = ResourcesCompat.getDrawable(typedArray.resources, it, null)
            }
        }

        textColor =
            typedArray.getColor(R.styleable.JoystickView_jv_text_color, DEFAULT_TEXT_COLOR)
        // The size is read as whole pixels: an attribute value is rounded, and the 14sp default is
        // truncated by toInt.
        textFontSize = typedArray.getDimensionPixelSize(
            R.styleable.JoystickView_jv_text_size,
            DEFAULT_TEXT_SIZE_SP.spToPx(typedArray.resources).toInt()
        ).toFloat()

        typedArray.recycle()

        // Drawing is clipped to the view's outline, so any part of the knob or icon that reaches
        // past it is cut off.
        clipToOutline = true

        // The paints are lateinit and onDraw reads them, so they must be built here, after every
        // color and size field is set.
        prepare()
    }

    private fun prepare() {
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
            textSize = textFontSize
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * Runs from onSizeChanged, so the knob snaps back to the center whenever the view is resized.
     */
    private fun computeCircleAttributes() {
        centerX = width / 2f
        centerY = height / 2f
        posX = centerX
        posY = centerY
        // Both radii scale with half the shorter side. Example: a 400x400 view with the 0.25 and
        // 0.8 defaults gives an inner radius of 50 and an outer radius of 160.
        val minSize = min(width, height) / 2f
        innerRadius = inRatio * minSize
        outerRadius = outRatio * minSize
        // Keeps the knob and its stroke inside half the width. With a 3 px stroke, the example
        // above gives 400 / 2 - 50 - 3 = 147.
        limit = (width / 2) - innerRadius - inStrokeSize
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minw = suggestedMinimumWidth + paddingLeft + paddingRight
        val minh = suggestedMinimumHeight + paddingTop + paddingBottom

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // One value is used for both sides. Example: exact 300 by 200 gives 200, and an exact
        // width of 300 with a loose height gives 300.
        val size = if ((widthMode == MeasureSpec.EXACTLY) && (heightMode == MeasureSpec.EXACTLY)) {
            // Both Height and Width set
            min(widthSize, heightSize)

        } else if (widthMode == MeasureSpec.EXACTLY) {
            // Only Width set (height is undefined)
            widthSize

        } else if (heightMode == MeasureSpec.EXACTLY) {
            // Only Height set (width is undefined)
            heightSize

        } else {
            // Neither Width nor Height set
            min(minw, minh)
        }

        setMeasuredDimension(size, size)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        computeCircleAttributes()
    }

    override fun onDraw(canvas: Canvas) {
        //draw out circle
        if (outBgColor != 0) {
            canvas.drawCircle(centerX, centerY, outerRadius, outSolidPaint)
        }
        canvas.drawCircle(centerX, centerY, outerRadius, outStrokePaint)

        //draw in circle
        val drawable = inIconDrawable

        if (drawable != null) {
            // The icon is stretched to the square around the inner circle at the current knob
            // position, so it moves with the touch.
            drawable.setBounds(
                (posX - innerRadius).toInt(), (posY - innerRadius).toInt(),
                (posX + innerRadius).toInt(), (posY + innerRadius).toInt()
            )
            drawable.draw(canvas)

        } else {
            if (inBgColor != 0) {
                canvas.drawCircle(posX, posY, innerRadius, inSolidPaint)
            }
            canvas.drawCircle(posX, posY, innerRadius, inStrokePaint)
        }

        //draw in text
        if (text != null && text!!.isNotEmpty()) {
            // ascent is negative and descent is positive, so this lowers the baseline until the
            // glyphs are centered on the knob. Example: ascent -20 and descent 6 give textY = posY
            // + 7.
            val textY = posY - ((textPaint.ascent() + textPaint.descent()) / 2f)
            canvas.drawText(text!!, posX, textY, textPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled stick still consumes every event, so touches don't pass through it, but the
        // knob and axes stay as they are.
        if (!isEnabled) {
            return true
        }

        posX = event.x
        posY = event.y

        // Releasing, or a cancelled gesture, returns the stick to the center. The distance below is
        // then 0, so nothing is clamped and the axes are refreshed again at 0.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            recenterStick()
        }

        val distance = sqrt(
            (posX - centerX).pow(2) +
                    (posY - centerY).pow(2)
        )

        // Scales the offset to length limit while keeping its direction. Example: center (200,
        // 200), limit 147 and a touch at (400, 200) give distance 200, so posX becomes 200 + 200 *
        // 147 / 200 = 347 and xAxis becomes 1.
        if (distance > limit) {
            posX = centerX + (posX - centerX) * limit / distance
            posY = centerY + (posY - centerY) * limit / distance
        }

        refreshAxis()

        invalidate()

        return true
    }

    private fun recenterStick() {
        posX = centerX
        posY = centerY
        refreshAxis()
    }

    private fun refreshAxis() {
        // After clamping, the pair (xAxis, yAxis) lies within the unit circle. y grows downwards,
        // following screen coordinates.
        xAxis = (posX - centerX) / limit
        yAxis = (posY - centerY) / limit

        notifyChange()
    }

    /**
     * Fallbacks for unset attributes. Stroke sizes are given in dp and the text size in sp, and
     * both are converted with the current display metrics.
     */
    companion object {
        private const val DEFAULT_IN_RATIO: Float = 0.25f
        private const val DEFAULT_IN_BG_COLOR: Int = 0
        private const val DEFAULT_IN_STROKE_COLOR: Int = Color.WHITE
        private const val DEFAULT_IN_STROKE_SIZE_DP: Float = 1f
        private const val DEFAULT_OUT_RATIO: Float = 0.8f
        private const val DEFAULT_OUT_BG_COLOR: Int = 0
        private const val DEFAULT_OUT_STROKE_COLOR: Int = Color.WHITE
        private const val DEFAULT_OUT_STROKE_SIZE_DP: Float = 1f
        private const val DEFAULT_TEXT_COLOR: Int = Color.WHITE
        private const val DEFAULT_TEXT_SIZE_SP: Float = 14f
    }
}
