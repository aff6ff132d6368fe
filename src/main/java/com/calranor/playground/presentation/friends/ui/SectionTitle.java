/*
 * Holds a section header as either a plain string with an optional item count or a styled
 * SpannableString. GetFullTitle formats the plain form, and equals lets Item compare title rows.
 */
package com.calranor.playground.presentation.friends.ui;

import android.text.SpannableString;

public class SectionTitle
{
    /**
     * Means no count suffix; only the two-argument constructor and SetNumberOfItems set a count.
     */
    public static final int SHOW_NO_NUMBER = -1;

    String  m_title = null;
    SpannableString m_SpannableTitle = null;
    int     m_numberOfItems = SHOW_NO_NUMBER;

    public SectionTitle(SpannableString title)
    {
        m_SpannableTitle = title;
    }

    public  SectionTitle(String title)
    {
        m_title = title;
    }

    public SectionTitle(String title, int numberOfItems)
    {
        m_title = title;
        m_numberOfItems = numberOfItems;
    }

    public SpannableString GetSpannableTitle()
    {
        return m_SpannableTitle;
    }

    public String GetFullTitle()
    {
        String fullTitle = m_title;

        // For example, "Friends" with 3 gives "Friends (3)"; a count of 0 still shows "(0)".
        if(m_numberOfItems != SHOW_NO_NUMBER)
        {
            String numberOfItemsString = String.valueOf(m_numberOfItems);
            fullTitle = fullTitle + " (" + numberOfItemsString + ")";
        }
        return fullTitle;
    }

    public void SetTitle(String newTitle)
    {
        m_title = newTitle;
    }

    public void SetNumberOfItems(int numberOfItems)
    {
        m_numberOfItems = numberOfItems;
    }

    /**
     * get if the object holds the same title as this
     * @param obj, the object to compare this object with
     * @return if it holds the same title or not
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof SectionTitle))
            return false;

        SectionTitle sectionTitle = (SectionTitle) obj;

        // The plain string is compared when present, otherwise the spannable; both must also have
        // the same count, and a title with neither gives false.
        if(m_title != null)
        {
            return ((m_title.equals(sectionTitle.m_title)) &&
                    (m_numberOfItems == sectionTitle.m_numberOfItems ));
        }
        else if (m_SpannableTitle != null)
        {
            return ((m_SpannableTitle.equals(sectionTitle.m_SpannableTitle)) &&
                    (m_numberOfItems == sectionTitle.m_numberOfItems ));
        }
        return false;
    }
}
