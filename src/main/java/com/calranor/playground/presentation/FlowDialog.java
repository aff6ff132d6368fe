/*
 * A non-cancelable, transparent full-screen dialog whose content is a RootView made with the
 * flow's callback. It registers itself with FirstPartyBinder when built and unregisters when
 * closed through dismiss(boolean). Back is offered to the RootView first, and the dialog's own
 * back handling runs only when the view does not consume it.
 */
package com.calranor.playground.presentation;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.presentation.activity.FirstPartyBinder;

/**
 * A full-screen dialog over the root activity that hosts a flow's RootView. Back goes to the
 * RootView; dismiss plays the RootView's close before the dialog goes.
 */
public class FlowDialog extends Dialog
{
    private final RootView m_rootView;

    public FlowDialog(Activity rootActivity, DisplayCallbackInterface callback)
    {
        super(rootActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        m_rootView = new RootView(rootActivity, callback);
        setContentView(m_rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dialog's default back only cancels a cancelable dialog, so here super.onBackPressed
        // closes nothing.
        setCancelable(false);
        FirstPartyBinder.setMainDialog(this);
    }

    public RootView getRootView()
    {
        return m_rootView;
    }

    @Override
    public void onBackPressed()
    {
        if (!m_rootView.onBackPressed())
        {
            super.onBackPressed();
        }
    }

    public void dismiss(boolean closedOnHardwareBack)
    {
        // The dialog goes only when this runnable runs after the RootView's close, and the
        // binder's reference is cleared before the dismiss.
        m_rootView.close(closedOnHardwareBack, new Runnable()
        {
            @Override
            public void run()
            {
                FirstPartyBinder.setMainDialog(null);
                dismiss();
            }
        });
    }
}
