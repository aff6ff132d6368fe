package com.calranor.playground.presentation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A spinner over the page while the flow works; it cannot be cancelled by the user.
 */
public class ActivityIndicatorDialog extends Dialog
{
    public ActivityIndicatorDialog(Context context)
    {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
