package com.calranor.streaming.view

import android.content.Context
import android.graphics.Typeface
import android.text.Annotation
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.calranor.streaming.R
import com.calranor.streaming.databinding.ViewPoorConnectionBinding

/**
 * A [CardView] used to display the in-app notification to inform the user that the network quality
 * is bad in the streaming session.
 */
class PoorConnectionView : CardView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The view binding of this custom view.
     */
    private val binding: ViewPoorConnectionBinding

    init {
        binding = ViewPoorConnectionBinding.inflate(LayoutInflater.from(context), this)
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.in_app_notification_bg))
        // The dimension is read as whole pixels and converted to the float the radius expects.
        radius = resources.getDimensionPixelSize(R.dimen.in_app_notification_corner_radius).toFloat()

        // Set the text to the notification, highlighting the "color" annotated part in bold
        // in addition to set the proper text color.
        val poorConnectionSpannedString = resources.getText(R.string.stream_network_state_poor_text) as SpannedString
        // These spans come from <annotation> tags in the string resource. A resource without
        // markup is returned as a String, and the cast above then throws.
        val annotations = poorConnectionSpannedString.getSpans(
            0, poorConnectionSpannedString.length, Annotation::class.java
        )
        // The mutable copy keeps the same text and spans, so offsets read from the original match
        // the copy.
        val poorConnectionSpannableString = SpannableString(poorConnectionSpannedString)
        // Only the first annotation keyed "color" is used, and its value is ignored. Without one,
        // the text is shown unhighlighted.
        val colorAnnotation = annotations.firstOrNull { it.key == "color" }
        colorAnnotation?.let {
            poorConnectionSpannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.network_state_poor)),
                poorConnectionSpannedString.getSpanStart(it),
                poorConnectionSpannedString.getSpanEnd(it),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            poorConnectionSpannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                poorConnectionSpannedString.getSpanStart(it),
                poorConnectionSpannedString.getSpanEnd(it),
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvPoorConnection.text = poorConnectionSpannableString
    }
}
