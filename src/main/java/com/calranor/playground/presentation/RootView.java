/*
 * Hosts one content view at a time inside the main container of its inflated layout, over an
 * optional blurred background and a black overlay whose look comes from SkinManager. showView
 * inflates the layout on first use, replaces the current view and registers itself as that view's
 * error listener, so error pages, back presses and closing all pass through here. close stops any
 * blur, animates the background out, lets the current view finish closing and then tears
 * everything down. Display events go back to the flow through the DisplayCallbackInterface.
 */
package com.calranor.playground.presentation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.calranor.playground.CommonConfirmEvent;
import com.calranor.playground.CommonDisplayEventType;
import com.calranor.playground.CommonHardwareBackEvent;
import com.calranor.playground.DisplayCallbackInterface;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.FlowError;
import com.calranor.playground.FlowErrorVector;
import com.calranor.playground.presentation.activity.BlurImageTask;
import com.calranor.playground.presentation.activity.FirstPartyBinder;
import com.calranor.playground.presentation.activity.ImageBlurHelper;
import com.calranor.playground.presentation.authentication.FirstPartyLoginView;
import com.calranor.playground.presentation.skin.SkinManager;

public class RootView extends FrameLayout implements ImageBlurHelper.ImageBlurListener, BaseView.ErrorListener {
	private BaseView m_currentView = null;
	private ActivityIndicatorDialog m_progressDialog = null;
	private ErrorView m_errorView = null;
	private BaseView.ErrorCallback m_errorCallback = null;
	private ViewGroup m_mainView = null;
	private BlurImageTask m_blurTask = null;
	/**
	 * Set only at the end of loadLayout; showView checks it to inflate lazily, and
	 * setHasBackground checks it before touching the background views.
	 */
	private boolean m_layoutLoaded = false;
	private View m_blurBackground = null;
	private View m_blackBackground = null;
	private boolean m_animateBackground = true;
	private boolean m_hasBackground = true;
	
	private DisplayCallbackInterface m_callback;
	
	public RootView(Context context, DisplayCallbackInterface callback) {
		super(context);
		m_callback = callback;
		m_layoutLoaded = false;
	}
	
	/**
	 * Only re-enabling after the layout is loaded shows both backgrounds right away; turning it
	 * off is applied when loadLayout runs.
	 */
	public void setHasBackground(boolean value) {
		if (value && !m_hasBackground && m_layoutLoaded) {
			m_blackBackground.setVisibility(VISIBLE);
			m_blurBackground.setVisibility(VISIBLE);
		}
		m_hasBackground = value;
	}
	
	/**
	 * Both backgrounds start GONE and become visible only for the skin features in use, for
	 * example a background alpha of 0.5 gives an overlay alpha of (int)(255 * 0.5) = 127.
	 */
	public void loadLayout() {
		inflate(getContext(), R.layout.pg_main_view, this);
		setFocusable(false);
		setFocusableInTouchMode(false);
		setBackgroundColor(Color.TRANSPARENT);
		
		m_mainView = (ViewGroup)findViewById(R.id.main_container);
		m_blurBackground = findViewById(R.id.blurred_background);
		m_blackBackground = findViewById(R.id.main_background);
		m_blackBackground.setVisibility(GONE);
		m_blurBackground.setVisibility(GONE);
		if (SkinManager.instance().isBlurEnabled() == false) {
			m_mainView.setBackgroundColor(SkinManager.instance().getBackgroundColor());
		} else {
			Drawable drawable = SkinManager.instance().getBackgroundDrawable();
			if (drawable != null) {
				m_blurBackground.setVisibility(VISIBLE);
				m_blurBackground.setBackgroundDrawable(drawable);
			}
			float opacity = SkinManager.instance().getBackgroundAlpha();
			if (opacity > 0.0) {
				m_blackBackground.setVisibility(VISIBLE);
				m_blackBackground.setBackgroundColor(Color.argb((int)(255.0f * opacity), 0, 0, 0));
			}
			
			if (drawable == null && SkinManager.instance().isBlurEnabled()) {
				m_blurBackground.setVisibility(VISIBLE);
				
				// If the blur helper already has a bitmap the blur starts now; otherwise this view
				// registers as its listener so that startBlur is called once a bitmap is
				// available.
				if (ImageBlurHelper.getBitmap() != null) {
					startBlur(ImageBlurHelper.getBitmap());
				} else {
					ImageBlurHelper.m_imageBlurListener = this;
				}
			}
			
			// INVISIBLE rather than GONE, so animateBackground skips both views while
			// setHasBackground(true) can show them again.
			if (m_hasBackground == false) {
				m_blackBackground.setVisibility(INVISIBLE);
				m_blurBackground.setVisibility(INVISIBLE);
			}
		}
		
		FirstPartyBinder.setRootView(this, false);

		animateBackground(true, false);
		
		// Set last, after the views are found, so later calls can rely on the background fields
		// being non-null.
		m_layoutLoaded = true;
	}
	
