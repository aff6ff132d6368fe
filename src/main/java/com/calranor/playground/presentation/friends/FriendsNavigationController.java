/*
 * Shows the friends screen and switches its content as friends states change, sending user actions
 * back through FriendsDisplayController as display events. TransitionToState is the entry point.
 * It inflates the layout once and removes the tagged overlay when leaving an overlay state. It
 * refreshes the navigation bar except around the card menu. It then either moves a shared
 * three-page ViewPager, replaces the container with a pull-to-refresh-wrapped list, or stacks an
 * overlay in the frame layout. m_visibleView is the shared target of most data callbacks, which
 * cast it according to m_state, so they rely on the latest transition having installed the
 * matching view. On Android TV a timer flags a refresh that is applied on the next entry to the
 * all-friends page.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.ErrorCode;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.FriendsGroupPtrVector;
import com.calranor.playground.FriendsList;
import com.calranor.playground.FriendsState;
import com.calranor.playground.Guid;
import com.calranor.playground.SearchFriendsEvent;
import com.calranor.playground.SkinConfig;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.DeviceInfoManager;
import com.calranor.playground.presentation.ErrorBarView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RootView;
import com.calranor.playground.presentation.authentication.FirstPartyLoginView;
import com.calranor.playground.presentation.friends.NavigationHelpers.FriendsPagerAdapter;
import com.calranor.playground.presentation.friends.NavigationHelpers.FriendsRefreshView;
import com.calranor.playground.presentation.friends.NavigationHelpers.FriendsViewPager;
import com.calranor.playground.presentation.friends.NavigationHelpers.SlidingTabs;
import com.calranor.playground.presentation.skin.SkinManager;

import java.util.ArrayList;

public class FriendsNavigationController extends BaseView implements View.OnClickListener, ViewPager.OnPageChangeListener, TextView.OnEditorActionListener {
	/**
	 * Pager positions; they match the order in which setupViewPager adds pages and tab titles.
	 */
	private static final int ALL_FRIENDS_PAGE_INDEX = 0;
	private static final int SUGGESTIONS_PAGE_INDEX = 1;
	private static final int REQUESTS_PAGE_INDEX = 2;

	/**
	 * Tag that marks the one overlay child (profile, card menu or first-party login) in
	 * m_friendsFrameLayout, so later transitions can find it or remove it.
	 */
	private String m_aboveViewTag = "aboveView";

	/**
	 * Set by onPageSelected after a swipe or tab tap. The next transition between pager states
	 * clears it and skips setCurrentItem, because the pager is already on that page.
	 */
	private boolean m_pageChanged = false;

	private RelativeLayout m_friendsLoaderContainer = null;

	private RelativeLayout m_container = null;
	private FrameLayout m_friendsFrameLayout = null;
	private Button m_navLeftButton = null;
	private Button m_navRightButton = null;
	private EditText m_navTitle = null;
	private LinearLayout m_navTitleLayout = null;
	private Button m_navTitleClearButton = null;
	private TextWatcher m_textWatcher = null;
	private FriendsViewPager m_viewPager = null;
	private SlidingTabs m_tabLayout = null;
	/**
	 * View that receives data callbacks. For pager states it is the inner view of that page's
	 * FriendsRefreshView. For other list states it is the inner view of freshly built content, so
	 * getParent() returns its refresh wrapper.
	 */
	private FriendsListViewBase m_visibleView = null;
	private View m_navigationBorder = null;
	/**
	 * Set through setFriendCardData; a transition to kFriendCard builds the card menu from it, so
	 * it must be set first.
	 */
	private FriendCellView m_friendCardCell = null;

	private boolean m_loadedLayout = false;
	private FriendsState m_state;
	private ErrorBarView m_errorBarView = null;
	/**
	 * Raw value of the state being left; -1 is handled as the first entry, with no previous
	 * screen.
	 */
	private int m_previousState;

	/**
	 * Cached drawable for the left nav button; -1 means GetCloseButtonResourceId has not resolved
	 * it yet.
	 */
	private int m_closeButtonResourceId = -1;

	private Runnable m_runnableRefreshTimer = null;
	/**
	 * Set by the TV refresh timer, then read and cleared when kAllFriends is entered.
	 */
	private boolean m_shouldRefresh = false;
	private boolean m_navigationBarInitialized = false;
	private static final int REFRESH_MINUTES = 15;
	/**
	 * 15 * 60 * 1000 = 900000 milliseconds.
	 */
	private static final int REFRESH_TIME = REFRESH_MINUTES * 60 * 1000;


	public FriendsNavigationController(final Context context) {
		super(context);
	}

	/**
	 * Binds child views and wires their listeners. TransitionToState calls it only once, guarded
	 * by m_loadedLayout. The text watcher is created here but attached only while the title is
	 * editable.
	 */
	public void loadLayout() {
		setAnimation(AnimationType.CONFIG);

		// Load layout
		inflate(getContext(), R.layout.pg_friends_layout, this);
		m_friendsLoaderContainer = (RelativeLayout) findViewById(R.id.friends_loader_container);
		m_navigationBorder = findViewById(R.id.navigation_border);

		// Get views
		m_container = (RelativeLayout) findViewById(R.id.friends_list_container);
		m_friendsFrameLayout = (FrameLayout) findViewById(R.id.friends_frame_layout);
		m_errorBarView = (ErrorBarView) findViewById(R.id.error_bar_layout);

		m_navLeftButton = (Button) findViewById(R.id.nav_left_bar_button);
		m_navRightButton = (Button) findViewById(R.id.nav_right_bar_button);
		m_navTitle = (EditText) findViewById(R.id.nav_bar_title);
		m_navTitleLayout = (LinearLayout) findViewById(R.id.nav_bar_title_frame_layout);
		m_navTitleClearButton = (Button) findViewById(R.id.nav_title_clear_button);

		m_navLeftButton.setOnClickListener(this);
		m_navRightButton.setOnClickListener(this);

		// D-pad down from either nav button moves focus to the tab container.
		m_navLeftButton.setNextFocusDownId(R.id.navigationTabsContainerId);
		m_navRightButton.setNextFocusDownId(R.id.navigationTabsContainerId);

		m_navTitleClearButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				m_navTitle.setText("");
			}
		});

		// Clicks on the container hide the keyboard
		m_container.setOnClickListener(this);

		m_tabLayout = (SlidingTabs) findViewById(R.id.sliding_tabs);
		m_tabLayout.setOnPageChangeListener(this);

		m_errorBarView.setVisibility(View.GONE);

		// Shows the clear button only while the search text is non-empty, e.g. "a" makes it
		// visible and deleting back to "" hides it again.
		m_textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Nothing to do here
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Nothing to do here
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (m_navTitle.getText().toString().isEmpty()) {
					m_navTitleClearButton.setVisibility(View.INVISIBLE);
				} else {
					m_navTitleClearButton.setVisibility(View.VISIBLE);
				}
			}
		};

		// Start opening animation
		startOpeningAnimation();

		// On TV the timer only sets m_shouldRefresh; the refresh event is raised later in the
		// kAllFriends branch, which re-posts the same runnable.
		if (isAndroidTv()) {
			m_runnableRefreshTimer = new Runnable() {
				@Override
				public void run() {
					m_shouldRefresh = true;
				}
			};

			new Handler().postDelayed(m_runnableRefreshTimer, REFRESH_TIME);
		}
	}

	public void ShowActivityIndicator() {
		if (m_visibleView != null) {
			m_visibleView.showActivityIndicator();
		}
	}

	public final void HideActivityIndicator() {
		if (m_visibleView != null) {
			m_visibleView.hideActivityIndicator();
		}
	}

	/**
	 * Switches to the given friends state. It lazily loads the layout, clears an overlay left
	 * behind, updates the nav bar, and builds or reuses the view for the destination. It asks
	 * rootView to show this view only when the content actually changed.
	 */
	public void TransitionToState(RootView rootView, int state, int previousState) {
		// Setup
		boolean viewChanged = true;
		// state arrives as a raw swig int; previousState stays raw and is compared with
		// swigValue().
		m_state = FriendsState.swigToEnum(state);
		m_previousState = previousState;

		// Load layout if needed
		if (!m_loadedLayout) {
			loadLayout();
			m_loadedLayout = true;
		}

		// When leaving the profile, the card or the first party import, remove the view shown above
		if (m_previousState == FriendsState.kFriendProfile.swigValue() || m_previousState == FriendsState.kFriendCard.swigValue()
			|| m_previousState == FriendsState.kFirstPartyFriendsImported.swigValue()) {
			View view = m_friendsFrameLayout.findViewWithTag(m_aboveViewTag);
			if (view != null) {
				m_friendsFrameLayout.removeView(view);
			}
		}

		// Don't update the navigation bar if coming from/going to FriendCardMenu
		if (m_state != FriendsState.kFriendCard && m_previousState != FriendsState.kFriendCard.swigValue()) {
			if (!m_navigationBarInitialized) {
				initializeNavigationBar();
				m_navigationBarInitialized = true;
			}
			validateNavigationBar();
			adjustFriendsContainerMargin();
		}

		// Validate destination
		switch (m_state) {
		case kAllFriends:
			// A move between two pager tabs keeps the same view and only scrolls the pager.
			// viewChanged becomes false, so rootView.showView is skipped.
			if (m_previousState == FriendsState.kFriendsSuggestions.swigValue() || m_previousState == FriendsState.kFriendRequests.swigValue()) {
				viewChanged = false;

				if (!m_pageChanged) {
					m_viewPager.setCurrentItem(ALL_FRIENDS_PAGE_INDEX, true);
				}

				m_pageChanged = false;
			} else {
				// Arriving from any other state, the pager is put back into the container, and it
				// is created on first use. Example: from kFriendsSearch the visible view is a
				// FriendsSearchView, so the container is cleared and the pager is re-added.
				if (!(m_visibleView instanceof AllFriendsListView)) {
					if (m_viewPager == null) {
						setupViewPager(getContext());
					}
					m_container.removeAllViews();
					m_container.addView(m_viewPager);
				}
			}

			// Set state to viewPager if never load
			viewPagerSetPage(ALL_FRIENDS_PAGE_INDEX);

			// Refreshes when the timer has fired or on first entry (previousState -1), then
			// restarts the 15-minute timer.
			if (isAndroidTv() && (m_shouldRefresh || previousState == -1)) {
				m_shouldRefresh = false;
				FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnRefresh.swigValue()));
				new Handler().postDelayed(m_runnableRefreshTimer, REFRESH_TIME);
			}

			// Coming back from the first-party import overlay calls onUpdate on the existing list
			// instead of InitData.
			if (m_previousState == FriendsState.kFirstPartyFriendsImported.swigValue()) {
				m_visibleView.onUpdate();
			} else if (m_visibleView != null) {
				m_visibleView.InitData();
			}
			break;

		case kFriendsSuggestions:
			if (m_previousState == FriendsState.kAllFriends.swigValue() || m_previousState == FriendsState.kFriendRequests.swigValue()) {
				viewChanged = false;

				if (!m_pageChanged) {
					m_viewPager.setCurrentItem(SUGGESTIONS_PAGE_INDEX, true);
				}

				m_pageChanged = false;
			} else {
				if (!(m_visibleView instanceof FriendSuggestionsListView)) {
					if (m_viewPager == null) {
						setupViewPager(getContext());
					}
					m_container.removeAllViews();
					m_container.addView(m_viewPager);
				}
			}

			// Set state to viewPager if never load
			viewPagerSetPage(SUGGESTIONS_PAGE_INDEX);

			// On first entry the pager sits on page 0, so it is moved straight to the suggestions
			// page.
			if (m_previousState == -1) {
				m_viewPager.setCurrentItem(SUGGESTIONS_PAGE_INDEX);
			}

			if (m_previousState == FriendsState.kFirstPartyFriendsImported.swigValue()) {
				m_visibleView.onUpdate();
			} else if (m_visibleView != null) {
				m_visibleView.InitData();
			}
			break;

		case kFriendRequests:
			if (m_previousState == FriendsState.kAllFriends.swigValue() || m_previousState == FriendsState.kFriendsSuggestions.swigValue()) {
				viewChanged = false;

				if (!m_pageChanged) {
					m_viewPager.setCurrentItem(REQUESTS_PAGE_INDEX, true);
				}

				m_pageChanged = false;
			} else {
				if (!(m_visibleView instanceof FriendRequestsListView)) {
					if (m_viewPager == null) {
						setupViewPager(getContext());
					}
					m_container.removeAllViews();
					m_container.addView(m_viewPager);
				}
			}

			// Set state to viewPager if never load
			viewPagerSetPage(REQUESTS_PAGE_INDEX);

			if (m_previousState == -1) {
				m_viewPager.setCurrentItem(REQUESTS_PAGE_INDEX);
			}

			if (m_previousState == FriendsState.kFirstPartyFriendsImported.swigValue()) {
				m_visibleView.onUpdate();
			} else if (m_visibleView != null) {
				m_visibleView.InitData();
			}
			break;

		case kFriendRequestsReceived:
			if (!(m_visibleView instanceof FriendRequestsReceivedView)) {
				m_container.removeAllViews();
				// A new refresh wrapper around a new list replaces the container content, but only
				// if a view of a different type is showing. Re-entering the same state keeps the
				// existing list.
				FriendsRefreshView refreshView = new FriendsRefreshView(m_context, new FriendRequestsReceivedView(m_context));
				m_visibleView = refreshView.getView();
				m_container.addView(refreshView);
			}
			break;

		case kFriendRequestsSent:
			if (!(m_visibleView instanceof FriendRequestsSentView)) {
				m_container.removeAllViews();
				FriendsRefreshView refreshView = new FriendsRefreshView(m_context, new FriendRequestsSentView(m_context));
				m_visibleView = refreshView.getView();
				m_container.addView(refreshView);
			}
			break;

		case kFriendsSearch:
			if (!(m_visibleView instanceof FriendsSearchView)) {
				m_container.removeAllViews();
				m_visibleView = new FriendsSearchView(getContext());
				m_container.addView(m_visibleView);
				// The search view opens the keyboard on the title field, which
				// validateNavigationBar has already made editable for this state.
				showKeyboard(R.id.nav_bar_title);
			}
			break;

		case kFriendProfile:
			// Overlay states add a tagged view on top of the frame layout only if the tagged child
			// is not already of that type. The content underneath and m_visibleView stay as they
			// were.
			if (!(m_friendsFrameLayout.findViewWithTag(m_aboveViewTag) instanceof FriendProfileView)) {
				FriendProfileView friendProfileView = new FriendProfileView(getContext());
				friendProfileView.setTag(m_aboveViewTag);
				m_friendsFrameLayout.addView(friendProfileView);
				m_friendsFrameLayout.bringChildToFront(friendProfileView);
			}
			break;

		case kFriendCard:
			if (!(m_friendsFrameLayout.findViewWithTag(m_aboveViewTag) instanceof FriendCardMenuView)) {
				// The card menu is built from rootView and the cell stored by setFriendCardData.
				FriendCardMenuView friendCardView = new FriendCardMenuView(rootView, m_friendCardCell);
				friendCardView.setTag(m_aboveViewTag);
				friendCardView.setFocusable(true);
				friendCardView.setFocusableInTouchMode(true);
				m_friendsFrameLayout.addView(friendCardView);
				m_friendsFrameLayout.bringChildToFront(friendCardView);
				friendCardView.requestFocus();
			}
			break;

		case kFirstPartyFriendsImported:
			if (!(m_friendsFrameLayout.findViewWithTag(m_aboveViewTag) instanceof FirstPartyLoginView)) {
				FirstPartyLoginView firstPartyLoginView = new FirstPartyLoginView(getContext());
				firstPartyLoginView.setTag(m_aboveViewTag);
				m_friendsFrameLayout.addView(firstPartyLoginView);
				m_friendsFrameLayout.bringChildToFront(firstPartyLoginView);
			}
			break;

		case kFriendRecentlyMet:
			if (!(m_visibleView instanceof FriendAllRecentlyMetView)) {
				m_container.removeAllViews();
				FriendsRefreshView refreshView = new FriendsRefreshView(m_context, new FriendAllRecentlyMetView(m_context));
				m_visibleView = refreshView.getView();
				m_container.addView(refreshView);
			}
			break;

		default:
			break;
		}

		// The nav height may have changed as tabs were hidden or shown, so a visible error bar is
		// moved to the new offset.
		if (m_errorBarView.getVisibility() == View.VISIBLE) {
			m_errorBarView.adjustPosition(getNavigationMarginHeight());
		}

		// Change UI is needed
		if (viewChanged) {
			rootView.showView(this);
			// On TV, search entered from all friends opens the keyboard again after the view is
			// shown.
			if (DeviceInfoManager.instance().isAndroidTv() && m_state == FriendsState.kFriendsSearch && previousState == FriendsState.kAllFriends.swigValue()) {
				showKeyboard(R.id.nav_bar_title);
			}
		}

		// On TV the card overlay regains focus after showView, so the D-pad acts on the card menu.
		if (DeviceInfoManager.instance().isAndroidTv() && m_state == FriendsState.kFriendCard) {
			m_friendsFrameLayout.findViewWithTag(m_aboveViewTag).requestFocus();
		}
	}

	/**
	 * Builds the pager: three pages, each wrapped in FriendsRefreshView, with localized tab titles
	 * in the same order, then binds the tabs. viewPagerSetPage and stopPullToRefresh cast the
	 * pages to FriendsRefreshView and rely on this wrapping.
	 */
	private void setupViewPager(Context context) {
		// Setup viewPager
		m_viewPager = new FriendsViewPager(context);
		m_viewPager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		ArrayList<View> views = new ArrayList<View>();

		views.add(new FriendsRefreshView(context, new AllFriendsListView(context, hasSuggestionPage())));

		if (hasSuggestionPage()) {
			views.add(new FriendsRefreshView(context, new FriendSuggestionsListView(context)));
		} else {
			// Without suggestions, page 1 holds a message page with no retry button, so page
			// indices stay aligned with the tabs.
			ErrorPageView errorPage = new ErrorPageView(context);
			errorPage.showErrorPage(getResources().getString(R.string.pg_NoFriendsSuggestionsMessage), ErrorCode.PG_GENERIC_FAILURE);
			errorPage.hideRetryButton();

			views.add(new FriendsRefreshView(context, errorPage));
		}

		views.add(new FriendsRefreshView(context, new FriendRequestsListView(context)));

		m_viewPager.setAdapter(
			new FriendsPagerAdapter(views, new String[] { getLocalizedString("pg_AllFriends"), getLocalizedString("pg_Suggestions"), getLocalizedString("pg_Requests") }
			)
		);

		m_tabLayout.setViewPager(m_viewPager);
	}

	@Override
	public boolean isCurrentViewRoot() {
		// The three pager tabs are the root states; the other states sit on top of them.
		return m_state == FriendsState.kAllFriends || m_state == FriendsState.kFriendsSuggestions || m_state == FriendsState.kFriendRequests;
	}

	public static boolean hasSuggestionPage() {
		return true;
	}

	/**
	 * Resets the bar to its defaults (tabs hidden, centered title, standard padding) and then
	 * applies per-state settings. Tabs return only for the pager states and unlisted states.
	 */
	private void validateNavigationBar() {
		// Validate navigation bar buttons validity and behavior
		m_tabLayout.setVisibility(View.GONE);
		m_navigationBorder.setBackgroundColor(SkinManager.instance().getHighlightColor());
		LinearLayout navigationBar = (LinearLayout) findViewById(R.id.nav_left_bar_container);

		navigationBar.setPadding((int) getResources().getDimension(R.dimen.nav_button_ext_padding), 0, 0, 0);

		m_navTitle.setGravity(Gravity.CENTER);

		m_navTitleLayout.setPadding(
			(int) getResources().getDimension(R.dimen.navigation_title_margin),
			m_navTitleLayout.getPaddingTop(),
			(int) getResources().getDimension(R.dimen.navigation_title_margin),
			m_navTitleLayout.getPaddingBottom()
		);

		switch (m_state) {
		case kAllFriends:
		case kFriendsSuggestions:
		case kFriendRequests:
			setTitleEditable(false);
			m_navTitle.setText(getLocalizedString("pg_Friends"));

			if (SkinManager.instance().isCloseEnabled()) {
				m_navLeftButton.setBackgroundResource(GetCloseButtonResourceId());
				m_navLeftButton.setVisibility(View.VISIBLE);
			} else {
				m_navLeftButton.setVisibility(View.GONE);
				m_navTitle.setGravity(Gravity.CENTER);
			}

			m_navRightButton.setBackgroundResource(R.drawable.pg_friends_search);
			m_navRightButton.setVisibility(View.VISIBLE);

			m_tabLayout.setVisibility(View.VISIBLE);
			m_navTitleClearButton.setVisibility(View.GONE);
			break;

		case kFriendRequestsReceived:
			m_navLeftButton.setBackgroundResource(R.drawable.pg_friends_back_button);
			m_navLeftButton.setVisibility(View.VISIBLE);
			setTitleEditable(false);
			m_navTitle.setText(getLocalizedString("pg_FriendRequests"));
			m_navRightButton.setVisibility(View.GONE);
			break;

		case kFriendRequestsSent:
			m_navLeftButton.setBackgroundResource(R.drawable.pg_friends_back_button);
			m_navLeftButton.setVisibility(View.VISIBLE);
			setTitleEditable(false);
			m_navTitle.setText(getLocalizedString("pg_SentRequests"));
			m_navRightButton.setVisibility(View.GONE);
			break;

		case kFriendsSearch:
			m_navLeftButton.setBackgroundResource(R.drawable.pg_friends_back_button);
			m_navLeftButton.setVisibility(View.VISIBLE);
			// Search turns the title into an empty, left-aligned input with a hint. Extra inner
			// padding on the button container and title start makes room beside the back button.
			m_navTitle.setHint(getLocalizedString(hasSuggestionPage() ? "pg_SearchXblPsnUbisoftClubUsername" : "pg_SearchByUsername"));
			setTitleEditable(true);
			m_navTitle.setText("");
			m_navRightButton.setVisibility(View.GONE);
			m_navTitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

			navigationBar.setPadding(
				(int)getResources().getDimension(R.dimen.nav_button_ext_padding),
				0,
				(int)getResources().getDimension(R.dimen.nav_button_int_padding),
				0
			);

			m_navTitleLayout.setPadding(
				(int)getResources().getDimension(R.dimen.navigation_title_margin) + (int)getResources().getDimension(R.dimen.nav_button_int_padding),
				m_navTitleLayout.getPaddingTop(),
				(int)getResources().getDimension(R.dimen.nav_button_ext_padding),
				m_navTitleLayout.getPaddingBottom()
			);

			break;

		case kFriendRecentlyMet:
			m_navLeftButton.setBackgroundResource(R.drawable.pg_friends_back_button);
			m_navLeftButton.setVisibility(View.VISIBLE);
			setTitleEditable(false);
			m_navTitle.setText(getLocalizedString("pg_RecentlyMetPlayers"));
			m_navRightButton.setVisibility(View.GONE);
			break;

		default:
			m_tabLayout.setVisibility(View.VISIBLE);
			break;
		}

		// On TV the skin is re-applied after buttons and padding change.
		if (isAndroidTv()) {
			// Skin the navigation bar
			final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.navigation_bar);
			SkinManager.instance().configure(relativeLayout);
		}
	}

	/**
	 * Forwarded without a null check, so a view must already have been installed.
	 */
	public void RefreshCellsWithStateAndProfileId(FriendCellDisplayState state, String profileId) {
		m_visibleView.RefreshCellsWithStateAndProfileId(state, profileId);
	}

	/**
	 * Runs once, on the first transition that updates the nav bar, to skin the bar and set the
	 * initial content margin.
	 */
	private void initializeNavigationBar() {
		final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.navigation_bar);
		SkinManager.instance().configure(relativeLayout);
		adjustFriendsContainerMargin();
	}

	/**
	 * Toggles the title between a static bold heading and a search input. The clear button starts
	 * hidden and the watcher reveals it after typing. Disabling also clears the error callback, so
	 * hiding an error no longer resends a search.
	 */
	private void setTitleEditable(boolean isEnable) {
		m_navTitle.setFocusable(isEnable);
		m_navTitle.setEnabled(isEnable);
		m_navTitle.setFocusableInTouchMode(isEnable);
		m_navTitle.setOnEditorActionListener(this);
		m_navTitleClearButton.setVisibility(View.INVISIBLE);

		if (isEnable) {
			m_navTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.search_field_text_size));
			m_navTitle.setTypeface(Typeface.DEFAULT);
			m_navTitle.addTextChangedListener(m_textWatcher);
		} else {
            m_navTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.navigation_bar_title_size));
            m_navTitle.removeTextChangedListener(m_textWatcher);
			m_navTitle.setTypeface(Typeface.DEFAULT_BOLD);

			if (m_errorListener != null) {
				m_errorListener.setCallback(null);
			}
		}
	}

	@Override
	public boolean onEditorAction(final TextView editText, int actionId, KeyEvent event) {
		// Acts on IME Done or Enter and ignores empty text. It sends the search and registers an
		// error callback that resends the same text when the error is hidden. Returning false
		// leaves the editor's default handling in place.
		if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (editText.getText().length() > 0) {
				FriendsDisplayController.OnDisplayEvent(new SearchFriendsEvent(editText.getText().toString()));

				m_errorListener.setCallback(new BaseView.ErrorCallback() {
					@Override
					public void onHide() {
						FriendsDisplayController.OnDisplayEvent(new SearchFriendsEvent(editText.getText().toString()));
					}
				});
			}
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click, including container clicks, which trigger
		// nothing else.
		int viewId = v.getId();

		hideKeyboard();

		if (viewId == R.id.nav_left_bar_button) {
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnBack.swigValue()));
		} else if (viewId == R.id.nav_right_bar_button) {
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnFriendsSearch.swigValue()));
		}
	}

	@Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Turns a page selection into a display event; page 1 is reported only when suggestions exist.
	 * Setting m_pageChanged tells the next pager-state transition that the pager has already
	 * moved.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position == ALL_FRIENDS_PAGE_INDEX) {
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnAllFriends.swigValue()));
		} else if (position == SUGGESTIONS_PAGE_INDEX && hasSuggestionPage()) {
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnSuggestionsFriends.swigValue()));
		} else if (position == REQUESTS_PAGE_INDEX) {
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnFriendRequests.swigValue()));
		}

		m_pageChanged = true;
	}

	@Override public void onPageScrollStateChanged(int state) {
	}

	/**
	 * m_visibleView is declared as FriendsListViewBase, so this check fails only when it is null.
	 */
	public void scrollToTop() {
		if (m_visibleView instanceof FriendsListViewBase) {
			m_visibleView.scrollToTop();
		}
	}

	// Events
	public void DisplayFriendsSearch(FriendsList friends) {
		// Search results are delivered only while the search state is active and a
		// FriendsSearchView is showing.
		if (m_visibleView != null && m_state == FriendsState.kFriendsSearch) {
			if (m_visibleView instanceof FriendsSearchView) {
				((FriendsSearchView) m_visibleView).DisplayFriendsSearch(friends);
			}
		}
	}

	public void DisplaySuggestedFriends(FriendsGroupPtrVector friends) {
		// Casts according to m_state. The recently-met view's parent is its refresh wrapper, which
		// is stopped directly. Both cases then stop the spinner on the suggestions page.
		if (m_visibleView != null && (m_state == FriendsState.kFriendsSuggestions || m_state == FriendsState.kFriendRecentlyMet)) {
			if (m_state == FriendsState.kFriendRecentlyMet) {
				((FriendAllRecentlyMetView) m_visibleView).AddAllFriends(friends);
				((FriendsRefreshView) m_visibleView.getParent()).stopRefreshing();
			} else {
				((FriendSuggestionsListView) m_visibleView).SuggestedFriends(friends);
			}

			stopPullToRefresh(SUGGESTIONS_PAGE_INDEX, 0);
		}
	}

	public void DisplayAllFriends(FriendsGroupPtrVector friends) {
		if (m_visibleView != null) {
			// Each cast relies on m_state matching the view installed by the last transition; for
			// example, kAllFriends expects the AllFriendsListView from page 0. Only that page's
			// spinner is stopped.
			switch (m_state) {
			case kAllFriends:
				((AllFriendsListView) m_visibleView).AddAllFriends(friends);
				stopPullToRefresh(ALL_FRIENDS_PAGE_INDEX, 0);
				break;

			case kFriendRequestsReceived:
				((FriendRequestsReceivedView) m_visibleView).AddAllFriends(friends);
				break;

			case kFriendRequestsSent:
				((FriendRequestsSentView) m_visibleView).AddAllFriends(friends);
				break;

			case kFriendRecentlyMet:
				((FriendAllRecentlyMetView) m_visibleView).AddAllFriends(friends);
				break;

			default:
				break;
			}
		}
	}

	public void DisplayFriendRequests(FriendsGroupPtrVector friends) {
		if (m_visibleView != null) {
			// Pager requests stop the spinner on page 2. The received and sent lists stop the
			// refresh wrapper that is their parent.
			switch (m_state) {
			case kFriendRequests:
				((FriendRequestsListView) m_visibleView).AddAllFriends(friends);
				stopPullToRefresh(REQUESTS_PAGE_INDEX, 0);
				break;

			case kFriendRequestsReceived:
				((FriendRequestsReceivedView) m_visibleView).AddAllFriends(friends);
				((FriendsRefreshView) m_visibleView.getParent()).stopRefreshing();
				break;

			case kFriendRequestsSent:
				((FriendRequestsSentView) m_visibleView).AddAllFriends(friends);
				((FriendsRefreshView) m_visibleView.getParent()).stopRefreshing();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * This and the next forwarders pass the event to the visible list and ignore it when no list
	 * is installed.
	 */
	public void FriendAccepted(Guid profileId) {
		if (m_visibleView != null) {
			m_visibleView.FriendAccepted(profileId);
		}
	}

	public void FriendDeclined(Guid profileId) {
		if (m_visibleView != null) {
			m_visibleView.FriendDeclined(profileId);
		}
	}

	public void FriendActionsFailed(Guid profileId, boolean isSendRequest) {
		if (m_visibleView != null) {
			m_visibleView.FriendActionsFailed(profileId, isSendRequest);
		}
	}

	public void FriendInvitationSent(Guid memberId) {
		if (m_visibleView != null) {
			m_visibleView.FriendInvitationSent(memberId);
		}
	}

	public void FriendInvitationCanceled(Guid memberId) {
		if (m_visibleView != null) {
			m_visibleView.FriendInvitationCanceled(memberId);
		}
	}

	public void RefreshAllCells() {
		if (m_visibleView != null) {
			m_visibleView.RefreshAllCells();
		}
	}

	/**
	 * Sent to static methods of FriendSuggestionsListView rather than to m_visibleView, so it
	 * applies whatever state is current.
	 */
	public void SetFriendsImportedId(int id) {
		FriendSuggestionsListView.SetFirstPartyImportedId(id);
	}

	public void DisplayFirstPartiesImports(int first_parties) {
		FriendSuggestionsListView.SetFirstPartyIds(first_parties);
	}

	/**
	 * The notification is added untagged on top of the frame layout, so overlay removal in
	 * TransitionToState leaves it in place.
	 */
	public void ShowFriendsImportedNotification(FriendsImportedNotificationView notificationView) {
		m_friendsFrameLayout.addView(notificationView);
		m_friendsFrameLayout.bringChildToFront(notificationView);
		notificationView.Show();
	}

	/**
	 * Needs the pager to exist; it takes the inner list out of the FriendsRefreshView at
	 * pageIndex.
	 */
	private void viewPagerSetPage(int pageIndex) {
		FriendsRefreshView viewPagerChild = (FriendsRefreshView) ((FriendsPagerAdapter) m_viewPager.getAdapter()).GetViews().get(pageIndex);
		m_visibleView = viewPagerChild.getView();
	}

	/**
	 * While refreshing, page swipes and tab taps are both disabled.
	 */
	public void setRefreshing(boolean refreshing) {
		m_viewPager.setPageSwitching(!refreshing);
		m_tabLayout.setTabSwitching(!refreshing);
	}

	public void setFriendCardData(FriendCellView friendCell) {
		m_friendCardCell = friendCell;
	}

	/**
	 * Only the first error is shown. Pager spinners stop after a delay. Page-type errors go to the
	 * visible list, and any other type shows the bar.
	 */
	public void DisplayCustomError(FlowErrorVector errors) {
		if (errors.size() > 0) {
			updateForErrors();

			FlowError errorObject = errors.get(0);
			if (errorObject.getDisplayType() == FlowError.ErrorDisplayType.PAGE_ERROR_DISPLAY) {
				if (m_visibleView != null) {
					m_visibleView.showErrorPage(errorObject);
				}
			} else {
				showCustomErrorBar(errorObject);
			}
		}
	}

	/**
	 * A network-required error gets its own title and every other code uses the generic service
	 * title. The bar is placed at the current nav height.
	 */
	public void showCustomErrorBar(FlowError errorObject) {
		String errorTitle;
		if (errorObject.getCode() == ErrorCode.PG_NETWORK_REQUIRED) {
			errorTitle = getLocalizedString("pg_error_header_notification_no_network");
		} else {
			errorTitle = getLocalizedString("pg_error_page_filler_service");
		}

		m_errorBarView.showCustomErrorBar(errorTitle, getNavigationMarginHeight());
	}

	/**
	 * Stops the spinner of whichever pager list is visible, after 1000 ms; non-pager views are
	 * left alone.
	 */
	public void updateForErrors() {
		if (m_visibleView instanceof FriendSuggestionsListView) {
			stopPullToRefresh(SUGGESTIONS_PAGE_INDEX, 1000);
		} else if (m_visibleView instanceof AllFriendsListView) {
			stopPullToRefresh(ALL_FRIENDS_PAGE_INDEX, 1000);
		} else if (m_visibleView instanceof FriendRequestsListView) {
			stopPullToRefresh(REQUESTS_PAGE_INDEX, 1000);
		}
	}

	public void removeError(FlowError.ErrorDisplayType type) {
		switch (type) {
		case BAR_ERROR_DISPLAY:
			m_errorBarView.hideCustomErrorBar();
			break;

		case PAGE_ERROR_DISPLAY:
			if (m_visibleView != null) {
				m_visibleView.hideErrorPage();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Posts on a new Handler tied to the calling thread's looper. The page is looked up only when
	 * the runnable runs, so the pager must exist by then.
	 */
	public void stopPullToRefresh(final int pageIndex, long delayTime) {
		Handler handler = new Handler();

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				FriendsRefreshView viewPagerChild = (FriendsRefreshView) ((FriendsPagerAdapter) m_viewPager.getAdapter()).GetViews().get(pageIndex);
				viewPagerChild.stopRefreshing();
			}
		}, delayTime);
	}

	/**
	 * If the tabs or the bar have not been measured, the whole view is measured with unspecified
	 * specs (0). The result is both heights when the tabs are visible, e.g. 56 + 48 = 104 px, or
	 * just the bar's 56 px otherwise.
	 */
	private int getNavigationMarginHeight() {
		RelativeLayout navigationBar = (RelativeLayout) findViewById(R.id.navigation_bar);
		if (m_tabLayout.getMeasuredHeight() == 0 || navigationBar.getMeasuredHeight() == 0) {
			measure(0, 0);
		}
		return m_tabLayout.getVisibility() == VISIBLE ? m_tabLayout.getMeasuredHeight() + navigationBar.getMeasuredHeight() : navigationBar.getMeasuredHeight();
	}

	/**
	 * Pushes the loader container down by the nav height so content starts below the bar and any
	 * tabs.
	 */
	private void adjustFriendsContainerMargin() {
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) m_friendsLoaderContainer.getLayoutParams();
		p.setMargins(0, getNavigationMarginHeight(), 0, 0);
		m_friendsLoaderContainer.requestLayout();
		m_friendsLoaderContainer.setLayoutParams(p);
	}

	/**
	 * Resolved once from the skin config: a close icon if configured, otherwise a menu icon. The
	 * result is then cached in m_closeButtonResourceId.
	 */
	private int GetCloseButtonResourceId() {
		if (m_closeButtonResourceId == -1) {

			final int closeFriendsIcon = SkinManager
				.instance().GetFriendsCloseButtonConfigValue();

			if (closeFriendsIcon == SkinConfig.Value.kCloseIcon.swigValue()) {
				m_closeButtonResourceId = R.drawable.pg_friends_close;
			} else {
				m_closeButtonResourceId = R.drawable.pg_friends_menu;
			}
		}

		return m_closeButtonResourceId;
	}
}
