/*
 * Inflates the friend card layout with a fade animation, keeps its scroll view centered by using a
 * view that stands in for the keyboard, and turns back-button taps into a back event for the
 * friends display controller. The constructor sets the animation type before inflating, then looks
 * up views and attaches listeners, and starts the opening animation last.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.EditTextBundlesView;
import com.calranor.playground.presentation.R;

public class FriendCardView extends EditTextBundlesView {

    public FriendCardView(Context context) {
        super(context);

        setAnimation(BaseView.AnimationType.FADE);
        inflate(context, R.layout.pg_friend_card, this);
        initFields();
        bindEvents();
        // Started only after the layout is inflated and listeners are bound, so the animation runs
        // on a complete view.
        startOpeningAnimation();
    }

    private void initFields() {
    }

    private void bindEvents() {
        ScrollView centeredScrollview = (ScrollView) findViewById(R.id.friend_card_scrollview);
        View keyboardReplacement = findViewById(R.id.friend_card_keyboard_replacement);
        // Both views must exist in the layout, or the lookups return null before this call.
        setupCenteredScrollView(centeredScrollview, keyboardReplacement);

        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                FriendCardView.this.backButtonPressed(v);
            }
        });
    }

    @Override
    protected void enableSubmit() {

    }

    /**
     * Hides the keyboard before sending the back event.
     */
    void backButtonPressed(View v) {
        // The keyboard is dismissed first, then the common back event is passed by its numeric
        // value to the static controller entry point.
        hideKeyboard();
        FriendsDisplayController.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
    }

}
