/*
 * Drives the reminder screen through its birthday dialog, its two switches and its reminder list,
 * and checks what each step leaves in the "remind" preferences and in the reminder table. The
 * first visit sets and stores a date and time and writes two reminders. A second, separately
 * opened screen must show that saved state, and its list then loses rows one at a time as they are
 * pressed. Opening the screen, reading texts, finding the list and storing rows all go through the
 * static helpers of RemindActivityBTest.
 */
package com.example.haier.talkdog.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TimePicker;

import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.RemindLei;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static com.example.haier.talkdog.activitys.RemindActivityBTest.daysAhead;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.list;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.open;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.store;
import static com.example.haier.talkdog.activitys.RemindActivityBTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

    @Test
    public void birthdayDialogSwitchesAndReminderListOfTheOlderScreen() {
        RemindActivity screen = open(RemindActivity.class, new Intent());
        View shown = screen.getWindow().getDecorView();
        assertEquals("点击设置", text(shown, R.id.text_birthday));

        // the birthday dialog: May 12 2019 at 07:30, shown with a 1-based month and stored on "确定"
        screen.findViewById(R.id.layout_birthday).performClick();
        // The label follows the picker before any button is pressed: updateDate gets Calendar.MAY,
        // which is 4, and the label already reads month 5.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(2019, Calendar.MAY, 12);
        assertEquals("2019/5/12", text(shown, R.id.text_birthday));
        TimePicker timePicker = (TimePicker) dialog.findViewById(R.id.timePicker);
        timePicker.setHour(7);
        timePicker.setMinute(30);
        // Stored values are read only after the main looper is idled, so any work the positive
        // button queued has run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The helper's getters read the preferences file named in the last Create call, so
        // "remind" is selected before the five reads; the month comes back 0-based and the minute
        // key is spelled minue_bir.
        SharePerfencesHelper.Create(RuntimeEnvironment.getApplication(), "remind");
        assertEquals(2019, SharePerfencesHelper.getInt("year_bir"));
        assertEquals(Calendar.MAY, SharePerfencesHelper.getInt("month_bir"));
        assertEquals(12, SharePerfencesHelper.getInt("day_bir"));
        assertEquals(7, SharePerfencesHelper.getInt("hour_bir"));
        assertEquals(30, SharePerfencesHelper.getInt("minue_bir"));

        // Each click flips a switch that starts off, and the second visit expects both on, so the
        // state must be saved at click time.
        screen.findViewById(R.id.switch1).performClick();
        screen.findViewById(R.id.switch2).performClick();
        // The first row is kept so its id can be compared once the other row is deleted.
        RemindLei walk = store(daysAhead(2, 7, 30), 1, 0, false, "遛狗时间", "公园");
        store(daysAhead(4, 18, 0), 8, 0, false, "宠物食品", "买狗粮");

        // a new visit shows the stored date, both switches on and the reminders
        RemindActivity again = open(RemindActivity.class, new Intent());
        assertEquals("2019/5/12", text(again.getWindow().getDecorView(), R.id.text_birthday));
        assertTrue(((Switch) again.findViewById(R.id.switch1)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.switch2)).isChecked());
        // Rows appear in the order they were stored: the walk two days ahead at index 0, the
        // pet-food row four days ahead at index 1.
        ListView list = list(again);
        assertEquals(2, list.getChildCount());
        assertEquals("宠物食品", text(list.getChildAt(1), R.id.remind_title));

        // a long press deletes the pressed row only; a short tap deletes its row and reloads the list
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        assertEquals("你长按了", ShadowToast.getTextOfLatestToast());
        List<RemindLei> rows = LiteOrmDBUtil.getQueryAll(RemindLei.class);
        assertEquals(1, rows.size());
        assertEquals(walk.getId(), rows.get(0).getId());
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("你短按按了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LiteOrmDBUtil.getQueryAll(RemindLei.class).size());
        // list(again) fetches the ListView afresh, so a count of zero shows the adapter was
        // reloaded after the tap, not only that the table lost the row.
        assertEquals(0, list(again).getChildCount());
    }
}
