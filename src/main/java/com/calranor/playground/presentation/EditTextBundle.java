/*
 * Builds a labelled input widget that can be configured from XML: an edit text, a right-hand
 * button that either masks and unmasks the text or erases it, a details/error line and an optional
 * password strength bar. init reads the attributes, wires the inner views and sets the input type.
 * After that, the state setters (normal, edit, disabled, validated, error) switch backgrounds, the
 * view tag, the enabled and focusable flags and the right button. Touches, clicks and text changes
 * all lead into startEditing, which enters edit state, asks the page view for the keyboard and
 * notifies the listener. m_isError and the view tag must agree for hasError, and m_readonly
 * overrides any enabling done by the setters.
 */
package com.calranor.playground.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calranor.playground.presentation.authentication.PasswordCheckBar;
import com.calranor.playground.presentation.skin.SkinManager;
import com.calranor.playground.presentation.skin.Utils;

/**
 * Acts as both the click listener and the touch listener for its own inner views, so one instance
 * sees events from the container, the edit text and the right button layout.
 */
public class EditTextBundle extends LinearLayout implements View.OnClickListener, View.OnTouchListener {

	/**
	 * m_currentState holds one of these values and stays null until a state setter runs; the text
	 * watcher and onTouch both depend on that null case.
	 */
	public enum EditTextState
	{
		kNormal,
		kEdit,
		kDisabled,
		kValidated,
		kError,
	}

	private enum BundleType
	{
		kEmail,
		kPassword,
		kAge;

		/**
		 * Maps the bundleType XML integer 0, 1 or 2; any other value falls back to kEmail.
		 */
		static BundleType FromXml(int state)
		{
			switch (state)
			{
				case 0:
					return kEmail;
				case 1:
					return kPassword;
				case 2:
					return kAge;
			}
			return kEmail;
		}
	}

	/**
	 * Stored on the view as an Integer tag; hasError compares that tag with kError's value.
	 */
	private enum BundleTag
	{
		kNormal,
		kError;

		int IntValue()
		{
			switch (this)
			{
				case kNormal:
					return 0;
				case kError:
					return 1;
			}
			return 0;
		}

		/**
		 * Any value other than 0 or 1 maps to kNormal.
		 */
		static BundleTag FromInt(int value)
		{
			switch (value)
			{
				case 0:
					return kNormal;
				case 1:
					return kError;
			}
			return kNormal;
		}
	}

	//Visual state
	public EditTextState m_currentState;

	private RelativeLayout          m_editTextContainer;
	private LinearLayout            m_layoutContainer;
	private OnFieldEditingListener  m_onFieldEditingListener;
	/**
	 * Pixel sizes read by getDimension; setRightButtonSize truncates them to int.
	 */
	private float                   m_rightButtonHeight;
	private float                   m_rightButtonWidth;
	/**
	 * May stay null, in which case startEditing skips the keyboard request.
	 */
	private BaseView                m_pageView  = null;
	private Context                 m_context   = null;

	public		EditText            m_editText          = null;
	public		LinearLayout        m_rightButtonLayout = null;
	private		Button              m_rightButton       = null;
	private		boolean             m_hasEyeButton      = false;
	private		boolean             m_isTextVisible     = true;
	public      boolean             m_isClearOnTouch    = false;
	public		boolean             m_isError           = false;
	boolean                         m_editable          = false;
	private     boolean             m_readonly          = false;
	private     String              m_currentHintValue  = "";
	/**
	 * Saved so setEditableText(true) can restore the listener after setEditableText(false) has set
	 * it to null.
	 */
	private     KeyListener         m_currentKeyListener = null;
	private     int                 m_inputType         = 0;
	private     PasswordCheckBar    m_passwordCheckBar  = null;
	public      String              m_currentErrorMessage = "";

	private     TextView            m_placeholderTextView = null;
	private     TextView            m_detailsTextView = null;
	private     String              m_detailsMessage;
	/**
	 * Set true by the text watcher on every change, including programmatic setText calls, and
	 * cleared only by ResetValueChanged or when the watcher is built.
	 */
	public      boolean             m_valueChangedOnce = false;


