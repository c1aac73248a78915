/*
 * Runs the job seeker's chat with a headhunter under Robolectric, against a local HTTP server and
 * MQTT broker. The server is seeded with an assessment and a line asking for a rating. The test
 * opens the chat and taps the line's clickable span through tapEvaluate. It then fills the rating
 * dialog that dialog returns, submits it, and checks what the server's Assessment recorded.
 * Finally it taps the same span again to reach the finished dialog. The servers start inside the
 * test and are reset before seeding, and the After method stops them.
 */
package com.calrero.im;

import static com.calrero.im.ImTests.next;
import static com.calrero.im.ImTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calrero.apply.ApplyApplication;
import com.calrero.base.utils.SchemeUtils;
import com.calrero.im.activity.ChatActivity;
import com.calrero.im.utils.IM;
import com.calrero.swift.application.SwiftApplication;
import com.calrero.swift.emchat.status.LPEMConnectState;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import server.ChatHandler;
import server.LocalServer;
import server.MqttBroker;
import server.PassportHandler;

/**
 * From the chat: the headhunter's 去评价 link opens the anonymous rating dialog; the job seeker
 * taps the fifth ring, one of its tags and writes a remark, submits, and the link opened again
 * shows the rating done with that score, tag and remark.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HunterEvaluationDialogTest {

    /**
     * JUnit runs this after the test whether it passes or fails, stopping the broker before the
     * HTTP server.
     */
    @After
    public void stopServers() {
        MqttBroker.stop();
        LocalServer.stop();
    }

    @Test
    public void rateHunterFromChat() throws Exception {
        LocalServer.start();
        LocalServer.reset();
        // The broker must be running for the IM client to reach the ONLINE state the test waits on
        // after onCreate.
        MqttBroker.start();
        SwiftApplication.enableRequest();

        PassportHandler.Account account = ImTests.loggedIn("13700137146", "王小明");
        String seeker = ChatHandler.imId(account, "0");
        String hunter = ChatHandler.imId(PassportHandler.addAccount("13800138146", "李猎头", null), "1");
        // The Assessment object is kept so the test can later read the level, points and tags the
        // server stored from the submission.
        ChatHandler.Assessment assessment = ChatHandler.addAssessment(account, "李猎头", "资深猎头顾问");
        ChatHandler.say(hunter, seeker, "职位已经帮您推荐过去了");
        // The rating request goes into the chat before the app starts, so it is already there when
        // the chat opens and waitUntil only has to see 去评价.
        ChatHandler.askEvaluation(hunter, seeker, assessment);

        ApplyApplication.getInstance().onCreate(AppScreens.app());
        waitUntil(() -> IM.getClient().getConnectState() == LPEMConnectState.ONLINE);
        SchemeUtils.startChatActivity(hunter);
        Activity chat = next();
        assertEquals(ChatActivity.class, chat.getClass());
        waitUntil(() -> AppScreens.visibleText(chat).contains("去评价"));

        tapEvaluate(chat);
        Dialog dialog = dialog(chat, "匿名评价");
        ViewGroup rings = dialog.findViewById(R.id.llRing);
        assertEquals(5, rings.getChildCount());
        // Submit stays disabled until a ring is chosen.
        assertFalse(dialog.findViewById(com.calrero.base.R.id.btnRight).isEnabled());
        // Index 4 is the fifth of the five rings just counted.
        rings.getChildAt(4).performClick();
        AppScreens.idle();
        assertEquals("满意", ((TextView) dialog.findViewById(R.id.tvSubTitle)).getText().toString());
        ViewGroup tags = dialog.findViewById(R.id.recyclerView);
        // Tags for the chosen ring load asynchronously, so the test waits until all three cells
        // exist.
        waitUntil(() -> tags.getChildCount() == 3);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if ("专业靠谱".contentEquals(((TextView) tags.getChildAt(i)).getText())) {
                tags.getChildAt(i).performClick();
            }
        }
        ((EditText) dialog.findViewById(R.id.editText)).setText("推荐的职位很合适");
        AppScreens.write(chat, "hunter-evaluation-dialog");
        dialog.findViewById(com.calrero.base.R.id.btnRight).performClick();
        // Points and level differ: the fifth ring is stored as 5 points but level 3.
        waitUntil(() -> ShadowToast.showedCustomToast("评价提交成功", R.id.tv_toast));
        assertEquals(3, assessment.level);
        assertEquals(5, assessment.points);
        // Exactly one tag must be stored, so a tag clicked twice, or a second cell matching, would
        // fail here.
        assertEquals(Collections.singletonList("专业靠谱"), assessment.tags);

        // the link again: the rating kept, nothing to tap
        tapEvaluate(chat);
        Dialog done = dialog(chat, "评价成功");
        assertEquals("满意", ((TextView) done.findViewById(R.id.tvSubTitle)).getText().toString());
        String text = AppScreens.visibleText(chat);
        assertTrue(text, text.contains("专业靠谱") && text.contains("推荐的职位很合适"));
        // isShown rather than isEnabled: the finished dialog hides the submit button instead of
        // disabling it.
        assertFalse(done.findViewById(com.calrero.base.R.id.btnRight).isShown());
        AppScreens.write(chat, "hunter-evaluation-dialog-done");
    }

    /** Taps the highlighted 去评价 of the headhunter's line. */
    private static void tapEvaluate(Activity chat) {
        // The view is found by its whole text, so the name passed to addAssessment must match 李猎头
        // here.
        View line = ImTests.find(chat.getWindow().getDecorView(), "您对李猎头的服务满意吗？去评价");
        // Calling the first ClickableSpan's onClick acts as a tap on the highlighted words; if the
        // line had no span, indexing spans[0] would throw.
        ClickableSpan[] spans = ((Spanned) ((TextView) line).getText()).getSpans(0, ((TextView) line).length(), ClickableSpan.class);
        spans[0].onClick(line);
        AppScreens.idle();
    }

    /** The shown dialog with this title. */
    private static Dialog dialog(Activity chat, String title) throws Exception {
        waitUntil(() -> AppScreens.visibleText(chat).contains(title));
        // The last shown dialog is taken as the newest, the one carrying the title just awaited.
        List<Dialog> dialogs = AppScreens.shownDialogs();
        return dialogs.get(dialogs.size() - 1);
    }
}
