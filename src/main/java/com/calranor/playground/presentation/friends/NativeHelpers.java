/*
 * Turns a DateRange into a localised duration phrase, in either a plain form or an "ago" form.
 * Both methods pick the first unit greater than zero, in the order years, months, days, hours,
 * minutes. A count of 1 uses a singular string, and any other count is substituted into a
 * template. When no unit is positive the one-minute string is used, and an invalid range gives an
 * empty string.
 */
package com.calranor.playground.presentation.friends;

import android.content.Context;

import com.calranor.playground.DateRange;
import com.calranor.playground.presentation.R;

public class NativeHelpers
{
    /**
     * Only the largest positive unit is shown: a range of 0 years, 3 months and 10 days gives
     * pg_XMonths with {x} replaced by "3", and the days are dropped. A unit of zero or less falls
     * through to the next unit.
     */
    public static String GetDateRangeString(DateRange dateRange, Context context)
    {
        String retVal = "";

        if (dateRange.IsValid())
        {
            if(dateRange.GetYear() > 0)
            {
                if (dateRange.GetYear() == 1)
                {
                    retVal = context.getString(R.string.pg_OneYear);
                }
                else
                {
                    // All plain templates share the {x} placeholder. If a translation lacks it,
                    // replace leaves the template unchanged.
                    retVal = context.getString(R.string.pg_XYears).replace("{x}", String.valueOf(dateRange.GetYear()));
                }
            }
            else if(dateRange.GetMonth() > 0)
            {
                if (dateRange.GetMonth() == 1)
                {
                    retVal = context.getString(R.string.pg_OneMonth);
                }
                else
                {
                    retVal = context.getString(R.string.pg_XMonths).replace("{x}", String.valueOf(dateRange.GetMonth()));
                }
            }
            else if(dateRange.GetDay() > 0)
            {
                if (dateRange.GetDay() == 1)
                {
                    retVal = context.getString(R.string.pg_OneDay);
                }
                else
                {
                    retVal = context.getString(R.string.pg_XDays).replace("{x}", String.valueOf(dateRange.GetDay()));
                }
            }
            else if (dateRange.GetHour() > 0)
            {
                if (dateRange.GetHour() == 1)
                {
                    retVal = context.getString(R.string.pg_OneHour);
                }
                else
                {
                    retVal = context.getString(R.string.pg_XHours).replace("{x}", String.valueOf(dateRange.GetHour()));
                }
            }
            else if(dateRange.GetMinute() > 0)
            {
                if (dateRange.GetMinute() == 1)
                {
                    retVal = context.getString(R.string.pg_OneMinute);
                }
                else
                {
                    retVal = context.getString(R.string.pg_XMinutes).replace("{x}", String.valueOf(dateRange.GetMinute()));
                }
            }
            else
            {
                // When every unit is zero or less, the result rounds up to one minute rather than
                // showing zero.
                retVal = context.getString(R.string.pg_OneMinute);
            }
        }

        return retVal;
    }

	/**
	 * This follows the same cascade as GetDateRangeString, but each unit has its own placeholder
	 * name. For example, 5 hours with zero larger units gives pg_XHoursAgo with {hours} replaced
	 * by "5".
	 */
	public static String GetDateRangeAgoString(DateRange dateRange, Context context)
	{
		String retVal = "";

		if (dateRange.IsValid())
		{
			if (dateRange.GetYear() > 0)
			{
				if (dateRange.GetYear() == 1)
				{
					retVal = context.getString(R.string.pg_OneYearAgo);
				}
				else
				{
					// The placeholder here is {years}, not {x}, so a template must use the
					// unit-specific name to be filled.
					retVal = context.getString(R.string.pg_XYearsAgo).replace("{years}", String.valueOf(dateRange.GetYear()));
				}
			}
			else if (dateRange.GetMonth() > 0)
			{
				if (dateRange.GetMonth() == 1)
				{
					retVal = context.getString(R.string.pg_OneMonthAgo);
				}
				else
				{
					retVal = context.getString(R.string.pg_XMonthsAgo).replace("{months}", String.valueOf(dateRange.GetMonth()));
				}
			}
			else if (dateRange.GetDay() > 0)
			{
				if (dateRange.GetDay() == 1)
				{
					retVal = context.getString(R.string.pg_OneDayAgo);
				}
				else
				{
					retVal = context.getString(R.string.pg_XDaysAgo).replace("{days}", String.valueOf(dateRange.GetDay()));
				}
			}
			else if (dateRange.GetHour() > 0)
			{
				if (dateRange.GetHour() == 1)
				{
					retVal = context.getString(R.string.pg_OneHourAgo);
				}
				else
				{
					retVal = context.getString(R.string.pg_XHoursAgo).replace("{hours}", String.valueOf(dateRange.GetHour()));
				}
			}
			else if (dateRange.GetMinute() > 0)
			{
				if (dateRange.GetMinute() == 1)
				{
					retVal = context.getString(R.string.pg_OneMinuteAgo);
				}
				else
				{
					retVal = context.getString(R.string.pg_XMinutesAgo).replace("{minutes}", String.valueOf(dateRange.GetMinute()));
				}
			}
			else
			{
				// A sub-minute or all-zero range reads as one minute ago.
				retVal = context.getString(R.string.pg_OneMinuteAgo);
			}
		}

		return retVal;
	}

}
