/*
 * Tests the dog profile screen against the backend: its text, its avatar and background pictures,
 * and uploads of new pictures picked from a gallery. Each picture is a 4x4 PNG of one colour, so a
 * shown picture is recognised by one pixel. The first test stores a dog and its pictures over
 * HTTP, clears the preferences and logs in again, so the screen can only show what the login
 * returns. The second test picks pictures through both ways a gallery can answer. It then reads
 * them back from the URLs the next login returns.
 */
package com.example.haier.talkdog.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.utils.MD5Utils;
import com.example.haier.talkdog.utils.SharePerfencesHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DogInfoActvityTest {

    /**
     * Two opaque, distinct colours, so pixel can tell the avatar, the background and an empty view
     * (0) apart.
     */
    private static final int AVATAR = 0xFF20A040;
    private static final int BACKGROUND = 0xFF3050C0;

    @Test
    public void mineTabOpensTheStoredProfileWithItsPicturesAndAlterOpensTheEditor() throws Exception {
        Backend.login("13900010003", "dog123");
        // The dog as stored from another phone.
        String token = SharePerfencesHelper.getString("access_token");
        // The edit action takes the fields as URL-encoded query parameters, as the dog would be
        // stored from another phone.
        Backend.get("http://www.dogservice.example/a/userDogInfor.php?action=editDog&token=" + token + "&name="
                + URLEncoder.encode("阿黄", "UTF-8") + "&sex=" + URLEncoder.encode("母", "UTF-8")
                + "&birthday=2016-05-01&cate=" + URLEncoder.encode("柴犬", "UTF-8") + "&weight=9&type_name="
                + URLEncoder.encode("成犬全价粮", "UTF-8"));
        upload(token, "icon", png(AVATAR));
        upload(token, "iconbg", png(BACKGROUND));
        // Clearing the User preferences removes the token and dog from this phone, so the login
        // after it is the only source of the data.
        RuntimeEnvironment.getApplication().getSharedPreferences("User", 0).edit().clear().commit();
        Backend.login("13900010003", "dog123");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_button).performClick();
        // Clearing drops any intent the tab click queued, so the next one read comes from
        // hobby_state.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.hobby_state).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DogInfoActvity.class.getName(), next.getComponent().getClassName());
        DogInfoActvity info = Robolectric.buildActivity(DogInfoActvity.class, next).setup().get();

        // The name shows twice, in the header and in the name field.
        assertEquals("阿黄|阿黄|母|2016-05-01|柴犬|9|成犬全价粮", text(info, R.id.dog_name) + "|"
                + text(info, R.id.pensonal_name_text) + "|" + text(info, R.id.pensonal_sex_text) + "|"
                + text(info, R.id.pensonal_birday_text) + "|" + text(info, R.id.pensonal_breed_text) + "|"
                + text(info, R.id.pensonal_weight_text) + "|" + text(info, R.id.pensonal_dogfood_text));
        // Volley's ImageLoader hands the pictures over in a batch 100 ms after they arrive: let the clock run.
        Backend.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each poll advances the clock 100 ms before comparing the two pixels.
            return pixel(info, R.id.profile_image) == AVATAR && pixel(info, R.id.back_Image) == BACKGROUND;
        });

        info.findViewById(R.id.alter).performClick();
        assertEquals(AlterActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedAvatarAndBackgroundAreUploadedStoredAndShown() throws Exception {
        Backend.login("13900010004", "dog123");
        // Picked pictures are written under this directory, named from the phone number, and the
        // finally block deletes them.
        new File("/mnt/sdcard").mkdirs();
        ActivityController<DogInfoActvity> controller = Robolectric.buildActivity(DogInfoActvity.class).setup();
        DogInfoActvity info = controller.get();
        // each resume shows the pictures through the same request queue
        long threads = Backend.volleyThreads();
        controller.pause().resume().pause().resume();
        assertEquals(threads, Backend.volleyThreads());
        byte[] avatar = png(AVATAR);
        byte[] background = png(BACKGROUND);
        // Removing the upload path from the scheme map means the check after the upload sees the
        // scheme of this test's own request.
        BackendServer.schemes.remove("/a/androidphp.php");
        try {
            pick(info, R.id.image_send, avatar);
            Backend.waitFor(() -> pixel(info, R.id.profile_image) == AVATAR);
            assertEquals("你已经上传成功", ShadowToast.getTextOfLatestToast());
            assertEquals("https", BackendServer.schemes.get("/a/androidphp.php"));
            // a gallery that ignores the output extra hands the picture back as the result's uri
            Uri picked = Uri.parse("content://media/external/images/media/7");
            // The content resolver now returns the background bytes for that uri.
            shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(background));
            info.findViewById(R.id.backimage_btn).performClick();
            // This time the result carries only the uri as data, and nothing is written to the
            // output file.
            Intent gallery = shadowOf(info).getNextStartedActivityForResult().intent;
            shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
            Backend.waitFor(() -> pixel(info, R.id.back_Image) == BACKGROUND);
        } finally {
            new File("/mnt/sdcard/13900010004.jpg").delete();
            new File("/mnt/sdcard/13900010004back.jpg").delete();
        }

        // The next login carries the pictures' addresses, and they serve what was uploaded.
        JSONObject dog = new JSONObject(Backend.get("http://talkdog.example/a/userLogin.php?user=13900010004&passWord="
                + MD5Utils.encode("dog123"))).getJSONObject("dog");
        // The picture URLs from the login serve exactly the uploaded bytes, compared byte for
        // byte.
        assertArrayEquals(avatar, bytes(dog.getString("min_img")));
        assertArrayEquals(background, bytes(dog.getString("dog_bg")));
    }

    /** Taps the button; the gallery (another program) hands back its result, the cropped picture where asked. */
    private static void pick(Activity activity, int button, byte[] picture) throws Exception {
        activity.findViewById(button).performClick();
        // The recorded intent is handed back to receiveResult, which delivers the result to the
        // request that intent was started for.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // EXTRA_OUTPUT names the file where the screen expects the cropped picture. The test
        // writes the picture there itself, then returns OK with an empty intent.
        Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), picture);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
    }

    /** Uploads as the app's multipart form does. */
    private static void upload(String token, String action, byte[] picture) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://petsite.example/a/androidphp.php").openConnection();
        connection.setDoOutput(true);
        // The fixed boundary splits the body into three parts: token, action (icon or iconbg) and
        // the file. The closing line ending in -- ends the body.
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0undary");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("--b0undary\r\nContent-Disposition: form-data; name=\"token\"\r\n\r\n" + token
                    + "\r\n--b0undary\r\nContent-Disposition: form-data; name=\"action\"\r\n\r\n" + action
                    + "\r\n--b0undary\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"dog.jpg\"\r\n\r\n")
                    .getBytes("UTF-8"));
            out.write(picture);
            out.write("\r\n--b0undary--\r\n".getBytes("UTF-8"));
        }
        // A reply without a code field of 200 fails the test.
        assertTrue(new String(bytes(connection.getInputStream()), "UTF-8").contains("\"code\":\"200\""));
    }

    private static byte[] bytes(String url) throws Exception {
        // openStream makes a GET, and the stream is closed by the overload below.
        return bytes(new URL(url).openStream());
    }

    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; it returns 0 only for an empty buffer, which the
            // 4096-byte buffer never is.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static byte[] png(int argb) throws Exception {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 16; i++) {
            // i%4 and i/4 fill the 16 cells row by row; for example, i=5 sets (1,1), the pixel
            // that pixel() reads.
            image.setRGB(i % 4, i / 4, argb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static int pixel(Activity activity, int id) {
        ImageView view = (ImageView) activity.findViewById(id);
        // Anything but a BitmapDrawable, including no drawable at all, reads as 0, which matches
        // neither colour.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
