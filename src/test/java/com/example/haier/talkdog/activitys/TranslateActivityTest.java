/*
 * Feeds barks from the collar link that CollarLink opens, plus one stored older record, into the
 * translation screen, then checks its record list, the mood tab's bar widths and the connection
 * flag. The main looper is idled after barks and clicks so queued work lands before the screen or
 * the preferences are read. The mood check is repeated after a pause and resume, to show both
 * fragments count afresh and are not duplicated, and once more through recreate.
 */
package com.example.haier.talkdog.activitys;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haier.talkdog.CollarLink;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.category.TranslationInfo;
import com.example.haier.talkdog.fragments.MoodRecordFragment;
import com.example.haier.talkdog.utils.LiteOrmDBUtil;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import collar.Collar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TranslateActivityTest {

    /** Bar widths of one mood fragment: hectic, expression, request, sad, dissatisfied, threaten. */
    private static List<Integer> bars(Fragment mood) {
        List<Integer> widths = new ArrayList<>();
        for (int id : new int[]{R.id.hectic, R.id.expression, R.id.request, R.id.sad, R.id.dissatisfied, R.id.threaten}) {
            // Widths come from layout params, so they are the values the fragment set, not
            // measured sizes.
            widths.add(mood.getView().findViewById(id).getLayoutParams().width);
        }
        return widths;
    }

    @Test
    public void translationTabListsRecordsAndMoodTabCountsTodaysByMood() {
        Collar collar = CollarLink.connect();
        collar.bark(5, 0);
        collar.bark(5, 0);
        collar.bark(120, 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The older record is inserted after the database is opened; its date, 2020-1-2, is not
        // today, so it is listed but not counted in the moods.
        LiteOrmDBUtil.createDb(RuntimeEnvironment.getApplication(), "translation");
        LiteOrmDBUtil.insert(new TranslationInfo(9, 30, 2020, 1, 2, null, "我很寂寞", (byte) 2));

        ActivityController<TranslateActivity> controller = Robolectric.buildActivity(TranslateActivity.class).setup();
        TranslateActivity screen = controller.get();
        ListAdapter rows = ((ListView) screen.findViewById(R.id.translate_listview)).getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            shown.add(((TextView) row.findViewById(R.id.translate_text)).getText() + " "
                    + ((TextView) row.findViewById(R.id.time_text)).getText().toString().split(" ")[0]);
        }
        Calendar now = Calendar.getInstance();
        String today = (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
        // Today's three barks come first, then the older record.
        assertEquals(Arrays.asList("陪我多玩一会吧 " + today, "陪我多玩一会吧 " + today, "可恶！ " + today, "我很寂寞 1-2"), shown);

        screen.findViewById(R.id.emotion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The second fragment is the mood tab; today's barks, two of kind 0 and one of kind 3,
        // fill the first and fourth bars as 480 × 2 / 3 = 320 and 480 × 1 / 3 = 160.
        Fragment mood = screen.getSupportFragmentManager().getFragments().get(1);
        assertTrue(mood.isVisible());
        assertEquals(Arrays.asList(320, 0, 0, 160, 0, 0), bars(mood));

        // Away from the screen another bark comes; on return its two fragments count afresh.
        controller.pause();
        collar.bark(120, 3);
        shadowOf(Looper.getMainLooper()).idle();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.getSupportFragmentManager().getFragments().size());
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoodRecordFragment) {
                // Four barks now, two of each kind, so both bars are 480 × 2 / 4 = 240.
                assertEquals(Arrays.asList(240, 0, 0, 240, 0, 0), bars(fragment));
            }
        }
        // Recreating the activity still leaves exactly two fragments.
        assertEquals(2, controller.recreate().get().getSupportFragmentManager().getFragments().size());

        // With the screen opened again, the link drops: the settings the screens read say so.
        Robolectric.buildActivity(TranslateActivity.class).setup();
        collar.loseLink();
        shadowOf(Looper.getMainLooper()).idle();
        // The "User" preferences file must be selected before isconnect is read.
        SharePerfencesHelper.Create(RuntimeEnvironment.getApplication(), "User");
        assertFalse(SharePerfencesHelper.getBoolean("isconnect"));
    }
}
