/*
 * Schedules and cancels the reminder work. schedule reads the stored times and takes the current
 * instant once, so both delays share it. It then uses delayUntil to measure the delay to each
 * time's next occurrence and enqueues one periodic request per time under its own unique name.
 * cancel stops the same two names.
 */
package alarm;

import res.PreferenceKeys;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.galralor.mnm.elsebha.sync.TasbehReminderWorker;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the reminder work: one unique periodic work for each of the two times that
 * CustomTimePicker stores as "HH:MM:HH:MM".
 */
public final class AlarmScheduler {
    /**
     * The index 0 or 1 is appended to this, giving tasbehReminder0 and tasbehReminder1.
     */
    static final String WORK_NAME = "tasbehReminder";

    public static void schedule(Context context, int minutes) {
        String time = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(PreferenceKeys.reminderKey), "07:00:15:00");
        // A stored value with fewer than four colon-separated parts throws
        // ArrayIndexOutOfBoundsException below, and a part that is not a number throws
        // NumberFormatException.
        String[] parts = time.split(":");
        WorkManager workManager = WorkManager.getInstance(context);
        Calendar now = Calendar.getInstance();
        for (int i = 0; i < 2; i++) {
            // Time i uses parts 2i and 2i+1: for the default, i=0 reads 07 and 00, and i=1 reads
            // 15 and 00.
            long delay = delayUntil(Integer.parseInt(parts[2 * i]), Integer.parseInt(parts[2 * i + 1]), now);
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(TasbehReminderWorker.class, minutes, TimeUnit.MINUTES)
                    .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                    .build();
            // CANCEL_AND_REENQUEUE replaces any earlier work of the same name, so a repeated call
            // leaves one work per time, carrying the new delay and period.
            workManager.enqueueUniquePeriodicWork(WORK_NAME + i, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, request);
        }
    }

    public static void cancel(Context context) {
        WorkManager workManager = WorkManager.getInstance(context);
        for (int i = 0; i < 2; i++) {
            workManager.cancelUniqueWork(WORK_NAME + i);
        }
    }

    /**
     * Milliseconds from now until the next hour:minute of the day, tomorrow's once today's has passed.
     */
    static long delayUntil(int hour, int minute, Calendar now) {
        // The clone keeps the caller's now unchanged by the set and add calls, so both reminders
        // are measured from the same instant.
        Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // An equal time counts as passed, so the delay is never zero. At 16:00, a 15:00 reminder
        // gives 23 hours and an 18:00 one gives 2 hours.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now.getTimeInMillis();
    }
}
