/*
 * Exercises the settings screen against the local backend that Backend starts: its three switches
 * and their stored flags, logging out and in, the update check and download, the support-call
 * permission, and the feedback and about screens. Helpers open the home page first where a test
 * needs the service phone and version record it stores, build a fresh settings screen when saved
 * state must be reread, and report which activity a click started. The update test points the
 * backend at an edited data directory through the backend.dir system property and restores it
 * afterwards, so later tests see the shipped data.
 */
package com.example.haier.talkdog.activitys;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Switch;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Accounts;
import backend.BackendServer;

import static com.example.haier.talkdog.activitys.RegisterActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettinglActvityTest {

    /**
     * Holds the edited copy of the backend data for the update test; JUnit deletes it after each
     * test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the home page, which stores the service phone and the version record the stand-in serves. */
    static void home(int versionCode) {
        Backend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting on the stored versionCode means the home page's request has finished before the
        // caller reads anything it stored.
        Backend.waitFor(() -> SharePerfencesHelper.getInt("versionCode") == versionCode);
    }

    /**
     * Each call builds and sets up a new screen, so its views reflect the preferences at that
     * moment.
     */
    static SettinglActvity settings() {
        return Robolectric.buildActivity(SettinglActvity.class).setup().get();
    }

    /**
     * The order is sound_select, translate_sound, switch3, matching the lists asserted below.
     */
    static List<Boolean> switches(Activity settings) {
        List<Boolean> checked = new ArrayList<>();
        for (int id : new int[]{R.id.sound_select, R.id.translate_sound, R.id.switch3}) {
            checked.add(((Switch) settings.findViewById(id)).isChecked());
        }
        return checked;
    }

    /**
     * Consumes the activity's next started intent, so each call sees the following start.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void switchesAreRestoredAndStoredAndTheSocialSwitchPostsShowinfo() throws Exception {
        Backend.login("13900000041", "secret123");
        // Both sound switches show the inverse of a flag: voice true appears as sound_select off,
        // and translate_sound shows on while translation was never set; Publicity true shows
        // switch3 on.
        SharePerfencesHelper.putBoolean("voice", true);
        SharePerfencesHelper.putBoolean("Publicity", true);
        SettinglActvity settings = settings();
        assertEquals(Arrays.asList(false, true, true), switches(settings));
        ((Switch) settings.findViewById(R.id.sound_select)).setChecked(true);
        ((Switch) settings.findViewById(R.id.translate_sound)).setChecked(false);
        // Ticking sound_select stored voice false and unticking translate_sound stored translation
        // true, the same inversion.
        assertEquals(Arrays.asList(false, true), Arrays.asList(SharePerfencesHelper.getBoolean("voice"), SharePerfencesHelper.getBoolean("translation")));
        Switch publicity = (Switch) settings.findViewById(R.id.switch3);
        publicity.setChecked(false);
        // Unticking posts to /a/showinfo.php over https; the account's show field on the backend
        // and the local Publicity flag both become false.
        Backend.waitFor(() -> "已隐藏您的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SharePerfencesHelper.getBoolean("Publicity"));
        assertFalse(Accounts.users.get("13900000041").show);
        assertEquals("https", BackendServer.schemes.get("/a/showinfo.php"));
        publicity.setChecked(true);
        Backend.waitFor(() -> "已公开您的信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Accounts.users.get("13900000041").show);
        // A fresh screen reads back the changed flags: sound on, translate off, publicity on.
        assertEquals(Arrays.asList(true, false, true), switches(settings()));
    }

    @Test
    public void logOutThenLogIn() throws Exception {
        Backend.login("13900000042", "secret123");
        SettinglActvity settings = settings();
        assertEquals("退出登录", text(settings, R.id.Login));
        // While logged in, the quit button clears IsLogin and the access token and returns to the
        // home page.
        settings.findViewById(R.id.quit).performClick();
        assertEquals(MainActivity.class.getName(), started(settings));
        assertFalse(SharePerfencesHelper.getBoolean("IsLogin"));
        assertEquals("", SharePerfencesHelper.getString("access_token"));

        settings = settings();
        assertEquals("登录", text(settings, R.id.Login));
        // Logged out, the same button opens the login screen instead; after logging in, a new
        // settings screen shows the logout label again.
        settings.findViewById(R.id.quit).performClick();
        assertEquals(LoginActivity.class.getName(), started(settings));
        LoginActivityTest.logIn("13900000042", "secret123");
        Backend.waitFor(() -> SharePerfencesHelper.getBoolean("IsLogin"));
        assertEquals("退出登录", text(settings(), R.id.Login));
    }

    @Test
    public void updateSaysLatestOrDownloadsAndInstallsTheNewerApkOfTheDataFile() throws Exception {
        // Version 1 in the shipped data matches the installed 1.0, so the update button only
        // toasts.
        home(1);
        SettinglActvity settings = settings();
        assertEquals("本版本号：1.0", text(settings, R.id.version_text));
        settings.findViewById(R.id.update).performClick();
        assertEquals("已经是最新版本了", ShadowToast.getTextOfLatestToast());

        // the stand-in reads its data from backend.dir: a copy whose version record is newer
        File shipped = new File(System.getProperty("backend.dir"));
        // A folder named data whose parent becomes backend.dir keeps the data/home.json layout the
        // backend reads.
        File data = folder.newFolder("data");
        JsonObject home = new JsonParser().parse(new String(Files.readAllBytes(new File(shipped, "data/home.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the version record changes; versionCode is written as the string "2".
        home.getAsJsonObject("version").addProperty("versionCode", "2");
        home.getAsJsonObject("version").addProperty("versionName", "1.1");
        Files.write(new File(data, "home.json").toPath(), home.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.dir", data.getParent());
        // The finally block restores the shipped directory even if the wait fails, so later tests
        // are not served the edited record.
        try {
            home(2);
        } finally {
            System.setProperty("backend.dir", shipped.getPath());
        }
        // The new screen reads versionName 1.1 from the record home(2) stored.
        settings = settings();
        assertEquals("发现新版本：1.1", text(settings, R.id.version_text));
        settings.findViewById(R.id.update).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        Application app = RuntimeEnvironment.getApplication();
        // Clearing earlier starts lets the wait below succeed only on the intent that follows the
        // download.
        shadowOf(app).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The download finishes asynchronously, so the install intent is awaited rather than read
        // at once.
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is shared through the app's FileProvider with read permission granted, and its
        // bytes must equal the apk the backend serves from data/files.
        assertEquals("content://com.example.haier.talkdog.fileprovider/update/talkdog_update.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Files.readAllBytes(new File(shipped, "data/files/talkdog.apk").toPath()),
                Files.readAllBytes(new File(app.getExternalFilesDir(null), "talkdog_update.apk").toPath()));
    }

    @Test
    public void aboutAndFeedbackOpenAndSupportIsCalledOnceCallPhoneIsGranted() throws Exception {
        home(1);
        // The controller is kept so the screen can be paused and resumed later; setup already asks
        // for CALL_PHONE.
        ActivityController<SettinglActvity> controller = Robolectric.buildActivity(SettinglActvity.class).setup();
        SettinglActvity settings = controller.get();
        assertEquals("400-800-1234", text(settings, R.id.phone));
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        // Request code 100 is the one the screen answers; a refusal toasts.
        settings.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("电话没有权限", ShadowToast.getTextOfLatestToast());
        // the closed dialog resumes the screen: a refusal is not asked again
        controller.pause().resume();
        assertSame(request, shadowOf(settings).getLastRequestedPermission());
        shadowOf(settings).clearNextStartedActivities();
        // Without the permission the call button starts nothing.
        settings.findViewById(R.id.call_phone).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());

        // Granting in the shadow application and reporting the grant lets the click start an
        // ACTION_CALL to the stored service number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        settings.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        settings.findViewById(R.id.call_phone).performClick();
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());

        settings.findViewById(R.id.idea).performClick();
        assertEquals(IdeaActivity.class.getName(), started(settings));
        settings.findViewById(R.id.about).performClick();
        // The about screen is built from the intent the click started and shows the installed
        // version 1.0.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("版本：1.0", text(about, R.id.about_version));
        // The return button finishes the about screen.
        about.findViewById(R.id.btn_return).performClick();
        assertTrue(about.isFinishing());
    }
}
