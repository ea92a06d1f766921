/*
 * Checks that the home page's encyclopedia tile opens the welcome page unless its box is ticked,
 * in which case it opens the encyclopedia directly. The box writes the "inside" flag at once and
 * the tile reads it on each tap, so the same home screen changes target without being rebuilt.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.content.Intent;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.Screen;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeBActivityTest {

    @Test
    public void welcomeOpensTheEncyclopediaAndItsBoxMakesTheHomeTileSkipIt() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = tapEncyclopediaTile(main, WelcomeBActivity.class);
        WelcomeBActivity welcome = Robolectric.buildActivity(WelcomeBActivity.class, intent).setup().get();
        // Prints a description of the welcome page to the test output; nothing is asserted on it.
        System.out.println(Screen.describe(welcome));

        welcome.findViewById(R.id.checkBox).performClick();
        assertTrue(SharePerfencesHelper.getBoolean("inside"));
        // The enter button starts the encyclopedia and finishes the welcome page.
        welcome.findViewById(R.id.inside).performClick();
        assertEquals(EncyclopediaActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        tapEncyclopediaTile(main, EncyclopediaActivity.class);

        // Unticking the box brings the welcome page back.
        welcome.findViewById(R.id.checkBox).performClick();
        assertFalse(SharePerfencesHelper.getBoolean("inside"));
        tapEncyclopediaTile(main, WelcomeBActivity.class);
    }

    /**
     * Taps the tile, asserts which activity it started and returns that intent so the caller can
     * build the screen from it.
     */
    private static Intent tapEncyclopediaTile(MainActivity main, Class<? extends Activity> opens) {
        main.findViewById(R.id.button_encyclopedia).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
