/*
 * Drives the scan screen in Robolectric by handing decoded text straight to its barcode callback,
 * then builds the webdemo screen from the intent the scan started. Each test then checks what that
 * screen loads, posts or toasts. A shadow WebView keeps the URL and body of postUrl, so the test
 * can replay the form post over real HTTP. It then checks both the page that comes back and the
 * backend's binding table. Login state comes from Backend.login, which the bind test calls between
 * its first and second scan.
 */
package com.example.haier.talkdog.activity;

import android.webkit.WebView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.Check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera is a device: each test hands the decoded text to the callback the barcode view would call. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CaptureActivityTest.PostRecordingWebView.class)
public class CaptureActivityTest {

    /** Robolectric's WebView records loadUrl but drops postUrl: this one records the post as well. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        /**
         * Both fields stay null until the screen posts.
         */
        String postedUrl;
        byte[] postedData;

        /**
         * Only the last post is kept: a second call overwrites both fields.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedData = postData;
        }
    }

    @Test
    public void aScannedBindCodeIsPostedWithTheTokenAndTheStandInBindsIt() throws Exception {
        String code = "http://www.abc.example/a/c.php?K=TD20170001";
        // logged out, the code is only opened as a page
        assertEquals(code, shadowOf(webView(scan(code))).getLastLoadedUrl());

        // Logging in stores the access token in preferences, and the second scan reads it. The
        // same code then goes down the bind path instead of a plain page load.
        Backend.login("13900060001", "secret123");
        WebView view = webView(scan(code));
        assertEquals("进入Load绑定页面", ShadowToast.getTextOfLatestToast());
        PostRecordingWebView post = Shadow.extract(view);
        assertEquals("https://www.abc.example/a/check_code.php", post.postedUrl);
        // The expected body joins the code's K parameter and the token as a form string, with the
        // token read back from the same preferences the screen used.
        String body = "K=TD20170001&token=" + SharePerfencesHelper.getString("access_token");
        assertEquals(body, new String(post.postedData, StandardCharsets.UTF_8));
        // Robolectric's WebView fetches nothing: the test sends the stand-in the same post the WebView was given
        String page = send(post);
        System.out.println(page);
        // The page doubles as the failure message, so a wrong reply shows in full.
        assertTrue(page, page.contains("绑定成功：设备 TD20170001 已绑定到账号 13900060001"));
        // Check.bindings maps device code to account, so this checks the backend's record and not
        // only the page text.
        assertEquals("13900060001", Check.bindings.get("TD20170001"));

        // An unknown code, still logged in, is posted the same way: the reply carries the
        // invalid-code text and no binding is recorded.
        PostRecordingWebView unknown = Shadow.extract(webView(scan("http://www.abc.example/a/c.php?K=TD99")));
        assertTrue(send(unknown).contains("无效的设备码"));
        assertNull(Check.bindings.get("TD99"));
    }

    @Test
    public void aScannedLinkIsOpenedAndAShortTextIsShown() {
        String link = "http://www.petsoto.net/dog/collar.html";
        WebView view = webView(scan(link));
        // A plain http link is loaded into the WebView as it was scanned.
        assertEquals(link, shadowOf(view).getLastLoadedUrl());
        scan("DOG-42");
        assertEquals("DOG-42", ShadowToast.getTextOfLatestToast());
        scan("wang");
        assertEquals("wang", ShadowToast.getTextOfLatestToast());
        // The https form of the address is checked only by its toast, which carries the whole
        // text.
        String longText = "https://www.petsoto.net/dog/collar.html";
        scan(longText);
        assertEquals(longText, ShadowToast.getTextOfLatestToast());
    }

    /** The scanner's first result: it starts webdemo with the text and closes. */
    private static webdemo scan(String text) {
        // setup runs create, start and resume, so the callback field is in place before the result
        // is delivered.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The zxing Result carries the text and format, with null raw bytes and result points, and
        // the BarcodeResult has no source image.
        capture.callback.barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(capture.isFinishing());
        // getNextStartedActivity removes the intent it returns, so each scan builds webdemo from
        // the intent its own capture started.
        return Robolectric.buildActivity(webdemo.class, shadowOf(capture).getNextStartedActivity()).setup().get();
    }

    private static WebView webView(webdemo web) {
        return (WebView) web.findViewById(R.id.webview);
    }

    /** The POST a WebView makes for postUrl: the bytes as a form body. */
    private static String send(PostRecordingWebView post) throws Exception {
        // setDoOutput turns the request into a POST once the output stream is opened, so the
        // recorded bytes are sent as a form body.
        HttpURLConnection connection = (HttpURLConnection) new URL(post.postedUrl).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(post.postedData);
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body throws NoSuchElementException.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
