/*
 * Builds the button row under a friend cell and switches it between the button set for the
 * friend's relationship and a short result banner. setup stores the listener and friend, works out
 * the cell type, and then either shows that type's buttons through setButtons or applies an
 * after-action display state. The methods ending in "ing" show the banner at once with a checkmark
 * or dismiss icon. RequestSent and RequestRemoved replace the banner with Cancel or Send Request
 * after 2500 ms, and m_isProcessing keeps only one such delayed swap queued at a time. On Android
 * TV, extra wrapper layouts are toggled together with each button, and detaching the view from its
 * window drops any pending swap.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.skin.SkinManager;

public class FriendCellFooterView extends LinearLayout {

	public FriendCellFooterView(Context context) {
		super(context);
		m_context = context;
		init();
	}

	public FriendCellFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		init();
	}

	public FriendCellFooterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_context = context;
		init();
	}

	/**
	 * Must run after a constructor has called init, because it touches the inflated views. The
	 * display state takes priority over the cell type: for example, kDeniedFriendRequest schedules
	 * the Send Request button whatever the type is, and only states not listed here fall back to
	 * setButtons. m_cellType is set on every path, so GetCellType and getFirstFocusableButton can
	 * rely on it afterward.
	 */
	public void setup(Friend friend, OnClickListener clickListener, FriendCellDisplayState currentState) {
		m_onClickListener = clickListener;
		m_friend = friend;
		m_cellType = FriendCellType.GetFriendCellType(m_friend);
		switch (currentState)
		{
		case kAcceptedFriendRequest:
			RequestAccepted();
			break;
		case kDeniedFriendRequest:
		case kCanceledFriendRequest:
			RequestRemoved();
			break;	
		case kSentFriendRequest:
			RequestSent();
			break;
		default:
			setButtons();
		}
	}

	/**
	 * Inflates either the TV layout or the standard layout into this view, then caches the child
	 * views. The two TV-only wrapper layouts are looked up only on Android TV. Elsewhere they stay
	 * null, and every later use of them is behind the same isAndroidTv check.
	 */
	private void init() {
		
		if (DeviceInfoManager.instance().isAndroidTv()) {
			inflate(m_context, R.layout.pg_friend_cell_footer_tv, this);
		} else {
			inflate(m_context, R.layout.pg_friend_cell_footer, this);
		}

		
		
		m_receivedRequestButtonsLayout = (RelativeLayout) findViewById(R.id.receivedRequestButtonsLayout);
		if (DeviceInfoManager.instance().isAndroidTv()) {
			m_sendRequestButtonLayout = (RelativeLayout) findViewById(R.id.sendRequestButtonLayout);
			m_cancelRequestButtonLayout = (RelativeLayout) findViewById(R.id.cancelRequestButtonLayout);
		}

		m_buttonPressedLayout = (RelativeLayout) findViewById(R.id.buttonPressedLayout);

		m_acceptRequestButton = (RippleLayout) findViewById(R.id.acceptRequestLayout);
		m_dismissRequestButton = (RippleLayout) findViewById(R.id.dismissRequestLayout);
		m_cancelRequestButton = (RippleLayout) findViewById(R.id.cancelRequestLayout);
		m_sendRequestButton = (RippleLayout) findViewById(R.id.sendRequestLayout);
		m_buttonPressedButton = (RippleLayout) findViewById(R.id.buttonPressedButtonLayout);
		m_buttonPressedTextView = (TextView) findViewById(R.id.buttonPressedTextView);
		m_buttonPressedTextView.setTextColor(SkinManager.instance().getFriendsDefaultTextColor());
		
		m_buttonPressedImageView = (ImageView) findViewById(R.id.buttonPressedImageView);
		m_delayAnimationHandler = new Handler();
	}

	/**
	 * Shows the buttons for the current cell type and hides the rest. Each visible button receives
	 * its style key, label, id and the shared click listener through Setup. kAllFriend shows no
	 * buttons. Every path ends by hiding the banner layout, so an earlier result message does not
	 * stay on screen.
	 */
	void setButtons()
	{
		switch (m_cellType)
		{
		case kReceivedRequest:
			m_receivedRequestButtonsLayout.setVisibility(VISIBLE);
			m_acceptRequestButton.Setup("friendCellPositiveButtonStyle", getResources().getString(R.string.pg_AcceptRequest), R.id.acceptRequestButton, m_onClickListener);
			m_dismissRequestButton.Setup("friendCellNegativeButtonStyle", getResources().getString(R.string.pg_DeclineRequest), R.id.dismissRequestButton, m_onClickListener);
			m_acceptRequestButton.setFocusable(true);
			m_dismissRequestButton.setFocusable(true);
			m_cancelRequestButton.setVisibility(GONE);
			m_sendRequestButton.setVisibility(GONE);
			if (DeviceInfoManager.instance().isAndroidTv()) {
				m_sendRequestButtonLayout.setVisibility(GONE);
				m_cancelRequestButtonLayout.setVisibility(GONE);
			}
			break;
		case kSentRequest:
			m_receivedRequestButtonsLayout.setVisibility(GONE);
			m_sendRequestButton.setVisibility(GONE);
			m_cancelRequestButton.setVisibility(VISIBLE);
			m_cancelRequestButton.Setup("friendCellNegativeButtonStyle", getResources().getString(R.string.pg_Cancel), R.id.cancelRequestButton, m_onClickListener);
			m_cancelRequestButton.setFocusable(true);
			if (DeviceInfoManager.instance().isAndroidTv()) {
				m_sendRequestButtonLayout.setVisibility(GONE);
				m_cancelRequestButtonLayout.setVisibility(VISIBLE);
			}
			break;
		case kAllFriend:
			m_receivedRequestButtonsLayout.setVisibility(GONE);
			m_cancelRequestButton.setVisibility(GONE);
			m_sendRequestButton.setVisibility(GONE);
			if (DeviceInfoManager.instance().isAndroidTv()) {
				m_sendRequestButtonLayout.setVisibility(GONE);
				m_cancelRequestButtonLayout.setVisibility(GONE);
			}
			break;
		case kRecentlyMet:
			m_receivedRequestButtonsLayout.setVisibility(GONE);
			m_cancelRequestButton.setVisibility(GONE);
			m_sendRequestButton.setVisibility(VISIBLE);
			m_sendRequestButton.Setup("friendCellPositiveButtonStyle", getResources().getString(R.string.pg_SendRequest), R.id.sendRequestButton, m_onClickListener);
			m_sendRequestButton.setFocusable(true);
			if (DeviceInfoManager.instance().isAndroidTv()) {
				m_sendRequestButtonLayout.setVisibility(VISIBLE);
			}
			break;
		}
		m_buttonPressedLayout.setVisibility(GONE);
	}

	public FriendCellType.TypeEnum GetCellType()
	{
		return m_cellType;
	}

	/**
	 * Gives immediate feedback after Send Request: it hides the send button and shows the banner
	 * with the "sent" text and a checkmark. RequestSent is the method that later swaps this banner
	 * for a Cancel button.
	 */
	public void RequestSending()
	{
		m_buttonPressedButton.setVisibility(GONE);
		m_buttonPressedTextView.setText(getResources().getString(R.string.pg_RequestSent));
		m_sendRequestButton.setVisibility(GONE);
		m_buttonPressedLayout.setVisibility(VISIBLE);
		m_buttonPressedImageView.setImageResource(R.drawable.pg_friends_checkmark);

		if (DeviceInfoManager.instance().isAndroidTv()) {
			m_sendRequestButtonLayout.setVisibility(GONE);
			m_cancelRequestButtonLayout.setVisibility(GONE);
		}
	}


	/**
	 * Schedules a task for 2500 ms later on the looper of the thread that built the view; the task
	 * hides the banner and shows Cancel. While that task is pending, m_isProcessing is true and
	 * further calls do nothing. Setting the flag after postDelayed is still correct, because the
	 * runnable cannot run on this same thread before the method returns.
	 */
	public void RequestSent()
	{
		if(m_isProcessing == false)
		{
			m_delayAnimationHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					m_buttonPressedLayout.setVisibility(GONE);
					m_cancelRequestButton.Setup("friendCellNegativeButtonStyle", getResources().getString(R.string.pg_Cancel), R.id.cancelRequestButton, m_onClickListener);
					m_cancelRequestButton.setVisibility(VISIBLE);
					if (DeviceInfoManager.instance().isAndroidTv()) {
						m_cancelRequestButtonLayout.setVisibility(VISIBLE);
					}
					m_isProcessing = false;
				}
			}, 2500);
			m_isProcessing = true;
		}
	}

	/**
	 * Final state for an accepted request: the request buttons are hidden and the banner shows the
	 * "accepted" text with a checkmark. Nothing is scheduled afterward, so the banner stays.
	 */
	public void RequestAccepted()
	{
		m_buttonPressedButton.setVisibility(GONE);
		m_buttonPressedTextView.setText(getResources().getString(R.string.pg_RequestAccepted));
		m_buttonPressedImageView.setImageResource(R.drawable.pg_friends_checkmark);
		m_receivedRequestButtonsLayout.setVisibility(GONE);
		m_buttonPressedLayout.setVisibility(VISIBLE);

		if (DeviceInfoManager.instance().isAndroidTv()) {
			m_sendRequestButtonLayout.setVisibility(GONE);
			m_cancelRequestButtonLayout.setVisibility(GONE);
		}
	}

	/**
	 * Shows the same banner as RequestAccepted, but with the "dismissed" text and the dismiss
	 * icon. RequestRemoved can later replace it with Send Request.
	 */
	public void RequestDismissing()
	{
		m_buttonPressedButton.setVisibility(GONE);
		m_buttonPressedTextView.setText(getResources().getString(R.string.pg_RequestDismissed));
		m_receivedRequestButtonsLayout.setVisibility(GONE);
		m_buttonPressedImageView.setImageResource(R.drawable.pg_friends_dismiss);
		m_buttonPressedLayout.setVisibility(VISIBLE);

		if (DeviceInfoManager.instance().isAndroidTv()) {
			m_sendRequestButtonLayout.setVisibility(GONE);
			m_cancelRequestButtonLayout.setVisibility(GONE);
		}
	}

	/**
	 * Works like RequestSent: after 2500 ms it hides the banner and offers Send Request again. It
	 * uses the same m_isProcessing flag, so a pending "sent" swap blocks a "removed" swap, and the
	 * reverse.
	 */
	public void RequestRemoved()
	{
		if(m_isProcessing == false)
		{
			m_delayAnimationHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					m_buttonPressedLayout.setVisibility(GONE);
					m_sendRequestButton.Setup("friendCellPositiveButtonStyle", getResources().getString(R.string.pg_SendRequest), R.id.sendRequestButton, m_onClickListener);
					m_sendRequestButton.setVisibility(VISIBLE);
					if (DeviceInfoManager.instance().isAndroidTv()) {
						m_sendRequestButtonLayout.setVisibility(VISIBLE);
					}
					m_isProcessing = false;
				}
			}, 2500);
			m_isProcessing = true;
		}
	}

	/**
	 * Hides the Cancel button and shows the banner with the "canceled" text and the dismiss icon.
	 * RequestRemoved is the delayed step that brings back Send Request.
	 */
	public void RequestCancelling()
	{
		m_buttonPressedButton.setVisibility(GONE);
		m_buttonPressedTextView.setText(getResources().getString(R.string.pg_RequestCanceled));
		m_buttonPressedImageView.setImageResource(R.drawable.pg_friends_dismiss);
		m_cancelRequestButton.setVisibility(GONE);
		m_buttonPressedLayout.setVisibility(VISIBLE);

		if (DeviceInfoManager.instance().isAndroidTv()) {
			m_sendRequestButtonLayout.setVisibility(GONE);
			m_cancelRequestButtonLayout.setVisibility(GONE);
		}
	}

	/**
	 * Passing a null token removes every pending callback and message, so no delayed swap runs
	 * after detach. Clearing the flag lets a reattached view schedule a new swap instead of
	 * ignoring calls.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (m_delayAnimationHandler != null) m_delayAnimationHandler.removeCallbacksAndMessages(null);
		m_isProcessing = false;
	}

	RelativeLayout m_receivedRequestButtonsLayout;
	RelativeLayout m_sendRequestButtonLayout;
	RelativeLayout m_cancelRequestButtonLayout;

	RelativeLayout m_buttonPressedLayout;

	RippleLayout m_acceptRequestButton;
	RippleLayout m_dismissRequestButton;
	RippleLayout m_cancelRequestButton;
	RippleLayout m_sendRequestButton;

	RippleLayout m_buttonPressedButton;
	TextView m_buttonPressedTextView;
	ImageView m_buttonPressedImageView;

	private OnClickListener m_onClickListener;
	private FriendCellType.TypeEnum m_cellType;
	Context m_context;
	Friend m_friend;
	/**
	 * True from the moment a delayed swap is scheduled until it runs or the view is detached.
	 */
	boolean m_isProcessing = false;
	Handler m_delayAnimationHandler;

	/**
	 * Returns the id of the button that should get focus first for the cell type, or -1 for
	 * kAllFriend or any unlisted type. It also sets up D-pad focus so focus stays inside the row.
	 * For a received request, each button points to itself in every direction except two: right
	 * from accept goes to dismiss, and left from dismiss goes back to accept.
	 */
	public int getFirstFocusableButton()
	{
		int focusId = -1;
		switch (m_cellType)
		{
		case kReceivedRequest:
			m_acceptRequestButton.setNextFocusLeftId(m_acceptRequestButton.getId());
			m_acceptRequestButton.setNextFocusRightId(m_dismissRequestButton.getId());
			m_acceptRequestButton.setNextFocusDownId(m_acceptRequestButton.getId());
			m_acceptRequestButton.setNextFocusUpId(m_acceptRequestButton.getId());
			m_dismissRequestButton.setNextFocusDownId(m_dismissRequestButton.getId());
			m_dismissRequestButton.setNextFocusUpId(m_dismissRequestButton.getId());
			m_dismissRequestButton.setNextFocusLeftId(m_acceptRequestButton.getId());
			m_dismissRequestButton.setNextFocusRightId(m_dismissRequestButton.getId());
			focusId = m_acceptRequestButton.getId();
			break;
		case kSentRequest:
			m_cancelRequestButton.setNextFocusUpId(m_cancelRequestButton.getId());
			m_cancelRequestButton.setNextFocusLeftId(m_cancelRequestButton.getId());
			m_cancelRequestButton.setNextFocusRightId(m_cancelRequestButton.getId());
			m_cancelRequestButton.setNextFocusDownId(m_cancelRequestButton.getId());
			focusId = m_cancelRequestButton.getId();
			break;
		case kRecentlyMet:
			m_sendRequestButton.setNextFocusUpId(m_sendRequestButton.getId());
			m_sendRequestButton.setNextFocusLeftId(m_sendRequestButton.getId());
			m_sendRequestButton.setNextFocusRightId(m_sendRequestButton.getId());
			m_sendRequestButton.setNextFocusDownId(m_sendRequestButton.getId());
			focusId = m_sendRequestButton.getId();
			break;
		}
		return focusId;
	}
}
