package com.calranor.playground.presentation.friends.ui;

/**
 * A class to implement a separate of Sections
 */
public class SectionSeparator
{
    /**
     * Separators carry no state, so any two are equal.
     */
    @Override
    public boolean equals(Object other)
    {
        if (!(other instanceof SectionSeparator))
            return false;
        return true;
    }
}
