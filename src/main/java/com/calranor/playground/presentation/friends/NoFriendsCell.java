/*
 * Builds the vertical placeholder cell shown when a section has no friends. It adds an optional
 * image, then a text line, then an optional button, all taken from a ListItem. A ListItem holds
 * one or more alternative texts with a selected index, plus the image, the button text and the
 * click callback. The text's padding and alignment depend on whether the image was added first, so
 * the constructor's call order matters.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calranor.playground.presentation.R;
import com.calranor.playground.presentation.RippleLayout;
import com.calranor.playground.presentation.skin.SkinManager;

import java.util.ArrayList;

public class NoFriendsCell extends LinearLayout {

    TextView m_noFriendsText = null;
    ImageView m_noFriendsImage = null;
    RippleLayout m_noFriendsButton = null;
    Context m_context = null;
    NoFriendsButtonCallback m_callback = null;

    public static final int EMPTY_SECTION = 0;
    public static final int ALREADY_IMPORTED_FRIENDS = 1;

    /**
     * Describes one placeholder. The text at index 0 is shown unless setSectionText selects
     * another one.
     */
    public static final class ListItem {
        private ArrayList<String> m_sectionTexts = new ArrayList<>();
        private int m_currentText = 0;
        private String m_buttonText;
        private NoFriendsButtonCallback m_buttonCallback;
        private Drawable m_sectionImage;
        /**
         * This is set only by the five-argument constructor; the other constructors leave it
         * false.
         */
        private Boolean m_isContentMatchParent = false;

        public ListItem(String sectionText) {
            this(sectionText, null);
        }

        public ListItem(String sectionText, Drawable sectionImage) {
            this(sectionText, sectionImage, null, null);
        }

        public ListItem(String sectionText, Drawable sectionImage, String buttonText, NoFriendsButtonCallback buttonCallback) {
            m_sectionTexts.add(sectionText);
            m_sectionImage = sectionImage;
            m_buttonText = buttonText;
            m_buttonCallback = buttonCallback;
        }
        
        /**
         * Unlike the four-argument constructor, this one also records whether the content should
         * match its parent.
         */
        public ListItem(String sectionText, Drawable sectionImage, String buttonText, Boolean isContentMatchParent, NoFriendsButtonCallback buttonCallback){
        	m_sectionTexts.add(sectionText);
            m_sectionImage = sectionImage;
            m_buttonText = buttonText;
            m_buttonCallback = buttonCallback;
            m_isContentMatchParent = isContentMatchParent;
        }

        /**
         * Returns this for chaining. Added texts take indices 1, 2 and so on after the
         * constructor's text.
         */
        public ListItem addSectionText(String sectionText) {
            m_sectionTexts.add(sectionText);
            return this;
        }

        /**
         * The list always holds the constructor's text, so index 0 exists even if that text is
         * null.
         */
        String getSectionText() { return m_sectionTexts.get(m_currentText); }
        Drawable getSectionImage() { return m_sectionImage; }
        String getButtonText() { return m_buttonText; }
        NoFriendsButtonCallback getButtonCallback() { return m_buttonCallback; }
		public Boolean getIsContentMatchParent() {return m_isContentMatchParent;}

        /**
         * An index at or above the text count is ignored, and the current selection stays.
         */
        public void setSectionText(int index) {
            if (index < m_sectionTexts.size())  {
                m_currentText = index;
            }
        }
    }

    /**
     * The image is added before the text because AddTextView checks m_noFriendsImage to choose its
     * padding and alignment.
     */
    public NoFriendsCell(Context context, final ListItem sectionData) {
        super(context);
        m_context = context;

        //Common initialisation for this cell
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AddImageView(sectionData.getSectionImage());
        AddTextView(sectionData.getSectionText());
        AddButton(sectionData.getButtonText(), sectionData.getButtonCallback());
    }

    /**
     * The text size is read as a resolved pixel dimension, so it is applied with COMPLEX_UNIT_PX
     * to avoid scaling it twice.
     */
    public void AddTextView(String sectionText) {
        //Create the text view
        m_noFriendsText = new TextView(m_context);
        m_noFriendsText.setText(sectionText);
        m_noFriendsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimension(R.dimen.button_text_size));
        m_noFriendsText.setTextColor(SkinManager.instance().getFriendsDisabledTextColor());
        m_noFriendsText.setTypeface(null, Typeface.ITALIC);

        // If there is an image, pad the text and center it.
        int padding = 0;
        // With an image, the text is centred and padded on the left, right and bottom. Without
        // one, it keeps its default alignment and only right padding is applied.
        if (m_noFriendsImage != null) {
            padding = m_context.getResources().getDimensionPixelSize(R.dimen.no_friends_text_padding);
            m_noFriendsText.setGravity(Gravity.CENTER);
        }
        m_noFriendsText.setPadding(padding, 0,
                m_context.getResources().getDimensionPixelSize(R.dimen.no_friends_text_padding),
                padding);
        this.addView(m_noFriendsText);
    }

    public void AddImageView(Drawable sectionImage) {

        // A null drawable adds nothing and leaves m_noFriendsImage null, which changes how the
        // text is laid out.
        if (sectionImage != null) {
            m_noFriendsImage = new ImageView(m_context);

            // A square of no_friends_image size on each side, centred horizontally in this
            // vertical layout.
            LayoutParams iVparams = new LayoutParams(
                    (int)m_context.getResources().getDimension(R.dimen.no_friends_image),
                    (int)m_context.getResources().getDimension(R.dimen.no_friends_image));

            iVparams.gravity = Gravity.CENTER;
            m_noFriendsImage.setLayoutParams(iVparams);

            //Add the background image
            m_noFriendsImage.setImageDrawable(sectionImage);
            this.addView(m_noFriendsImage);
        }
    }

    public void AddButton(final String buttonText, final NoFriendsButtonCallback buttonCallback) {
        //Display nothing if the button is not setup correctly.
        if (buttonText == null || buttonCallback == null) {
            return;
        }

        m_callback = buttonCallback;

        //Add the button
        m_noFriendsButton = new RippleLayout(m_context);
        // No overlay, no hover and zero alpha keep the ripple from being visible.
        m_noFriendsButton.setRippleOverlay(false);
        m_noFriendsButton.setRippleAlpha(0);
        m_noFriendsButton.setRippleHover(false);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) m_context.getResources().getDimension(R.dimen.see_all_requests_button_height));

        m_noFriendsButton.setLayoutParams(params);

        // The click listener reads m_callback when clicked rather than capturing the parameter, so
        // it uses whatever is stored in the field at that time.
        m_noFriendsButton.Setup("friendslinkButtonStyle", buttonText, 0, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_callback != null) {
                    m_callback.OnClick();
                }
            }
        });

        this.addView(m_noFriendsButton);
    }
}
