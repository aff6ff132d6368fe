/*
 * Turns a TextView into a single focusable, clickable link that calls a callback on touch or key
 * input. SetupCustomLinkTextView builds the text and attaches a LinkSpan. It also installs focus,
 * touch and key listeners that move the span between its enabled, focused and pressed colors. The
 * two SetupLinkTo methods only choose the strings.
 */
package com.calranor.playground.presentation.authentication;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

public class LinkTextHelper {

    public interface LinkTextViewCallback {
        void OnClick();
    }

    public static void SetupCustomLinkTextView(Context context, final TextView linkTextView, final LinkTextViewCallback linkCallback, String strStaticText, String strLink) {
        // The static text and the link text are joined with one space, and the span below covers
        // all of it, so the whole line acts as the link.
        SpannableString linkString = new SpannableString(strStaticText + " " + strLink);
        int linkColorEnabled = 0;
        int linkColorPressed = 0;
        // On Android TV the idle link uses the dark color and the highlighted state the normal
        // color; elsewhere the two are swapped. The pressed color also serves as the focused
        // color.
        if (DeviceInfoManager.instance().isAndroidTv()) {
            linkColorEnabled = SkinManager.instance().getDarkLinkColor();
            linkColorPressed = SkinManager.instance().getLinkColor();
        } else {
            linkColorEnabled = SkinManager.instance().getLinkColor();
            linkColorPressed = SkinManager.instance().getDarkLinkColor();
        }
        final LinkSpan clickableSpan = new LinkSpan(linkCallback, linkColorEnabled, linkColorPressed, linkColorPressed, SkinManager.instance().getDisabledColor());
        // Exclusive at both ends, so text inserted at either edge is not covered by the span.
        linkString.setSpan(clickableSpan, 0, linkString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkTextView.setHighlightColor(Color.TRANSPARENT);
        linkTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
        linkTextView.setBackgroundColor(Color.TRANSPARENT);
        linkTextView.setText(linkString);
        // LinkMovementMethod routes touches on the span to LinkSpan.onClick, which calls the
        // callback. The key listener below calls the callback directly instead.
        linkTextView.setMovementMethod(new LinkMovementMethod());
        linkTextView.setClickable(true);
        linkTextView.setFocusable(true);
        // Left and right both point at the view itself, so horizontal D-pad moves keep focus on
        // the link.
        linkTextView.setNextFocusLeftId(linkTextView.getId());
        linkTextView.setNextFocusRightId(linkTextView.getId());
        linkTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                clickableSpan.SetState(hasFocus ? LinkSpan.LinkSpanState.FOCUSED : LinkSpan.LinkSpanState.ENABLED);
            }
        });
        linkTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN shows pressed and ACTION_UP restores enabled. Both return false, so
                // LinkMovementMethod still handles the touch and calls the span's onClick.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    clickableSpan.SetState(LinkSpan.LinkSpanState.PRESSED);
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    clickableSpan.SetState(LinkSpan.LinkSpanState.ENABLED);
                    return false;
                }
                return false;
            }
        });
        linkTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter or D-pad center calls the callback once, on the key's release, and marks the
                // span pressed; the key is consumed so it is not handled again.
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyEvent.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        clickableSpan.SetState(LinkSpan.LinkSpanState.PRESSED);
                        linkCallback.OnClick();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    public static void SetupLinkToLoginPage(Context context, TextView linkTextView, LinkTextViewCallback l) {
        // Both strings go to SetupCustomLinkTextView; for example, static "A" and link "B" become
        // the text "A B".
        String strStaticText = context.getResources().getString(R.string.pg_AlreadyHaveUbisoftAccount);
        String strLink = context.getResources().getString(R.string.pg_LogIn);
        SetupCustomLinkTextView(context, linkTextView, l, strStaticText, strLink);
    }

    public static void SetupLinkToCreateAccountPage(Context context, TextView linkTextView, LinkTextViewCallback l) {
        String strStaticText = context.getResources().getString(R.string.pg_DontHaveUbisoftAccount);
        String strLink = context.getResources().getString(R.string.pg_CreateAccount);
        SetupCustomLinkTextView(context, linkTextView, l, strStaticText, strLink);
    }
}
