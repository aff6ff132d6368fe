/*
 * Hosts the playground views on top of BackgroundActivity and passes user actions to a native
 * display callback. start stores the callback. If no background screen exists, start launches one
 * first with a Runnable that calls start again once the background's instance is set; otherwise it
 * launches this activity from the background screen. onCreate publishes s_instance, runs the
 * one-shot callback and tells the facade it may run its flow. finish closes the background, sends
 * kOnClosingFinished and then drops the callback, which makes isHookedToNative false.
 */
package com.calranor.playground.presentation.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calranor.playground.CommonConfirmEvent;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.Facade;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.presentation.ActivityIndicatorDialog;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.ErrorView;
import com.calranor.playground.presentation.PlaygroundManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.authentication.FirstPartyLoginView;
import com.calranor.playground.presentation.permissions.PermissionsManager;
import com.calranor.playground.presentation.skin.SkinManager;

public class PlaygroundActivity extends Activity
{
    /**
     * Set in onCreate and cleared in the hooked branch of finish; the dialogs use it as their
     * context.
     */
    public static PlaygroundActivity s_instance = null;
    /**
     * Its presence is what isHookedToNative reports, and it receives every display event sent from
     * here.
     */
    private static DisplayCallbackInterface s_callback = null;
    private static Runnable s_onCreate = null;
    private static boolean  s_starting = false;
    /**
     * Activity that first called start; finish gives it back to FirstPartyBinder as the launch
     * activity.
     */
    private static Activity s_rootActivity = null;
    /**
     * The one view shown through showView; the error page is layered separately and never stored
     * here.
     */
    public static BaseView    s_currentView = null;

    private ActivityIndicatorDialog m_progressDialog = null;
    private ErrorView m_errorView = null;

    public static void start(Activity activity, final DisplayCallbackInterface callback, final Runnable onCreateFinish)
    {
        // Stored first, so the nested call from BackgroundActivity and the later onCreate both
        // find isHookedToNative true.
        s_callback = callback;
        if (BackgroundActivity.s_instance == null)
        {
            s_rootActivity = activity;
            BackgroundActivity.start(activity, new Runnable()
                                      {
                                          @Override
                                          public void run()
                                          {
                                              // Runs inside BackgroundActivity.onCreate, where
                                              // s_instance is already set, so this second call
                                              // takes the launch branch below.
                                              PlaygroundActivity.start(BackgroundActivity.s_instance, callback, onCreateFinish);
                                          }
                                      }
            );
        }
        else if (!s_starting)
        {
            Intent intent = new Intent(BackgroundActivity.s_instance, PlaygroundActivity.class);
            BackgroundActivity.s_instance.startActivity(intent);
            s_onCreate = onCreateFinish;
            s_starting = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // If the callback was cleared before creation, for example by an earlier finish, the
        // activity closes without building its layout.
        if (!isHookedToNative())
        {
            finish();
            s_onCreate = null;
            s_starting = false;
        }
        else
        {
            // FirstPartyBinder now launches from this activity until finish restores
            // s_rootActivity.
            FirstPartyBinder.setLaunchActivity(this);
            if (PlaygroundManager.getImmersiveStickyMode())
            {
                ActivityHelper.setImmersiveStickyMode(this);
            }

            setContentView(R.layout.pg_main_view);

            View mainView = findViewById(R.id.main_background);

            // Tapping the empty background closes the keyboard of the current view.
            mainView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (s_currentView != null)
                    {
                        s_currentView.hideKeyboard();
                    }
                }
            });

            s_instance = this;
            if (s_onCreate != null)
            {
                s_onCreate.run();
                s_onCreate = null;
            }
            s_starting = false;

            if (ImageBlurHelper.isWaitingForValidPlayground())
            {
                // ImageBlurHelper's own bitmap is passed back to it now that this activity exists.
                ImageBlurHelper.setBitmap(ImageBlurHelper.getBitmap());
            }

            Facade playgroundFacade = PlaygroundManager.getFacade();
            if (playgroundFacade != null)
            {
                // The flow is told it may run only after s_instance is set and the one-shot
                // callback has run.
                playgroundFacade.SetReadyToRunFlow(true);
            }

