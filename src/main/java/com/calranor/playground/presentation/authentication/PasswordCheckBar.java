/*
 * Draws the password strength bar as a row of plain segment views inside the given LinearLayout,
 * one per password character and at most 16. Every change goes through reset, which clamps the
 * count and rebuilds all segments from scratch.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.calranor.playground.presentation.R;

/**
 * The strength bar under the password: one segment per character, red while the password is
 * shorter than the minimum and green from there.
 */
public class PasswordCheckBar
{
    private static final int MAX_BARS = 16;

    private final Context m_context;
    private final LinearLayout m_container;
    private int m_count = 0;

    public PasswordCheckBar(Context context, LinearLayout container)
    {
        m_context = context;
        m_container = container;
        // With the weight sum fixed at 16 and each segment weighing 1, a segment always takes a
        // sixteenth of the width, so the bar grows from the left instead of stretching.
        m_container.setWeightSum(MAX_BARS);
    }

    public void reset()
    {
        reset(0);
    }

    public void reset(int length)
    {
        // A length of 20 gives 16 segments and -1 gives 0.
        m_count = Math.max(0, Math.min(MAX_BARS, length));
        refresh();
    }

    /**
     * Takes the new total length, not an increment.
     */
    public void addBar(int newTotalLength)
    {
        reset(newTotalLength);
    }

    public void removeBar()
    {
        // Called on an empty bar, this stays at 0 because of the clamp in reset.
        reset(m_count - 1);
    }


    private void refresh()
    {
        m_container.removeAllViews();
        // The colour follows the clamped count: 7 segments are weak, while 8 and anything above
        // are strong.
        int color = m_context.getResources().getColor(m_count >= InputFieldHelper.MIN_PASSWORD_LENGTH ? R.color.pg_password_bar_strong : R.color.pg_password_bar_weak);
        for (int i = 0; i < m_count; ++i)
        {
            View bar = new View(m_context);
            bar.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params.setMargins(1, 0, 1, 0);
            m_container.addView(bar, params);
        }
    }
}
