/*
 * Sends feedback from the feedback screen: an empty text is refused with a toast before anything
 * is sent. Typed text is sent and must end up in the account's feedback list on the server over
 * https.
 */
package com.example.haier.talkdog.activitys;

import com.example.haier.talkdog.Backend;
import com.example.haier.talkdog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Accounts;
import backend.BackendServer;

import static com.example.haier.talkdog.activitys.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IdeaActivityTest {

    @Test
    public void emptyFeedbackIsRefusedAndSentFeedbackIsStored() throws Exception {
        Backend.login("13900000051", "secret123");
        IdeaActivity idea = Robolectric.buildActivity(IdeaActivity.class).setup().get();
        idea.findViewById(R.id.sure_text).performClick();
        // This toast appears at once, with no wait, because the empty text is refused before any
        // request is made.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(idea, R.id.editText, "希望能记录狗狗的体重");
        idea.findViewById(R.id.sure_text).performClick();
        Backend.waitFor(() -> "感谢您的宝贵意见".equals(ShadowToast.getTextOfLatestToast()));
        // The list holds exactly one entry, so the empty attempt before it stored nothing.
        assertEquals("[希望能记录狗狗的体重]", Accounts.users.get("13900000051").feedback.toString());
        assertEquals("https", BackendServer.schemes.get("/a/feedback.php"));
    }
}
