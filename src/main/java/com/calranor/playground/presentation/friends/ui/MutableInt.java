/*
 * Mutable int box passed down the Section and Item tree so every call shares and decrements one
 * display budget.
 */
package com.calranor.playground.presentation.friends.ui;

public class MutableInt
{
    private int m_int;
    public MutableInt()
    {
        this(0);
    }

    public MutableInt(int i)
    {
        m_int = i;
    }

    public int getValue()
    {
        return m_int;
    }

    public void setValue(int i)
    {
        m_int = i;
    }
}
