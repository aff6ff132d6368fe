/*
 * Wraps a friends list in a pull-to-refresh header. onInterceptTouchEvent claims a downward drag
 * that starts while the list is at its top. onTouch then resizes the header and flips its arrow as
 * the drag crosses a distance threshold, and a release past that threshold starts a refresh. The
 * refresh state lives in m_refreshing and is mirrored to the navigation controller. While
 * refreshing, or when built around an error page, every touch is swallowed here. Both handlers
 * share m_initialDownY, so interception must see each gesture before onTouch does.
 */
package com.calranor.playground.presentation.friends.NavigationHelpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.friends.ErrorPageView;
import com.calranor.playground.presentation.friends.FriendsDisplayController;
import com.calranor.playground.presentation.friends.FriendsListViewBase;
import com.calranor.playground.presentation.skin.SkinManager;

public class FriendsRefreshView extends BaseView implements OnTouchListener {

	FriendsListViewBase m_view = null;
	RefreshIconView m_refreshIconView = null;
	private boolean m_canRefresh = true;
	/**
	 * The pull distance is m_endY minus m_initialDownY. That difference sets the header height in
	 * pixels and is compared against the threshold.
	 */
	private float m_initialDownY, m_endY = 0.0f;
	/**
	 * During interception, a downward move larger than this from the down point claims the gesture
	 * for onTouch.
	 */
	private int m_TouchSlop;
	private boolean m_refreshing = false;
	private boolean m_isBeingDragged = false;
	
	/**
	 * Header placed above the list that shows either the pull arrow or the spinning loader. Its
	 * height follows the finger through updateSize and is animated by collapseToHeight.
	 */
	class RefreshIconView extends LinearLayout {
		
		/**
		 * Compared directly with differences of raw touch coordinates, so this distance is in
		 * pixels whatever the screen density.
		 */
		private static final int MIN_DISTANCE = 250;
		private boolean m_arrowUp = false;
		private int m_threshHold = MIN_DISTANCE;
		private LinearLayout m_container = null;
		private ImageView m_imageView = null;
		private ImageView m_refreshLoader = null;
		private Animation m_startRotateAnimation = null;
		/**
		 * The highlight color is read once, when the header is built.
		 */
		private final int m_refreshColor = SkinManager.instance().getHighlightColor();
		private final Bitmap m_arrowDownBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pg_friends_pull_down);
		private final Bitmap m_arrowUpBitmap; 
		
