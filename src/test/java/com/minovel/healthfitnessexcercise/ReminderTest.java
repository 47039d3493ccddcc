/*
 * Tests the reminders screen end to end. Each test starts from a fresh main activity on that
 * screen, adds reminders through the time picker and the day dialog, then checks the rows stored
 * in workout.db, the alarms held by the shadow AlarmManager and the list rows. As the assertions
 * read, an alarm's request code is 10 × reminder id plus the Calendar weekday for a repeating
 * reminder, and 10 × id for a one-time one.
 */
package com.minovel.healthfitnessexcercise;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmItem;
import com.minovel.healthfitnessexcercise.untils.Database;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * Indexed by Calendar weekday value, SUNDAY = 1 to SATURDAY = 7, for boxes ck_t1 to ck_t7;
     * index 0 is never used.
     */
    private static final int[] DAY_BOXES = {0, R.id.ck_t1, R.id.ck_t2, R.id.ck_t3, R.id.ck_t4, R.id.ck_t5,
            R.id.ck_t6, R.id.ck_t7};

    private Srk_MainActivity mActivity;
    private AlarmManager mAlarmManager;

    @Before
    public void openReminders() {
        mActivity = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        mAlarmManager = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
        openRemindersScreen();
    }

    /**
     * Closes the workout.db handle after each test; storedRows opens it through the same
     * newInstance call.
     */
    @After
    public void closeDatabase() {
        Database.newInstance(mActivity, "workout.db").close();
    }

    @Test
    public void repeatingReminderStoresRowAndSchedulesEachChosenDay() {
        // Monday is 2 and Wednesday 4, so with reminder id 1 the alarms get request codes 12 and
        // 14.
        addReminder("Legs", 7, 30, Calendar.MONDAY, Calendar.WEDNESDAY);

        List<Srk_AlarmItem> rows = storedRows();
        assertEquals(1, rows.size());
        Srk_AlarmItem row = rows.get(0);
        assertEquals("Legs", row.title);
        assertEquals(1, row.isRepeat);
        assertEquals(7, row.hours);
        assertEquals(30, row.min);
        // Columns t1 to t7 follow Calendar weekdays, so Monday sets t2, Wednesday sets t4, and
        // Sunday's t1 stays 0.
        assertEquals(0, row.t1);
        assertEquals(1, row.t2);
        assertEquals(1, row.t4);
        assertEquals("[12, 14]", scheduledCodes().toString());
        for (ScheduledAlarm alarm : shadowOf(mAlarmManager).getScheduledAlarms()) {
            Calendar due = Calendar.getInstance();
            due.setTimeInMillis(alarm.getTriggerAtMs());
            // Removing the id part (10 × 1) from the code leaves the weekday on which the alarm
            // fires.
            assertEquals(shadowOf(alarm.operation).getRequestCode() - 10, due.get(Calendar.DAY_OF_WEEK));
            assertEquals(7, due.get(Calendar.HOUR_OF_DAY));
            assertEquals(30, due.get(Calendar.MINUTE));
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            // Each chosen day repeats weekly, not daily.
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        }
        View item = row(0);
        assertEquals("07:30", text(item, R.id.txt_alarm_time));
        assertEquals("Legs", text(item, R.id.txt_alarm_title));
        assertTrue(((SwitchCompat) item.findViewById(R.id.sw_alarm_on_off)).isChecked());
    }

    @Test
    public void oneTimeReminderSchedulesOneAlarmEvenAfterARepeatingOne() {
        // With no days given, the second reminder is stored with id 2 as one-time and gets code 20
        // only.
        addReminder("Legs", 7, 30, Calendar.MONDAY);
        addReminder("Run", 18, 5);

        Srk_AlarmItem row = storedRows().get(1);
        assertEquals(2, row.rmId);
        assertEquals(0, row.isRepeat);
        assertEquals("[12, 20]", scheduledCodes().toString());
        ScheduledAlarm alarm = alarmWithCode(20);
        assertEquals(0, alarm.getIntervalMs());
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        // A zero interval means the alarm does not repeat, and the next 18:05 is today or
        // tomorrow, so never more than one day ahead.
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(18, due.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, due.get(Calendar.MINUTE));
    }

    @Test
    public void switchingOffCancelsTheAlarmsAndTheListKeepsItOff() {
        // Days 1 to 7 give codes 11 to 17 for id 1, and with the one-time code 20 that makes eight
        // alarms.
        addReminder("Every day", 6, 0, 1, 2, 3, 4, 5, 6, 7);
        addReminder("Other", 9, 0);
        assertEquals(8, scheduledCodes().size());

        SwitchCompat onOff = (SwitchCompat) row(0).findViewById(R.id.sw_alarm_on_off);
        // Switching off cancels only this reminder's seven alarms; the other reminder's alarm
        // stays.
        onOff.performClick();
        assertEquals("[20]", scheduledCodes().toString());

        // Reopening the screen rebuilds the list from storage, so the off state must have been
        // saved; the switch view has to be fetched again.
        openRemindersScreen();
        onOff = (SwitchCompat) row(0).findViewById(R.id.sw_alarm_on_off);
        assertFalse(onOff.isChecked());
        onOff.performClick();
        // Switching back on reschedules all seven weekday alarms.
        assertEquals("[11, 12, 13, 14, 15, 16, 17, 20]", scheduledCodes().toString());
    }

    @Test
    public void deletingAsksThenRemovesTheRowAndItsAlarm() {
        addReminder("Abs", 20, 15);

        // Nothing is removed until the positive button of the confirmation dialog is clicked.
        row(0).findViewById(R.id.img_alarm_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertEquals(1, storedRows().size());
        clickButton(confirm, DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, storedRows().size());
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(scheduledCodes().isEmpty());
    }

    @Test
    public void dueAlarmPostsNotificationWithTheTitle() {
        addReminder("Stretch now", 8, 45);

        ScheduledAlarm alarm = alarmWithCode(10);
        // Fires the alarm by hand: the saved context sends the saved Intent, and idling runs the
        // receiver that posts the notification.
        shadowOf(alarm.operation).getSavedContext().sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        shadowOf(getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Stretch now", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification opens the main activity.
        assertEquals(Srk_MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private void openRemindersScreen() {
        shadowOf(mActivity).clickMenuItem(R.id.menu_reminders);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The add button opens a TimePickerDialog, and confirming it opens the day dialog with the
     * title, the repeat box and the weekday boxes. The repeat box is ticked only when days are
     * given, and days are Calendar weekday values.
     */
    private void addReminder(String title, int hours, int min, int... days) {
        mActivity.findViewById(R.id.floatingActionButtonAdd).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hours, min);
        clickButton(time, DialogInterface.BUTTON_POSITIVE);

        AlertDialog dayDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dayDialog.findViewById(R.id.editText_title_workout)).setText(title);
        if (days.length > 0) {
            dayDialog.findViewById(R.id.checkBox_repeat).performClick();
        }
        for (int day : days) {
            ((CheckBox) dayDialog.findViewById(DAY_BOXES[day])).performClick();
        }
        clickButton(dayDialog, DialogInterface.BUTTON_POSITIVE);
    }

    private void clickButton(Dialog dialog, int which) {
        // The time picker is a platform dialog and the day dialog a support AlertDialog, so each
        // type's own getButton is used; idling runs the work the click posts.
        View button = dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private List<Srk_AlarmItem> storedRows() {
        return Database.newInstance(mActivity, "workout.db").getAllAlarm();
    }

    private List<Integer> scheduledCodes() {
        List<Integer> codes = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(mAlarmManager).getScheduledAlarms()) {
            codes.add(shadowOf(alarm.operation).getRequestCode());
        }
        // Sorting keeps the comparisons independent of the order in which the shadow returns
        // alarms.
        Collections.sort(codes);
        return codes;
    }

    private ScheduledAlarm alarmWithCode(int code) {
        for (ScheduledAlarm alarm : shadowOf(mAlarmManager).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == code) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm with code " + code);
    }

    private RecyclerView list() {
        return (RecyclerView) mActivity.findViewById(R.id.list_grid_view);
    }

    /**
     * RecyclerView creates row views only on measure and layout, so the list is laid out again
     * before the child at that position is returned.
     */
    private View row(int position) {
        RecyclerView list = list();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
