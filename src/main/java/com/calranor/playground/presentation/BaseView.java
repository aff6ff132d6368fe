/*
 * Gives every page its shared behaviour. An animation built from the AnimationType plays on open,
 * followed by openingAnimationCompleted, and on close, followed by a given Runnable. The soft
 * keyboard is shown or hidden by focus or by view id. Strings are looked up by resource name,
 * falling back to the name. Only the first page-level error is routed, to the error listener or,
 * without one, to PlaygroundActivity.s_instance. Subclasses override the hooks and show their own
 * field errors.
 */
package com.calranor.playground.presentation;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calranor.playground.AccountType;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.presentation.activity.PlaygroundActivity;
import com.calranor.playground.presentation.skin.SkinManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every playground page: opening and closing animations, keyboard, texts looked up by
 * name, and the way errors reach the page's host (RootView through the error listener, else
 * PlaygroundActivity).
 */
public class BaseView extends LinearLayout
{
    /**
     * Selects how createAnimation builds the transitions; CONFIG takes them from the skin instead.
     */
    public enum AnimationType
    {
        SLIDE_HORIZONTAL,
        SLIDE_VERTICAL,
        FADE,
        CONFIG
    }

    /**
     * The host that shows the full-page errors of its current view.
     */
    public interface ErrorListener
    {
        void displayErrorPage(String errorDescription, FlowError error);
        void hideErrorPage(FlowError error);
        void setCallback(ErrorCallback callback);
    }

    public interface ErrorCallback
    {
        void onHide();
    }

    /**
     * A duration in milliseconds, given to any animation whose own duration is zero or less.
     */
    private static final int ANIMATION_DURATION = 300;

    protected Context m_context = null;
    protected ErrorListener m_errorListener = null;
    protected CenteredScrollView m_centeredScrollView = null;
    public boolean m_backButtonDisabled = false;
    public boolean m_pageIsLoading = false;
    /**
     * Stays FADE unless setAnimation is called before the page opens or closes.
     */
    private AnimationType m_animationType = AnimationType.FADE;

    public BaseView(Context context)
    {
        super(context);
        m_context = context;
    }

