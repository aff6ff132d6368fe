/*
 * A full-page error panel inflated from pg_error_view and coloured by the skin. It keeps the
 * FlowError it shows, and on OK or back it asks a host to hide the page with that error. The host
 * is the error listener inherited from BaseView when one is set, otherwise the running
 * PlaygroundActivity. setError should run before the page is dismissed, or null is handed to the
 * host.
 */
package com.calranor.playground.presentation;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calranor.playground.FlowError;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.skin.SkinManager;

/**
 * The full-page error of a flow. Confirm (its button or back) hides it through its host, which
 * confirms the error to the flow when the flow asks for it.
 */
public class ErrorView extends BaseView
{
    private FlowError m_error = null;

    public ErrorView(Context context)
    {
        super(context);
        inflate(context, R.layout.pg_error_view, this);
        setBackgroundColor(SkinManager.instance().getErrorViewBackgroundColor());
        // Clickable, so touches are taken by the panel and do not reach views behind it.
        setClickable(true);
        ((TextView) findViewById(R.id.error_title)).setTextColor(SkinManager.instance().getErrorViewTextColor());
        ((TextView) findViewById(R.id.error_description)).setTextColor(SkinManager.instance().getErrorViewTextColor());
        Button okButton = (Button) findViewById(R.id.error_ok_button);
        SkinManager.instance().applyTo("defaultButtonStyle", okButton);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The OK button shares the back path, so both hide the page the same way.
                onBackPressed();
            }
        });
    }

    public void setErrorTitle(String title)
    {
        ((TextView) findViewById(R.id.error_title)).setText(title);
    }

    public void setErrorDescription(String description)
    {
        ((TextView) findViewById(R.id.error_description)).setText(description);
    }

    public void setError(FlowError error)
    {
        m_error = error;
    }

    public void onBackPressed()
    {
        // When neither host exists the call does nothing and the page stays shown.
        if (m_errorListener != null)
        {
            m_errorListener.hideErrorPage(m_error);
        }
        else if (PlaygroundActivity.s_instance != null)
        {
            PlaygroundActivity.s_instance.hideErrorPage(m_error);
        }
    }
}