		public RefreshIconView(Context context) {
			super(context);
			inflate(context, R.layout.pg_friends_refresh_view, this);
			m_container = (LinearLayout) findViewById(R.id.friends_refresh_container);
			m_container.setBackgroundColor(SkinManager.instance().getFriendsBGColor());
			m_imageView = (ImageView) findViewById(R.id.friends_pull_icon);
			m_imageView.setImageBitmap(m_arrowDownBitmap);
			m_imageView.setColorFilter(m_refreshColor, Mode.MULTIPLY);
			m_refreshLoader = (ImageView) findViewById(R.id.friends_refresh_icon);
			Drawable drawableLoadingAsset =  ContextCompat.getDrawable(context, R.drawable.pg_anim);
			drawableLoadingAsset.setColorFilter(SkinManager.instance().getHighlightColor(), Mode.MULTIPLY);
			m_refreshLoader.setImageDrawable(drawableLoadingAsset);
			m_startRotateAnimation  = AnimationUtils.loadAnimation(context, R.anim.pg_rotation_animation);
			
			// Build the "up" arrow by drawing the "down" arrow rotated by 180 degrees
			m_arrowUpBitmap = Bitmap.createBitmap(m_arrowDownBitmap.getWidth(), m_arrowDownBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas tempCanvas = new Canvas(m_arrowUpBitmap);
			// Rotating around the centre before drawing flips the bitmap on both axes, so the
			// arrow points the other way.
			tempCanvas.rotate(180, m_arrowDownBitmap.getWidth()/2, m_arrowDownBitmap.getHeight()/2);
			tempCanvas.drawBitmap(m_arrowDownBitmap, 0, 0, null);
		}
		
		/**
		 * Runs on each ACTION_DOWN at the list top and brings the arrow back in place of the
		 * loader.
		 */
		public void startPull() {
			m_refreshLoader.setVisibility(View.GONE);
			m_imageView.setVisibility(View.VISIBLE);
		}
		
		public void startRefresh() {
			m_imageView.setAnimation(null);
			m_imageView.setVisibility(View.GONE);
			m_refreshLoader.setVisibility(View.VISIBLE);
			
			if (m_startRotateAnimation != null) {
				// The start is posted to the loader's queue, so it runs after this call returns
				// rather than inline.
				m_refreshLoader.post(new Runnable(){
					@Override
					public void run() 
					{
						m_refreshLoader.startAnimation(m_startRotateAnimation);
					}});
			}

			// Animates the header from its current height to the fixed refresh height, keeping
			// room for the loader. For example, a 400 px pull settles to refresh_view_height.
			collapseToHeight(m_container, getResources().getDimensionPixelSize(R.dimen.refresh_view_height));
			// Reports the start of the refresh to the display controller as a kOnRefresh event.
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnRefresh.swigValue()));
		}

		public void stopRefresh() {
			m_imageView.setVisibility(GONE);
			if (m_startRotateAnimation != null) {
				m_refreshLoader.clearAnimation();
			}
			m_refreshLoader.setVisibility(GONE);
			// A header that already has zero height needs no collapse animation.
			if (m_container.getHeight() > 0) {
				collapseToHeight(m_container,0);
			}
			// The arrow is reset without animating, so the next pull starts from the down arrow.
			m_arrowUp = false;
			m_imageView.setImageBitmap(m_arrowDownBitmap);
		}
		
		/**
		 * Sets the header height directly, with no animation, and is called on every move event of
		 * a pull.
		 */
		public void updateSize(int size) {
			 LinearLayout.LayoutParams params = (LayoutParams) m_container.getLayoutParams();
			 params.height = size;
			 m_container.setLayoutParams(params);
		}
		
		public int getDistanceThreshHold() {
			return m_threshHold;
		}
		
		public boolean isArrowUp() {
			return m_arrowUp;
		}
		
		public void setArrowUp(boolean arrowUp)  {
			m_arrowUp = arrowUp;
			if (m_arrowUp) {
				rotateArrow();
				m_imageView.setImageBitmap(m_arrowUpBitmap);
			} else {
				rotateArrow();
				m_imageView.setImageBitmap(m_arrowDownBitmap);
			}
		}
		
		private void rotateArrow() {
		    float  pivotX = 0.5f;
		    float  pivotY = 0.5f;
		    
			// The bitmap shown already faces the new direction, so the animation spins it from a
			// 180 offset back to rest. The up arrow goes 180 to 360 and the down arrow 180 to 0,
			// so the arrow appears to turn half a circle in 150 ms.
			int fromDegree = 180;
			int toDegree = m_arrowUp ? 360 : 0;
			
			RotateAnimation rotateAnimation = new RotateAnimation(fromDegree, toDegree, Animation.RELATIVE_TO_SELF, pivotX, Animation.RELATIVE_TO_SELF, pivotY);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			rotateAnimation.setRepeatCount(0);
			rotateAnimation.setDuration(150);
			m_imageView.startAnimation(rotateAnimation);
		}
		
		/**
		 * Interpolates the layout height linearly from the measured height and works for growing
		 * as well as shrinking. For example, from 400 to 120 at time 0.5 it gives 400 - 140 = 260.
		 * At time 1 the target is set exactly, avoiding truncation error.
		 */
		public void collapseToHeight(final View view, final int height) {
			final int initialHeight = view.getMeasuredHeight();

			 Animation a = new Animation()
		    {
		        @Override
		        protected void applyTransformation(float interpolatedTime, Transformation t) {
		            if(interpolatedTime == 1){
		                view.getLayoutParams().height = height;
		            }else{
		                view.getLayoutParams().height = initialHeight - (int)((initialHeight-height)*interpolatedTime);
		            }
		            view.requestLayout();
		        }

		        @Override
		        public boolean willChangeBounds() {
		            return true;
		        }
		    };

		    a.setDuration(500);
		    view.startAnimation(a);

		}
		
	}
	
	/**
	 * The header is added before the list in a vertical layout, so a taller header pushes the list
	 * down.
	 */
	public FriendsRefreshView(Context context, FriendsListViewBase view) {
		super(context);
		
		setGravity(Gravity.TOP);
		m_refreshIconView = new RefreshIconView(context);
		m_view = view;
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		
		setOrientation(LinearLayout.VERTICAL);
		
		addView(m_refreshIconView); 
		addView(m_view);
		setOnTouchListener(this);
		setFocusable(false);
		final ViewConfiguration c = ViewConfiguration.get(context);
        m_TouchSlop = c.getScaledTouchSlop();
		m_canRefresh = true;
	}
	
	/**
	 * Does nothing on the error page or when the state is unchanged. Only a real change starts or
	 * stops the header and is mirrored to the navigation controller.
	 */
	public 
	void setRefreshing(boolean refresh) {
		if (m_canRefresh && m_refreshing != refresh)
		{
			if (refresh)
			{
				m_refreshIconView.startRefresh();
			}
			else
			{
				m_refreshIconView.stopRefresh();
			}
			m_refreshing = refresh;
			 FriendsDisplayController.instance().getNavigationController().setRefreshing(refresh);
		}
	}
	
	/**
	 * This view has no header and no list. Setting m_canRefresh to false keeps both touch handlers
	 * and setRefreshing away from those null fields.
	 */
	public FriendsRefreshView(Context context, ErrorPageView errorPage) {
		super(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setLayoutParams(params);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_VERTICAL);
		addView(errorPage);
		m_canRefresh = false;
	}

	public 
	FriendsListViewBase getView()
	{
		return (m_view);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		boolean consumeEvent = false;
		// Returning true intercepts the whole gesture, so children receive nothing while
		// refreshing or on the error page.
		if (!m_canRefresh || m_refreshing) return true;
		
		if (!m_view.canScrollUp())
		{
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE: {
				final float y = event.getY();
				final float yDiff = (y - m_initialDownY);
				// For example, with a slop of 16, a down at 100 and a move to 120 give a
				// difference of 20, which starts a drag. Upward movement never starts one.
				if (yDiff > m_TouchSlop && !m_isBeingDragged) {
					m_isBeingDragged = true;
				}
				break;
			}
			case MotionEvent.ACTION_DOWN:  
			{
				m_isBeingDragged = false;
				m_initialDownY = event.getY();
				m_refreshIconView.startPull();
				// A touch outside the list's vertical bounds is intercepted
				if (!(m_view.getY()+m_view.getHeight() > m_initialDownY && m_initialDownY > m_view.getY()))
					return true;
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				m_isBeingDragged = false;
				break;
			}
			// Once a drag is claimed, further events of the gesture go to onTouch.
			consumeEvent = m_isBeingDragged;
		}
		else
		{
			// While the list can still scroll up, the pull is measured from the latest position,
			// so a drag that brings the list to the top pulls from there.
			m_initialDownY = event.getY();
		}
		
		return consumeEvent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		boolean consumeEvent = true;
		// While refreshing, events are consumed with no effect.
		if (!m_canRefresh || m_refreshing) return consumeEvent;
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE: {
				if (event.getY() > m_initialDownY) {
					m_endY = event.getY();
					// The arrow turns up past the threshold and back down below it. The isArrowUp
					// checks stop the flip animation from restarting on every move.
					if (m_endY - m_initialDownY > m_refreshIconView.getDistanceThreshHold()) {
						if (!m_refreshIconView.isArrowUp()) {
							m_refreshIconView.setArrowUp(true);	
						}
					} else {
						if (m_refreshIconView.isArrowUp()) {
							m_refreshIconView.setArrowUp(false);	
						}
					}
					// For example, a start of 100 and a move to 400 give a 300 px header, past the
					// 250 threshold, so the arrow points up.
					m_refreshIconView.updateSize((int)(m_endY-m_initialDownY));
				}
				else
				{
					// Dragging above the start point closes the header instead of giving it a
					// negative height.
					m_refreshIconView.updateSize(0);
				}
			
		} break;
			
		case MotionEvent.ACTION_UP: {
			// m_endY holds the last move recorded below the start. If there was none since the
			// previous release it is 0, so the difference is negative and no refresh starts.
			if (m_endY - m_initialDownY > m_refreshIconView.getDistanceThreshHold()) {
				setRefreshing(true);
			} else {
				m_refreshIconView.updateSize(0);
			}
			// Cleared so the next release cannot reuse this gesture's distance.
			m_endY = 0.0f;
			
		} break;
		case MotionEvent.ACTION_CANCEL: {
			// A cancelled pull never refreshes: the header closes and its distance is dropped.
			m_refreshIconView.updateSize(0);
			m_endY = 0.0f;
		} break;
		default: {
			// Other actions, such as extra pointers, are left unconsumed.
			consumeEvent = false;
		}
		}
		
		return consumeEvent;
	}

	/**
	 * Same as setRefreshing(false), so it is a no-op when no refresh is running.
	 */
	public
	void stopRefreshing() {
		setRefreshing(false);
	}

}
