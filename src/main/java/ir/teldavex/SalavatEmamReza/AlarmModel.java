/*
 * Holds one alarm's settings, including seven per-day repeat flags read and written by index, with
 * each accessor forwarding to $change when it is set.
 */
package ir.teldavex.SalavatEmamReza;

import android.net.Uri;

import com.android.tools.fd.runtime.IncrementalChange;

public class AlarmModel {

     public static transient volatile IncrementalChange $change;

    /**
     * AlarmManagerHelper casts this to int as the PendingIntent request code.
     */
    public long id = -1;
    public boolean isEnabled;
    //one flag per day of the week
    private boolean[] repeatingDays;
    /**
     * Only consulted once no flagged day remains this week, to schedule the earliest flagged day
     * next week.
     */
    public boolean repeatWeekly;
    public String name;
    public int timeHour;
    public int timeMinute;
    public Uri alarmTone;

    public AlarmModel() {
        // Index 0 is Sunday through 6 Saturday, since scheduling maps index i to DAY_OF_WEEK i +
        // 1; other indexes throw ArrayIndexOutOfBoundsException.
        repeatingDays = new boolean[7];
    }

    public void setRepeatingDay(int dayOfWeek, boolean value) {

        IncrementalChange change =  $change;
        if (change != null)

        {
            change._access$dispatch("setRepeatingDay.(IZ)V", this, dayOfWeek, value);
        }
        else
        {
        repeatingDays[dayOfWeek] = value;
    }

    }

    public boolean getRepeatingDay(int dayOfWeek) {

         IncrementalChange change =  $change;
        if (change != null)

        {
             return ((Boolean) change._access$dispatch("getRepeatingDay.(I)Z", new Object[] { this, dayOfWeek }) ).booleanValue();
        }
        else
        {
        return repeatingDays[dayOfWeek];
    }

    }
}
