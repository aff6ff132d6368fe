/*
 * Full-page error panel for the friends screens, with a title, an icon and a retry button that
 * raises a refresh event. Each constructor stores the context and runs init, which inflates the
 * layout and looks up the child views the show methods use. showErrorPage(FlowError) maps the
 * error code to a localized title and hands off to showErrorPage(String, ErrorCode). That method
 * makes the panel visible, picks the icon and sets the retry button's visibility; hideErrorPage
 * only hides the panel.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranor.playground.DisplayEvent;
import com.calranor.playground.ErrorCode;
import com.calranor.playground.FlowError;
import com.calranor.playground.FriendsDisplayEventType;
import com.calranor.playground.presentation.BaseView;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.skin.SkinManager;

public class ErrorPageView extends BaseView implements OnClickListener {
	private RippleLayout m_errorRetryButton = null;
	private TextView m_error_title = null;
	private ImageView m_error_icon = null;
	
	private Context m_context;

	public ErrorPageView(Context context) {
		super(context);
		m_context = context;
		init();
		
	}

	public ErrorPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_context = context;
		init();
	}

	public ErrorPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		m_context = context;
		init();
	}
	
	private void init()
	{
		inflate(m_context,R.layout.pg_error_page_layout, this);
		m_errorRetryButton = (RippleLayout)findViewById(R.id.error_retry_button);
		// This view is passed as the click listener and R.id.error_retry_button as the id, which
		// is the id onClick compares against.
		m_errorRetryButton.Setup("friendCellPositiveButtonStyle",
				getResources().getString(R.string.pg_error_generic_error_button), R.id.error_retry_button,this);
		m_error_title = (TextView)this.findViewById(R.id.error_page_label);
		m_error_icon = (ImageView)this.findViewById(R.id.error_page_icon);
		LinearLayout errorPageContainer = (LinearLayout)this.findViewById(R.id.error_page_container);
		errorPageContainer.setBackgroundColor(SkinManager.instance().getFriendsBGColor());
	}
	
	public void hideRetryButton()
	{
		m_errorRetryButton.setVisibility(View.GONE);
	}
	
	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		
		if (buttonId == R.id.error_retry_button) {
			// The refresh goes through the friends controller; the panel does not hide itself
			// here.
			FriendsDisplayController.OnDisplayEvent(new DisplayEvent(FriendsDisplayEventType.kOnRefresh.swigValue()));
		}
	}
	
	private void setImageIcon(ErrorCode errorCode) {
		LinearLayout.LayoutParams ll;
		// The offline icon gets a wider box of 96 by 60 dp; any other code uses a 60 by 60 dp
		// square.
		if(errorCode == ErrorCode.PG_NETWORK_REQUIRED) {
			m_error_icon.setImageResource(R.drawable.pg_icon_no_internet);
			ll = new LinearLayout.LayoutParams(dpToPixels(96), dpToPixels(60));
		} else {
			m_error_icon.setImageResource(R.drawable.pg_icon_no_service);
			ll = new LinearLayout.LayoutParams(dpToPixels(60), dpToPixels(60));
		}
		
		m_error_icon.setLayoutParams(ll);
	}
	
	private String getErrorTitle(ErrorCode errorCode)
	{
		String errorTitle = null;
		// Codes other than the two listed fall back to the generic service message.
		switch (errorCode) {
		case PG_NETWORK_REQUIRED:
			errorTitle = getLocalizedString("pg_YouAreOffline");
			break;
		case SKIPPED_FEATURESWITCH:
			errorTitle = getLocalizedString("pg_ContentUnavailable");
			break;
		default:
			errorTitle = getLocalizedString("pg_error_page_filler_service");
		}
		return errorTitle;
	}
	
	public void showErrorPage(String errorTxt, ErrorCode errorCode)
	{
		setVisibility(View.VISIBLE);
		m_error_title.setText(errorTxt);
		setImageIcon(errorCode);
		// Retry is hidden only for SKIPPED_FEATURESWITCH and shown again for any other error.
		if(errorCode == ErrorCode.SKIPPED_FEATURESWITCH)
		{
			m_errorRetryButton.setVisibility(View.GONE);
		}
		else
		{
			m_errorRetryButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void showErrorPage(FlowError error)
	{
		String errorTxt = getErrorTitle(error.getCode());
		showErrorPage(errorTxt,error.getCode());
	}
	
	public void hideErrorPage()
	{
		setVisibility(View.GONE);
	}
}