    public BaseView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        m_context = context;
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        m_context = context;
    }

    public void setAnimation(AnimationType animationType)
    {
        m_animationType = animationType;
    }

    /**
     * Skins the page and plays its opening animation; openingAnimationCompleted follows when it
     * has run.
     */
    public void startOpeningAnimation()
    {
        // The skin is applied to this page before its animation starts.
        SkinManager.instance().configure(this);
        Animation animation = createAnimation(true);
        startAnimation(animation);
        // A delayed post marks the end rather than an animation listener, so the hook fires after
        // getDuration milliseconds even if the animation is cleared sooner.
        postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                openingAnimationCompleted();
            }
        }, animation.getDuration());
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void openingAnimationCompleted()
    {
    }

    private Animation createAnimation(boolean open)
    {
        Animation animation;
        switch (m_animationType)
        {
            case SLIDE_HORIZONTAL:
                // Opening slides in from one parent width to the right (1.0) to its place (0.0);
                // closing reverses it, with no vertical movement.
                animation = open ? new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0)
                                 : new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                break;
            case SLIDE_VERTICAL:
                // The vertical form slides up from one parent height below into place, and back
                // down on close.
                animation = open ? new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f)
                                 : new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
                break;
            case CONFIG:
                // The skin's transitions may carry their own duration, which the check below then
                // keeps.
                animation = open ? SkinManager.instance().getOpenTransition() : SkinManager.instance().getCloseTransition();
                break;
            case FADE:
            default:
                animation = open ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
                break;
        }
        // A freshly built Translate or Alpha animation has duration 0, so it receives the 300 ms
        // default here.
        if (animation.getDuration() <= 0)
        {
            animation.setDuration(ANIMATION_DURATION);
        }
        // Closing animations keep their last frame so the page stays hidden after it ends; opening
        // ones do not hold their end state.
        animation.setFillAfter(!open);
        return animation;
    }

    /**
     * Called when the page leaves its host.
     */
    public void closingView()
    {
        // The keyboard goes first, then any running or held animation is cleared, which also drops
        // a closing fill.
        hideKeyboard();
        clearAnimation();
    }

    /**
     * Plays the closing animation of the page, then runs onClosed.
     */
    public void closingViewOnDisplayClose(Runnable onClosed, boolean closedOnHardwareBack)
    {
        // A hardware-back close uses the skin's transition directly, so it gets neither the 300 ms
        // default nor fillAfter from createAnimation.
        Animation animation = closedOnHardwareBack ? SkinManager.instance().getCloseOnHardwareBackTransition() : createAnimation(false);
        startAnimation(animation);
        // onClosed is run after the animation's duration.
        postDelayed(onClosed, animation.getDuration());
    }

    /**
     * Lays the page out again, for a new orientation or screen size.
     */
    public void refreshLayoutParams(int layoutRes)
    {
        requestLayout();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    public boolean isAndroidTv()
    {
        return DeviceInfoManager.instance().isAndroidTv();
    }

    public boolean isCurrentViewRoot()
    {
        // Returns false unless a subclass overrides it.
        return false;
    }

    public int dpToPixels(int dp)
    {
        // Converts with the screen density, then truncates: 10 dp at density 2.625 gives 26.25 and
        // returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------------------------------
    // Keyboard

    public void showKeyboard(int viewId)
    {
        View view = findViewById(viewId);
        if (view != null)
        {
            // Focus comes first so the keyboard attaches to that field. With no view of that id,
            // nothing happens.
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard()
    {
        hideKeyboard(true);
    }

    /**
     * Hides the keyboard; with clearFocus the focused field also loses its focus.
     */
    public void hideKeyboard(boolean clearFocus)
    {
        View focused = findFocus();
        // With no focused view the page's own window token is used, which still closes the
        // keyboard of this window.
        hideKeyboard(focused != null ? focused : this);
        if (clearFocus && focused != null)
        {
            focused.clearFocus();
        }
    }

    public void hideKeyboard(int viewId)
    {
        View view = findViewById(viewId);
        hideKeyboard(view != null ? view : this);
    }

    private void hideKeyboard(View view)
    {
        InputMethodManager imm = (InputMethodManager) m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---------------------------------------------------------------------------------------
    // Texts and errors

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    public String getLocalizedString(String key)
    {
        // A null key, or a name without a string resource, makes the id 0 and the key itself is
        // returned. For example, "pg_Error" resolves to its text, while an unknown name comes back
        // unchanged.
        int id = (key == null) ? 0 : getResources().getIdentifier(key, "string", m_context.getPackageName());
        return (id == 0) ? key : getResources().getString(id);
    }

    public String getErrorDescriptionLocalization(FlowError error)
    {
        return getLocalizedString(error.getDescriptionLocalizationKey());
    }

    public String getAccountTypeAsString(AccountType accountType)
    {
        switch (accountType)
        {
            case kPSN:
                return getResources().getString(R.string.pg_AccountPSN);
            case kXBL:
                return getResources().getString(R.string.pg_AccountXBL);
            case kFacebook:
                return getResources().getString(R.string.pg_AccountFacebook);
            default:
                // Other types show their enum name without its first character, so a constant kAbc
                // reads "Abc".
                return accountType.name().substring(1);
        }
    }

    public void setErrorListener(ErrorListener listener)
    {
        m_errorListener = listener;
    }

    /**
     * Shows the page errors; field errors are the subclasses' to show.
     */
    public void displayErrors(FlowErrorVector errors)
    {
        // Only the first PAGE_ERROR_DISPLAY error is shown, and the loop stops there. An empty
        // vector, or one holding only field errors, shows nothing.
        for (int i = 0; i < errors.size(); ++i)
        {
            FlowError error = errors.get(i);
            if (error.getDisplayType() == FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY)
            {
                displayErrorPage(getErrorDescriptionLocalization(error), error);
                return;
            }
        }
    }

    public void displayErrorPage(String errorDescription, FlowError error)
    {
        // The listener takes precedence and PlaygroundActivity.s_instance is the fallback. With
        // neither, the error is not shown.
        if (m_errorListener != null)
        {
            m_errorListener.displayErrorPage(errorDescription, error);
        }
        else if (PlaygroundActivity.s_instance != null)
        {
            // The activity also receives the localized pg_Error title.
            PlaygroundActivity.s_instance.displayErrorPage(errorDescription, error, getResources().getString(R.string.pg_Error));
        }
    }

    // ---------------------------------------------------------------------------------------
    // Fields

    /**
     * The fields declared by the class and its superclasses up to BaseView.
     */
    public List<Field> getInheritedFields(Class<?> type)
    {
        List<Field> fields = new ArrayList<Field>();
        // Walks up from the given class and stops before BaseView, so fields of BaseView and its
        // parents are left out. Private fields are included. A class outside this hierarchy is
        // walked through Object.
        for (Class<?> c = type; c != null && c != BaseView.class; c = c.getSuperclass())
        {
            fields.addAll(Arrays.asList(c.getDeclaredFields()));
        }
        return fields;
    }

    /**
     * Keeps the edited field in view: the scroll view scrolls to it.
     */
    public void setupCenteredScrollView(View scrollView, View keyboardReplacement)
    {
        // Replaces any helper set earlier; keyboardReplacement is not stored.
        m_centeredScrollView = new CenteredScrollView(scrollView);
    }

    public static class CenteredScrollView
    {
        private final View m_scrollView;

        CenteredScrollView(View scrollView)
        {
            m_scrollView = scrollView;
        }

        public void onFieldEditing(View field)
        {
            // Only a ScrollView is scrolled; any other view makes this a no-op.
            if (m_scrollView instanceof ScrollView)
            {
                Rect rect = new Rect();
                // The field's rect is moved into the scroll view's content coordinates. The target
                // then centres it, clamped at 0. For example, a field centred at 900 px in a 600
                // px tall view scrolls to 600, while one at 200 gives -100 and stays at 0.
                field.getDrawingRect(rect);
                ((ScrollView) m_scrollView).offsetDescendantRectToMyCoords(field, rect);
                ((ScrollView) m_scrollView).smoothScrollTo(0, Math.max(0, rect.centerY() - m_scrollView.getHeight() / 2));
            }
        }

        public void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener)
        {
            // Detaches a layout listener from the view's tree observer.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
