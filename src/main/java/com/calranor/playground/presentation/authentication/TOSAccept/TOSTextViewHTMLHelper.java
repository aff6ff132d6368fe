/*
 * Binds a policies checkbox and a legal-terms link button from a parent view and keeps the
 * checkbox in step with an AccountInfoCreation. The constructor finds and styles both views and
 * wires their listeners. setupHelper copies the stored acceptance into the box, and
 * setupAccountInfo copies the box back. A flag set by the checkbox listener stops setupHelper from
 * overwriting the box once its value has changed, and an optional listener hears each change.
 */
package com.calranor.playground.presentation.authentication.TOSAccept;

import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calranor.playground.AccountInfoCreation;
import com.calranor.playground.AuthenticationDisplayEventType;
import com.calranor.playground.DisplayEvent;
import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.authentication.AuthenticationDisplayController;
import com.calranor.playground.presentation.skin.SkinManager;

public class TOSTextViewHTMLHelper {
	
	private CheckBox m_checkPoliciesCheckbox = null;
	private Button m_checkPoliciesButton = null;
	private View m_parentView = null;
	private final TOSAcceptCustomBase m_customization;
	private OnCheckedChangeListener m_onCheckedChangeListener = null;
	/**
	 * Set only by the checkbox listener and never cleared. CompoundButton.setChecked fires that
	 * listener whenever the state really changes, so a setupHelper call that flips the box also
	 * sets this flag, and later setupHelper calls are then ignored.
	 */
	private boolean m_policiesCheckedValueChanged = false;
	
	public TOSTextViewHTMLHelper(View parentView, TOSAcceptCustomBase customization)
	{
		m_customization = customization;
		setupTextViewHTML(parentView);
		// Must follow setupTextViewHTML, which assigns the checkbox this call attaches its
		// listener to.
		setupCheckedChangeListener();
	}
	
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		m_onCheckedChangeListener = listener;
	}
	
	/**
	 * Reads only the single policies checkbox; the link button has no checked state.
	 */
	public boolean isAllChecked()
	{
		return (m_checkPoliciesCheckbox.isChecked());
	}
	
	private void setupTextViewHTML(View parentView) {
		m_parentView = parentView;
		m_checkPoliciesCheckbox = (CheckBox)parentView.findViewById(R.id.check_tos_checkbox);
		m_checkPoliciesButton = (Button)parentView.findViewById(R.id.check_tos_link_button);
		SkinManager.instance().applyTo("checkBoxButtonStyle", m_checkPoliciesCheckbox);

		m_checkPoliciesButton.setEnabled(true);
		m_checkPoliciesButton.setTextColor(m_parentView.getResources().getColor(R.color.white));
		m_checkPoliciesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The controller's shared customization is replaced and prepared before the
				// legal-terms event is raised, so the event's handler sees this helper's
				// customization; with no callback set, setup still runs but no event is sent.
				AuthenticationDisplayController.instance().m_tosAcceptCustomInfo = m_customization;
				m_customization.doSetup();
				if(AuthenticationDisplayController.instance().m_callback != null){
					AuthenticationDisplayController.instance().m_callback.OnDisplayEvent(new DisplayEvent(AuthenticationDisplayEventType.kOnDisplayLegalTerms.swigValue()));
				}
			}
		});
	}
	
	public void setNextFocusDownId(int nextFocusDownId) {
		// One id serves both down and forward traversal, so D-pad and keyboard navigation leave
		// the link button toward the same view.
		m_checkPoliciesButton.setNextFocusDownId(nextFocusDownId);
		m_checkPoliciesButton.setNextFocusForwardId(nextFocusDownId);
	}
	
	public void setNextFocusUpId(int nextFocusUpId) {
		m_checkPoliciesCheckbox.setNextFocusUpId(nextFocusUpId);
	}
	
	public void setupLegalLink(String link) {
		m_checkPoliciesButton.setText(link);
	}
	
	private void setupCheckedChangeListener() {
		m_checkPoliciesCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton modifiedBox,
					boolean isChecked) {
				modifiedBox.playSoundEffect(SoundEffectConstants.CLICK);
				m_policiesCheckedValueChanged = true;
				if (m_onCheckedChangeListener != null) {
					m_onCheckedChangeListener.onCheckedChanged();
				}
				
			}
		});
	}
	
	public void setupHelper(AccountInfoCreation accountInfo)
	{
		if (!m_policiesCheckedValueChanged)
			m_checkPoliciesCheckbox.setChecked(accountInfo.getArePoliciesAccepted());
	}
	
	public void requestFocus()
	{
		m_checkPoliciesCheckbox.requestFocus();
	}

	public void setFocusable(boolean isFocusable){
		m_checkPoliciesCheckbox.setFocusable(isFocusable);
		m_checkPoliciesButton.setFocusable(isFocusable);
	}
	
	public void setupAccountInfo(AccountInfoCreation accountInfo)
	{
		accountInfo.setArePoliciesAccepted(m_checkPoliciesCheckbox.isChecked());
	}
	
	public interface OnCheckedChangeListener {
		void onCheckedChanged();
	}
}
