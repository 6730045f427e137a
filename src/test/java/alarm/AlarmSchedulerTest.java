/*
 * Checks AlarmScheduler against WorkManager under Robolectric. The first test stores two times
 * relative to the current clock and schedules twice. It then loads each unique work's stored
 * WorkSpec to check its period and its first delay. The second test schedules, cancels, and checks
 * that the latest work of both names ends cancelled.
 */
package alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import res.PreferenceKeys;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Asserts exactly one work under the name, then loads its WorkSpec from WorkManager's database
     * to read initialDelay and intervalDuration.
     */
    private WorkSpec spec(String name) throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
        assertEquals(1, infos.size());
        String id = infos.get(0).getId().toString();
        // Room refuses queries on the main thread.
        return Executors.newSingleThreadExecutor().submit(
                () -> WorkManagerImpl.getInstance(context).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
    }

    /**
     * Returns the current time shifted by the given hours, formatted as HH:mm and wrapped past
     * midnight: at 22:30, 2 gives "00:30" and -1 gives "21:30". Seconds are dropped, so the result
     * is up to a minute earlier than the exact shifted time.
     */
    private static String hoursFromNow(int hours) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.HOUR_OF_DAY, hours);
        // Locale.ROOT keeps the digits ASCII whatever the default locale is.
        return String.format(Locale.ROOT, "%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
    }

    @Test
    public void eachReminderTimeGetsOneWorkFirstDueAtItsNextTimeOfDay() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(PreferenceKeys.reminderKey), hoursFromNow(2) + ":" + hoursFromNow(-1)).commit();
        AlarmScheduler.schedule(context, 1440);
        // The second call checks replacement, since spec() asserts a single work per name.
        AlarmScheduler.schedule(context, 1440);

        WorkSpec first = spec("tasbehReminder0");
        WorkSpec second = spec("tasbehReminder1");
        assertEquals(TimeUnit.MINUTES.toMillis(1440), first.intervalDuration);
        long minute = TimeUnit.MINUTES.toMillis(1);
        // Dropped seconds and elapsed time make the delay at most two hours but slightly less; at
        // 16:30:40 the target 18:30:00 gives 1h59m20s, inside the two-minute margin.
        assertTrue(first.initialDelay > TimeUnit.HOURS.toMillis(2) - 2 * minute && first.initialDelay <= TimeUnit.HOURS.toMillis(2));
        // One hour back wraps to the next day, 24 - 1 = 23 hours, with the same margin.
        assertTrue(second.initialDelay > TimeUnit.HOURS.toMillis(23) - 2 * minute && second.initialDelay <= TimeUnit.HOURS.toMillis(23));
    }

    @Test
    public void cancelStopsBothWorks() throws Exception {
        // Both names must exist before cancel so there is something to cancel.
        AlarmScheduler.schedule(context, 1440);
        AlarmScheduler.cancel(context);
        for (String name : new String[]{"tasbehReminder0", "tasbehReminder1"}) {
            List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get();
            // The latest work of each name is the one the cancel must have reached.
            assertEquals(WorkInfo.State.CANCELLED, infos.get(infos.size() - 1).getState());
        }
    }
}
