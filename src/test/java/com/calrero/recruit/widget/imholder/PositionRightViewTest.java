/*
 * Inflates the right-hand position card, binds it through PositionRightView with a sent, read text
 * message and biz data parsed from JSON, and collects the text of every view that is visible along
 * with all its parents. The read label and the seeker's status from the embedded resume must both
 * be among those texts.
 */
package com.calrero.recruit.widget.imholder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrero.commtool.CommToolAppDelegate;
import com.calrero.recruit.R;
import com.calrero.recruit.bean.imdata.IMPositionData;
import com.calrero.recruit.util.imwapper.bean.bizdata.PositionMsgBizDataBean;
import com.calrero.swift.emchat.message.EMMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The recruiter's sent job card with the job seeker's resume, on a plain application: no app start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PositionRightViewTest {

    @Test
    public void sentCardShowsItsReadStateAndTheJobStatus() {
        CommToolAppDelegate.initContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // attachToRoot is false, so the FrameLayout only supplies layout params and the card stays
        // the root that the holder and the text walk use.
        View card = LayoutInflater.from(activity).inflate(R.layout.recruit_chat_right_position, new FrameLayout(activity), false);
        PositionRightView holder = new PositionRightView(activity, card);
        // a card the recruiter sent, which the job seeker has read
        EMMessage message = new EMMessage(EMMessage.Type.TXT) {
            {
                setMsgStatus(Status.SUCCESS);
                setMsgResultStatus(ResultStatus.READED);
            }
        };
        IMPositionData data = new IMPositionData(message);
        data.setMsgBizDataBean(new Gson().fromJson("{\"isShowResume\":\"1\",\"sendJobTitle\":\"Java开发工程师\","
                + "\"resumeInfo\":{\"name\":\"李明\",\"nowStatus\":\"在职-考虑机会\"}}", PositionMsgBizDataBean.class));
        holder.updateData(data, null);

        List<String> shown = new ArrayList<>();
        visibleTexts(card, shown);
        // The collected list is passed as the failure message, so a miss prints every text that
        // was visible.
        assertTrue(shown.toString(), shown.contains("已读"));
        assertTrue(shown.toString(), shown.contains("在职-考虑机会"));
    }

    /**
     * A depth-first walk that stops at any view that is not VISIBLE, so a text inside a hidden or
     * gone group is skipped even when its own visibility is VISIBLE.
     */
    private static void visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
