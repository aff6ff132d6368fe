package com.calranor.playground.presentation;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.calranor.playground.presentation.authentication.AuthenticationBaseView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/*!
 *
 * \class com.calranor.playground.presentation.EditTextBundlesView
 * \brief Class used to ease editext management.
 *
 */
public abstract class EditTextBundlesView extends AuthenticationBaseView implements EditTextBundle.OnFieldEditingListener
{
    /// List of edittext bundle to manage.
    protected final List<EditTextBundle> m_list = new ArrayList< EditTextBundle >();

    /*!
     * \brief Class constructor.
     * \param in_context Context to use.
     */
    protected EditTextBundlesView(Context in_context)
    {
        super(in_context);
    }

    /*!
     * \brief Callback called when a field of the current view is being edited.
     * \param in_editingField Field that has triggered the modification.
     */
    @Override
    public void onFieldEditing(EditTextBundle in_editingField)
    {
        if(m_centeredScrollView != null)
        {
            m_centeredScrollView.onFieldEditing(in_editingField);
        }

        // Other bundles are reset to normal only when none of them is in error. An error shown on
        // another field stays visible while this one is edited.
        if(!hasErrorsExcept(in_editingField))
        {
            for(EditTextBundle l_editTextBundle : m_list)
            {
                if(l_editTextBundle != in_editingField)
                {
                    l_editTextBundle.setNormalState();
                }
            }
        }

        // Runs after every edit so the subclass can recompute whether submit is allowed.
        enableSubmit();
    }

    /*!
     * \brief Function to override to generate behavior on specific editText touch.
     */
    @Override
    public boolean onEditingTouch(EditTextBundle in_editingField)
    {
        // The default returns true for every field; subclasses override this for field-specific
        // touch handling.
        return true;
    }

    /*!
     * \brief Check if the current form can be submited.
     * \return True if the form can be submited.
     */
    protected boolean canBeSubmitted()
    {
        // The form needs every bundle valid and none flagged in error. An empty list yields true.
        for(EditTextBundle l_editTextBundle : m_list)
        {
            if(!l_editTextBundle.isValid())
            {
                return false;
            }
        }

        for(EditTextBundle l_editTextBundle : m_list)
        {
            if(l_editTextBundle.m_isError)
            {
                return false;
            }
        }

        return true;
    }

    /*!
     * \brief Check if the current form has errors.
     * \return True if the form has errors.
     */
    protected boolean hasFormErrors()
    {
        return hasErrorsExcept(null);
    }

    /*!
     * \brief Function uses to notify the view that the focus has change.
     * \param in_id Id of the element that has change it's focus.
     * \param hasFocus True if the element has the focus.
     */
    protected void handleFocusChange(int in_id, boolean hasFocus)
    {
        for(EditTextBundle l_editText : m_list)
        {
            if(l_editText.m_editText.getId() == in_id)
            {
                l_editText.toggleSelectedState(hasFocus);
            }
        }
    }

    /*!
     * \brief Check if the current widget has errors, except the one passed as the parameter.
     * \param in_editTextBundleException Edit text bundle exception.
     * \return True if any edittext bundle other than in_editTextBundleException is in error.
     */
    private boolean hasErrorsExcept(EditTextBundle in_editTextBundleException)
    {
        boolean l_hasAnyError = false;
        for(EditTextBundle l_editTextBundle : m_list)
        {
            // Comparison is by reference. Passing null excludes nothing, which is how
            // hasFormErrors checks the whole list.
            if(l_editTextBundle.m_isError && in_editTextBundleException != l_editTextBundle)
            {
                l_hasAnyError = true;
                break;
            }
        }
        return l_hasAnyError;
    }

    // ================================================================
    // Accessors
    // ================================================================

    protected void attachFields()
    {
        // Clearing first lets repeated calls rebuild the list instead of adding bundles twice.
        m_list.clear();

        List<Field> l_fieldList = getInheritedFields(getClass());
        for(Field l_field : l_fieldList)
        {
            l_field.setAccessible(true);
            Class<?> l_classType = l_field.getType();
            // Only fields whose declared type is exactly EditTextBundle match, so subclass-typed
            // fields and lists of bundles are skipped. Null fields are skipped, so call this after
            // the bundles exist. Reflection errors are logged and that field is left out.
            if(l_classType == EditTextBundle.class)
            {
                try
                {
                    EditTextBundle l_currentTextBundle = (EditTextBundle)l_field.get(this);
                    if(l_currentTextBundle != null)
                    {
                        l_currentTextBundle.setOnFieldEditingListener(this);
                        m_list.add(l_currentTextBundle);
                    }
                }
                catch (IllegalArgumentException l_illegalArgumentException)
                {
                    l_illegalArgumentException.printStackTrace();
                }
                catch (IllegalAccessException l_illegalAccessException)
                {
                    l_illegalAccessException.printStackTrace();
                }
            }
        }
    }

