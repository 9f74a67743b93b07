/*
 * Formatting helpers for display: converts a day count to weeks, rounding up, and labels a JSON
 * date string as "Today" or as day plus month.
 */
package au.com.dormetra.ourpay;

import android.text.format.DateUtils;

import au.com.dormetra.core.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateHelper
{
    public static int toWeeks(int days)
    {
        // Rounds up partial weeks: 8 days gives ceil(1.14) = 2, 7 gives 1, and 0 gives 0.
        return (int)Math.ceil((double)days / 7.0);
    }

    public static String formatDayLabel(String date)
    {
        Date dt = CommonUtils.parseJsonDate(date);
        // Locale.US keeps the English month abbreviation, so a date prints as, for example, "05
        // Mar".
        SimpleDateFormat df = new SimpleDateFormat("dd MMM", Locale.US);

        return DateUtils.isToday(dt.getTime()) ? "Today" : df.format(dt);
    }
}
