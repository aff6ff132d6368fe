/*
 * Turns each two-character backslash-n sequence of the shown text into a real newline. A null text
 * stays null, and focus changes need no handling.
 */
package com.calranor.playground.presentation.text;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows the "\n" markers of localized texts as line breaks.
 */
public class LineBreakTransformMethod implements TransformationMethod
{
    @Override
    public CharSequence getTransformation(CharSequence source, View view)
    {
        return (source == null) ? null : source.toString().replace("\\n", "\n");
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect)
    {
    }
}
