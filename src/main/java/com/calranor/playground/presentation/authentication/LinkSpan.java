/*
 * Colors a clickable text span according to its current state and forwards clicks to a callback.
 * LinkTextHelper switches the state as the text view gains focus, is touched or receives a key
 * press.
 */
package com.calranor.playground.presentation.authentication;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    /**
     * Holds one color per state, indexed by the state's ordinal, so its length must match the
     * enum's.
     */
    private int[] m_colors;
    private LinkTextHelper.LinkTextViewCallback m_linkCallback;
    private LinkSpanState m_state;

    enum LinkSpanState {
        ENABLED,
        PRESSED,
        FOCUSED,
        DISABLED
    }

    public LinkSpan(LinkTextHelper.LinkTextViewCallback l, int enabledColor, int pressedColor, int focusedColor, int disabledColor) {
        this.m_linkCallback = l;
        this.m_state = LinkSpanState.ENABLED;
        this.m_colors = new int[LinkSpanState.values().length];
        this.m_colors[LinkSpanState.ENABLED.ordinal()] = enabledColor;
        this.m_colors[LinkSpanState.PRESSED.ordinal()] = pressedColor;
        this.m_colors[LinkSpanState.FOCUSED.ordinal()] = focusedColor;
        this.m_colors[LinkSpanState.DISABLED.ordinal()] = disabledColor;
    }

    /**
     * Changes only which color is used; the change shows when the span's draw state is next
     * updated.
     */
    public void SetState(LinkSpanState state) {
        this.m_state = state;
    }

    @Override
    public void onClick(View widget) {
        if (this.m_linkCallback != null) {
            this.m_linkCallback.OnClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The base call sets the link color and underline, and both are then replaced: the color
        // by the one stored for the current state, the underline turned off.
        ds.setColor(this.m_colors[this.m_state.ordinal()]);
        ds.setUnderlineText(false);
    }
}
