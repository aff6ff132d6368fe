/*
 * Wraps one inner view: a Button it builds and skins, a child found by id whose tag names a skin
 * style, or a view passed in. That view is kept in step with the wrapper: enabled and focusable
 * states pass through, and a RippleDrawable built from the ripple fields is set as its foreground
 * or background. The colour, alpha, corner, overlay and enable setters rebuild the drawable at
 * once, and bind does it too, so they may run before or after Setup. The click can be delayed by
 * RIPPLE_DELAY so the ripple shows before the action.
 */
package com.calranor.playground.presentation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.calranor.playground.presentation.skin.SkinManager;

/**
 * A button wrapper: its inner clickable view (a button it makes, or a child from the layout)
 * gets the skin, the click listener and a touch ripple over it.
 */
public class RippleLayout extends FrameLayout
{
    /**
     * Milliseconds the click waits when m_rippleDelayClick is set.
     */
    private static final int RIPPLE_DELAY = 150;

    private View m_button = null;
    private boolean m_rippleEnabled = true;
    private boolean m_rippleOverlay = true;
    private boolean m_rippleHover = false;
    private boolean m_rippleDelayClick = false;
    private int m_rippleColor = Color.WHITE;
    /**
     * Alpha from 0 to 255 for the ripple colour; 64 is about a quarter opacity.
     */
    private int m_rippleAlpha = 64;
    private float m_rippleCornerRadius = 0;

    public RippleLayout(Context context)
    {
        super(context);
    }

    public RippleLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Makes the inner button with the skin of styleTag and its text; the button takes clickId.
     */
    public void Setup(String styleTag, String text, int clickId, View.OnClickListener listener)
    {
        Button button = new Button(getContext());
        button.setTag(styleTag);
        button.setText(text);
        // Zero leaves the button without an id.
        if (clickId != 0)
        {
            button.setId(clickId);
        }
        button.setGravity(Gravity.CENTER);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SkinManager.instance().applyTo(styleTag, button);
        bind(button, listener);
    }

    /**
     * Uses the child with that id from the layout as the inner clickable view.
     */
    public void Setup(int layoutId, View.OnClickListener listener)
    {
        // The child must exist under this layout. Its tag, when present, is taken as the skin
        // style name.
        View inner = findViewById(layoutId);
        if (inner.getTag() != null)
        {
            SkinManager.instance().applyTo(inner.getTag().toString(), inner);
        }
        bind(inner, listener);
    }

    /**
     * Uses the given view as the inner clickable view.
     */
    public void Setup(View view)
    {
        // Bound without a listener, so clicks are left to whatever the view already has.
        addView(view);
        bind(view, null);
    }

    private void bind(View button, final View.OnClickListener listener)
    {
        m_button = button;
        // Starts the inner view with the wrapper's current enabled state, so a wrapper disabled
        // before Setup stays disabled.
        m_button.setEnabled(isEnabled());
        if (listener != null)
        {
            m_button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View view)
                {
                    // Without delay the listener runs at once. With delay, the same view is passed
                    // after RIPPLE_DELAY ms through this layout's message queue.
                    if (!m_rippleDelayClick)
                    {
                        listener.onClick(view);
                        return;
                    }
                    postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            listener.onClick(view);
                        }
                    }, RIPPLE_DELAY);
                }
            });
        }
        updateRipple();
    }

    private void updateRipple()
    {
        if (m_button == null)
        {
            return;
        }
        if (!m_rippleEnabled)
        {
            m_button.setForeground(null);
            return;
        }
        // The mask bounds the ripple to a rectangle with the given corner radius; its colour only
        // marks where the ripple may draw.
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(Color.WHITE);
        mask.setCornerRadius(m_rippleCornerRadius);
        // The base colour's own alpha is replaced. For example, white with alpha 64 gives
        // 0x40FFFFFF.
        int color = Color.argb(m_rippleAlpha, Color.red(m_rippleColor), Color.green(m_rippleColor), Color.blue(m_rippleColor));
        RippleDrawable ripple = new RippleDrawable(ColorStateList.valueOf(color), null, mask);
        // Overlay draws over the content. Otherwise the ripple replaces the view's background,
        // including any background the skin set.
        if (m_rippleOverlay)
        {
            m_button.setForeground(ripple);
        }
        else
        {
            m_button.setBackground(ripple);
        }
    }

    public void SetText(String text)
    {
        // Only a Button inner view takes text; for other views the call does nothing.
        if (m_button instanceof Button)
        {
            ((Button) m_button).setText(text);
        }
    }

    public void SetButtonTag(Object tag)
    {
        // Call only after Setup, since m_button is set there.
        m_button.setTag(tag);
    }

    public void setButtonPadding(int left, int top, int right, int bottom)
    {
        m_button.setPadding(left, top, right, bottom);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        if (m_button != null)
        {
            m_button.setEnabled(enabled);
        }
    }

    @Override
    public void setFocusable(boolean focusable)
    {
        super.setFocusable(focusable);
        if (m_button != null)
        {
            m_button.setFocusable(focusable);
        }
    }

    public void setRippleRoundedCorners(int radius)
    {
        m_rippleCornerRadius = radius;
        updateRipple();
    }

    public void setRippleEnable(boolean enabled)
    {
        m_rippleEnabled = enabled;
        updateRipple();
    }

    public void setRippleOverlay(boolean overlay)
    {
        m_rippleOverlay = overlay;
        updateRipple();
    }

    public void setRippleColor(int color)
    {
        m_rippleColor = color;
        updateRipple();
    }

    public void setRippleAlpha(int alpha)
    {
        m_rippleAlpha = alpha;
        updateRipple();
    }

    /**
     * Whether the ripple also shows while the pointer hovers the button.
     */
    public void setRippleHover(boolean hover)
    {
        m_rippleHover = hover;
        if (m_button != null)
        {
            // Clears a hover state left from before the change.
            m_button.setHovered(false);
            // With hover off, the listener consumes hover events, so the view never enters the
            // hovered state; with hover on, default handling applies. This only reaches an inner
            // view already bound.
            m_button.setOnHoverListener(hover ? null : new OnHoverListener()
            {
                @Override
                public boolean onHover(View view, android.view.MotionEvent event)
                {
                    return !m_rippleHover;
                }
            });
        }
    }

    /**
     * Whether the click waits for the ripple to be seen before it goes to the listener.
     */
    public void setRippleDelayClick(boolean delayClick)
    {
        // Read at click time, so it takes effect on the next click without rebinding.
        m_rippleDelayClick = delayClick;
    }
}
