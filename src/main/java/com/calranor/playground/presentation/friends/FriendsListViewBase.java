/*
 * Builds a friends list screen by inflating a layout that holds a RecyclerView, an error page and
 * a loading image, then wiring the list to a custom linear layout manager and an adapter. A
 * FriendSectionsManager wraps that adapter and owns the section contents, and cell refresh
 * requests are routed to it. Data is requested by sending a get-friends display event to
 * FriendsDisplayController. The per-friend action hooks are empty here so subclasses can override
 * them, while FriendActionsFailed resets or replaces the affected cells after a one-second delay.
 * The error page and the list are shown as alternatives, and showing the error also hides the
 * loading indicator.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FriendCellDisplayState;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.Guid;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.skin.SkinManager;

public class FriendsListViewBase extends BaseView  {

    protected RecyclerView m_listView;
    protected FriendsListViewAdapter m_listAdapter;
    protected RelativeLayout m_container;

	protected ExtendedLayoutManager m_layoutManager;

    protected FriendSectionsManager m_sectionsManager;
	private ErrorPageView m_errorPageLayout = null;
    protected FriendsLoadingIndicator m_friendsLoadingAnimation = null;

    public FriendsListViewBase(Context context) {
        super(context);
        init();
    }

    public FriendsListViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public FriendsListViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	/**
	 * Lays out a fixed amount of extra space beyond the viewport so nearby rows are bound before
	 * they scroll into view. It also makes smooth scrolls finish with the target row at the top.
	 */
	public class ExtendedLayoutManager extends LinearLayoutManager {
		// this is where we're extending our LinearLayoutManager
		private static final int EXTRA_LAYOUT_SPACE = 600;

		public ExtendedLayoutManager(Context context) {
			super(context);
		}

		/**
		 * The value ignores the scroll state, so the extra space applies in every layout pass;
		 * raising it binds more off-screen rows per pass.
		 */
		@Override
		protected int getExtraLayoutSpace(RecyclerView.State state) {
			// extra space laid out beyond the visible area
			return EXTRA_LAYOUT_SPACE;
		}

		/**
		 * Every smoothScrollToPosition on the list, including scrollToTop, goes through here and
		 * uses the top-snapping scroller below instead of the default one.
		 */
		@Override
		public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
										   final int position) {
			LinearSmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
			smoothScroller.setTargetPosition(position);
			startSmoothScroll(smoothScroller);
		}

		/**
		 * SNAP_TO_START aligns the target row's top edge with the top of the list rather than
		 * stopping as soon as the row is visible. The scroll direction comes from the enclosing
		 * manager's current layout.
		 */
		private class TopSnappedSmoothScroller extends LinearSmoothScroller {
			public TopSnappedSmoothScroller(Context context) {
				super(context);
			}

			@Override
			public PointF computeScrollVectorForPosition(int targetPosition) {
				return ExtendedLayoutManager.this.computeScrollVectorForPosition(targetPosition);
			}

			@Override
			protected int getVerticalSnapPreference() {
				return LinearSmoothScroller.SNAP_TO_START;
			}
		}
	}

    /**
     * Called from every constructor. The order matters: the container must be inflated before its
     * children are looked up, and the adapter must exist before the sections manager wraps it.
     */
    protected void init() {
        m_container = (RelativeLayout)LayoutInflater.from(m_context).inflate(R.layout.pg_friends_generic_listview,null);

        // A solid skin colour is applied only when blur is off, so that a blurred backdrop can
        // show through otherwise.
        if(!SkinManager.instance().isBlurEnabled()) {
            m_container.setBackgroundColor(SkinManager.instance().getFriendsBGColor());
        }

        m_friendsLoadingAnimation = new FriendsLoadingIndicator(m_context, (ImageView) m_container.findViewById(R.id.friends_list_container_image));
        m_errorPageLayout = (ErrorPageView) m_container.findViewById(R.id.error_page_layout);

		m_listView = (RecyclerView) m_container.findViewById(R.id.recyclerView);
        m_listView.setVerticalScrollBarEnabled(true);
        // Add the container to the view
        addView(m_container);

		m_layoutManager = new ExtendedLayoutManager(m_context);
		m_listView.setLayoutManager(m_layoutManager);
		((DefaultItemAnimator)m_listView.getItemAnimator()).setSupportsChangeAnimations(false);

        m_listAdapter = new FriendsListViewAdapter(m_context);
        m_listView.setAdapter(m_listAdapter);
        m_listView.setFocusable(false);

        m_sectionsManager = new FriendSectionsManager(m_listAdapter);
    }

    /**
     * Call this to initialize data in the listview
     */
    public void InitData()
    {
        // InitData and onUpdate send the same get-friends event, so a first load and a refresh
        // take the same controller path.
        FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnGetFriends.swigValue()));
    }

    public void onUpdate(){
        FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnGetFriends.swigValue()));
    }

    /**
     * These hooks do nothing here; FriendsSearchView overrides all four.
     */
    public void FriendAccepted(Guid profileId) {}
    public void FriendDeclined(Guid profileId) {}
	public void FriendInvitationSent(Guid profileId) {}
	public void FriendInvitationCanceled(Guid profileId) {}

    /**
     * A Handler created with no arguments posts to the calling thread's looper, so this must be
     * called on a thread that has one. After 1000 ms, a failed removal replaces the friend's
     * cells; any other failure resets the cells to kDefault and then refreshes them.
     */
    public void FriendActionsFailed(final Guid profileId, final boolean removeFriend)
    {
        final String profileIdString = profileId.GetString();

        // Update the cells after a one second delay
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (removeFriend)
                {
                    m_sectionsManager.ReplaceCellsWithProfileId(profileIdString);
                }
                else
                {
					m_sectionsManager.RefreshCellsWithStateAndProfileId(FriendCellDisplayState.kDefault,profileIdString);
                    m_sectionsManager.RefreshCellsWithProfileId(profileIdString);
				}
            }
        }, 1000L);
    }

    /**
     * Refresh all the view cells
     */
    public void RefreshAllCells()
    {
        // Only completely visible rows count. When no row is fully visible,
        // RecyclerView.NO_POSITION (-1) is passed on unchanged.
        int first = m_layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = m_layoutManager.findLastCompletelyVisibleItemPosition();
        if (m_sectionsManager != null)
            m_sectionsManager.RefreshAllCells(first, last);

    }

    public void RefreshCellsWithStateAndProfileId(FriendCellDisplayState cellState, String profileId)
    {
        m_sectionsManager.RefreshCellsWithStateAndProfileId(cellState, profileId);
    }

	public boolean canScrollUp() {
		// This is true when the list can still move toward its top (negative direction), or when
		// the view itself carries a nonzero scroll offset.
		return ViewCompat.canScrollVertically(m_listView, -1) || m_listView.getScrollY() > 0;
	}

	/**
	 * Hiding the list and the spinner means the error page is the only content visible.
	 */
	public void showErrorPage(FlowError flowError) {
		m_errorPageLayout.showErrorPage(flowError);
		m_listView.setVisibility(GONE);
		hideActivityIndicator();
	}

	public void hideErrorPage() {
		m_listView.setVisibility(VISIBLE);
		m_errorPageLayout.hideErrorPage();
	}

	public void showActivityIndicator() {
        m_friendsLoadingAnimation.show();
	}

	public void hideActivityIndicator() {
        m_friendsLoadingAnimation.dismiss();
	}

    public boolean isLoading() {
        return m_friendsLoadingAnimation.isLoading();
    }

	public void scrollToTop() {
		// This goes through ExtendedLayoutManager, so row 0 ends snapped to the top.
		m_listView.smoothScrollToPosition(0);
	}
}
