/*
 * Starts the backend, builds MainActivity and checks what the home screen takes from it. The
 * version code, service phone and APK URL must end up in shared preferences, the banners must be
 * requested over https, and the ConvenientBanner's pager must hold three pages with a bitmap on
 * the first. The test also checks that resume cycles reuse the request queue's threads.
 */
package com.example.haier.talkdog.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.activitys.MainActivity;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        // The backend is started before each test.
        Backend.start();
    }

    @Test
    public void bannersServicePhoneAndVersionComeFromTheBackend() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // A stored versionCode of 1 marks that the home data has arrived.
        Backend.waitFor(() -> SharePerfencesHelper.getInt("versionCode") == 1);
        // schemes maps each request path to the scheme it arrived with.
        assertEquals("https", BackendServer.schemes.get("/a/banners.php"));
        // each resume asks again through the same request queue
        long threads = Backend.volleyThreads();
        controller.pause().resume().pause().resume();
        // The thread count must be unchanged after two resume cycles, so each new request reuses
        // the existing queue.
        assertEquals(threads, Backend.volleyThreads());
        assertEquals("400-800-1234", SharePerfencesHelper.getString("servicePhone"));
        assertEquals("http://www.server.example/files/talkdog.apk", SharePerfencesHelper.getString("apkUrl"));
        ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.convenientBanner);
        // The banner's first child is cast to ViewPager; the wait lasts until its adapter reports
        // three pages.
        Backend.waitFor(() -> banner.getChildCount() > 0 && ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 3);
        // each page's holder shows the picture the stand-in serves at the banner's max_img
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The pager's first child must hold a BitmapDrawable.
        Backend.waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
    }
}
