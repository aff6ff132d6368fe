/*
 * Modal card for one friend, built from an existing friend cell. It shows that friend in a header
 * cell reduced to its buttons, swallows touches, and animates in once laid out. Closing plays the
 * same animation backwards through ReverseInterpolator and then raises a back event. On Android TV
 * the card passes its own focus to the header's first button and closes one second after any
 * header action.
 */
package com.calranor.playground.presentation.friends;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.Friend;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RootView;

public class FriendCardMenuView extends BaseView implements OnFocusChangeListener {
	
	private Friend m_friendCardData = null;
	private boolean m_isProcessing = false;
	private RelativeLayout m_friendCard = null;
	private Animation m_friendCardAnimation = null;
	
	private LinearLayout m_friendCardBody = null;
	private FriendCellView m_friendCell = null;
	
	public FriendCardMenuView(RootView parent, FriendCellView originalCell) {
		super(parent.getContext());
		inflate(parent.getContext(), R.layout.pg_friend_card_menu, this);
		// Only the friend data is taken from originalCell; the header is a separate cell, inflated
		// from the layout and set up with that data.
		m_friendCardData = originalCell.getFriendData();
		
		initFields();
		
		setupHeader();
		
		m_friendCell.SetContents(FriendCellView.CellContents.ButtonsOnly);

		setCardAnimation();
		m_friendCard.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Do nothing, just nab the event since we're modal.
				return true;
			}
		});
		
		// The animation waits for the first global layout so the card has its size. Below Jelly
		// Bean the listener neither starts the animation nor removes itself.
		ViewTreeObserver observer = m_friendCard.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN) // We check the version ourselves before calling.
			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					startTransitionAnimation();
					m_friendCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
			}
		});
		
		if (isAndroidTv()) {
			setOnFocusChangeListener(this);
			m_friendCell.setCallback(new FriendCellView.FriendCellActionCallback() {
				@Override
				public void doAction() {
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						@Override
						public void run() {
							startClosingAnimation();
						}
					}, 1000);
				}
			});
		}
	}
	
	private void initFields() {
		m_friendCard = (RelativeLayout) findViewById(R.id.friend_card_layout);
		m_friendCardAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pg_friend_card_animation);
		m_friendCardBody = (LinearLayout) findViewById(R.id.friend_card_body);
		m_friendCell = (FriendCellView) findViewById(R.id.friend_card_header);
	}

	void setCardAnimation() {
		m_friendCardBody.setAnimation(m_friendCardAnimation);
	}
	
	void setupHeader() {
		m_friendCell.setup(m_friendCardData, 0);
		m_friendCell.setHighlightedOnTouch(false);
	}

	void startTransitionAnimation() {
		m_friendCard.startAnimation(m_friendCardAnimation);
	}
	

	public class ReverseInterpolator implements Interpolator {
		@Override
		public float getInterpolation(float input) {
			// Maps progress p to |p - 1|, so the animation runs backwards: 0 gives 1, 0.25 gives
			// 0.75, and 1 gives 0.
			return Math.abs(input -1);
		}
   
	}
	
	public void startClosingAnimation() {
		// m_isProcessing drops repeated close requests while the closing animation runs;
		// onAnimationEnd resets it just before the back event.
		if (!m_isProcessing) {
			m_isProcessing = true;
			m_friendCardAnimation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					hideKeyboard();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {				
					m_isProcessing = false;
					m_friendCardAnimation.setInterpolator(new ReverseInterpolator());
					FriendsDisplayController.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
				}
			});
			
			// The listener and interpolator are set on the same Animation object used for opening,
			// so restarting it plays the opening motion in reverse.
			m_friendCardAnimation.setInterpolator(new ReverseInterpolator());
			startTransitionAnimation();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus && (v == this)) {
			// GetFirstFocusableButton returns a view id, which is looked up in this card's
			// hierarchy. Focus is redirected only when the card itself gains focus.
			findViewById(m_friendCell.GetFirstFocusableButton()).requestFocus();
		}
	}
}
