/*
 * Fills in the top part of a friend cell: the username, the avatar, one line per first-party
 * account, and a presence line. It also owns the footer button row found in its layout. setup
 * passes the friend, listener and display state on to the footer. It then builds the account
 * lines, filtered by platform when recently-met data is present, and shows presence only for
 * confirmed friends. The account lines sit in a vertical layout that is created in code and
 * inserted right after the username. ShowCellInformation and ShowCellButtons hide or show the two
 * halves separately.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranor.playground.AccountType;
import com.calranor.playground.ApplicationPlatformType;
import com.calranor.playground.FirstPartyFriendData;
import com.calranor.playground.FirstPartyFriendDataVector;
import com.calranor.playground.Friend;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsRelationship;
import com.calranor.playground.RecentlyMetData;
import com.calranor.playground.presentation.AvatarImageView;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

public class FriendCellHeaderView extends LinearLayout {
	public FriendCellHeaderView(Context context) {
		super(context);
		this.init(context);
	}

	public FriendCellHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public FriendCellHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	/**
	 * The account layout is added at the username's index plus one, so it appears directly under
	 * the name. On Android TV the footer starts INVISIBLE, which keeps its space in the layout,
	 * until ShowCellButtons makes it visible.
	 */
	private void init(Context context) {
		m_context = context;

		inflate(m_context, R.layout.pg_friend_cell_header,
				this);
		m_usernameView = (TextView) findViewById(R.id.usernameTextView);

		m_usernameView.setTextColor(SkinManager.instance().getFriendsDefaultTextColor());
		m_avatarImageView = (AvatarImageView) this
				.findViewById(R.id.avatarView);
		m_presenceLayout = (LinearLayout) this
				.findViewById(R.id.richPresenceLayout);

		m_firstPartyLayout = new LinearLayout(m_context);
		m_firstPartyLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout dataLayout = (LinearLayout) findViewById(R.id.friendCellHeaderDataLayout);
		dataLayout.addView(m_firstPartyLayout, dataLayout.indexOfChild(m_usernameView) + 1, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		m_friendCellFooterView = (FriendCellFooterView) findViewById(R.id.friendCellFooterLayout);

		if (DeviceInfoManager.instance().isAndroidTv()) {
			m_friendCellFooterView.setVisibility(INVISIBLE);
		}
	}

	/**
	 * Needs the views cached by init. The footer is set up first, so GetCellType returns a valid
	 * value once this method returns.
	 */
	void setup(final Friend friend,
			OnClickListener clickListener, int avatarPosition, FriendCellDisplayState currentState) {
		m_friend = friend;

		m_usernameView.setText(m_friend.GetUplayUsername());
		m_friendCellFooterView.setup(m_friend, clickListener, currentState);

		m_avatarImageView.setup(friend.GetUplayProfile().getAvatarUrl(), avatarPosition);

		// Show and set first party username and status
		RecentlyMetData recentlyMetData = friend
				.GetRecentlyMetData(friend.GetGroupId());

		if (recentlyMetData != null) { // If we have recently met data, use it
										// to
										// determine the account type
			setFirstPartyData(recentlyMetData.GetApplications()
					.getPlatformType());
		} else { // Otherwise construct card based on sn data
			setFirstPartyData();
		}

		// Anyone who is not a confirmed friend, such as a pending request or a recently met
		// player, gets no presence line.
		if (m_friend.GetRelationshipType() != FriendsRelationship.kFriends)
			m_presenceLayout.setVisibility(GONE);
		else
			setPresence();
	}

	/**
	 * Gives the presence line a top margin of presenceTopMargin pixels only when at least one
	 * account line sits above it. For example, no accounts gives a margin of 0, and one account
	 * gives 16. It replaces the layout params completely, so margins set in the XML are not kept.
	 */
	void adjustPresenceMargins() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (m_firstPartyLayout.getChildCount() == 0)
			lp.setMargins(0, 0, 0, 0);
		else
			lp.setMargins(0, presenceTopMargin, 0, 0);

		m_presenceLayout.setLayoutParams(lp);
	}

	/**
	 * Picks the icon and text in four cases. Online and in a game: game name plus the platform's
	 * friendly name. Online otherwise: "Online". Offline with no last game: "Away". Offline with a
	 * last game: NativeHelpers supplies an elapsed-time phrase, and the text becomes "Away - game"
	 * if that phrase is empty, or "Online <phrase> - game" if not.
	 */
	void setPresence() {
		m_presenceLayout.setVisibility(VISIBLE);

		ImageView iv = (ImageView) m_presenceLayout
				.findViewById(R.id.presenceCircle);
		TextView tv = (TextView) m_presenceLayout
				.findViewById(R.id.presenceTextView);

		tv.setTextColor(SkinManager.instance()
				.getFriendsPresenceTextColor());

		if (m_friend.IsOnline()) {
			iv.setImageResource(R.drawable.pg_online);
			if (m_friend.IsOnlineOnGame()) {
				tv.setText(m_friend.GetLastGamePlayed() + " - "
						+ ApplicationPlatformType.GetFriendlyName(m_friend
								.GetLastGamePlayedPlatform()));
			} else {
				tv.setText(m_context.getString(R.string.pg_Online));
			}
		} else {
			iv.setImageResource(R.drawable.pg_offline);
			String lastGamePlayed = m_friend.GetLastGamePlayed();
			if (lastGamePlayed.isEmpty()) {
				tv.setText(m_context.getString(R.string.pg_Away));
			} else {

				String presence = NativeHelpers.GetDateRangeAgoString(
						m_friend.GetElapsedTimeSinceLastGame(), m_context);

				if (presence.isEmpty()) {
					presence = m_context.getString(R.string.pg_Away)
							+ " - " + m_friend.GetLastGamePlayed();
					tv.setText(presence);
				} else {
					presence = m_context.getString(R.string.pg_Online)
							+ " " + presence + " - "
							+ m_friend.GetLastGamePlayed();
					tv.setText(presence);
				}
			}
		}
	}

	public FriendCellType.TypeEnum GetCellType() {
		return m_friendCellFooterView.GetCellType();
	}

	void setFirstPartyData() {
		this.setFirstPartyData(ApplicationPlatformType.Enum.kInvalid);
	}

	/**
	 * Clears and rebuilds the account lines, so repeated setup calls on a reused cell do not pile
	 * up old lines. The filter works like this: kInvalid keeps every account; k360 or kDURANGO
	 * keeps only kXBL accounts; kPS3 or kORBIS keeps only kPSN accounts; any other platform keeps
	 * none.
	 */
	void setFirstPartyData(ApplicationPlatformType.Enum platformFilter) {
		m_firstPartyLayout.removeAllViews();

		FirstPartyFriendDataVector firstPartyFriends = m_friend
				.GetAllFirstPartyFriendData();
		for (long i = 0, e = firstPartyFriends.size(); i < e; ++i) {
			final FirstPartyFriendData firstPartyFriendData = firstPartyFriends
					.get((int) i);

			boolean isXBox = (platformFilter == ApplicationPlatformType.Enum.k360 || platformFilter == ApplicationPlatformType.Enum.kDURANGO);
			boolean isPS = (platformFilter == ApplicationPlatformType.Enum.kPS3 || platformFilter == ApplicationPlatformType.Enum.kORBIS);
			boolean isUnknown = (!isXBox && !isPS && platformFilter != ApplicationPlatformType.Enum.kInvalid);

			AccountType accountType = firstPartyFriendData.GetAccountType();
			if (!isUnknown && (!isXBox || accountType == AccountType.kXBL)
					&& (!isPS || accountType == AccountType.kPSN)) {
				TextView tv = new TextView(m_context);
				String accountName = firstPartyFriendData.GetUsername();
				String platformName = firstPartyFriendData.GetAccountName();
				String value = m_context
						.getString(R.string.pg_FirstPartyUsername);
				// Fills the pg_FirstPartyUsername template by replacing {name} with the account
				// username and {platform} with the account name.
				value = value.replace("{name}", accountName);
				value = value.replace("{platform}", platformName);
				tv.setText(value);
				// getDimension already returns a size in pixels, so the text size is set in
				// COMPLEX_UNIT_PX to avoid scaling it a second time.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context
						.getResources().getDimension(
								R.dimen.cell_first_party_text_size));
				tv.setTextColor(SkinManager.instance()
						.getFriendsFirstPartyTextColor());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				tv.setLayoutParams(lp);
				m_firstPartyLayout.addView(tv);
			}
		}
	}
	
	/**
	 * Hiding uses GONE, so the hidden parts take up no space in the cell.
	 */
	public void ShowCellInformation(boolean show)
	{
		if (show)
		{
			m_avatarImageView.setVisibility(VISIBLE);
			m_usernameView.setVisibility(VISIBLE);
			m_presenceLayout.setVisibility(VISIBLE);
			m_firstPartyLayout.setVisibility(VISIBLE);
		}
		else
		{
			m_avatarImageView.setVisibility(GONE);
			m_usernameView.setVisibility(GONE);
			m_presenceLayout.setVisibility(GONE);
			m_firstPartyLayout.setVisibility(GONE);
		}
	}
	
	/**
	 * Uses INVISIBLE rather than GONE, so the button row keeps its space and the cell's height
	 * does not change when the buttons are hidden.
	 */
	public void ShowCellButtons(boolean show)
	{
		if (show)
		{
			m_friendCellFooterView.setVisibility(VISIBLE);
		}
		else
		{
			m_friendCellFooterView.setVisibility(INVISIBLE);
		}
	}

	
	public FriendCellFooterView m_friendCellFooterView;

	private LinearLayout m_presenceLayout;
	private LinearLayout m_firstPartyLayout;
	private TextView m_usernameView;
	private AvatarImageView m_avatarImageView;

	private Context m_context;
	private Friend m_friend;

	/**
	 * Top margin in pixels that adjustPresenceMargins applies when account lines are present.
	 */
	static final int presenceTopMargin = 16;
}
