package ir.teldavex.SalavatEmamReza;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.tools.fd.runtime.IncrementalChange;

import java.util.Calendar;
import java.util.List;

/**
 * Receiver that schedules all enabled alarms with the AlarmManager
 */

public class AlarmManagerHelper extends BroadcastReceiver {

    /**
     * When this is non-null, every method here passes its name and arguments to it and skips its
     * own body.
     */
    public static transient volatile IncrementalChange $change;

    public static final String TIME_HOUR = "timeHour";
    public static final String TIME_MINUTE = "timeMinute";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String TONE = "alarmTone";

    @Override
    public void onReceive(Context context, Intent intent) {

         IncrementalChange change =  $change;
        if (change != null)

        {
            change._access$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[] {this, context, intent});
        }
        else
        {
            // Any broadcast delivered here rebuilds the whole schedule from the database.
            setAlarms(context);
        }
    }

    /**
     * Sets all existing alarms using the AlarmManager
     * @param context Context to use when loading and setting the alarms
     */
    public static void setAlarms(Context context) {

         IncrementalChange change =  $change;
        if (change != null)

        {
            change._access$dispatch("setAlarms.(Landroid/content/Context;)V", new Object[] {context});
        }
        else
        {
        //cancel sets of existing alarms
        cancelAlarms(context);

        //now load a new set of tasks and set the alarms
        DBHelper db = new DBHelper(context);
        List<AlarmModel> alarms = db.getAlarms();
        if (alarms != null) {
            for (AlarmModel alarm : alarms) {
                // Disabled entries get no alarm, and their earlier ones are not cancelled here.
                if (alarm.isEnabled) {
                    //set the alarms
                    PendingIntent pendingIntent = createPendingIntent(context, alarm);
                    Calendar calendar = Calendar.getInstance();
                    // the passes below count the week from Sunday, whatever the locale's first day
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);

                    // The base time is today at the stored hour and minute with seconds zeroed.
                    // Only the day of week changes below.
                    calendar.set(Calendar.HOUR_OF_DAY, alarm.timeHour);
                    calendar.set(Calendar.MINUTE, alarm.timeMinute);
                    calendar.set(Calendar.SECOND, 0);

                    //DAY_OF_WEEK on the US calendar is 1 (Sunday) to 7 (Saturday); repeating day i is DAY_OF_WEEK i + 1

                    //current day (as a repeating day index), hour and minute
                    int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
                    int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int minute = Calendar.getInstance().get(Calendar.MINUTE);

                    boolean alarmSet = false;

                    // This pass takes the first flagged day that is still ahead this week. With
                    // day 3 at 10:30, index 3 at 10:30 counts as passed because the minute test
                    // uses <=.
                    for (int i = 0; i < 7; i++) {
                        if (!alarm.getRepeatingDay(i)) continue; //no alarm here, continue

                        //we already started the day-hour-minute
                        if ((i < day) || (i == day && alarm.timeHour < hour) || (i == day && alarm.timeHour == hour && alarm.timeMinute <= minute)) {
                            continue; //repeating day passed, continue
                        }

                        calendar.set(Calendar.DAY_OF_WEEK, i + 1);
                        setAlarm(context, calendar, pendingIntent);
                        alarmSet = true;
                        break;
                    }
                    if (alarmSet) {
                        continue;
                    }

                    //if we didn't set an alarm, then we will need to set it for next week
                    for (int i = 0; i < 7; i++) {
                        if (!alarm.getRepeatingDay(i)) continue; //no alarm here, continue
                        if (i > day || !alarm.repeatWeekly)
                            continue; //repeating day isn't here, continue

                        calendar.set(Calendar.DAY_OF_WEEK, i + 1);
                        // The day is set before the week is added, so the result is that weekday
                        // of next week.
                        calendar.add(Calendar.WEEK_OF_YEAR, 1);
                        setAlarm(context, calendar, pendingIntent);
                        break;
                    }
                }
            }
        }
    }
    }

    /**
     * setExact is only reached on API 19 and up, so the lint warning is suppressed.
     */
    @SuppressLint("NewApi")
    private static void setAlarm(Context context, Calendar calendar, PendingIntent pendingIntent) {

         IncrementalChange change =  $change;
        if (change != null)

        {
            change._access$dispatch("setAlarm.(Landroid/content/Context;Ljava/util/Calendar;Landroid/app/PendingIntent;)V", new Object[] {context, calendar, pendingIntent});
        }
        else
        {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //Version 4.4 introduces the setExact() method, which guarantees the alarm delivery time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // RTC_WAKEUP uses wall-clock time and wakes the device.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }
    }

    /**
     * Cancels all pending alarms with the AlarmManager
     * @param context Context to use when loading and removing the alarms
     */
    public static void cancelAlarms(Context context) {
         IncrementalChange change =  $change;
        if (change != null)

        {
            change._access$dispatch("cancelAlarms.(Landroid/content/Context;)V", new Object[] {context});
        }
        else
        {
        DBHelper db = new DBHelper(context);
        //load the alarms to cancel
        List<AlarmModel> alarms = db.getAlarms();
        if (alarms != null) {
            for (AlarmModel alarm : alarms) {
                if (alarm.isEnabled) {
                    //disable the alarms
                    PendingIntent pendingIntent = createPendingIntent(context, alarm);
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                }
            }
        }
    }

    }

    private static PendingIntent createPendingIntent(Context context, AlarmModel alarm) {
         IncrementalChange change =  $change;
        if (change != null)

        {
             return (PendingIntent)change._access$dispatch("createPendingIntent.(Landroid/content/Context;Lir/teldavex/SalavatEmamReza/AlarmModel;)Landroid/app/PendingIntent;", new Object[] { context, alarm });
        }
        else
        {
            Intent intent = new Intent(context, AlarmService.class);
            intent.putExtra(ID, alarm.id);
            intent.putExtra(NAME, alarm.name);
            intent.putExtra(TIME_HOUR, alarm.timeHour);
            intent.putExtra(TIME_MINUTE, alarm.timeMinute);
            // alarmTone must be non-null here, or this throws.
            intent.putExtra(TONE, alarm.alarmTone.toString());
            // The cast keeps only the low 32 bits of id, so ids that differ by a multiple of 2^32
            // share one PendingIntent. FLAG_UPDATE_CURRENT replaces the extras of an existing
            // match.
            return PendingIntent.getService(context, (int) alarm.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }
}