            SkinManager.instance().dimBackground(this);
        }
    }

    @Override
    protected void onPause()
    {
        if (s_currentView != null)
        {
            // The keyboard is hidden on pause through the overload with false; the click handler
            // above uses the no-argument form.
            s_currentView.hideKeyboard(false);
        }
        super.onPause();
    }

    public void showView(BaseView viewToDisplay)
    {
        if (s_currentView != null)
        {
            // The outgoing view is told it is closing before it is detached.
            s_currentView.closingView();
            removeView(s_currentView);
        }
        addView(viewToDisplay);
    }

    private void addView(BaseView viewToAdd)
    {
        s_currentView = viewToAdd;
        addRawView(viewToAdd);
    }

    /**
     * Each call adds a full-size layer on top of the existing content; nothing is replaced.
     */
    public void addRawView(LinearLayout viewToAdd)
    {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addContentView(viewToAdd, layoutParams);
    }

    private void removeView(BaseView viewToRemove)
    {
        removeRawView(viewToRemove);
    }

    public void removeRawView(LinearLayout viewToRemove)
    {
        ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
        rootView.removeView(viewToRemove);
    }

    /**
     * The dialog is created once, bound to s_instance, and reused until finish clears it.
     */
    public void showActivityIndicator()
    {
        if (m_progressDialog == null)
        {
            m_progressDialog = new ActivityIndicatorDialog(s_instance);
        }
        m_progressDialog.show();
    }

    public void hideActivityIndicator()
    {
        if (m_progressDialog != null)
        {
            m_progressDialog.dismiss();
        }
    }

    public void displayErrors(FlowErrorVector errors)
    {
        if (s_currentView != null)
        {
            s_currentView.displayErrors(errors);
        }
    }

    public void displayErrorPage(String errorMessage, FlowError error, String errorTitle)
    {
        if (m_errorView == null)
        {
            m_errorView = new ErrorView(s_instance);
        }

        // While an error page is attached, later calls are ignored, so the first error's title and
        // text stay until hideErrorPage.
        if (m_errorView.getParent() == null)
        {
            m_errorView.setErrorTitle(errorTitle);
            m_errorView.setErrorDescription(errorMessage);
            m_errorView.setError(error);

            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addContentView(m_errorView, layoutParams);
        }
    }

    public void hideErrorPage(FlowError flowError)
    {
        if (m_errorView != null)
        {
            removeView(m_errorView);
            // Nulled so the next displayErrorPage builds a new view.
            m_errorView = null;
        }

        // Confirm the error to the flow when it asks for it
        if (flowError != null && flowError.getFlowNeedsErrorConfirmed())
        {
            if (s_callback != null)
            {
                s_callback.OnDisplayEvent(new CommonConfirmEvent(true));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        if (s_currentView != null)
        {
            s_currentView.onConfigurationChanged(config);
        }
    }

    /**
     * True from start until the hooked branch of finish clears s_callback.
     */
    public static boolean isHookedToNative()
    {
        return s_callback != null;
    }

    @Override
    public void finish()
    {
        // An unhooked activity only closes itself.
        if (!isHookedToNative())
        {
            super.finish();
        }
        else
        {
            // Restored before the login cancel below, so FirstPartyBinder sees the root activity
            // again.
            FirstPartyBinder.setLaunchActivity(s_rootActivity);
            if (s_currentView instanceof FirstPartyLoginView)
            {
                FirstPartyBinder.onCancelLogin();
            }
            s_rootActivity = null;
            hideActivityIndicator();
            // Passing null removes the error page without sending a confirm event.
            hideErrorPage(null);
            super.finish();
            if (BackgroundActivity.s_instance != null)
            {
                BackgroundActivity.s_instance.finish();
            }
            m_progressDialog = null;
            s_instance = null;
            s_currentView = null;
            m_errorView = null;

            // Sent last; clearing the callback afterwards makes any later finish take the unhooked
            // branch.
            if (s_callback != null)
            {
                s_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnClosingFinished.swigValue()));
                s_callback = null;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back goes first to an open error page and only then to the current view.
        if (m_errorView != null)
        {
            m_errorView.onBackPressed();
        }
        else if (s_currentView != null)
        {
            // The current view may have the back button disabled.
            if (s_currentView.m_backButtonDisabled)
            {
                // The task goes to the background and the activity stays alive.
                moveTaskToBack(true);
            }
            else if (s_currentView instanceof FirstPartyLoginView)
            {
                FirstPartyBinder.onCancelLogin();
            }
            else if (s_callback != null)
            {
                s_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnHardwareBack.swigValue()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        FirstPartyBinder.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy()
    {
        // s_instance is still set only if the hooked finish has not run, so kOnClose is sent and
        // then finish adds kOnClosingFinished.
        if (s_instance != null)
        {
            if (s_callback != null)
            {
                s_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnClose.swigValue()));
            }
            finish();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to the shared PermissionsManager.
        PermissionsManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
