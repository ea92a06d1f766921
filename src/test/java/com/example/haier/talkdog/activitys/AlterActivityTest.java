/*
 * Exercises the dog-profile editor in Robolectric against the backend reached through Backend. The
 * first test fills each field through its own widget: number pickers in a popup for the birthday,
 * a wheel in an alert dialog for the breed, and a drawer of two lists for the food. It then saves
 * and checks the stored preferences, the scheme the save used, and that a fresh login refills the
 * form. The second test presses save after each added field, walking the order of the validation
 * toasts. The helpers run the main looper, draw frames and send touch drags so animated widgets
 * settle as they would on a device.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlterActivityTest {

    @Test
    public void pickersAndDrawerFillTheFormAndACompleteFormIsStoredAndLoggedInAgain() throws Exception {
        // Logging in first puts the access token in the preferences the activity reads during
        // setup.
        Backend.login("13900010001", "dog123");
        AlterActivity alter = Robolectric.buildActivity(AlterActivity.class).setup().get();

        alter.findViewById(R.id.pensonal_birday).performClick();
        // The popup comes from the application shadow's latest PopupWindow. The second child of
        // its content holds the three pickers in year, month, day order.
        ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup pickers = (ViewGroup) popup.getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(2015);
        ((NumberPicker) pickers.getChildAt(1)).setValue(3);
        ((NumberPicker) pickers.getChildAt(2)).setValue(8);
        // Confirming with 2015, 3 and 8 writes the date zero-padded, as 2015-03-08.
        withText(popup, "确定").performClick();
        assertEquals("2015-03-08", text(alter, R.id.pensonal_birday_text));

        alter.findViewById(R.id.select).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Running frames before the drag lets the dialog lay out, so the wheel has the width and
        // height that drag measures from.
        frames(alter);
        View wheel = dialog.findViewById(R.id.wheel_view_wv);
        // An 80-pixel upward drag turns the wheel to another entry. After more frames, the breed
        // text already shows that entry before OK is pressed.
        drag(wheel, 80);
        frames(alter);
        assertEquals("萨摩耶", text(alter, R.id.pensonal_breed_text));
        // OK then keeps that breed; idling the main looper runs whatever the click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("萨摩耶", text(alter, R.id.pensonal_breed_text));

        alter.findViewById(R.id.pensonal_dogfood).performClick();
        frames(alter);
        // The food button opens the right-hand drawer, and the frames let its slide finish before
        // isDrawerOpen is asked.
        assertTrue(((DrawerLayout) alter.findViewById(R.id.drawerlayout)).isDrawerOpen(alter.findViewById(R.id.right)));
        ListView brands = (ListView) alter.findViewById(R.id.listView_mainitem);
        ListView types = (ListView) alter.findViewById(R.id.listView_item);
        // The brand list gets its adapter only once the brands arrive, so the test waits on the
        // adapter instead of a fixed time.
        Backend.waitFor(() -> brands.getAdapter() != null);
        assertEquals("[皇家, 冠能, 宝路, Orijen]", rows(brands).toString());
        // A brand with no Chinese name goes by its English one.
        shadowOf(brands).performItemClick(3);
        assertEquals("Orijen", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(() -> types.getAdapter() != null);
        assertEquals("[Puppy, Adult Dog]", rows(types).toString());
        // Holding the Orijen adapter lets the next wait tell the new brand's list apart from the
        // old one, because the type list gets a new adapter for each brand.
        ListAdapter orijen = types.getAdapter();
        shadowOf(brands).performItemClick(1);
        Backend.waitFor(() -> types.getAdapter() != orijen);
        assertEquals("[成犬全价粮, 幼犬全价粮]", rows(types).toString());
        // Row 1 of the second brand's types fills the food text; the stored brand is that second
        // brand, as the preference check below shows.
        shadowOf(types).performItemClick(1);
        assertEquals("幼犬全价粮", text(alter, R.id.pensonal_dogfood_text));

        ((EditText) alter.findViewById(R.id.pensonal_name_text)).setText("旺财");
        // The boy button stores the sex as 公, as the stored string shows.
        alter.findViewById(R.id.boy).performClick();
        ((EditText) alter.findViewById(R.id.alter_weight)).setText("12");
        ((EditText) alter.findViewById(R.id.pensonal_birthplace_text)).setText("青岛");
        alter.findViewById(R.id.alter_compelete).performClick();
        // The save goes over the network, so the test waits for its success toast; the backend's
        // scheme map then shows the request used https.
        Backend.waitFor(() -> "修改数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("https", BackendServer.schemes.get("/a/userDogInfor.php"));
        assertEquals(DogInfoActvity.class.getName(), shadowOf(alter).getNextStartedActivity().getComponent().getClassName());
        SharePerfencesHelper.Create(alter, "User");
        // Year, month and day are also stored as ints, apart from the formatted birthday, so month
        // 3 and day 8 read back without padding.
        assertEquals("旺财|公|2015-03-08|萨摩耶|12|冠能|幼犬全价粮|青岛|2015-3-8", SharePerfencesHelper.getString("dog_name")
                + "|" + SharePerfencesHelper.getString("dog_sex") + "|" + SharePerfencesHelper.getString("dog_birthday")
                + "|" + SharePerfencesHelper.getString("dog_breed") + "|" + SharePerfencesHelper.getString("dog_weight")
                + "|" + SharePerfencesHelper.getString("dog_brand") + "|" + SharePerfencesHelper.getString("dog_type")
                + "|" + SharePerfencesHelper.getString("dog_birthPlace") + "|" + SharePerfencesHelper.getInt("dog_year")
                + "-" + SharePerfencesHelper.getInt("dog_month") + "-" + SharePerfencesHelper.getInt("dog_day"));

        // Another phone: nothing stored, a new login brings the edited dog, and the form shows it.
        alter.getSharedPreferences("User", 0).edit().clear().commit();
        // With the preferences cleared, the new form can only be filled from what this login
        // returns.
        Backend.login("13900010001", "dog123");
        AlterActivity again = Robolectric.buildActivity(AlterActivity.class).setup().get();
        assertEquals("旺财|2015-03-08|萨摩耶|12|青岛|幼犬全价粮", text(again, R.id.pensonal_name_text) + "|"
                + text(again, R.id.pensonal_birday_text) + "|" + text(again, R.id.pensonal_breed_text) + "|"
                + text(again, R.id.alter_weight) + "|" + text(again, R.id.pensonal_birthplace_text) + "|"
                + text(again, R.id.pensonal_dogfood_text));
    }

    @Test
    public void eachMissingRequiredFieldAndATooLongWeightStopTheSave() throws Exception {
        // This is a separate account, whose dog on the backend still has an empty name, as the
        // last assertion checks.
        Backend.login("13900010002", "dog123");
        AlterActivity alter = Robolectric.buildActivity(AlterActivity.class).setup().get();
        View complete = alter.findViewById(R.id.alter_compelete);
        // Each press stops at the first missing field in the order name, sex, breed, weight, so
        // each toast names the field that is filled next.
        complete.performClick();
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.pensonal_name_text)).setText("豆豆");
        complete.performClick();
        assertEquals("性别不能为空", ShadowToast.getTextOfLatestToast());
        alter.findViewById(R.id.girl).performClick();
        complete.performClick();
        assertEquals("品种不能为空", ShadowToast.getTextOfLatestToast());
        // The wheel's OK with the wheel left where it opened takes the breed it shows.
        alter.findViewById(R.id.select).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The wheel opens on 泰迪 here, and OK takes it.
        assertEquals("泰迪", text(alter, R.id.pensonal_breed_text));
        complete.performClick();
        assertEquals("体重不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) alter.findViewById(R.id.alter_weight)).setText("12.5");
        complete.performClick();
        // A weight of 12 saved in the first test, but 12.5 is refused with the too-large toast.
        assertEquals("体重过大，请修改", ShadowToast.getTextOfLatestToast());
        // No save reached the backend: the stored dog's name is still empty.
        assertTrue(Backend.get("http://dogapp.example/app/userDogInfor.php?action=userDog&token="
                + SharePerfencesHelper.getString("access_token")).contains("\"dog_name\":\"\""));
    }

    /** Lets the clock run and draws the window, as the screen's frames would (slides and scrolls settle). */
    private static void frames(Activity activity) {
        // Five rounds of 100 ms advance the main looper's clock by half a second. The 10x10 bitmap
        // only gives draw a target, and its pixels are never read.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        }
    }

    /** A finger drawn slowly up the view by dy pixels, then lifted. */
    private static void drag(View view, int dy) {
        // All events share t as their down time. The moves are a second apart, so for dy 80 the
        // finger moves 20 pixels a second.
        long t = SystemClock.uptimeMillis();
        int x = view.getWidth() / 2;
        // The drag is centred on the view: it starts dy/2 below the centre and ends dy/2 above it.
        // For dy 80 and height h, it runs from h/2+40 to h/2-40 in steps of 20.
        int y = view.getHeight() / 2 + dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 1000, MotionEvent.ACTION_MOVE, x, y - dy * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    private static ArrayList<String> rows(ListView list) {
        // populateItems creates the rows as child views, so they can be read from the list's
        // children.
        shadowOf(list).populateItems();
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.brand_name)).getText().toString());
        }
        return rows;
    }

    private static View withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first match wins; with no match, get(0) throws IndexOutOfBoundsException.
        return found.get(0);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
