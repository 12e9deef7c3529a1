/*
 * Schedules and cancels the two repeating care alarms of a LocData entry. Each alarm's
 * PendingIntent is keyed by the entry id and the kind through requestCode. cancel rebuilds an
 * equal PendingIntent to remove exactly that alarm, and CareAlarmReceiver reads id and kind back
 * from the extras.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.app.data.models.LocData;

import java.util.Date;

/**
 * The care reminders of an entry: watering every day1 days from time, fertilizing every day2 days
 * from time2, as repeating alarms that CareAlarmReceiver turns into notifications.
 */
public final class CareAlarmHelper {
    /**
     * These kinds travel in the extras and are mixed into the request code.
     */
    static final int WATERING = 1;
    static final int FERTILIZING = 2;

    public static void setWateringAlarm(Context context, LocData data) {
        setAlarm(context, data, WATERING, data.getDay1(), data.getTime());
    }

    public static void setFertilizingAlarm(Context context, LocData data) {
        setAlarm(context, data, FERTILIZING, data.getDay2(), data.getTime2());
    }

    public static void cancelWateringAlarm(Context context, LocData data) {
        cancel(context, data.getId(), WATERING);
    }

    public static void cancelFertilizingAlarm(Context context, LocData data) {
        cancel(context, data.getId(), FERTILIZING);
    }

    static void cancel(Context context, long id, int kind) {
        alarmManager(context).cancel(pendingIntent(context, id, kind));
    }

    /**
     * An interval of 0 days means the schedule is not set, so nothing is scheduled. The first
     * alarm is the next whole interval after the start time that is still to come.
     */
    private static void setAlarm(Context context, LocData data, int kind, int days, String time) {
        if (days <= 0) {
            return;
        }
        // Example: days 3 and a start 10 days ago give start plus 3 days (7 days ago). The loop
        // then moves it to 4 days ago, 1 day ago, and finally 2 days ahead.
        long interval = days * AlarmManager.INTERVAL_DAY;
        long now = System.currentTimeMillis();
        Date start = WallpaperUtils.parseDate(time);
        // A null parsed date counts from now, so the first alarm comes one interval ahead.
        long trigger = (start != null ? start.getTime() : now) + interval;
        while (trigger <= now) {
            trigger += interval;
        }
        // Uses wall-clock time and wakes the device. An equal PendingIntent replaces the earlier
        // alarm for the same entry and kind.
        alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, trigger, interval, pendingIntent(context, data.getId(), kind));
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * One request code per entry and kind, so each entry's two alarms are set and cancelled apart.
     */
    private static PendingIntent pendingIntent(Context context, long id, int kind) {
        Intent intent = new Intent(context, CareAlarmReceiver.class)
                .putExtra(CareAlarmReceiver.EXTRA_ID, id)
                .putExtra(CareAlarmReceiver.EXTRA_KIND, kind);
        // Keeps one PendingIntent per request code and replaces its extras when it is built again.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, requestCode(id, kind), intent, flags);
    }

    static int requestCode(long id, int kind) {
        // Example: id 5 gives 11 for watering and 12 for fertilizing; id 6 gives 13 and 14.
        // CareAlarmReceiver also uses this value as the notification id.
        return (int) (id * 2 + kind);
    }
}
