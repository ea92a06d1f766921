/*
 * Drives the symptom checker. Ticking boxes or typing a keyword on the check screen queries the
 * backend, and the results screen lists illnesses and sub-health entries. Tapping any entry in
 * either list opens its detail screen. The next helper waits for the started intent and builds the
 * target screen from it, so each test steps from check to list to introduce.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    @Before
    public void setUp() {
        // The backend has to be running before the first search a test makes.
        Backend.start();
    }

    @Test
    public void tickedSymptomsListTheMatchingIllnessesAndATapShowsOne() {
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        // These clicks unfold the diet and other panels; box finds a tick box by its label in a
        // panel's first child.
        check.findViewById(R.id.check_diet).performClick();
        check.findViewById(R.id.check_other).performClick();
        box(check, R.id.relativeLayout3, "呕吐").performClick();
        box(check, R.id.relativeLayout3, "拉稀").performClick();
        box(check, R.id.relativeLayout4, "精神沉郁").performClick();
        // Ticking 拉稀 a second time unticks it, so the diet panel ends with only 呕吐 ticked.
        box(check, R.id.relativeLayout3, "拉稀").performClick();
        // a folded panel keeps its ticks
        check.findViewById(R.id.check_diet).performClick();
        assertEquals(View.GONE, check.findViewById(R.id.relativeLayout3).getVisibility());
        // The search goes out with 呕吐 and 精神沉郁 ticked.
        check.findViewById(R.id.check_sure).performClick();

        CheckListActivity list = next(check, CheckListActivity.class);
        System.out.println(Screen.describe(list));
        assertEquals(Arrays.asList("犬细小病毒病", "急性肠胃炎", "中毒"), rows(list, R.id.checklist));
        assertEquals(Arrays.asList("精神不振"), rows(list, R.id.sub_health));

        ListView illnesses = (ListView) list.findViewById(R.id.checklist);
        // performItemClick with a null view and position 0 opens the first illness.
        illnesses.performItemClick(null, 0, 0);
        CheckIntroduce introduce = next(list, CheckIntroduce.class);
        System.out.println(Screen.describe(introduce));
        assertEquals("犬细小病毒病", text(introduce, R.id.name));
        assertTrue(text(introduce, R.id.check_sick_introduce).startsWith("由犬细小病毒引起的急性传染病"));
        assertTrue(text(introduce, R.id.check_therapies_text).startsWith("立即隔离并送医"));
        // its back button returns to the same results list
        introduce.findViewById(R.id.btn_return).performClick();
        assertTrue(introduce.isFinishing());
        // Back only finishes the detail screen and starts nothing, so the earlier list is what
        // shows again.
        assertNull(shadowOf(introduce).getNextStartedActivity());
        assertFalse(list.isFinishing());

        // the keys went back to labels after the request: an untick still takes its symptom out
        box(check, R.id.relativeLayout4, "精神沉郁").performClick();
        // With 精神沉郁 unticked, 呕吐 alone still gives the three illnesses but no sub-health row.
        check.findViewById(R.id.check_sure).performClick();
        CheckListActivity again = next(check, CheckListActivity.class);
        assertEquals(Arrays.asList("犬细小病毒病", "急性肠胃炎", "中毒"), rows(again, R.id.checklist));
        assertEquals(Arrays.asList(), rows(again, R.id.sub_health));
    }

    @Test
    public void aKeywordListsItsMatchesAndAnEmptyOneIsRefused() {
        CheckActivity check = Robolectric.buildActivity(CheckActivity.class).setup().get();
        check.findViewById(R.id.search_btn).performClick();
        // An empty keyword is refused with a toast before any screen starts; peek leaves the queue
        // of started activities untouched.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(check).peekNextStartedActivity());

        ((EditText) check.findViewById(R.id.keyWord)).setText("拉稀");
        check.findViewById(R.id.search_btn).performClick();
        CheckListActivity list = next(check, CheckListActivity.class);
        System.out.println(Screen.describe(list));
        // The keyword search reaches the same list screen, with the same row layout, as the tick
        // search.
        assertEquals(Arrays.asList("犬细小病毒病", "急性肠胃炎"), rows(list, R.id.checklist));
        assertEquals(Arrays.asList("消化不良"), rows(list, R.id.sub_health));

        ((ListView) list.findViewById(R.id.sub_health)).performItemClick(null, 0, 0);
        CheckIntroduce introduce = next(list, CheckIntroduce.class);
        assertEquals("消化不良", text(introduce, R.id.name));
        assertTrue(text(introduce, R.id.check_therapies_text).startsWith("定时定量喂食"));
    }

    /** The checkbox of that panel with that label. */
    private static CheckBox box(Activity activity, int panel, String label) {
        // A panel's first child holds its boxes directly; a child that is not a CheckBox fails the
        // cast.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(panel)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((CheckBox) rows.getChildAt(i)).getText().toString().equals(label)) {
                return (CheckBox) rows.getChildAt(i);
            }
        }
        // A label missing from the panel fails the test instead of returning null.
        throw new AssertionError("no box " + label);
    }

    /** Waits for the screen to start the next one, and starts it. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The one-slot array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so it is polled until the screen's
        // request finishes and the next screen is started.
        Backend.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    private static List<String> rows(Activity activity, int id) {
        ListView view = (ListView) activity.findViewById(id);
        List<String> texts = new ArrayList<>();
        // Rows are built from the adapter, not read from the ListView's children, so the list
        // needs no layout pass.
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            View row = view.getAdapter().getView(i, null, view);
            texts.add(((TextView) row.findViewById(R.id.check_listitem_text)).getText().toString());
        }
        return texts;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
