/*
 * Starts the app the way a home-screen launcher does and checks what MainActivity shows. launch
 * resolves the launcher activity from the package manager, builds it with that intent, drains the
 * main looper and prints a description of the screen. One test checks the application class, the
 * image loader setup and the Home/Mine tab switching. It also checks that a recreated activity
 * still holds two fragments with Home visible. The other test feeds permission results back to the
 * activity and checks the isOpenPermission preference; fragment finds an added fragment by its
 * class.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.Screen;
import com.example.haier.talkdog.activity.MyApp;
import com.example.haier.talkdog.fragments.HomeFragment;
import com.example.haier.talkdog.fragments.MineFragment;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import collar.Collar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity as a phone's launcher does, and prints its first screen. */
    static FragmentActivity launch() throws Exception {
        // Started first, so any request made while the activity opens has a server to reach.
        Backend.start();
        Context app = RuntimeEnvironment.getApplication();
        new Collar(app);                                     // the collar stand-in is in range
        // Reading the launcher component from the manifest, rather than naming MainActivity, also
        // checks which activity is the app's entry point.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException at once if the manifest's launcher class is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs posted main-thread work, such as fragment transactions, before the screen is
        // described.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(Screen.describe(activity));
        // This cast holds only if the launcher extends FragmentActivity; the test then checks that
        // it is MainActivity.
        return (FragmentActivity) activity;
    }

    @Test
    public void launcherOpensMainWithHomeShownAndMineButtonSwitchesTabs() throws Exception {
        FragmentActivity main = launch();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(main instanceof MainActivity);
        FragmentManager manager = main.getSupportFragmentManager();
        // Both fragments are added at start; a tab switch shows one and hides the other instead of
        // replacing it.
        assertTrue(fragment(manager, HomeFragment.class).isVisible());
        assertTrue(fragment(manager, MineFragment.class).isHidden());

        main.findViewById(R.id.mine_button).performClick();
        // Idling lets the fragment transaction commit before visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(manager, MineFragment.class).isVisible());
        assertTrue(fragment(manager, HomeFragment.class).isHidden());
        // The tab icon's selected state follows the fragment that is shown.
        assertTrue(main.findViewById(R.id.mine_image).isSelected());

        main.findViewById(R.id.home_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment(manager, HomeFragment.class).isVisible());

        // a recreated screen (a turn of the phone) keeps its two fragments and opens on Home
        ActivityController<MainActivity> turn = Robolectric.buildActivity(MainActivity.class).setup();
        turn.get().findViewById(R.id.mine_button).performClick();
        // Mine was chosen before recreate, yet the recreated activity opens on Home and must not
        // add a second pair of fragments, hence the count of 2.
        FragmentActivity turned = turn.recreate().get();
        assertEquals(2, turned.getSupportFragmentManager().getFragments().size());
        assertTrue(fragment(turned.getSupportFragmentManager(), HomeFragment.class).isVisible());
        turned.findViewById(R.id.mine_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking Mine on the recreated activity still hides Home, so its click handling works
        // with the restored fragments.
        assertTrue(fragment(turned.getSupportFragmentManager(), HomeFragment.class).isHidden());
    }

    @Test
    public void storagePermissionIsAskedAndItsAnswerReachesTheAnnotatedMethods() throws Exception {
        FragmentActivity main = launch();
        // The permission request is made during launch, so it can be read straight after launch
        // returns.
        String[] asked = shadowOf(main).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", asked[0]);

        // With request code 100, two granted results set the flag; the next call has one denial,
        // which clears it.
        main.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(SharePerfencesHelper.getBoolean("isOpenPermission"));
        main.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(SharePerfencesHelper.getBoolean("isOpenPermission"));
    }

    /**
     * Returns the first added fragment of the given class, or throws an AssertionError naming the
     * class, so a failure shows which fragment is missing.
     */
    private static android.support.v4.app.Fragment fragment(FragmentManager manager, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not added");
    }
}
