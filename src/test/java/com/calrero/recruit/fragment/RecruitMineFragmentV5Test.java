/*
 * Logs a recruiter into the home screen through the local test server, opens the mine tab and
 * waits for its answers. It then removes the mine fragment while keeping its avatar frame view.
 * After a marker drawable is put on that view, a widget action posted on the shared UserModel
 * store must leave the marker in place.
 */
package com.calrero.recruit.fragment;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;

import com.calrero.recruit.R;
import com.calrero.recruit.RecruitHomeTest;
import com.calrero.recruit.base.store.Store;
import com.calrero.recruit.bean.model.UserModel;
import com.selvolia.recruit.AppScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** Once the mine page is gone, a new avatar frame of the shared user model no longer reaches it. */
@RunWith(RobolectricTestRunner.class)
public class RecruitMineFragmentV5Test {

    /**
     * Runs after each test, whether it passes or fails, to stop the LocalServer.
     */
    @After
    public void stopServer() {
        LocalServer.stop();
    }

    @Test
    public void pageThatIsGoneIgnoresLaterAvatarFrames() throws Exception {
        Activity home = RecruitHomeTest.recruiterHome("13800000392");
        home.findViewById(R.id.tab_mine).performClick();
        AppScreens.awaitAnswers();
        FragmentManager manager = ((FragmentActivity) home).getSupportFragmentManager();
        Fragment mine = manager.findFragmentByTag(RecruitMineFragmentV5.class.getSimpleName());
        ImageView frame = mine.getView().findViewById(R.id.user_frame);
        manager.beginTransaction().remove(mine).commitNow();
        // The page never sets this drawable itself, so assertSame proves no later update replaced
        // it.
        ColorDrawable shown = new ColorDrawable(Color.RED);
        frame.setImageDrawable(shown);
        Store.get().get(UserModel.class).getActions().widget("").post();
        assertSame(shown, frame.getDrawable());
    }
}