	@Override
	public void startBlur(Bitmap bitmap) {
		m_blurTask = new BlurImageTask(m_blurBackground);
		m_blurTask.execute();
	}

	/**
	 * Also clears the helper's bitmap and listener, so a later loadLayout waits for a new bitmap
	 * instead of reusing the old one.
	 */
	private void stopBlur() {
		if (m_blurTask != null) {
			ImageBlurHelper.StopBlur();
			m_blurTask.cancel(true);
			m_blurTask = null;
		}
		ImageBlurHelper.setBitmap(null);
		ImageBlurHelper.m_imageBlurListener = null;
	}
	
	public BaseView getCurrentView() {
		return m_currentView;
	}
	
	public void setAnimateBackground(boolean value) {
		m_animateBackground = value;
	}
	
	public void showView(BaseView viewToDisplay) {
		if (m_layoutLoaded == false) {
			loadLayout();
		}
		
		// The previous view gets closingView and is removed before the new one is added, so the
		// main container holds at most one content view.
		dismissCurrentView();
		m_mainView.addView(viewToDisplay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		m_currentView = viewToDisplay;
		m_currentView.setErrorListener(this);
	}
	
	void dismissCurrentView() {
		if (m_currentView != null) {
			m_currentView.closingView();
			m_mainView.removeView(m_currentView);
			m_currentView = null;
		}
	}
	
	public void showActivityIndicator() {
		// The dialog is created once and reused for each show.
		if (m_progressDialog == null) {
		    m_progressDialog = new ActivityIndicatorDialog(getContext());
		}
		m_progressDialog.show();
	}
	
	public void hideActivityIndicator() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
		}
	}
	
	public void displayErrors(FlowErrorVector errors) {
		if (m_currentView != null) {
			m_currentView.displayErrors(errors);
		}
	}

	@Override
	public void displayErrorPage(String errorDescription, FlowError error) {
		if (m_errorView == null) {
			m_errorView = new ErrorView(getContext());
			m_errorView.setErrorListener(this);
		}
		
		if (m_errorView.getParent() == null) {
			m_errorView.setErrorDescription(errorDescription);
			m_errorView.setError(error);
			
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			m_mainView.addView(m_errorView, params);
			// make sure first child has focus
			m_errorView.getChildAt(0).requestFocus();
		}
	}
	
	@Override
	public void hideErrorPage(FlowError error) {
		// The error view is dropped after removal, so the next error page builds a fresh one, and
		// the error callback fires once and is then cleared.
		if (m_errorView != null) {
			m_mainView.removeView(m_errorView);
			m_errorView = null;
			
			if (m_errorCallback != null) {
				m_errorCallback.onHide();
				m_errorCallback = null;
			}
		}
		// Only a non-null error that needs confirming sends the confirm event; doClose passes
		// null, so closing never confirms an error.
		if (error != null && error.getFlowNeedsErrorConfirmed()) {
			if (m_callback != null) {
				// notify flows that the error has been confirmed
				m_callback.OnDisplayEvent(new CommonConfirmEvent(true));
			}
		}
	}
	
    /**
     * Returns true whenever an error page or content view exists, even when nothing is done
     * because the page is loading, and false only when neither is shown.
     */
    public boolean onBackPressed() {
    	boolean result = true;
        if (m_errorView != null) {
    		m_errorView.onBackPressed();
    	} else if (m_currentView != null) {
			    if (m_currentView.m_pageIsLoading) {
			    	// page is loading
			    } else if (m_currentView.m_backButtonDisabled) {
		    	    // With back disabled, the task is sent to the background instead of the press
		    	    // being passed to the flow.
		    	    if (getContext() instanceof Activity) {
			    	    moveAppToBack();
	    			}
    			} else if (m_currentView instanceof FirstPartyLoginView) {
    				FirstPartyBinder.onCancelLogin();
    			} else if (m_callback != null) {
    				if (isHardwareBackEnabled()) {
    					m_callback.OnDisplayEvent(new CommonHardwareBackEvent(SkinManager.instance().getHardwareBackAction()));
    				} else {
    	    	        if (getContext() instanceof Activity) {
    						moveAppToBack();
    					}
    				}
    			}
    	} else {
    		result = false;
    	}
        return result;
    }
    
    /**
     * Needs a non-null current view; back reaches the flow when the view is not the root or the
     * skin enables the hardware back action at the root.
     */
    public boolean isHardwareBackEnabled() {
		return (m_currentView.isCurrentViewRoot() == false || SkinManager.instance().isHardwareBackActionEnabled());
	}
    
    private void moveAppToBack() {
    	Activity activity = (Activity)getContext();
    	activity.moveTaskToBack(true);
    }
	
	/**
	 * Only visible backgrounds are animated, and the close animation depends on whether hardware
	 * back caused the close.
	 */
	private void animateBackground(boolean open, boolean closedOnHardwareBack) {
		if (m_animateBackground) {
			Animation animation;
			if (open) {
				animation = SkinManager.instance().getOpenTransition();
			} else {
				if (closedOnHardwareBack) {
					animation = SkinManager.instance().getCloseOnHardwareBackTransition();
				} else {
					animation = SkinManager.instance().getCloseTransition();
				}
			}
			
			if (m_blackBackground.getVisibility() == VISIBLE) {
				m_blackBackground.startAnimation(animation);
			}
			if (m_blurBackground.getVisibility() == VISIBLE) {
				m_blurBackground.startAnimation(animation);
			}
		}
	}
	
	/**
	 * The blur stops first; when a content view exists, teardown waits until that view reports it
	 * has finished closing.
	 */
	public void close(final boolean closedOnHardwareBack, final Runnable runAfterClose) {
		stopBlur();
		
		if (m_currentView != null) {
			animateBackground(false, closedOnHardwareBack);
			
			// close view now
			m_currentView.closingViewOnDisplayClose(new Runnable() {
				@Override
				public void run() {
					doClose(runAfterClose, closedOnHardwareBack);
				}
			}, closedOnHardwareBack);
		} else {
			doClose(runAfterClose, closedOnHardwareBack);
		}
	}
	
	/**
	 * The runnable must be non-null because it is run unconditionally, before the closing-finished
	 * event goes to the flow.
	 */
	public void doClose(Runnable runAfterClose, boolean closedOnHardwareBack) {
		// Closing the login view with hardware back counts as cancelling the login.
		if (m_currentView instanceof FirstPartyLoginView) {
			if (closedOnHardwareBack) {
				FirstPartyBinder.onCancelLogin();
			}
		}
		hideActivityIndicator();
		hideErrorPage(null);
		dismissCurrentView();
		m_blurBackground.setVisibility(GONE);
		m_blackBackground.setVisibility(GONE);
		
		runAfterClose.run();
		
		if (m_callback != null) {
			m_callback.OnDisplayEvent(new DisplayEvent(CommonDisplayEventType.kOnClosingFinished.swigValue()));
		}
	}
	
	@Override
	public void setCallback(BaseView.ErrorCallback callback) {
		m_errorCallback = callback;	
	}
}
