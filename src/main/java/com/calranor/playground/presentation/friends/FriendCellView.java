/*
 * Builds one friend row as a vertical LinearLayout holding a FriendCellHeaderView. That header
 * owns the footer, whose buttons report back to this view's onClick. setup hands the friend and
 * the stored display state to the header and then re-applies the contents mode.
 * SetCellDisplayState must therefore come before setup to have any effect, while SetContents may
 * come before or after. Every action, and the card tap, goes through sendEvent, which sends the
 * friend selection and then the event type to FriendsDisplayController.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calranor.playground.DisplayEvent;
import com.calranor.playground.DisplaySelectedFriendEvent;
import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.presentation.R;

/**
 * One friend row: the header (avatar, names, presence) with its footer buttons. A button press
 * shows its result row and sends the action for this friend: the friend is selected first, then
 * the action event follows. A tap on the row opens the friend card when the flow allows it.
 */
public class FriendCellView extends LinearLayout implements View.OnClickListener {

	public enum CellContents {
		All,
		ButtonsOnly
	}

	public interface FriendCellActionCallback {
		void doAction();
	}

	private FriendCellHeaderView m_header;
	private Friend m_friend = null;
	private FriendCellDisplayState m_displayState = FriendCellDisplayState.kDefault;
	private CellContents m_contents = CellContents.All;
	/**
	 * When false, a tap on the row never opens the friend card.
	 */
	private boolean m_highlightedOnTouch = true;
	private FriendCellActionCallback m_callback = null;

	public FriendCellView(Context context) {
		super(context);
		init(context);
	}

	public FriendCellView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		m_header = new FriendCellHeaderView(context);
		addView(m_header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendsDisplayController controller = FriendsDisplayController.instance();
				// A card opens only with highlighting on, a friend set, and a controller present
				// that reports cells as selectable.
				if (m_highlightedOnTouch && m_friend != null && controller != null && controller.IsFriendCellSelectable()) {
					// The cell is handed to the navigation controller before the event is sent, so
					// the card data is in place when the event is handled.
					controller.getNavigationController().setFriendCardData(FriendCellView.this);
					sendEvent(FriendsDisplayEventType.kOnFriendCard);
				}
			}
		});
	}

	/**
	 * Only stored here; the header gets the state at the next setup.
	 */
	public void SetCellDisplayState(FriendCellDisplayState state) {
		m_displayState = state;
	}

	public void setup(Friend friend, int avatarPosition) {
		m_friend = friend;
		m_header.setup(friend, this, avatarPosition, m_displayState);
		// Re-applied because the removal footer in SetContents needs m_friend, which is only known
		// from this point.
		SetContents(m_contents);
	}

	public Friend getFriendData() {
		return m_friend;
	}

	/**
	 * ButtonsOnly hides the friend's details; on a friend's card the footer then offers removal.
	 */
	public void SetContents(CellContents contents) {
		m_contents = contents;
		// Choosing All only records the mode and does not show the details again.
		if (contents == CellContents.ButtonsOnly) {
			m_header.ShowCellInformation(false);
			m_header.ShowCellButtons(true);
			FriendCellFooterView footer = m_header.m_friendCellFooterView;
			// Only a cell of type kAllFriend gets the removal button. It reuses the
			// received-request layout, hides Accept and relabels Dismiss.
			if (m_friend != null && footer.GetCellType() == FriendCellType.TypeEnum.kAllFriend) {
				footer.m_receivedRequestButtonsLayout.setVisibility(VISIBLE);
				footer.m_acceptRequestButton.setVisibility(GONE);
				footer.m_dismissRequestButton.Setup("friendCellNegativeButtonStyle", getResources().getString(R.string.pg_RemoveFriend), R.id.dismissRequestButton, this);
			}
		}
	}

	public void setHighlightedOnTouch(boolean highlighted) {
		m_highlightedOnTouch = highlighted;
	}

	public void setCallback(FriendCellActionCallback callback) {
		m_callback = callback;
	}

	public int GetFirstFocusableButton() {
		return m_header.m_friendCellFooterView.getFirstFocusableButton();
	}

	@Override
	public void onClick(View v) {
		FriendCellFooterView footer = m_header.m_friendCellFooterView;
		int id = v.getId();
		if (id == R.id.acceptRequestButton) {
			footer.RequestAccepted();
			sendEvent(FriendsDisplayEventType.kOnAcceptFriendRequests);
		} else if (id == R.id.dismissRequestButton) {
			// On a friend's card this removes the friend.
			footer.RequestDismissing();
			sendEvent(FriendsDisplayEventType.kOnDeclineFriendRequests);
		} else if (id == R.id.cancelRequestButton) {
			footer.RequestCancelling();
			sendEvent(FriendsDisplayEventType.kOnCanceledFriendRequests);
		} else if (id == R.id.sendRequestButton) {
			footer.RequestSending();
			sendEvent(FriendsDisplayEventType.kOnInviteFriendRequests);
		} else {
			// Clicks from any other view return without calling the callback.
			return;
		}
		// The callback runs after the footer update and the event.
		if (m_callback != null) {
			m_callback.doAction();
		}
	}

	private void sendEvent(FriendsDisplayEventType type) {
		// The selection event goes first so that the action event that follows applies to this
		// friend.
		FriendsDisplayController.OnDisplayEvent(new DisplaySelectedFriendEvent(m_friend.GetUserId().GetString()));
		FriendsDisplayController.OnDisplayEvent(new DisplayEvent(type.swigValue()));
	}
}
