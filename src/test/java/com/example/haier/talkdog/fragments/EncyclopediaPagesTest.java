/*
 * Drives the encyclopedia activity through its four tabs under Robolectric: it checks what each
 * list shows from the backend data, opens a row's detail screen and presses that screen's return
 * button. Each test starts with open, which starts Backend, builds the activity, clicks a tab and
 * drains the main looper. detail builds the screen named by the last started intent, and back
 * checks the return intent and that the detail is finishing. Pictures are checked with shows,
 * which advances the main looper 100 ms and compares the top-left pixel of an 8-pixel-wide bitmap
 * with an opaque colour. The feeding test points the backend.dir property at a rewritten copy of
 * the data for a while and restores it in a finally block.
 */
package com.example.haier.talkdog.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;
import com.example.haier.talkdog.Screen;
import com.example.haier.talkdog.activitys.DodIntroduceActivity;
import com.example.haier.talkdog.activitys.EncyclopediaActivity;
import com.example.haier.talkdog.activitys.LoginActivity;
import com.example.haier.talkdog.activitys.PetDietActivity;
import com.example.haier.talkdog.activitys.PetIntroduceActivity;
import com.example.haier.talkdog.utils.DownLoad;
import com.example.haier.talkdog.utils.SharePerfencesHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The encyclopedia's four pages against stubs/data/encyclopedia.json, their detail screens and back buttons. */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaPagesTest {

    @Test
    public void breedGridListsTheBreedsAndOpensOneWithItsTextAndTwoPictures() {
        // The names and thumbnails arrays follow the grid's child order, so index i pairs the i-th
        // name with the i-th colour.
        EncyclopediaActivity encyclopedia = open(R.id.tab_purbred);
        AbsListView grid = (AbsListView) encyclopedia.findViewById(R.id.Purebred_girdview);
        // The test counts child views rather than adapter items because the checks below read
        // those child views directly.
        Backend.waitFor(() -> grid.getChildCount() == 3);
        String[] names = {"金毛寻回犬", "哈士奇", "泰迪"};
        // The colours are RGB without alpha; shows ORs in 0xFF000000 before comparing, so 0xD4A017
        // must read back as the pixel 0xFFD4A017.
        int[] thumbnails = {0xD4A017, 0x607080, 0xA0522D};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], text(grid.getChildAt(i), R.id.pet_pur_name));
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.pet_pur_background);
            // The colour is copied into a local because the lambda needs an effectively final
            // value while i keeps changing.
            int colour = thumbnails[i];
            Backend.waitFor(() -> shows(thumbnail, colour));
        }
        System.out.println(Screen.describe(encyclopedia));

        // Position 1 with id 1 picks the second breed; the page is expected to start
        // DodIntroduceActivity, which detail then reads from the started intent.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        DodIntroduceActivity breed = detail(encyclopedia, DodIntroduceActivity.class);
        assertEquals("哈士奇", text(breed, R.id.dog_name_text));
        assertEquals("哈士奇精力旺盛，耐寒，需要大量运动。", text(breed, R.id.dog_introduce));
        // The condition holds only once both pictures have arrived, and each call to shows moves
        // the looper on another 100 ms.
        Backend.waitFor(() -> shows((ImageView) breed.findViewById(R.id.image_view), 0x405090)
                && shows((ImageView) breed.findViewById(R.id.bottom_image), 0x203060));
        System.out.println(Screen.describe(breed));
        back(breed);
    }

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; only the feeding test uses
     * it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void feedingListsTheTitlesAndOpensOneWithItsText() throws Exception {
        EncyclopediaActivity encyclopedia = open(R.id.tab_feed);
        // After the feed tab is clicked the purebred grid must be hidden, so the tabs swap pages
        // instead of stacking them.
        assertFalse(encyclopedia.findViewById(R.id.Purebred_girdview).isShown());
        ListView list = (ListView) encyclopedia.findViewById(R.id.pet_feed_listview);
        Backend.waitFor(() -> list.getChildCount() == 3);
        assertEquals("幼犬怎么喂", text(list.getChildAt(0), R.id.pet_feedlistview_title));
        assertEquals("老年犬怎么喂", text(list.getChildAt(2), R.id.pet_feedlistview_title));
        System.out.println(Screen.describe(encyclopedia));

        // Clicking the middle row must open the article whose title lies between the first and
        // third titles checked above.
        list.performItemClick(list.getChildAt(1), 1, 1);
        PetIntroduceActivity article = detail(encyclopedia, PetIntroduceActivity.class);
        assertEquals("成年犬怎么喂", text(article, R.id.introduce_title));
        assertEquals("成年犬每天喂两次，定时定量，备好清水。", text(article, R.id.introduce_content));
        System.out.println(Screen.describe(article));
        back(article);

        // a download ends its queue's threads with its answer, and a cancelled one answers nothing
        String feeds = "http://www.server.example/a/dog_feed.php?action=dog_feed";
        // The baseline is taken before the downloads, so the later waits compare against it rather
        // than against a fixed count.
        long threads = Backend.volleyThreads();
        // A lambda cannot assign to a captured local, so the flag lives in a one-element array.
        boolean[] answered = {false};
        new DownLoad().downloadFeedData(encyclopedia, feeds, items -> answered[0] = true);
        Backend.waitFor(() -> answered[0] && Backend.volleyThreads() <= threads);
        DownLoad left = new DownLoad();
        // This callback fails the test if it is ever called, so the cancel below must keep the
        // answer from reaching it.
        left.downloadFeedData(encyclopedia, feeds, items -> fail("a cancelled download answered"));
        // The cancel follows straight after the request is queued; the wait afterwards only needs
        // the thread count to drop back to the baseline.
        left.feedcancle();
        Backend.waitFor(() -> Backend.volleyThreads() <= threads);

        // an empty feed list from the server shows an empty page
        File shipped = new File(System.getProperty("backend.dir"));
        File data = folder.newFolder("data");
        // The shipped encyclopedia.json is read whole and parsed with Gson, then only its dog_feed
        // member is replaced by an empty array.
        JsonObject encyclopediaData = new JsonParser().parse(new String(Files.readAllBytes(
                new File(shipped, "data/encyclopedia.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        encyclopediaData.add("dog_feed", new JsonArray());
        Files.write(new File(data, "encyclopedia.json").toPath(), encyclopediaData.toString().getBytes(StandardCharsets.UTF_8));
        // The property is set to the temporary root, the parent of data, which mirrors the shipped
        // layout where the file sits at data/encyclopedia.json.
        System.setProperty("backend.dir", data.getParent());
        try {
            // open calls Backend.start again, this time with the changed property in place.
            ListView empty = (ListView) open(R.id.tab_feed).findViewById(R.id.pet_feed_listview);
            // An empty list has no child views to wait for, so the wait is on the adapter being
            // set.
            Backend.waitFor(() -> empty.getAdapter() != null);
            assertEquals(0, empty.getAdapter().getCount());
        } finally {
            // The restore runs even when the assertion fails; otherwise later tests would read the
            // emptied feed.
            System.setProperty("backend.dir", shipped.getPath());
        }
    }

    @Test
    public void dietListShowsHeaderFooterPicturesAndStarsAndOpensAnArticleWithItsPicture() {
        EncyclopediaActivity encyclopedia = open(R.id.tab_diet);
        ListView list = (ListView) encyclopedia.findViewById(R.id.pet_diet_listview);
        Backend.waitFor(() -> list.getChildCount() == 3);
        // The header and footer are looked up through the activity's window, not through the list
        // rows.
        assertEquals("以下食物狗狗要少吃或不吃，星越多越危险", text(encyclopedia, R.id.introduce));
        assertEquals("误食后请尽快带狗狗就医", text(encyclopedia, R.id.footer));
        String[] titles = {"巧克力", "洋葱", "牛奶"};
        int[] pictures = {0xFF6347, 0xFFA500, 0xDA70D6};
        // Each row's star count: 5, 3 and 1. For the row ranked 3, stars 1 to 3 must be shown and
        // stars 4 and 5 cleared.
        int[] ranks = {5, 3, 1};
        int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.pet_listitem_title));
            for (int s = 0; s < 5; s++) {
                // The adapter clears a star with setImageBitmap(null): a drawable without a bitmap.
                Drawable star = ((ImageView) list.getChildAt(i).findViewById(stars[s])).getDrawable();
                boolean shown = !(star instanceof BitmapDrawable) || ((BitmapDrawable) star).getBitmap() != null;
                // s < ranks[i] gives the expected state; for the onion row (rank 3), s = 0, 1 and
                // 2 expect shown and s = 3 and 4 expect cleared.
                assertEquals(titles[i] + " star " + (s + 1), s < ranks[i], shown);
            }
            ImageView picture = (ImageView) list.getChildAt(i).findViewById(R.id.pet_listItem_image);
            int colour = pictures[i];
            Backend.waitFor(() -> shows(picture, colour));
        }
        // the one-star row, scrolled out and reused for the five-star item, shows five stars again;
        // the binds share one request queue
        long threads = Backend.volleyThreads();
        // The third row (rank 1, four stars cleared) is passed as convertView for position 0. All
        // five stars must show again, so the bind has to restore stars that an earlier bind
        // cleared.
        View reused = list.getAdapter().getView(0, list.getChildAt(2), list);
        for (int star : stars) {
            Drawable drawn = ((ImageView) reused.findViewById(star)).getDrawable();
            assertTrue(!(drawn instanceof BitmapDrawable) || ((BitmapDrawable) drawn).getBitmap() != null);
        }
        // The check is equality, not "at most", so binding a row must not start another request
        // queue.
        assertEquals(threads, Backend.volleyThreads());
        System.out.println(Screen.describe(encyclopedia));

        // Position 0 opens PetDietActivity for the first item, whose picture is then checked.
        list.performItemClick(list.getChildAt(0), 0, 0);
        PetDietActivity article = detail(encyclopedia, PetDietActivity.class);
        assertEquals("巧克力", text(article, R.id.diet_title));
        assertEquals("巧克力含可可碱，狗狗吃了会中毒，绝对不能喂。", text(article, R.id.content));
        Backend.waitFor(() -> shows((ImageView) article.findViewById(R.id.diet_Image), 0xB22222));
        System.out.println(Screen.describe(article));
        back(article);
    }

    @Test
    public void bodyLanguageShowsTheNinePartsAndALoggedInUsersBackgroundIsUploadedAndShown() throws Exception {
        EncyclopediaActivity encyclopedia = open(R.id.tab_motion);
        ListView list = (ListView) encyclopedia.findViewById(R.id.motion_listview);
        // The motion page opens with two rows in its list.
        Backend.waitFor(() -> list.getChildCount() == 2);
        int[] parts = {R.id.motion_ear, R.id.motion_nose, R.id.motion_brian, R.id.motion_eyes, R.id.motion_face,
                R.id.motion_goatee, R.id.motion_tongue, R.id.motion_footwork, R.id.motion_tail};
        String[] asks = {"耳朵向后贴平是什么意思？", "不停地舔鼻子是什么意思？", "歪着头看你是什么意思？", "避开你的目光是什么意思？",
                "脸颊鼓起是什么意思？", "胡须向前张开是什么意思？", "伸出舌头喘气是什么意思？", "前腿趴下屁股翘起是什么意思？",
                "尾巴夹在两腿之间是什么意思？"};
        String[] answers = {"狗狗害怕或者在讨好你。", "狗狗感到紧张或不安。", "它在努力理解你说的话。", "它在表示顺从，不想冲突。",
                "狗狗准备发出警告。", "它对眼前的东西很感兴趣。", "它很放松，或者有点热。", "它在邀请你一起玩。", "狗狗很害怕。"};
        for (int i = 0; i < parts.length; i++) {
            encyclopedia.findViewById(parts[i]).performClick();
            Backend.waitFor(() -> list.getChildCount() > 0);
            // Each part click must refill the list; only the first row's question and answer are
            // compared.
            assertEquals(asks[i], text(list.getChildAt(0), R.id.pet_motion_ask));
            assertEquals(answers[i], text(list.getChildAt(0), R.id.pet_motion_answ));
            // Exactly the clicked part is selected and every other part is unselected, so
            // selection moves from part to part instead of building up.
            for (int part : parts) {
                assertEquals(part == parts[i], encyclopedia.findViewById(part).isSelected());
            }
        }
        // After all nine clicks the list still holds two items.
        assertEquals(2, list.getAdapter().getCount());
        System.out.println(Screen.describe(encyclopedia));
        // Not logged in: the background button asks for a login.
        encyclopedia.findViewById(R.id.button2).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(encyclopedia).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity is built after login because the first one was created while logged
        // out.
        Backend.login("13900050001", "motion123");
        ActivityController<EncyclopediaActivity> page = Robolectric.buildActivity(EncyclopediaActivity.class).setup();
        encyclopedia = page.get();
        encyclopedia.findViewById(R.id.tab_motion).performClick();
        encyclopedia.findViewById(R.id.button2).performClick();
        Intent pick = shadowOf(encyclopedia).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The gallery writes the cropped picture where "output" says; the picture is one of the stand-in's.
        File cropped = new File(((Uri) pick.getParcelableExtra("output")).getPath());
        // The parent directories of the output path may not exist yet.
        cropped.getParentFile().mkdirs();
        Files.copy(new File(System.getProperty("backend.dir"), "data/img/feed3_max.png").toPath(), cropped.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        try {
            // The result intent is empty, so the page has to read the picture from the output path
            // it asked for.
            shadowOf(encyclopedia).receiveResult(pick, Activity.RESULT_OK, new Intent());
            ImageView background = (ImageView) encyclopedia.findViewById(R.id.motion_backgroud);
            Backend.waitFor(() -> "你已经上传成功".equals(ShadowToast.getTextOfLatestToast()));
            // The background must show the colour of the copied picture file.
            assertTrue(shows(background, 0x006400));
            // an upload answered as the page is left still says so
            int toasts = ShadowToast.shownToastCount();
            encyclopedia.findViewById(R.id.button2).performClick();
            shadowOf(encyclopedia).receiveResult(shadowOf(encyclopedia).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
            Thread.sleep(1000);                  // the answer waits on the main thread while the page is left
            // The activity is paused, stopped and destroyed before the looper runs the pending
            // answer.
            page.pause().stop().destroy();
            Backend.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("你已经上传成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // The cropped file is deleted even if an assertion fails.
            cropped.delete();
        }

        // The next login brings the stored background's URL, and the page loads it although the dog has no icon.
        Backend.login("13900050001", "motion123");
        // The key is spelled "montion", the way the app stores it.
        Backend.waitFor(() -> SharePerfencesHelper.getString("montion").startsWith("http://"));
        assertEquals("", SharePerfencesHelper.getString("dog_icon"));
        ActivityController<EncyclopediaActivity> again = Robolectric.buildActivity(EncyclopediaActivity.class).setup();
        again.get().findViewById(R.id.tab_motion).performClick();
        Backend.waitFor(() -> shows((ImageView) again.get().findViewById(R.id.motion_backgroud), 0x006400));
        // each resume loads it again through the same request queue
        long threads = Backend.volleyThreads();
        // Two pause and resume cycles; the wait then requires the thread count to return to the
        // baseline.
        again.pause().resume().pause().resume();
        Backend.waitFor(() -> Backend.volleyThreads() <= threads);
    }

    private static EncyclopediaActivity open(int tab) {
        // The backend is started on every call, so each test that opens a page has it running.
        Backend.start();
        EncyclopediaActivity encyclopedia = Robolectric.buildActivity(EncyclopediaActivity.class).setup().get();
        encyclopedia.findViewById(tab).performClick();
        // Idling runs whatever the tab click posted before the caller looks at the views.
        shadowOf(Looper.getMainLooper()).idle();
        return encyclopedia;
    }

    private static <T extends Activity> T detail(Activity from, Class<T> type) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The detail activity is built from the intent itself, so it receives the extras the
        // encyclopedia put there.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void back(Activity detail) {
        // The return button must start EncyclopediaActivity and finish the detail screen.
        detail.findViewById(R.id.btn_return).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EncyclopediaActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    private static String text(Activity activity, int id) {
        // Searching from the decor view finds the id anywhere in the activity's window.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View in, int id) {
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    /** Whether the view shows a loaded picture of that colour (Volley's ImageLoader hands it over 100 ms late). */
    private static boolean shows(ImageView view, int rgb) {
        // Each call moves the main looper's clock 100 ms, which lets a pending image delivery run
        // before the drawable is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Drawable drawable = view.getDrawable();
        // The method returns true only for a BitmapDrawable 8 pixels wide whose pixel (0, 0)
        // equals the colour with full alpha; for example, 0x405090 must match 0xFF405090. Any
        // other drawable, or none, gives false.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 8
                && ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == (0xFF000000 | rgb);
    }
}