	public EditTextBundle(Context context) {
		super(context);
		init(context, null);
	}

	public EditTextBundle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EditTextBundle(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	void init(Context context, AttributeSet attrs)  {
		m_context = context;

		// Inflates the layout into this view; every findViewById below relies on it.
		inflate(getContext(), R.layout.pg_edittextbundle, this );

		// attrs is null for the one-argument constructor, so each lookup then returns its default
		// value.
		TypedArray attributesArray = m_context.obtainStyledAttributes(attrs, R.styleable.EditTextBundle);

		// Retrieve all attributes of the control from xml
		m_hasEyeButton      = attributesArray.getBoolean(R.styleable.EditTextBundle_has_eye_button, false);
		BundleType eType    = BundleType.FromXml(attributesArray.getInt(R.styleable.EditTextBundle_bundleType, 0));
		boolean hasStrengthBar  = attributesArray.getBoolean(R.styleable.EditTextBundle_has_strength_bar, false);

		String detailsString        = attributesArray.getString(R.styleable.EditTextBundle_details);
		String textLabel            = attributesArray.getString(R.styleable.EditTextBundle_label);
		// -1 means the attribute was not set; the checks below skip those ids.
		int editTextId              = attributesArray.getResourceId(R.styleable.EditTextBundle_edittext_id, -1);
		int nextViewId              = attributesArray.getResourceId(R.styleable.EditTextBundle_next_view_id, -1);
		int previousViewId          = attributesArray.getResourceId(R.styleable.EditTextBundle_previous_view_id, -1);

		// Find all embedded controls
		m_layoutContainer   = (LinearLayout) findViewById(R.id.main_layout);
		m_editTextContainer = (RelativeLayout) findViewById(R.id.edittext_layout);
		m_editTextContainer.setOnTouchListener(this);
		m_editText          = (EditText) findViewById(R.id.edittext);
		m_editText.setHint(textLabel);
		m_editText.setOnTouchListener(this);
		// Add the edittext watcher to catch the empty status of edittext
		m_editText.addTextChangedListener(new BundleTextWatcher());

		// Setting the id here matters because the focus links further down use m_editText.getId().
		if(editTextId != -1) {
			m_editText.setId(editTextId);
		}

		// Captured before setEditableText can ever set the listener to null.
		m_currentKeyListener = m_editText.getKeyListener(); // we must keep the current edit key listener for some recycling use
		switch (eType)
		{
			case kEmail:
			{
				m_inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT;
				break;
			}

			case kPassword:
			{
				// We can have up to 16 characters in password
				m_inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
				m_editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(16)});
				break;
			}

			case kAge:
			{
				// Restrict age to 2 characters
				m_inputType = InputType.TYPE_CLASS_NUMBER;
				m_editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(2)});
				// Only the age field narrows its container, to a fixed dimension.
				final ViewGroup.LayoutParams lp = m_editTextContainer.getLayoutParams();
				lp.width = (int)getResources().getDimension(R.dimen.age_field_width);
				m_editTextContainer.setLayoutParams(lp);
				break;
			}
		}
		m_editText.setInputType(m_inputType);

		// Set the style for this edittext
		SkinManager.instance().applyTo("pgEditTextNormalStyle", m_editText);

		m_rightButtonLayout = (LinearLayout) findViewById(R.id.right_button_layout);
		m_rightButton = (Button) findViewById(R.id.right_button);
		// The eye starts with the light "hidden" icon and a non-clickable layout; setEditState
		// later makes it active.
		if(m_hasEyeButton)
		{
			Utils.setBackgroundDrawable(m_rightButton, R.drawable.icon_hidden_light);
			m_rightButtonLayout.setClickable(false);
			m_rightButton.setVisibility(VISIBLE);
		}
		m_rightButtonLayout.setOnClickListener(this);

		// Both sizes default to the clear-button size and must be read before recycle.
		m_rightButtonWidth  = attributesArray.getDimension(R.styleable.EditTextBundle_right_button_width, getResources().getDimension(R.dimen.input_clear_size));
		m_rightButtonHeight = attributesArray.getDimension(R.styleable.EditTextBundle_right_button_height, getResources().getDimension(R.dimen.input_clear_size));
		setRightButtonSize();
		attributesArray.recycle();

		// These calls go through the overrides below, so the ids land on the inner edit text and
		// button layout.
		if(nextViewId != -1) {
			setNextFocusDownId(nextViewId);
		}

		if(previousViewId != -1) {
			setNextFocusUpId(previousViewId);
		}

		// Left focus stays on the edit text, and right focus moves to the button only when an eye
		// button exists; setEditState and hideRightButton change this later.
		m_editText.setNextFocusLeftId(m_editText.getId());
		m_editText.setNextFocusRightId(m_hasEyeButton ? m_rightButtonLayout.getId() : m_editText.getId());
		m_rightButtonLayout.setNextFocusRightId(m_rightButtonLayout.getId());

		m_detailsTextView = (TextView)findViewById(R.id.details_textview);
		m_detailsMessage = detailsString;
		// With a null or empty details string the details view keeps its inflated visibility.
		if (detailsString != null && !detailsString.isEmpty())
		{
			m_detailsTextView.setText(detailsString);
			m_detailsTextView.setVisibility(VISIBLE);
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				m_detailsTextView.setTextColor(getResources().getColor(R.color.white70, m_context.getTheme()));
			}
			else
			{
				m_detailsTextView.setTextColor(getResources().getColor(R.color.white70));
			}
		}

		this.setTag(BundleTag.kNormal.IntValue());

		if(hasStrengthBar)
		{
			LinearLayout strengthBar = new LinearLayout(m_context);
			strengthBar.setOrientation(LinearLayout.HORIZONTAL);
			strengthBar.setId(R.id.strengthBarContainer);

			// The bar sits at the bottom of the edit text container, to the left of the right
			// button layout.
			RelativeLayout.LayoutParams strengthBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.input_password_bar_height));
			strengthBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			strengthBarParams.addRule(RelativeLayout.LEFT_OF, R.id.right_button_layout);
			strengthBar.setLayoutParams(strengthBarParams);
			m_editTextContainer.addView(strengthBar);

			m_passwordCheckBar = new PasswordCheckBar(m_context, strengthBar);
		}

		// Password fields start masked, so m_isTextVisible starts false; every other type starts
		// unmasked.
		if(eType == BundleType.kPassword)
		{
			m_editText.setTransformationMethod(new PasswordTransformationMethod());
			m_isTextVisible = false;
		}
		else
		{
			m_editText.setTransformationMethod(null);
			m_isTextVisible = true;
		}
	}

	/**
	 * Focus moving down or forward out of either inner view goes to the same target.
	 */
	@Override
	public void setNextFocusDownId(int nextFocusDownId) {
		m_editText.setNextFocusForwardId(nextFocusDownId);
		m_editText.setNextFocusDownId(nextFocusDownId);
		m_rightButtonLayout.setNextFocusForwardId(nextFocusDownId);
		m_rightButtonLayout.setNextFocusDownId(nextFocusDownId);
	}

	@Override
	public void setNextFocusUpId(int nextFocusUpId) {
		m_editText.setNextFocusUpId(nextFocusUpId);
		m_rightButtonLayout.setNextFocusUpId(nextFocusUpId);
	}

	public void Hide()
	{
		// Collapses the content, removes both inner views from focus navigation and zeroes this
		// view's margins, so no gap is left.
		getLayoutContainer().setVisibility(GONE);
		m_editText.setFocusable(false);
		m_rightButtonLayout.setFocusable(false);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getLayoutParams());
		lp.setMargins(0, 0, 0, 0); // Force margins to 0
		setLayoutParams(lp);
	}

	public void SetBaseView(BaseView view) {
		m_pageView = view;
	}

	public void setOnFieldEditingListener(OnFieldEditingListener eventListener) {
		m_onFieldEditingListener = eventListener;
	}

	public String getText() {
		return m_editText.getText().toString();
	}

	public void setText(CharSequence text) {
		m_editText.setText(text);
	}

	private void setRightButtonSize() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) m_rightButtonWidth,
				(int) m_rightButtonHeight
		);
		m_rightButton.setLayoutParams(layoutParams);
	}

	private boolean isVisible() {
		return m_layoutContainer.getVisibility() == View.VISIBLE;
	}

	public boolean isEmpty()
	{
		return m_editText.getText().toString().isEmpty();
	}

	/**
	 * A hidden field counts as valid even when it is empty; a visible one needs text. For example,
	 * hidden with "" gives true, and visible with "" gives false.
	 */
	public boolean isValid() {
		return !isVisible() || !isEmpty();
	}

	private boolean isTouchable()
	{
		// Without a listener touches are always allowed; otherwise the listener can veto them.
		return (m_onFieldEditingListener == null) ? true : m_onFieldEditingListener.onEditingTouch(this);
	}

	public boolean getFocus() {
		return m_editText.requestFocus();
	}

	// *******************************
	// Interactive listeners
	// *******************************
	private void setActionButtonActive(boolean value)
	{
		m_rightButtonLayout.setClickable(value);
		m_rightButtonLayout.setFocusable(value);
	}

	/**
	 * In init this is registered on m_rightButtonLayout. In the eye branch it flips the mask and
	 * the icon; otherwise it erases the text.
	 */
	@Override
	public void onClick(View v)
	{
		final boolean isAndroidTv = DeviceInfoManager.instance().isAndroidTv();

		if (v == m_rightButtonLayout)
		{
			if(m_hasEyeButton)
			{
				if(m_isTextVisible) {
					m_editText.setTransformationMethod(new PasswordTransformationMethod());
					Utils.setBackgroundDrawable(m_rightButton, R.drawable.icon_hidden);
					m_isTextVisible = false;
				}
				else
				{
					m_editText.setTransformationMethod(null);
					Utils.setBackgroundDrawable(m_rightButton, R.drawable.icon_show);
					m_isTextVisible = true;
				}
				// Inside the eye branch this reduces to !isAndroidTv, so on a TV toggling does not
				// enter edit state. Moving the selection puts the cursor back at the end of the
				// text.
				if (!m_hasEyeButton || !isAndroidTv) {
					setEditState();
					m_editText.setSelection(m_editText.getText().length());
				}
				if (isActionButtonFocused()) {
					refreshActionButtonSkin();
				}
			}
			else
			{
				// setText("") already runs the watcher, which hides the button because the text is
				// now empty; the explicit call repeats it.
				m_editText.setText("");
				hideRightButton();
			}
		}
		
		// Applies after either branch: off-TV, a click starts editing unless the listener vetoes
		// it.
		if (!isAndroidTv && isTouchable())
		{
			startEditing();
		}
	}

	/**
	 * Returns false only when the edit text itself is touched in edit, disabled or validated
	 * state, so the EditText handles that touch itself. Vetoed touches are still consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean consumed = true;

		if (isTouchable())
		{
			if (v != m_editText)
			{
				//we need a different behavior when clicking on main layout and when re-clicking
				// on the same edittext if it is still in edit mode
				startEditing();
			}
			else if (m_currentState == EditTextState.kEdit || m_currentState == EditTextState.kDisabled || m_currentState == EditTextState.kValidated)
			{
				if (m_onFieldEditingListener != null)
				{
					m_onFieldEditingListener.onFieldEditing(this);
				}
				consumed = false;
			}
			else if (m_currentState == EditTextState.kError)
			{
				if (m_isClearOnTouch)
				{
					m_editText.setText("");
				}
				startEditing();
			}
			else
			{
				// Normal or still-null state reacts only on ACTION_UP, while error state reacts to
				// any event.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (m_isClearOnTouch)
					{
						m_editText.setText("");
					}
					startEditing();
				}
			}
		}

		return consumed;
	}

	/**
	 * onEditingTouch decides whether a touch may start editing; onFieldEditing is called when
	 * editing starts and on real text changes while an error is shown.
	 */
	public interface OnFieldEditingListener
	{
		void    onFieldEditing(EditTextBundle sender);
		boolean onEditingTouch(EditTextBundle sender);
	}

	// *******************************
	// Visual states
	// *******************************
	public boolean hasError()
	{
		// Needs both the flag and the kError tag. setErrorState(label, false) sets only the flag,
		// so this then returns false.
		return m_isError && getTag().equals(BundleTag.kError.IntValue());
	}

	private void refreshActionButtonSkin()
	{
		// Flipping the layout's enabled flag and setting it back leaves it matching the button and
		// triggers a refresh of its drawable state.
		boolean enabled = m_rightButton.isEnabled();
		m_rightButtonLayout.setEnabled(!enabled);
		m_rightButtonLayout.setEnabled(enabled);
	}

	private void startEditing()
	{
		setEditState();

		if (m_pageView != null)
			m_pageView.showKeyboard(m_editText.getId());

		if (m_onFieldEditingListener != null)
			m_onFieldEditingListener.onFieldEditing(this);
	}

	// *******************************
	// Actions
	// *******************************

	private void hideRightButton()
	{
		// The button is not made invisible: its background becomes transparent, right focus
		// returns to the edit text and the layout stops being clickable and focusable.
		if ((m_rightButtonLayout != null) && (m_rightButton != null) && (m_editText != null))
		{
			m_rightButton.setBackgroundColor(Color.TRANSPARENT);
			m_editText.setNextFocusRightId(m_editText.getId());
			setActionButtonActive(false);
		}
	}

	// *******************************
	// Set state functions
	// *******************************

	public void setNormalState()
	{
		// Clearing first means the watcher's switch to edit state, which happens while
		// m_currentState is non-null, is overwritten by the normal settings below.
		if(m_isClearOnTouch) {
			m_editText.setText("");
		}

		if(m_hasEyeButton)
		{
			Utils.setBackgroundDrawable(m_rightButton, (m_isTextVisible) ? R.drawable.icon_show_light : R.drawable.icon_hidden_light );
			m_rightButtonLayout.setClickable(true);
		}
		else
		{
			// Without an eye button the erase button is kept while it has focus, but the
			// empty-text check below still hides it.
			if (!isActionButtonFocused()) {
				hideRightButton();
			}
		}

		this.setTag(BundleTag.kNormal.IntValue());
		m_currentState = EditTextState.kNormal;
		m_isError = false;

		if(isEmpty() && !m_hasEyeButton)
		{
			hideRightButton();
		}

		// A read-only field returns to the disabled background rather than the normal one.
		if (m_readonly) {
			setDisabledFeatures();
		} else {
			setEnableFeatures();
		}
	}

	private void setEnableFeatures()
	{
		// Restores edit-text focusability through setEditableText, but leaves the right button
		// layout's focusability unchanged.
		m_editTextContainer.setBackgroundResource(R.drawable.pg_edittext_background_normal);
		this.setTag(BundleTag.kNormal.IntValue());
		m_editText.setEnabled(true);

		setEditableText(true);
	}

	private void setDisabledFeatures()
	{
		//The only visual change for both disabled and read-only is the background image
		m_editTextContainer.setBackgroundResource(R.drawable.pg_edittext_background_disabled);
		this.setTag(BundleTag.kNormal.IntValue());

		m_editText.setEnabled(false);
		m_editTextContainer.setEnabled(false);
		m_editText.setFocusable(false);
		m_rightButtonLayout.setFocusable(false);
		m_editText.setFocusableInTouchMode(false);
	}

	public void setDisabledState()
	{
		// Does not set m_readonly, so a later setNormalState re-enables the field unless it is
		// read-only.
		m_currentState = EditTextState.kDisabled;
        setDisabledFeatures();
	}

	public void setEditState()
	{
		m_currentState = EditTextState.kEdit;

		// Leaving error state first brings the details line back to its normal message.
		if(hasError()) {
			m_isError = false;
			HideErrorView();
		}
		SkinManager.instance().applyTo("pgEditTextPressedStyle", m_editTextContainer);

		setEditableText(true);

		if(m_hasEyeButton)
		{
			Utils.setBackgroundDrawable(m_rightButton, (m_isTextVisible) ? R.drawable.icon_show : R.drawable.icon_hidden );
			m_editText.setNextFocusRightId(m_rightButtonLayout.getId());
			setActionButtonActive(true);
		}
		else
		{
			// The erase icon appears only when there is text to erase.
			if (!isEmpty())
			{
				Utils.setBackgroundDrawable(m_rightButton, R.drawable.pg_erase);
				m_editText.setNextFocusRightId(m_rightButtonLayout.getId());
				setActionButtonActive(true);
			}
		}

		this.setTag(BundleTag.kNormal.IntValue());
	}

	public void setValidatedState(boolean isDown)
	{
		// HideErrorView brings back the details message. The background and tag are left as they
		// were, but hasError becomes false because the flag is cleared.
		if(m_isError)
		{
			//This element was in error so we should remove the error message
			HideErrorView();
		}
		m_isError = false;
		m_currentState = EditTextState.kValidated;

        if (m_readonly)
        {
            setDisabledFeatures();
        }
	}

	public void setErrorState(String errorLabel)
	{
		setErrorState(errorLabel, true);
	}

	public void setErrorState(String errorLabel, boolean showError)
	{
		m_isError = true;
		m_currentState = EditTextState.kError;
		m_currentErrorMessage = errorLabel;
		m_editText.setEnabled(true);
		// With showError false only the message and state are recorded; the background, tag and
		// details line stay as they were.
		if(showError)
		{
			setEditableText(true);
			m_editTextContainer.setBackgroundResource(R.drawable.pg_edittext_background_error);
			this.setTag(BundleTag.kError.IntValue());

			ShowErrorMessage(errorLabel);
			if (m_hasEyeButton)
			{
				Utils.setBackgroundDrawable(m_rightButton, m_isTextVisible ? R.drawable.icon_show : R.drawable.icon_hidden);
				m_rightButtonLayout.setClickable(true);
			}
			else if (!isEmpty())
			{
				Utils.setBackgroundDrawable(m_rightButton, R.drawable.pg_erase);
				m_editText.setNextFocusRightId(m_rightButtonLayout.getId());
				setActionButtonActive(true);
			}
			if (isActionButtonFocused()) {
				refreshActionButtonSkin();
			}
		}

		// Must stay last: it overrides the enabling done by setEditableText and setEnabled above
		// when the field is read-only.
		if (m_readonly)
		{
			setDisabledFeatures();
		}
	}

	public void setReadonly(boolean value)
	{
		// Features are only applied on a real change; m_readonly is updated afterwards either way.
		if (value != m_readonly)
		{
			if (value)
			{
				setDisabledFeatures();
			}
			else
			{
				setEnableFeatures();
			}
		}
		m_readonly = value;
	}

	public void toggleSelectedState(boolean isDown)
	{
		if(isDown)
		{
			setEditState();
		}
		else
		{
			setNormalState();
		}
	}

	private void hideHint()
	{
		// Keeps the hint so showHint can restore it; showHint does nothing while the stored value
		// is empty.
		if(m_editText.getHint() != null)
		{
			m_currentHintValue = m_editText.getHint().toString();
			m_editText.setHint("");
		}
	}

	public void showHint()
	{
		if(!m_currentHintValue.isEmpty())
		{
			m_editText.setHint(m_currentHintValue);
		}
	}

	@Override
	public boolean isSelected()
	{
		// Overrides View selection so it reports true only in edit state.
		return (m_currentState == EditTextState.kEdit);
	}

	private void setEditableText(boolean editable)
	{
		m_editable = editable;
		if(editable)
		{
			m_editText.setEnabled(true);
			m_editTextContainer.setEnabled(true);
			m_editText.setFocusable(true);
			m_editText.setFocusableInTouchMode(true);
			// Restores the saved listener and reapplies m_inputType only if the listener was
			// removed, so the configured type stays in force.
			if (m_editText.getKeyListener() == null)
			{
				m_editText.setKeyListener(m_currentKeyListener);
				m_editText.setInputType(m_inputType);
			}
		}
		else
		{
			m_editText.setKeyListener(null); // we set a null keylistener to disable the edittext...
		}
	}

	public boolean isActionButtonFocused()
	{
		return m_rightButtonLayout.isFocused();
	}

	public LinearLayout getLayoutContainer()
	{
		return m_layoutContainer;
	}

	public EditText getEditText()
	{
		return m_editText;
	}

	// *******************************
	// Placeholder manager
	// *******************************
	private void updatePlaceholder() {
		// Does nothing while no placeholder view is set.
		if (m_placeholderTextView != null) {
			int visibility = (isEmpty()) ? View.VISIBLE : View.GONE;
			m_placeholderTextView.setVisibility(visibility);
		}
	}

	// *******************************
	// Details method
	// *******************************
	public void ShowDetailsMessage()
	{
		// Normal details use the normal typeface and white70 colour; a null or empty message hides
		// the line.
		if (m_detailsMessage != null && !m_detailsMessage.isEmpty())
		{
			m_detailsTextView.setVisibility(VISIBLE);
			m_detailsTextView.setText(m_detailsMessage);
			m_detailsTextView.setTypeface(null, Typeface.NORMAL);
			// getColor with a Theme argument exists only from API 23 (M), so older versions use
			// the deprecated overload.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				m_detailsTextView.setTextColor(getResources().getColor(R.color.white70));
			}
			else
			{
				m_detailsTextView.setTextColor(getResources().getColor(R.color.white70, m_context.getTheme()));
			}

		}
		else
		{
			m_detailsTextView.setVisibility(GONE);
		}
	}

	public void ShowDetailsMessage(String details)
	{
		m_detailsMessage = details;
		ShowDetailsMessage();
	}

	public void ShowErrorMessage(String details)
	{
		// Error text shares the details view but is shown in bold with the error colour; a null or
		// empty label hides the line.
		if (details != null && !details.isEmpty())
		{
			m_detailsTextView.setVisibility(VISIBLE);
			m_detailsTextView.setText(details);
			m_detailsTextView.setTypeface(null, Typeface.BOLD);
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
				m_detailsTextView.setTextColor(getResources().getColor(R.color.edittext_error));
			}
			else
			{
				m_detailsTextView.setTextColor(getResources().getColor(R.color.edittext_error, m_context.getTheme()));
			}
		}
		else
		{
			m_detailsTextView.setVisibility(GONE);
		}
	}

	public void HideErrorView()
	{
		// Going back to the details message is all that is needed to remove the error text.
		ShowDetailsMessage();
	}

	// *******************************
	//  strength bar methods
	// *******************************
	public PasswordCheckBar GetStrengthBar()
	{
		return m_passwordCheckBar;
	}

	// *******************************
	// text watcher for edittext
	// *******************************
	private class BundleTextWatcher implements TextWatcher
	{
		/**
		 * Snapshot taken before each change, so a replace that produces identical text does not
		 * count as an edit.
		 */
		private String m_previousText;

		BundleTextWatcher()
		{
			// Building the watcher resets the shared changed-once flag on the outer view.
			m_valueChangedOnce = false;
			m_previousText = "";
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			m_previousText = s.toString();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			updatePlaceholder();
			m_valueChangedOnce = true;
			if(isEmpty() && !m_hasEyeButton)
			{
				hideRightButton();
			}
			// Skipped while m_currentState is still null, for example during init, and while a
			// focused eye button has the focus, so toggling from the keyboard does not pull focus
			// back.
			if (m_currentState != null && (!isActionButtonFocused() || !m_hasEyeButton)) {
				startEditing();
			}
			// The listener hears only edits made while an error is shown and only when the text
			// really differs.
			if (hasError() && m_onFieldEditingListener != null)
			{
				String currentString = s.toString();
				if (!m_previousText.equals(currentString))
					m_onFieldEditingListener.onFieldEditing(EditTextBundle.this);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	public void ResetValueChanged()
	{
		m_valueChangedOnce = false;
	}
}