    /*!
     * \brief Function to get first EditTextBundle in error state.
     * \return The EditTextBundle in error state.
     */
    protected EditTextBundle GetFirstErrorEditTextBundle()
    {
        EditTextBundle l_currentEditText = null;
        for(EditTextBundle l_editTextBundle : m_list)
        {
            // The first bundle in error is picked, but a later bundle in error that is in the
            // kEdit state replaces it. With several in kEdit, the last one in list order wins.
            // Returns null when none is in error.
            if(l_editTextBundle.m_isError && (l_currentEditText == null || l_editTextBundle.m_currentState == EditTextBundle.EditTextState.kEdit))
            {
                l_currentEditText = l_editTextBundle;
            }
        }
        return l_currentEditText;
    }

    /*!
     *
     * \return The TextField of the first focused bundle, null if none is focused.
     */
    public EditText GetFocusedTextField()
    {
        EditText l_focusedTextField = null;
        EditTextBundle l_focusedTextFieldBundle = GetFocusedEditTextBundle();
        if(l_focusedTextFieldBundle != null)
        {
            l_focusedTextField = l_focusedTextFieldBundle.m_editText;
        }
        return l_focusedTextField;
    }

    public EditTextBundle GetFocusedEditTextBundle()
    {
        EditTextBundle l_focusedTextFieldBundle = null;
        for(EditTextBundle l_editTextBundle : m_list)
        {
            // A bundle counts as focused when either its text field or its action button has
            // focus. The first match in list order is returned.
            if(l_editTextBundle.m_editText.isFocused() || l_editTextBundle.isActionButtonFocused())
            {
                l_focusedTextFieldBundle = l_editTextBundle;
                break;
            }
        }
        return l_focusedTextFieldBundle;
    }

    /*!
     * \brief Function to evaluate errors in field.
     */
    public void ValidateFocusedField()
    {

    }

    /*!
     * \brief Function to implement when field state changes to error.
     */
    public void PerformErrorTransition()
    {

    }

    /*!
     * \brief Function to implement behavior when a field gains or lose focus.
     * \param in_editTextId Id of the field gaining or lossing focus.
     * \param hasFocus States if the field is getting focus or losing it.
     */
    public void OnFieldFocusChange(int in_editTextId, boolean hasFocus)
    {

    }

    public boolean OnKeyboardSubmit()
    {
        return false;
    }

    /*!
     * \brief Function to handle keyboardevents, return true if the event was consumed.
     * \return Returns true if the event was consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // This starts true, so branches that neither submit nor dispatch, such as the focus moves,
        // report the key as consumed.
        boolean l_consumed = true;
        EditTextBundle l_focusedTextFieldBundle = GetFocusedEditTextBundle();
        int l_keyAction = event.getAction();

        // Only key-down events arriving while a bundle has focus are handled here. Key-up and
        // unfocused events go to the default dispatch.
        if(l_focusedTextFieldBundle != null && l_keyAction == KeyEvent.ACTION_DOWN)
        {
            EditText l_focusedTextField = l_focusedTextFieldBundle.m_editText;
            int keyCode = event.getKeyCode();

            if(keyCode == KeyEvent.KEYCODE_TAB || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP )
            {
                if(l_focusedTextFieldBundle.isActionButtonFocused())
                {
                    if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_TAB)
                    {
                        // Down or Tab while the action button has focus reports focus loss for
                        // this bundle's id.
                        OnFieldFocusChange(l_focusedTextFieldBundle.getId(), false);
                    }
                }
                else
                {
                    ValidateFocusedField();
                }

                // If OnKeyboardSubmit handles Enter, the key is consumed and no error or focus
                // handling follows.
                if(keyCode == KeyEvent.KEYCODE_ENTER && OnKeyboardSubmit())
                {
                    l_consumed = true;
                }
                else
                {
                    EditTextBundle l_errorEditTextBundle = GetFirstErrorEditTextBundle();
                    // When the focused field is itself the first in error, focus stays put. Enter
                    // is passed on only if that bundle's action button has focus; any other key is
                    // consumed.
                    if(l_errorEditTextBundle != null && l_errorEditTextBundle.getEditText() == l_focusedTextField)
                    {
                        PerformErrorTransition();

                        if(keyCode == KeyEvent.KEYCODE_ENTER && l_errorEditTextBundle.isActionButtonFocused())
                        {
                            l_consumed = super.dispatchKeyEvent(event);
                        }

                    }
                    else
                    {
                        if(keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
                        {
                            // Up and down follow the next-focus ids set on the text field itself
                            // rather than the default focus search.
                            int l_nextViewId = keyCode == KeyEvent.KEYCODE_DPAD_UP ? l_focusedTextField.getNextFocusUpId() : l_focusedTextField.getNextFocusDownId();

                            View l_nextView = findViewById(l_nextViewId);
                            if(l_nextView != null)
                            {
                                l_nextView.requestFocus();
                            }
                        }
                        else
                        {
                            l_consumed = super.dispatchKeyEvent(event);
                        }
                    }
                }
            }
            else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && l_focusedTextField.getSelectionEnd() == l_focusedTextField.length())
            {
                l_focusedTextFieldBundle.m_rightButtonLayout.requestFocus();
            }
            else
            {
                l_consumed = super.dispatchKeyEvent(event);
            }

        }
        else
        {
            l_consumed = super.dispatchKeyEvent(event);
        }

        return l_consumed;
    }

    protected abstract void enableSubmit();
};
