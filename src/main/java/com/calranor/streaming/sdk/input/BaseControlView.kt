/*
 * Draws a square touch control as a filled and stroked circle or rounded oval, with an optional
 * icon and centred text on top. Styled attributes are read once in init, and prepare() turns them
 * into fixed paints. onMeasure forces a square size, and onSizeChanged recomputes the centre,
 * radius and oval rectangle that onDraw uses. Each draw picks the pressed or normal paints from
 * isPressed, so subclasses only need to toggle isPressed and call invalidate().
 */
package com.calranor.streaming.sdk.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.calranor.streaming.sdk.R

/**
 * Base unit for creating control, such as Button, AnalogStick, …..
 */
abstract class BaseControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Declaration order matters: the ctrl_shape integer indexes values() directly, so 0 means
     * ROUND and 1 means OVAL.
     */
    enum class Shape {
        ROUND,
        OVAL
    }

    // View constants
    private val ratio: Float
    private val bgColor:  Int
    private val strokeColor:  Int
    private val bgColorPressed:  Int
    private val strokeColorPressed:  Int
    private val strokeSize:  Float
    private var text: String?
    private var iconDrawable: Drawable? = null
    private var textColor: Int = 0
    private var textFontSize:  Float = 0f
    /**
     * onDraw reads this on every draw, so a subclass can switch the shape at runtime, but only an
     * invalidate() makes the change visible.
     */
    protected var shape: Shape

    // View var
    private lateinit var bgPaint: Paint
    /**
     * All paints are assigned by prepare() inside init, so they are always set before the first
     * onDraw.
     */
    private lateinit var bgPressedPaint: Paint
    private lateinit var strokePaint: Paint
    private lateinit var strokePressedPaint: Paint
    private lateinit var textPaint: Paint
    /**
     * These geometry fields stay zero until the first onSizeChanged, because only
     * computeCircleAttributes writes them.
     */
    private var radius:  Float = 0f
    private var shapeOvalRadius:  Float = 0f
    private var centerX = 0f
    private var centerY = 0f
    /**
     * This stays null before the first size change, and while it is null onDraw skips the OVAL
     * background and outline.
     */
    private var ovalRectF: RectF? = null

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            R.styleable.BaseControlView,
            defStyleAttr,
            defStyleRes
        )
        ratio = ta.getFloat(R.styleable.BaseControlView_ctrl_size_ratio, DEFAULT_RATIO)
        bgColor = ta.getColor(R.styleable.BaseControlView_ctrl_bg_color, DEFAULT_BG_COLOR)
        strokeColor =
            ta.getColor(R.styleable.BaseControlView_ctrl_stroke_color, DEFAULT_STROKE_COLOR)
        bgColorPressed =
            ta.getColor(R.styleable.BaseControlView_ctrl_bg_color_pressed, DEFAULT_BG_COLOR_PRESSED)
        strokeColorPressed = ta.getColor(
            R.styleable.BaseControlView_ctrl_stroke_color_pressed,
            DEFAULT_STROKE_COLOR_PRESSED
        )
        // The default is 1dp converted to pixels, so the outline looks the same on any screen
        // density.
        strokeSize =
            ta.getDimension(R.styleable.BaseControlView_ctrl_stroke_size, DEFAULT_STROKE_SIZE_DP.dpToPx(ta.resources))
        text = ta.getString(R.styleable.BaseControlView_ctrl_text)
        val iconResId = ta.getResourceId(R.styleable.BaseControlView_ctrl_icon_src, 0)
        // getResourceId returns the default 0 when the attribute is unset, so no icon is loaded in
        // that case.
        if (iconResId > 0) {
            iconDrawable = ResourcesCompat.getDrawable(ta.resources, iconResId, null)
        }
        textColor = ta.getColor(R.styleable.BaseControlView_ctrl_text_color, DEFAULT_TEXT_COLOR)
        // The 14sp default is converted to pixels and then truncated to an int before being turned
        // back into a float.
        textFontSize = ta.getDimensionPixelSize(
            R.styleable.BaseControlView_ctrl_text_size,
            DEFAULT_TEXT_SIZE_SP.spToPx(ta.resources).toInt()
        ).toFloat()
        // Any ctrl_shape value other than 0 or 1 falls outside values() and throws here.
        shape =
            Shape.values()[ta.getInt(R.styleable.BaseControlView_ctrl_shape, 0)]
        // Recycling must come after the last read from ta; prepare() only uses the copied fields.
        ta.recycle()
        prepare() // Setup ViewPaint.
    }

    /**
     * Prepare paints before drawing.
     */
    private fun prepare() {
        bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = bgColor
            this.style = Paint.Style.FILL
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = strokeColor
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeSize
        }
        bgPressedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = bgColorPressed
            this.style = Paint.Style.FILL
        }
        strokePressedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = strokeColorPressed
            this.style = Paint.Style.STROKE
            this.strokeWidth = strokeSize
        }
        textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = textColor
            this.textSize = textFontSize
            this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
            this.textAlign = Paint.Align.CENTER
        }
    }

    private fun computeCircleAttributes() {
        centerX = (width / 2f)
        centerY = (height / 2f)
        // Example: with a 200x100 view and ratio 0.7, the radius is 50 × 0.7 = 35.
        radius = (minOf(width, height) / 2f) * ratio
        // The rectangle is as wide as the circle but 10% shorter on each side. With centre
        // (100,50) and radius 35 it spans x 65–135 and y 18.5–81.5.
        ovalRectF = RectF(
            centerX - radius,
            centerY - radius * (1 - DEFAULT_SHAPE_OVAL_Y_FACTOR), centerX + radius,
            centerY + radius * (1 - DEFAULT_SHAPE_OVAL_Y_FACTOR)
        )
        shapeOvalRadius = DEFAULT_SHAPE_RADIUS.dpToPx(resources)
    }

    /**
     * Ensure view is square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val minWidth = suggestedMinimumWidth + paddingLeft + paddingRight
        val minHeight = suggestedMinimumHeight + paddingTop + paddingBottom
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var dimension = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // When both sides are exact, the smaller one wins. When only the width is exact, the width
        // size is kept unchanged.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            dimension = minOf(dimension, heightSize)
        } else if (widthMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.EXACTLY) {
                dimension = heightSize
            } else {
                // When neither side is exact, the smaller of the suggested minimums plus padding
                // is used.
                dimension = minOf(minWidth, minHeight)
            }
        }
        val density = resources.displayMetrics.densityDpi
        if (!isInEditMode && density != DisplayMetrics.DENSITY_DEVICE_STABLE) {
            // The size is rescaled from the current density to the stable device density. The
            // multiplication runs before the integer division: 400 × 420 / 560 = 300.
            dimension = dimension * DisplayMetrics.DENSITY_DEVICE_STABLE / density
        }

        setMeasuredDimension(dimension, dimension)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is the only caller of computeCircleAttributes, so the geometry follows the latest
        // laid-out size.
        computeCircleAttributes()
    }

    /**
     * Draw view.
     */
    override fun onDraw(canvas: Canvas) {
        when (this.shape) {
            Shape.OVAL -> {
                val rect = ovalRectF
                if (rect != null) {
                    // The fill is drawn before the stroke so the outline stays visible on top.
                    canvas.drawRoundRect(
                        rect,
                        shapeOvalRadius,
                        shapeOvalRadius,
                        if (isPressed) bgPressedPaint else bgPaint
                    )
                    canvas.drawRoundRect(
                        rect,
                        shapeOvalRadius,
                        shapeOvalRadius,
                        if (isPressed) strokePressedPaint else strokePaint
                    )
                }
            }
            Shape.ROUND -> {
                canvas.drawCircle(centerX, centerY, radius, if (isPressed) bgPressedPaint else bgPaint)
                canvas.drawCircle(centerX, centerY, radius, if (isPressed) strokePressedPaint else strokePaint)
            }
        }

        // Draw associated icon
        this.iconDrawable?.let {
            // The icon box is width × ratio by height × ratio around the centre. On a 200-pixel
            // square with ratio 0.7 it spans 30–170 on both axes, the same box as the circle.
            it.setBounds(
                (centerX - (width * ratio) / 2f).toInt(),
                (centerY - (height * ratio) / 2f).toInt(),
                (centerX + (width * ratio) / 2f).toInt(),
                (centerY + (height * ratio) / 2f).toInt()
            )
            it.draw(canvas)
        }

        // Draw text
        text?.let {
            if (it.isNotEmpty()) {
                // Centering text.
                val xPos: Float = width / 2.0f
                // ascent is negative, so subtracting half of ascent plus descent moves the
                // baseline down to centre the glyphs. With ascent −13, descent 3 and height 100, y
                // is 55.
                val yPos: Float = (height / 2.0f) - ((textPaint.descent() + textPaint.ascent()) / 2.0f)
                canvas.drawText(it, xPos, yPos, textPaint)
            }
        }
    }

    companion object {
        // View default values
        private const val DEFAULT_BG_COLOR = Color.RED
        private const val DEFAULT_BG_COLOR_PRESSED = Color.BLUE
        private const val DEFAULT_STROKE_COLOR = Color.BLACK
        private const val DEFAULT_STROKE_COLOR_PRESSED = Color.DKGRAY
        private const val DEFAULT_STROKE_SIZE_DP = 1f
        private const val DEFAULT_TEXT_COLOR = Color.WHITE
        private const val DEFAULT_TEXT_SIZE_SP = 14f
        private const val DEFAULT_RATIO = 0.7f
        private const val DEFAULT_SHAPE_OVAL_Y_FACTOR = 0.1f
        private const val DEFAULT_SHAPE_RADIUS = 100f
    }
}
